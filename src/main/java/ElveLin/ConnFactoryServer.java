/*
 * Starts the server process. It initializes the ORB and a BOA and creates the single connection
 * factory. It writes the factory's stringified reference to standard output and to the file
 * ElveLin.ref in the working directory. It then hands control to the BOA to serve requests.
 */
package ElveLin;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Properties;

import org.omg.CORBA.BOA;
import org.omg.CORBA.ORB;
import org.omg.CORBA.SystemException;

public class ConnFactoryServer
{
	public static void main( String[] args )
	{
	String args1[] = { 
    		"ConnFactory_impl",
    		"-ORBtrace_level",
    		"2",
    		"-ORBthreaded",
    		"-OAthread_per_request"
		};
	
		try {

			// Inicia ORB
			ORB orb = ORB.init( args1, new Properties());
			// Inicia Adaptador de Objetos
			BOA boa = new BOA(orb);
			// Criando ConnFactory
			ConnFactory_impl conn_fac_imp = new ConnFactory_impl(orb, boa);
			PrintWriter out = null;
        		// Write ConnFactory reference to file
        		try {
          			// Failure to write the reference file ends the process with status 1 before
          			// serving starts.
          			String ConnFacIOR = orb.object_to_string(conn_fac_imp);
          			System.out.println(ConnFacIOR);
				out = new PrintWriter(new FileOutputStream("ElveLin.ref"));
          			out.println(ConnFacIOR);
          			out.flush();
          			out.close();
          			System.out.println("gravou...");
        		} catch (IOException ex) {
          			System.err.println ("Can't write to '"+ex.getMessage()+"'");
          			System.exit (1);
        		}
			// ORB em espera
			boa.impl_is_ready(null);
		} catch (SystemException e) 
		{
    			System.err.println(e);
		}
	}
}
