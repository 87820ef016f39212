/*
 * Remote factory interface whose one operation returns a new connection object.
 */
package ElveLin;

public interface ConnFactory extends org.omg.CORBA.Object
{
  ElveLin.CSServer CreateConn ();
} // interface ConnFactory
