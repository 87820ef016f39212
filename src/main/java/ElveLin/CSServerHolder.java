/*
 * Mutable wrapper that lets a CSServer reference be passed as an out or inout CORBA parameter,
 * with stream and type methods all delegating to CSServerHelper.
 */
package ElveLin;

public final class CSServerHolder	implements org.omg.CORBA.portable.Streamable
{
  public ElveLin.CSServer value = null;

  public CSServerHolder ()
  {
  }

  public CSServerHolder (ElveLin.CSServer initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = ElveLin.CSServerHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    ElveLin.CSServerHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return ElveLin.CSServerHelper.type ();
  }

}
