/*
 * Static CORBA support for ConnFactory: Any insertion and extraction, stream reading and writing
 * of references, and narrowing to a StubForConnFactory. All use the repository id from id() and a
 * TypeCode built once by type().
 */
package ElveLin;

public final class ConnFactoryHelper
{
  public static void insert (org.omg.CORBA.Any a, ElveLin.ConnFactory that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static ElveLin.ConnFactory extract (org.omg.CORBA.Any a)
  {
    // Accepts only an Any whose TypeCode equals this interface's; any other raises BAD_OPERATION.
    if (a.type ().equal (type ()))
      return read (a.create_input_stream ());
    throw new org.omg.CORBA.BAD_OPERATION ();
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      __typeCode = org.omg.CORBA.ORB.init ().create_interface_tc (ElveLin.ConnFactoryHelper.id (), "ConnFactory");
    }
    return __typeCode;
  }

  public static String id ()
  {
    return "IDL:ElveLin/ConnFactory:1.0";
  }

  public static ElveLin.ConnFactory read (org.omg.CORBA.portable.InputStream istream)
  {
    return narrow (istream.read_Object ());
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, ElveLin.ConnFactory value)
  {
    ostream.write_Object (value);
  }

  /**
   * Null or a failed _is_a check yields null, and a local ConnFactory is returned unchanged. A
   * remote one gets a new stub sharing its delegate.
   */
  public static ElveLin.ConnFactory narrow (org.omg.CORBA.Object obj)
  {
    if (obj == null)
      return null;
    else if (obj instanceof ElveLin.ConnFactory)
      return (ElveLin.ConnFactory)obj;
    else if (!obj._is_a (id ()))
      return null;
    else
    {
      org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate ();
      StubForConnFactory stub = new StubForConnFactory ();
      stub._set_delegate(delegate);
      return stub;
    }
  }

}
