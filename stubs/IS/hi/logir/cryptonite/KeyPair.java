/*
 * Stand-in for the cryptonite library's KeyPair, which no registry serves:
 * the public and private Key made together by Key.create.
 */
package IS.hi.logir.cryptonite;

public class KeyPair
{
	private final Key publicKey;
	private final Key privateKey;

	KeyPair(Key publicKey, Key privateKey)
	{
		this.publicKey = publicKey;
		this.privateKey = privateKey;
	}

	public Key getPublic()
	{
		return publicKey;
	}

	public Key getPrivate()
	{
		return privateKey;
	}
}
