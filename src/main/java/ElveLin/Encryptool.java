/*
 * Wraps the cryptonite library. make_key creates a 2048-bit RSA key pair labelled with a random
 * name and mail string, and encrypt and decrypt hand bytes to the given key.
 */
package ElveLin;

import IS.hi.logir.cryptonite.CryptoException;
import IS.hi.logir.cryptonite.Key;
import IS.hi.logir.cryptonite.KeyPair;

import java.util.Random;

public class Encryptool {

  String keyType = "RSA";
  int keySize = 2048;
  int mailLength = 25;
  int nameLength = 49;
 
  public KeyPair make_key(){
    Random generator = new Random();

    byte[] nameByte = new byte[nameLength];
	generator.nextBytes(nameByte);
    	String name = new String(nameByte);
    
    byte[] mailByte = new byte[mailLength];
	generator.nextBytes(mailByte);
	String mail = new String(mailByte);
    
    try
    {
      	// Returns null when key creation fails, leaving the caller without a key pair.
      	return (Key.create(keyType, keySize, name, mail));
    }
    	catch (CryptoException e) { System.err.println(e); return null;}
  }
	
  public byte[] encrypt(byte[] in, Key key) {
     
      return(key.encrypt(in));
  }
  public byte[] decrypt(byte[] in, Key key) {
     
     return(key.decrypt(in));
  }

}
