/*
 * Mutable wrapper that lets a ConnFactory reference travel as an out or inout CORBA parameter,
 * with reading, writing and type lookup delegated to ConnFactoryHelper.
 */
package ElveLin;

public final class ConnFactoryHolder	implements org.omg.CORBA.portable.Streamable
{
  public ElveLin.ConnFactory value = null;

  public ConnFactoryHolder ()
  {
  }

  public ConnFactoryHolder (ElveLin.ConnFactory initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = ElveLin.ConnFactoryHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    ElveLin.ConnFactoryHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return ElveLin.ConnFactoryHelper.type ();
  }

}
