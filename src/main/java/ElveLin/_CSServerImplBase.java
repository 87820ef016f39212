/*
 * Dispatches an incoming CSServer request by its operation name to the abstract methods a subclass
 * implements. Each case reads the arguments from the request stream in the order the caller wrote
 * them, makes the call and then writes any results into the reply.
 */
package ElveLin;

public abstract class _CSServerImplBase extends org.omg.CORBA.portable.ObjectImpl
		implements CSServer, org.omg.CORBA.portable.InvokeHandler
{

    static final String[] _ob_ids_ = {
		"IDL:ElveLin/CSServer:1.0"
	};

    public String[] _ids() { return _ob_ids_; }

  public org.omg.CORBA.portable.OutputStream _invoke (String method,
		org.omg.CORBA.portable.InputStream in, org.omg.CORBA.portable.ResponseHandler rh)
  {
    org.omg.CORBA.portable.OutputStream out;
    // Each case label is an operation name as sent by callers; a name that matches no case reaches
    // the default branch.
    switch (method)
    {
      case "get_id":
        int id = get_id ();
        out = rh.createReply ();
        out.write_long (id);
        return out;
      case "close":
        close ();
        return rh.createReply ();
      case "open":
        // The host string comes before the port on the wire, so these two reads must stay in this
        // order.
        String host = in.read_string ();
        int port = in.read_long ();
        open (host, port);
        return rh.createReply ();
      case "read":
        // The caller's buffer arrives as the inout larray; read may change the holder's value, and
        // the reply carries that value back.
        ElveLin.CSServerPackage.larrayHolder b =
          new ElveLin.CSServerPackage.larrayHolder (ElveLin.CSServerPackage.larrayHelper.read (in));
        int len = read (b);
        out = rh.createReply ();
        // The reply holds the returned length first and the holder's bytes after it; the caller
        // must read them back in that order.
        out.write_long (len);
        ElveLin.CSServerPackage.larrayHelper.write (out, b.value);
        return out;
      case "write":
        write (ElveLin.CSServerPackage.larrayHelper.read (in));
        return rh.createReply ();
      case "getKey":
        // The key works the same way as read's buffer: it goes in as a larray and comes back as
        // whatever getKey left in the holder.
        ElveLin.CSServerPackage.larrayHolder k =
          new ElveLin.CSServerPackage.larrayHolder (ElveLin.CSServerPackage.larrayHelper.read (in));
        getKey (k);
        out = rh.createReply ();
        ElveLin.CSServerPackage.larrayHelper.write (out, k.value);
        return out;
      case "available":
        int n = available ();
        out = rh.createReply ();
        out.write_long (n);
        return out;
      case "destroy":
        destroy ();
        return rh.createReply ();
      default:
        // An unknown operation is refused with COMPLETED_MAYBE.
        throw new org.omg.CORBA.BAD_OPERATION (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    }
  } // _invoke

} // class _CSServerImplBase
