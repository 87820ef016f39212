/*
 * Wraps each buffer for the wire. packing serializes a Vector of this side's fresh ticket, the
 * echoed peer ticket and the payload, then encrypts it with this side's private key and then the
 * peer's key. unpacking removes the two layers in reverse order and checks the echoed ticket.
 * set_Other must supply the peer's public key before either is used.
 */
package ElveLin;

import IS.hi.logir.cryptonite.Key;
import IS.hi.logir.cryptonite.KeyPair;

import java.nio.charset.StandardCharsets;
import java.util.Vector;

public class Packer
{
	private	KeyPair		myKeys;
	private Key		otherKey;
	private	Vector		otherSideTicket;
	private	TicketUtil	TUTIL = new TicketUtil();
	private	Encryptool	ECT = new Encryptool();
	private	Serializador	SLR = new Serializador();
	
	Packer()	{ 
		this.myKeys = ECT.make_key(); 
		this.otherSideTicket = new Vector();
		this.otherSideTicket.addElement("0");
		this.otherSideTicket.addElement(Long.valueOf(0));
	}
	
	public byte[] unpacking(byte[] in)	{
		byte[] barg1 = ECT.decrypt(in,  this.myKeys.getPrivate());
		barg1     = ECT.decrypt(barg1, this.otherKey);
		Vector vec = this.SLR.desserializar(barg1);
		// Element 1 is the peer's echo of this side's latest ticket; when it matches, element 0
		// becomes the ticket to echo next. Example: the client's first packing makes ticket T1 and
		// echoes the initial "0"/0 ticket, which the server accepts. The server's reply then
		// echoes T1, which the client accepts.
		if (vec != null && TUTIL.testTicket((Vector)vec.elementAt(1) )){
		  this.otherSideTicket = (Vector)vec.elementAt(0);
		  return ((String)vec.elementAt(2)).getBytes(StandardCharsets.ISO_8859_1);
		}
		else return null;
	}
	
	public byte[] packing(byte[] b)	{
        	// ISO-8859-1 maps each byte to one char and back, so the payload bytes survive the
        	// String round trip.
        	String in = new String(b, StandardCharsets.ISO_8859_1);
		TUTIL.makeTicket();
		Vector obj = new Vector(3);
		obj.addElement(TUTIL.getTicket());
		obj.addElement(this.otherSideTicket);
		obj.addElement(in);
		byte[] ctext = this.SLR.serializar(obj);
		ctext = ECT.encrypt(ctext, this.myKeys.getPrivate());
		ctext = ECT.encrypt(ctext, this.otherKey);
		return (ctext);
	}
	
	public Key get_Public()
	{
		return myKeys.getPublic();
	}
	
	public void set_Other(Key loc_key)
	{
		otherKey = loc_key;
	}
	
}
