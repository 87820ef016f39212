/*
 * Remote interface of one connection object that opens, reads, writes and closes a socket for a
 * client.
 */
package ElveLin;

import ElveLin.CSServerPackage.larrayHolder;

public interface CSServer extends org.omg.CORBA.Object
{
int get_id ();
void close ();
void open (String host, int port);
int read (larrayHolder b);
void write (byte[] b);
void getKey (larrayHolder b);
int available ();
void destroy ();
} // interface CSServer
