/*
 * Dynamic-invocation stub for ConnFactory: CreateConn sends a request and rethrows any system
 * exception. It extracts the returned reference through CSServerHelper, which narrows it to a
 * CSServer.
 */
package ElveLin;

public class StubForConnFactory extends org.omg.CORBA.portable.ObjectImpl
		implements ConnFactory
{

    static final String[] _ob_ids_ = {
		"IDL:ElveLin/ConnFactory:1.0"
	};

    public String[] _ids() { return _ob_ids_; }

    public ElveLin.CSServer CreateConn ()
  {
    org.omg.CORBA.Request r0 = _request ("CreateConn");
    r0.set_return_type (ElveLin.CSServerHelper.type ());
    r0.invoke ();
    Exception ex0 = r0.env ().exception ();
    if (ex0 != null) throw (org.omg.CORBA.SystemException) ex0;
    return ElveLin.CSServerHelper.extract (r0.return_value ());
  } // CreateConn

} // class StubForConnFactory
