/*
 * Client stub for CSServer built on the dynamic invocation interface. Each method creates a
 * Request named after its operation, adds arguments as Any values, invokes it and rethrows any
 * system exception left in the request's environment. read and getKey send the holder's bytes as
 * an inout argument and copy the returned bytes back into the same holder, which is how replies
 * reach the caller. Ints map to the CORBA long type code for arguments and results.
 */
package ElveLin;

public class StubForCSServer extends org.omg.CORBA.portable.ObjectImpl
		implements CSServer
{

    /**
     * Repository ids this stub claims, returned by _ids for type checks.
     */
    static final String[] _ob_ids_ = {
		"IDL:ElveLin/CSServer:1.0"
	};

    public String[] _ids() { return _ob_ids_; }

    public int get_id ()
  {
    org.omg.CORBA.Request r0 = _request ("get_id");
    r0.set_return_type (_orb ().get_primitive_tc (org.omg.CORBA.TCKind.tk_long));
    r0.invoke ();
    Exception ex0 = r0.env ().exception ();
    // An exception recorded by invoke is thrown here; the method returns normally only when none
    // was recorded.
    if (ex0 != null) throw (org.omg.CORBA.SystemException) ex0;
    return r0.return_value ().extract_long ();
  } // get_id

  public void close ()
  {
    org.omg.CORBA.Request r0 = _request ("close");
    r0.invoke ();
    Exception ex0 = r0.env ().exception ();
    if (ex0 != null) throw (org.omg.CORBA.SystemException) ex0;
  } // close

  public void open (String host, int port)
  {
    org.omg.CORBA.Request r0 = _request ("open");
    org.omg.CORBA.Any any1 = r0.add_in_arg ();
    any1.insert_string (host);
    org.omg.CORBA.Any any2 = r0.add_in_arg ();
    any2.insert_long (port);
    r0.invoke ();
    Exception ex0 = r0.env ().exception ();
    if (ex0 != null) throw (org.omg.CORBA.SystemException) ex0;
  } // open

  public int read (ElveLin.CSServerPackage.larrayHolder b)
  {
    org.omg.CORBA.Request r0 = _request ("read");
    // The holder's bytes go out with the request, and the server's replacement is extracted after
    // invoke, overwriting b.value.
    org.omg.CORBA.Any arg = r0.add_inout_arg ();
    ElveLin.CSServerPackage.larrayHelper.insert (arg, b.value);
    r0.set_return_type (_orb ().get_primitive_tc (org.omg.CORBA.TCKind.tk_long));
    r0.invoke ();
    Exception ex0 = r0.env ().exception ();
    if (ex0 != null) throw (org.omg.CORBA.SystemException) ex0;
    b.value = ElveLin.CSServerPackage.larrayHelper.extract (arg);
    return r0.return_value ().extract_long ();
  } // read

  public void write (byte[] b)
  {
    org.omg.CORBA.Request r0 = _request ("write");
    // write passes its bytes as an in argument only, so nothing comes back to the caller.
    ElveLin.CSServerPackage.larrayHelper.insert (r0.add_in_arg(), b);
    r0.invoke ();
    Exception ex0 = r0.env ().exception ();
    if (ex0 != null) throw (org.omg.CORBA.SystemException) ex0;
  } // write

  public void getKey (ElveLin.CSServerPackage.larrayHolder b)
  {
    org.omg.CORBA.Request r0 = _request ("getKey");
    org.omg.CORBA.Any arg = r0.add_inout_arg ();
    ElveLin.CSServerPackage.larrayHelper.insert (arg, b.value);
    r0.invoke ();
    Exception ex0 = r0.env ().exception ();
    if (ex0 != null) throw (org.omg.CORBA.SystemException) ex0;
    b.value = ElveLin.CSServerPackage.larrayHelper.extract (arg);
  } // getKey

  public int available ()
  {
    org.omg.CORBA.Request r0 = _request ("available");
    r0.set_return_type (_orb ().get_primitive_tc (org.omg.CORBA.TCKind.tk_long));
    r0.invoke ();
    Exception ex0 = r0.env ().exception ();
    if (ex0 != null) throw (org.omg.CORBA.SystemException) ex0;
    return r0.return_value ().extract_long ();
  } // available

  public void destroy ()
  {
    org.omg.CORBA.Request r0 = _request ("destroy");
    r0.invoke ();
    Exception ex0 = r0.env ().exception ();
    if (ex0 != null) throw (org.omg.CORBA.SystemException) ex0;
  } // destroy

} // class StubForCSServer
