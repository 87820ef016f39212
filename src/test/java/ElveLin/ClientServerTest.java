/*
 * Runs ConnFactoryServer as a separate Java process in a temporary folder and exercises CSClient
 * against it from this JVM. A background thread copies the server's standard output into
 * serverOut, and tests wait for expected lines there. startServer points the ElveLin.ref property
 * at the server's reference file, which is how CSClient.connect finds the factory. Each socket
 * test opens a ServerSocket on a free port to act as the remote peer, and the server connects to
 * it.
 */
package ElveLin;

import static org.junit.Assert.*;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.omg.CORBA.ORB;
import org.omg.CORBA.OBJECT_NOT_EXIST;

/** ConnFactoryServer as its own program, CSClient against it, a local TCP peer. */
public class ClientServerTest
{
	/**
	 * The folder lives for the whole class, so the server's working directory and its reference
	 * file outlast each single test.
	 */
	@ClassRule public static TemporaryFolder folder = new TemporaryFolder();

	private static Process server;
	/**
	 * A StringBuffer, because the copying thread appends to it while tests read it.
	 */
	private static final StringBuffer serverOut = new StringBuffer();
	private static File ref;

	@BeforeClass
	public static void startServer() throws Exception
	{
		File dir = folder.newFolder("server");
		server = startServerIn(dir);
		// Draining stdout here keeps the child process from blocking on a full pipe and makes its
		// printed lines visible to waitFor.
		new Thread(() -> copy(server.getInputStream(), serverOut)).start();
		// The reference file is read only after this line appears, so it exists by the time any
		// test reads it.
		waitFor("gravou...");
		ref = new File(dir, "ElveLin.ref");
		// A file: URL, set in this JVM so every CSClient created here connects to the server
		// started above.
		System.setProperty("ElveLin.ref", ref.toURI().toString());
	}

	@AfterClass
	public static void stopServer()
	{
		server.destroy();
	}

	@Test
	public void serverPrintsAndWritesItsIor() throws Exception
	{
		String ior = Files.readAllLines(ref.toPath()).get(0);
		assertTrue(ior.startsWith("IOR:"));
		// The IOR must be the very first line the server printed.
		assertTrue(serverOut.toString().startsWith(ior + "\n"));
		assertTrue(server.isAlive());
	}

	@Test
	public void serverRefusesAFolderItCannotWriteTo() throws Exception
	{
		File dir = folder.newFolder("unwritable");
		// A directory sits where the reference file should go, so writing it fails; the server
		// must then exit with status 1.
		new File(dir, "ElveLin.ref").mkdir();
		Process p = startServerIn(dir);
		StringBuffer err = new StringBuffer();
		// Runs on this thread and returns only when the process closes its error stream.
		copy(p.getErrorStream(), err);
		assertEquals(1, p.waitFor());
		assertTrue(err.toString(), err.toString().startsWith("Can't write to '"));
	}

	@Test
	public void createConnGivesEachConnectionItsOwnId() throws Exception
	{
		ORB orb = ORB.init(new String[0], new Properties());
		ConnFactory factory = ConnFactoryHelper.narrow(orb.string_to_object(Files.readAllLines(ref.toPath()).get(0)));
		// Taken as a baseline, because other tests also create connections and their messages
		// share serverOut.
		int created = count("CSServer Criado");
		CSServer first = factory.CreateConn();
		CSServer second = factory.CreateConn();
		assertEquals(first.get_id() + 1, second.get_id());
		assertEquals(created + 2, count("CSServer Criado"));
		orb.shutdown(false);
	}

	@Test
	public void connectWithAnUnreadableUrlSaysSo() throws Exception
	{
		String was = System.getProperty("ElveLin.ref");
		// Points at a file that does not exist; the finally block restores both System.out and the
		// property so later tests still reach the real server.
		System.setProperty("ElveLin.ref", new File(folder.getRoot(), "missing.ref").toURI().toString());
		PrintStream out = System.out;
		ByteArrayOutputStream seen = new ByteArrayOutputStream();
		System.setOut(new PrintStream(seen, true));
		try {
			new CSClient().connect();
		} finally {
			System.setOut(out);
			System.setProperty("ElveLin.ref", was);
		}
		assertEquals("CSClient:CSClient:Cannot get IOR", seen.toString().trim());
	}

	@Test
	public void openWithNothingListeningSaysSoOnBothSides() throws Exception
	{
		int port;
		// The socket is closed when this line ends, so nothing listens on the port and the
		// connection is refused.
		try (ServerSocket closed = new ServerSocket(0)) { port = closed.getLocalPort(); }
		try {
			openedTo(port);
			fail("open said nothing of the refused connection");
		} catch (IOException expected) {
		}
		// The refusal must reach the caller as an IOException and also be printed by the server.
		waitFor("CSServer_impl:open:nao conseguiu conectar ao servidor 127.0.0.1");
	}

