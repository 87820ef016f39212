/*
 * Server side of one connection. The servant holds a TCP socket opened at the client's request and
 * its own Packer. It forwards unpacked client bytes to the socket and packs bytes read from it
 * back to the client. getKey must run first so the Packer knows the client's public key, and open
 * must come before read, write or available, which use the socket streams. close tears everything
 * down and disconnects the servant from the ORB.
 */
package ElveLin;

import ElveLin.CSServerPackage.larrayHolder;

import IS.hi.logir.cryptonite.Key;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.net.Socket;

import org.omg.CORBA.ORB;

public class CSServer_impl extends _CSServerImplBase
{
        private int    id;
	private Socket	socket;
	private BufferedInputStream  inputs;
	private BufferedOutputStream outs;

	private Packer		PKG;
	private ORB		orb_;

       /**
        * Each servant makes its own Packer, and so its own key pair, at construction.
        */
       public CSServer_impl( ORB orb, int val )
	{
		orb_ = orb;
		id = val;
		PKG = new Packer();
	}

	public int get_id()
	{
		return (id);
	}

  	public void destroy()
	{
	  	orb_.disconnect(this);
	}

	/**
	 * Returns early without disconnecting when no socket is open. Otherwise it closes the socket,
	 * drops the streams and Packer, and disconnects the servant even if closing the socket failed.
	 */
	public void close () 
	{
    		try {
			if (socket == null)
	    			return; 
			socket.close ();
			socket = null;
			inputs  = null;
			outs    = null;
			PKG	= null;
		}
	        catch (IOException e) {}
		this.destroy();
	}

	public void open (String host, int port)
	{
		try	{ 
			// Reopening drops any earlier socket first, so one servant holds at most one socket.
			if (socket != null) socket.close (); 
			socket = new Socket (host, port);
			inputs = new BufferedInputStream (socket.getInputStream());
			outs   = new BufferedOutputStream (socket.getOutputStream());
	}
    		catch(IOException e)
    		{
			System.out.println("CSServer_impl:open:nao conseguiu conectar ao servidor " + host);
			throw new org.omg.CORBA.UNKNOWN("CSServer_impl:open:nao conseguiu conectar ao servidor " + host);
    		}
	}
    
	/**
	 * The unpacked client bytes serve only as the read buffer, so their length caps the bytes
	 * read. The socket read overwrites the first ret bytes, and the whole array is packed back
	 * into the inout holder. A request that fails to unpack closes the connection and returns -1.
	 */
	public int read(larrayHolder b)
  	{
		int ret;
		byte[] barg1 = PKG.unpacking(b.value);
		if (barg1 == null) {this.close(); return -1;}
		try { 
			ret = inputs.read (barg1);
		}
		catch (IOException e) { System.out.println("CSServer_impl:read:deu pau..."); ret = -1; }
		//add packing
		b.value = PKG.packing(barg1);
		return ret;
    	}

  	public void write(byte[] barg1)
  	{
		// Bytes that fail to unpack are not written; the connection is closed instead.
		barg1 = PKG.unpacking(barg1);
		if (barg1 == null) {this.close(); return;}

    		try {
      			outs.write (barg1);
      			outs.flush ();
    		}
		
   		catch (IOException e){
     			System.out.println("CSServer_impl:write:cannow write");
    		}
	}

  	/**
  	 * Waits in steps of 2000 ms until this side's public key exists and stores the client's key
  	 * from the holder. It then overwrites the holder with this side's serialized public key as the
  	 * reply; a failure in either step is only printed.
  	 */
  	public void getKey(larrayHolder b)
  	{
		while(PKG.get_Public() == null){
		  try {Thread.sleep(2000);} catch (InterruptedException e) {}
		}
		try{
		  ByteArrayInputStream bi = new ByteArrayInputStream(b.value);
		  ObjectInputStream in = keyInput(bi);
		  Key KPublic = (Key) in.readObject();
		  PKG.set_Other(KPublic);
		}
		catch (Exception e) { e.printStackTrace(System.out); }		
		try{
		  ByteArrayOutputStream bo1 = new ByteArrayOutputStream();
		  ObjectOutputStream out1 = new ObjectOutputStream(bo1);
		  out1.writeObject(PKG.get_Public());
		  b.value = bo1.toByteArray();
		}
		catch (Exception e) { e.printStackTrace(System.out); }		
	}

  	/**
  	 * Reports -1 in place of a count when the stream throws.
  	 */
  	public int available()
  	{
		try{
			return (inputs.available());
		}
		catch (IOException e){
			return -1;
		}
	}

	/**
	 * Uses the same filter as the client's key reader: only primitive arrays and classes from the
	 * cryptonite package or directly in java.lang, java.math or java.util resolve.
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
