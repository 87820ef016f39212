/*
 * Carries a larray for out and inout parameters, reading and writing its value through
 * larrayHelper.
 */
package ElveLin.CSServerPackage;

public final class larrayHolder	implements org.omg.CORBA.portable.Streamable
{
  public byte[] value = null;

  public larrayHolder ()
  {
  }

  public larrayHolder (byte[] initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    // Replaces value with a new array, sized by the count on the stream.
    value = ElveLin.CSServerPackage.larrayHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    ElveLin.CSServerPackage.larrayHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return ElveLin.CSServerPackage.larrayHelper.type ();
  }

}