	@Test
	public void openAgainMovesTheConnection() throws Exception
	{
		try (ServerSocket first = new ServerSocket(0); ServerSocket second = new ServerSocket(0)) {
			CSClient client = openedTo(first.getLocalPort());
			try (Socket s1 = accept(first)) {
				client.open("127.0.0.1", second.getLocalPort());
				// End of stream means the server closed the first connection before it moved to
				// the second.
				assertEquals(-1, s1.getInputStream().read());
			}
			try (Socket s2 = accept(second)) {
				client.write("again".getBytes());
				assertEquals("again", new String(s2.getInputStream().readNBytes(5)));
			}
		}
	}

	@Test
	public void writeReachesThePeer() throws Exception
	{
		try (ServerSocket peer = new ServerSocket(0)) {
			CSClient client = openedTo(peer.getLocalPort());
			try (Socket s = accept(peer)) {
				client.write("hello\r\n".getBytes());
				byte[] got = new byte[7];
				s.getInputStream().readNBytes(got, 0, 7);
				assertEquals("hello\r\n", new String(got));
			}
		}
	}

	@Test
	public void availableAndReadGiveWhatThePeerSent() throws Exception
	{
		try (ServerSocket peer = new ServerSocket(0)) {
			CSClient client = openedTo(peer.getLocalPort());
			try (Socket s = accept(peer)) {
				s.getOutputStream().write("world".getBytes());
				long end = System.currentTimeMillis() + 10000;
				while (client.available() < 5 && System.currentTimeMillis() < end)
					Thread.sleep(50);
				assertEquals(5, client.available());
				byte[] buffer = new byte[64];
				assertEquals(5, client.read(buffer));
				assertEquals("world", new String(buffer, 0, 5));
				// A linger time of zero makes close reset the connection; read must then report
				// -1.
				s.setSoLinger(true, 0);
				s.close();
				assertEquals("a reset connection", -1, client.read(buffer));
			}
		}
	}

	@Test
	public void closeEndsTheSocketAndTheServerObject() throws Exception
	{
		try (ServerSocket peer = new ServerSocket(0)) {
			CSClient client = openedTo(peer.getLocalPort());
			try (Socket s = accept(peer)) {
				client.close();
				assertEquals(-1, s.getInputStream().read());
			}
			try {
				client.available();
				// Once closed, the server object must no longer be served, so any further call
				// raises OBJECT_NOT_EXIST.
				fail("the CSServer is still served after close");
			} catch (OBJECT_NOT_EXIST expected) {
			}
		}
	}

	private static CSClient openedTo(int port) throws Exception
	{
		CSClient client = new CSClient();
		client.connect();
		client.open("127.0.0.1", port);
		return client;
	}

	private static Socket accept(ServerSocket peer) throws Exception
	{
		Socket s = peer.accept();
		// The timeout makes a read that never gets its data fail after 10 seconds instead of
		// blocking forever.
		s.setSoTimeout(10000);
		return s;
	}

	private static Process startServerIn(File dir) throws Exception
	{
		String java = System.getProperty("java.home") + "/bin/java";
		// The same Java and class path as this JVM; the working directory decides where the server
		// writes ElveLin.ref.
		return new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), "ElveLin.ConnFactoryServer")
				.directory(dir).start();
	}

	private static void copy(InputStream in, StringBuffer to)
	{
		try (BufferedReader r = new BufferedReader(new InputStreamReader(in))) {
			// Reads to end of stream; a read error, such as when the process is killed, ends the
			// copy silently.
			for (String line; (line = r.readLine()) != null; )
				to.append(line).append('\n');
		} catch (Exception e) {
		}
	}

	private static int count(String line)
	{
		// Limit -1 keeps trailing empty pieces, so pieces minus one is the number of matches: "a X
		// b X" split on "X" gives three pieces and a count of 2. The argument is a regular
		// expression.
		return serverOut.toString().split(line, -1).length - 1;
	}

	private static void waitFor(String line) throws InterruptedException
	{
		long end = System.currentTimeMillis() + 20000;
		// Requiring the newline means a line still being copied does not match; after 20 seconds
		// the test fails and shows the output so far.
		while (!serverOut.toString().contains(line + "\n")) {
			assertTrue("server never printed " + line + ":\n" + serverOut, System.currentTimeMillis() < end);
			Thread.sleep(50);
		}
	}
}
