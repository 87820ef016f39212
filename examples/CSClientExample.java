// The one short example of the CSClient library: connects to the ConnFactory whose IOR
// the ElveLin.ref property points at, opens HOST:PORT through its CSServer, writes each LINE
// followed by CRLF, reads the answer once, prints available() and closes.
// Run: java -cp "target/classes:target/lib/*" -DElveLin.ref=URL examples/CSClientExample.java HOST PORT LINE...
import ElveLin.CSClient;

public class CSClientExample
{
	public static void main(String[] args) throws Exception
	{
		CSClient client = new CSClient();
		client.connect();
		client.open(args[0], Integer.parseInt(args[1]));
		for (int i = 2; i < args.length; i++)
			client.write((args[i] + "\r\n").getBytes());
		byte[] buffer = new byte[4096];
		int count = client.read(buffer);
		System.out.println("read " + count + " bytes:");
		System.out.println(new String(buffer, 0, Math.max(count, 0)));
		System.out.println("available: " + client.available());
		client.close();
	}
}
