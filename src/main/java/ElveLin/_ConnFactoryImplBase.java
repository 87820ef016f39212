/*
 * Serves the single ConnFactory operation, CreateConn. It reads no arguments, asks the subclass
 * for a new CSServer and writes that object's reference into the reply through CSServerHelper. Any
 * other operation name raises BAD_OPERATION.
 */
package ElveLin;

public abstract class _ConnFactoryImplBase extends org.omg.CORBA.portable.ObjectImpl
		implements ConnFactory, org.omg.CORBA.portable.InvokeHandler
{

    static final String[] _ob_ids_ = {
		"IDL:ElveLin/ConnFactory:1.0"
	};

    public String[] _ids() { return _ob_ids_; }

  public org.omg.CORBA.portable.OutputStream _invoke (String method,
		org.omg.CORBA.portable.InputStream in, org.omg.CORBA.portable.ResponseHandler rh)
  {
    if (!method.equals ("CreateConn"))
      throw new org.omg.CORBA.BAD_OPERATION (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    ElveLin.CSServer result = CreateConn ();
    org.omg.CORBA.portable.OutputStream out = rh.createReply ();
    ElveLin.CSServerHelper.write (out, result);
    return out;
  } // _invoke

} // class _ConnFactoryImplBase
