/*
 * Client side of a tunnelled byte stream. connect fetches a stringified object reference from a
 * URL and narrows it to the connection factory. It asks the factory for a CSServer object and
 * swaps serialized public keys with it through getKey. After that, open makes the remote object
 * open a TCP socket to a host, and read and write pass each buffer through a Packer, so buffers
 * cross the ORB only in packed form. connect must run before the other methods, since they use the
 * remote object and Packer it sets.
 */
package ElveLin;

import ElveLin.CSServerPackage.larrayHolder;

import IS.hi.logir.cryptonite.Key;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.net.URL;
import java.net.URLConnection;
import java.util.Properties;

import org.omg.CORBA.ORB;
import org.omg.CORBA.SystemException;
import org.omg.CORBA.UNKNOWN;

public class CSClient 
{
	private CSServer 	CServer;
	/**
	 * Holds this side's key pair, the peer's public key and the ticket state; the remote object
	 * keeps its own Packer as the matching partner.
	 */
	private Packer		PKG;
	private ORB 		orb;
	private ConnFactory conn_factory;

	public CSClient(){
	}

	public void connect()
	{
String args[] = { 
    "CSClient",
    "-ORBthreaded",
    "-ORBtrace_level",
    "2"
};

        orb = ORB.init(args, new Properties());

	// The system property ElveLin.ref overrides where the reference is fetched; only the first
	// line of the response is used as the IOR.
	String iorUrl = System.getProperty("ElveLin.ref", "http://refs.example/ElveLin/ElveLin.ref");

	try {
	    // Grab ConnFactory reference from URL
	    org.omg.CORBA.Object ob = null;

	    URL url = new URL(iorUrl);
	    URLConnection urlConn = url.openConnection();
	    BufferedReader inb   = new BufferedReader(new InputStreamReader(urlConn.getInputStream()));
	    String ior = inb.readLine();
	    inb.close();
	    ob = orb.string_to_object(ior);            

	    try {
		// narrow yields null when the reference is not a ConnFactory, which ends the process; a
		// system exception here returns from connect with the factory unset.
		conn_factory = ConnFactoryHelper.narrow(ob);
		if (conn_factory == null) {
		    System.err.println("No ConnFactory implementation enabled");
		    System.exit(1);
		}
	    } catch (SystemException ex) {
		System.err.println("Creating Conn_Factory " + ex);
		return;
	    }

	    try {
		CServer = conn_factory.CreateConn();
	    } catch (SystemException ex) { System.out.println("CServer " + ex);}

	    // Key exchange: this side's public key is serialized into the inout holder, and the server
	    // replaces the holder's bytes with its own serialized public key, which becomes this
	    // Packer's peer key.
	    if (CServer != null) {
		PKG = new Packer();
		try{
		  ByteArrayOutputStream bo1 = new ByteArrayOutputStream();
		  ObjectOutputStream out1 = new ObjectOutputStream(bo1);
		  out1.writeObject(PKG.get_Public());
		  byte[] keyData = bo1.toByteArray();
		  larrayHolder holder = new larrayHolder(keyData);
		  CServer.getKey(holder);
		  try{
		    ByteArrayInputStream bi = new ByteArrayInputStream(holder.value);
		    // keyInput resolves only the classes its filter admits, so key data naming any other
		    // class fails here and the peer key stays unset.
		    ObjectInputStream in = keyInput(bi);
		    Key OtherKey = (Key) in.readObject();
		    PKG.set_Other(OtherKey);
		  }
		  catch (Exception e) { e.printStackTrace(System.out); }
		}
		catch (Exception e) { e.printStackTrace(System.out); }
	    }
	}
	catch (IOException e) { System.out.println("CSClient:CSClient:Cannot get IOR");}
	}

	public void close() throws IOException
	{
		CServer.close();
	}

	public void open (String host, int port) throws IOException
	{
		// The server reports a failed socket connect as a CORBA UNKNOWN exception, rethrown here
		// as an IOException with the original as cause.
		try { CServer.open (host, port); }
		catch (UNKNOWN e) { throw new IOException("CSClient:open:Cannot connect to " + host, e); }
	}

	/**
	 * Sends the packed buffer so the server knows how many bytes to read, then unpacks the reply
	 * into buffer; len is the server's count from its socket read, -1 at end of stream or on
	 * error. Bytes of buffer past len come back as this buffer's own earlier contents. A reply
	 * that fails to unpack closes the connection and yields -1.
	 */
	public int read ( byte[] buffer) throws IOException
	{
		int len; 

		byte[] arg1 = PKG.packing(buffer);

		larrayHolder holder = new larrayHolder(arg1);
		len = CServer.read(holder);

		arg1 = PKG.unpacking(holder.value);
		if (arg1 == null) {this.close(); return -1;}
		// The unpacked reply has the same length as buffer, since the server fills and repacks the
		// very array it unpacked from this request.
		for(int i=0;i<arg1.length;i++){
		  buffer[i] = arg1[i];
		}
 		return (len);
	}

	public void write ( byte[] buffer )
	{
		byte[] arg1 = PKG.packing(buffer);
		CServer.write (arg1 );
	}

	public int available( )
	{
		return (CServer.available());
	}

	/**
	 * Admits only primitive arrays, classes under IS.hi.logir.cryptonite, classes directly in
	 * java.lang, java.math or java.util, and arrays of these. For example [Ljava.math.BigInteger;
	 * is stripped to java.math.BigInteger, whose package java.math passes, while a name with no
	 * dot has an empty package and is rejected.
	 */
	private static ObjectInputStream keyInput(ByteArrayInputStream data) throws IOException
	{
		return new ObjectInputStream(data) {
			protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException
			{
				String name = desc.getName();
				String base = name.substring(name.lastIndexOf('[') + 1);
				if (name.startsWith("[")) {
					if (base.length() == 1)
						return super.resolveClass(desc);
					if (base.startsWith("L") && base.endsWith(";"))
						base = base.substring(1, base.length() - 1);
				}
				String pkg = base.substring(0, Math.max(base.lastIndexOf('.'), 0));
				if (base.startsWith("IS.hi.logir.cryptonite.") || pkg.equals("java.lang")
						|| pkg.equals("java.math") || pkg.equals("java.util"))
					return super.resolveClass(desc);
				throw new InvalidClassException(name, "unexpected class in key data");
			}
		};
	}
}
