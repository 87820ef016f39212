/*
 * Marshals a Java byte[] as the IDL alias larray, a sequence of octets. On the wire the value is
 * an unsigned long count followed by that many octets, so {7, 8, 9} is written as 3 and then the
 * three bytes. The same read/write pair backs Any insertion and extraction, the larrayHolder and
 * the CSServer skeleton. The alias TypeCode is built on the first type() call and kept in
 * __typeCode.
 */
package ElveLin.CSServerPackage;

public final class larrayHelper
{
  public static void insert (org.omg.CORBA.Any a, byte[] that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    write (out, that);
    // Writing first and then reading that stream back into the Any stores both the bytes and the
    // alias TypeCode.
    a.read_value (out.create_input_stream (), type ());
  }

  public static byte[] extract (org.omg.CORBA.Any a)
  {
    // Only an Any whose TypeCode equals the larray alias is read; anything else raises
    // BAD_OPERATION.
    if (a.type ().equal (type ()))
      return read (a.create_input_stream ());
    throw new org.omg.CORBA.BAD_OPERATION ();
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init ();
      __typeCode = orb.create_alias_tc (ElveLin.CSServerPackage.larrayHelper.id (), "larray",
        orb.create_sequence_tc (0, orb.get_primitive_tc (org.omg.CORBA.TCKind.tk_octet)));
    }
    return __typeCode;
  }

  public static String id ()
  {
    return "IDL:ElveLin/CSServer/larray:1.0";
  }

  public static byte[] read (org.omg.CORBA.portable.InputStream istream)
  {
    // The array is sized by the count read first, so the count must come before the octets, as
    // write puts it.
    byte[] value = new byte[istream.read_ulong ()];
    istream.read_octet_array (value, 0, value.length);
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, byte[] value)
  {
    ostream.write_ulong (value.length);
    ostream.write_octet_array (value, 0, value.length);
  }

}
