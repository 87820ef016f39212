/*
 * Keeps this side's current ticket, a Vector of a random string and its creation time in
 * milliseconds, which starts as "0" and 0. makeTicket replaces it with a fresh one. testTicket
 * accepts a ticket only if both parts equal the current ticket and it is less than 900000 ms
 * (fifteen minutes) old. The initial ticket counts as age 0, so it never expires.
 */
package ElveLin;

import java.security.SecureRandom;
import java.util.Random;
import java.util.Vector;

public class TicketUtil
{
	private	Vector 	myTicket;
	public	int		TicketNumLength = 30;

	TicketUtil()
	{
		super();
		myTicket = new Vector();
		this.myTicket.addElement("0");
		this.myTicket.addElement(Long.valueOf(0));
	}

	public void makeTicket()
	{
		this.myTicket = new Vector();
		long agora = System.currentTimeMillis();
		Random p   = new SecureRandom();
		byte[] num = new byte[this.TicketNumLength];
		p.nextBytes(num);
		this.myTicket.addElement(new String(num));
		this.myTicket.addElement(Long.valueOf(agora));
	}

	public Vector getTicket()
	{
		return this.myTicket;
	}

	public boolean testTicket(Vector in)
	{
		String old  = (String)this.myTicket.elementAt(0);
		Long  old1  = (Long)this.myTicket.elementAt(1);
		String agr  = (String)in.elementAt(0);
		Long  agr1  = (Long)in.elementAt(1);
		if (old.compareTo(agr) == 0) {
		      if (old1.longValue() == agr1.longValue()) {
			long age = 0;
			if (old1.longValue() == 0){
			  age = old1.longValue();
			}
			else {
			  // Age is measured from the time stored in the incoming ticket. For example, one made
			  // 600000 ms ago passes, and one exactly 900000 ms old fails because the test is
			  // strict.
			  age = (System.currentTimeMillis() - agr1.longValue());
			}
			if (age < 900000){
			  return true;
			}
			else return false;
		      }
		      else return false;
		}
		return false;
	}
}
