/*
 * Stand-in for org.omg.CORBA.BOA, the Basic Object Adapter of older ORBs,
 * which no served ORB has: it hands on to the served ORB.
 */
package org.omg.CORBA;

public class BOA
{
	private final ORB orb;

	public BOA(ORB orb)
	{
		this.orb = orb;
	}

	/** Serves requests until the ORB is shut down. */
	public void impl_is_ready(org.omg.CORBA.Object impl)
	{
		orb.run();
	}
}
