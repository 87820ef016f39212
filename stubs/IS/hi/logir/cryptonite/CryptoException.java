/*
 * Stand-in for the cryptonite library's CryptoException, which no registry serves:
 * thrown by Key.create when it cannot make the key asked for.
 */
package IS.hi.logir.cryptonite;

public class CryptoException extends Exception
{
	public CryptoException(String message)
	{
		super(message);
	}
}
