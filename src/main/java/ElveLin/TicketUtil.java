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
		String init = "0";
		Long init1  = new Long(0);
		this.myTicket.addElement(init);
                this.myTicket.addElement(init1);
	}

	public void makeTicket()
	{
		this.myTicket = new Vector();
		long agora = System.currentTimeMillis();
		Random p   = new SecureRandom();
		byte[] num = new byte[this.TicketNumLength];
		p.nextBytes(num);
		String Num = new String(num);
		Long   l = new Long(agora);
		this.myTicket.addElement(Num);
                this.myTicket.addElement(l);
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
			  age = (System.currentTimeMillis() - agr1.longValue());
			}
			if (age < (long)900000){
			  return true;
			}
			else return false;
		      }
		      else return false;
		}
		return false;
	}
}
