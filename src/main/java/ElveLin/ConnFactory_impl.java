/*
 * Factory servant: each CreateConn call builds a new CSServer_impl numbered from a counter
 * starting at 0, and synchronization keeps concurrent calls from sharing a number.
 */
package ElveLin;

import org.omg.CORBA.BOA;
import org.omg.CORBA.ORB;
import org.omg.CORBA.SystemException;

class ConnFactory_impl extends _ConnFactoryImplBase
{
	private ORB orb;
	private BOA boa;
        private int  next_id;

	ConnFactory_impl(ORB orb,BOA boa)
	{
		this.orb = orb;
		this.boa = boa;
		next_id = 0;
	}

	public synchronized CSServer CreateConn() throws SystemException 
	{
		CSServer_impl   con_temp = new CSServer_impl(orb, next_id);
		next_id++;
		if (con_temp == null) 
		  System.out.println("Nao pode criar CSServer");
		else System.out.println("CSServer Criado");
		return (con_temp);
	}     
}
