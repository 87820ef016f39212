/*
 * Checks the rules messages rest on, with no server running. Two Packers exchange public keys and
 * must each unpack what the other packed, including all 256 byte values. TicketUtil tickets must
 * match exactly, be under 15 minutes old and differ even when made in the same millisecond.
 * Serializador and CSServer_impl.getKey must both refuse serialized data of an unexpected class.
 */
package ElveLin;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.util.Vector;

import ElveLin.CSServerPackage.larrayHolder;

import org.junit.Test;

/** The rules every message rests on: Packer, TicketUtil, Encryptool and the stream filters. */
public class PackingRulesTest
{
	@Test
	public void eachSideUnpacksWhatTheOtherPackedAndAReplayIsRefused()
	{
		Packer client = new Packer(), server = new Packer();
		// Each side needs the other's public key before it packs or unpacks.
		client.set_Other(server.get_Public());
		server.set_Other(client.get_Public());

		byte[] first = client.packing("hello".getBytes());
		assertEquals("hello", new String(server.unpacking(first)));
		assertEquals("world", new String(client.unpacking(server.packing("world".getBytes()))));
		assertEquals("again", new String(server.unpacking(client.packing("again".getBytes()))));
		byte[] everyByte = new byte[256];
		for (int i = 0; i < everyByte.length; i++)
			everyByte[i] = (byte) i;
		assertArrayEquals(everyByte, client.unpacking(server.packing(everyByte)));

		server.packing("next".getBytes());
		// After the server packs again, unpacking the first message a second time gives null
		// instead of its text.
		assertNull("a message whose ticket is not the last one sent", server.unpacking(first));
	}

	@Test
	public void aTicketIsNewMustMatchAndBeUnder15Minutes()
	{
		TicketUtil tickets = new TicketUtil();
		tickets.makeTicket();
		Vector mine = tickets.getTicket();
		// Tested on a copy, so acceptance rests on the contents and not on identity.
		assertTrue(tickets.testTicket(new Vector(mine)));

		Vector other = new Vector(mine);
		other.set(0, mine.elementAt(0) + "x");
		assertFalse(tickets.testTicket(other));

		// Element 1 holds the time in milliseconds; setting it 16 minutes back must make the
		// ticket fail.
		mine.set(1, System.currentTimeMillis() - 16 * 60 * 1000);
		assertFalse("a ticket past 15 minutes", tickets.testTicket(new Vector(mine)));

		TicketUtil others = new TicketUtil();
		// Loops until both tickets share element 1, the same millisecond, so the assertion below
		// shows element 0 alone keeps them apart.
		do {
			tickets.makeTicket();
			others.makeTicket();
		} while (!tickets.getTicket().elementAt(1).equals(others.getTicket().elementAt(1)));
		assertNotEquals("two tickets of the same millisecond", tickets.getTicket().elementAt(0), others.getTicket().elementAt(0));
	}

	@Test
	public void packedDataWithAnUnexpectedClassIsRefused()
	{
		Serializador slr = new Serializador();
		Vector data = new Vector();
		data.addElement("text");
		data.addElement(Long.valueOf(1));
		assertEquals(data, slr.desserializar(slr.serializar(data)));
		data.addElement(new File("x"));
		// A File is not among the accepted classes, so the whole vector is refused as null.
		assertNull(slr.desserializar(slr.serializar(data)));
	}

	@Test
	public void keyDataWithAnUnexpectedClassIsRefused() throws Exception
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		new ObjectOutputStream(bytes).writeObject(new File("x"));
		PrintStream out = System.out;
		ByteArrayOutputStream seen = new ByteArrayOutputStream();
		System.setOut(new PrintStream(seen, true));
		try {
			// The key bytes are a serialized File; getKey reports the refusal on System.out, which
			// is captured here.
			new CSServer_impl(null, 0).getKey(new larrayHolder(bytes.toByteArray()));
		} finally {
			System.setOut(out);
		}
		assertTrue(seen.toString(), seen.toString().contains("unexpected class in key data"));
	}
}
