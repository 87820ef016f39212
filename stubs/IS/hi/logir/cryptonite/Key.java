/*
 * Stand-in for the cryptonite library's Key, which no registry serves:
 * plain RSA on java.math.BigInteger, with only what this project calls.
 * Both encrypt and decrypt raise each block to this key's own exponent,
 * so either key of a pair undoes the other.
 */
package IS.hi.logir.cryptonite;

import java.io.Serializable;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.security.SecureRandom;
import java.util.Arrays;

public class Key implements Serializable
{
	private static final long serialVersionUID = 1L;
	private static final BigInteger PUBLIC_EXPONENT = BigInteger.valueOf(65537);

	private final BigInteger modulus;
	private final BigInteger exponent;

	private Key(BigInteger modulus, BigInteger exponent)
	{
		this.modulus = modulus;
		this.exponent = exponent;
	}

	public static KeyPair create(String type, int size, String name, String mail) throws CryptoException
	{
		if (!"RSA".equals(type) || size < 16)
			throw new CryptoException("cannot make a " + type + " key of " + size + " bits");
		SecureRandom random = new SecureRandom();
		while (true) {
			BigInteger p = BigInteger.probablePrime(size / 2, random);
			BigInteger q = BigInteger.probablePrime(size - size / 2, random);
			BigInteger n = p.multiply(q);
			BigInteger phi = p.subtract(BigInteger.ONE).multiply(q.subtract(BigInteger.ONE));
			if (n.bitLength() == size && !p.equals(q) && phi.gcd(PUBLIC_EXPONENT).equals(BigInteger.ONE))
				return new KeyPair(new Key(n, PUBLIC_EXPONENT), new Key(n, PUBLIC_EXPONENT.modInverse(phi)));
		}
	}

	/** Any bytes, led by their length, in whole blocks of the modulus' length. */
	public byte[] encrypt(byte[] in)
	{
		int block = blockLength(), chunk = block - 1;
		int blocks = (4 + in.length + chunk - 1) / chunk;
		byte[] data = new byte[blocks * chunk];
		ByteBuffer.wrap(data).putInt(in.length).put(in);
		byte[] out = new byte[blocks * block];
		for (int i = 0; i < blocks; i++)
			put(raise(data, i * chunk, chunk), out, i * block, block);
		return out;
	}

	/** Exactly the bytes that encrypt was given. */
	public byte[] decrypt(byte[] in)
	{
		int block = blockLength(), chunk = block - 1;
		int blocks = in.length / block;
		byte[] data = new byte[blocks * chunk];
		for (int i = 0; i < blocks; i++)
			put(raise(in, i * block, block), data, i * chunk, chunk);
		int length = data.length < 4 ? -1 : ByteBuffer.wrap(data).getInt();
		if (length < 0 || length > data.length - 4)
			throw new IllegalArgumentException("not encrypted for this key");
		return Arrays.copyOfRange(data, 4, 4 + length);
	}

	private int blockLength()
	{
		return (modulus.bitLength() + 7) / 8;
	}

	private BigInteger raise(byte[] from, int at, int length)
	{
		return new BigInteger(1, Arrays.copyOfRange(from, at, at + length)).modPow(exponent, modulus);
	}

	private static void put(BigInteger value, byte[] to, int at, int width)
	{
		byte[] b = value.toByteArray();
		int n = Math.min(b.length, width);
		System.arraycopy(b, b.length - n, to, at + width - n, n);
	}
}
