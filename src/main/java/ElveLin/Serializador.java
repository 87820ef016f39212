/*
 * Turns a Vector into Java serialization bytes and back, and both directions return null on any
 * failure. Reading resolves only the Vector, Object array, String, Long and Number classes a
 * packed message needs, and rejects any other class.
 */
package ElveLin;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.Vector;

public class Serializador {
   byte [] serializar(Vector obj) {
      // serialize obj
      try{
      ByteArrayOutputStream bo = new ByteArrayOutputStream();
      ObjectOutputStream out = new ObjectOutputStream(bo);
      out.writeObject(obj);
      return (bo.toByteArray());
      }
      catch (Exception e) { e.printStackTrace(System.out); }
	  return null;
   }
   Vector desserializar(byte[] in) {
      try{
      ByteArrayInputStream bi = new ByteArrayInputStream(in);
      ObjectInputStream input = vectorInput(bi);
      return ((Vector)input.readObject());
      }
	  catch (Exception e) { e.printStackTrace(System.out); }
      return null;
   }

   private static ObjectInputStream vectorInput(ByteArrayInputStream data) throws IOException {
      return new ObjectInputStream(data) {
         protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
            String name = desc.getName();
            // Object[] is admitted because a serialized Vector stores its elements in one, and
            // Number because it is Long's superclass.
            if (name.equals("java.util.Vector") || name.equals("[Ljava.lang.Object;")
                  || name.equals("java.lang.String") || name.equals("java.lang.Long")
                  || name.equals("java.lang.Number"))
               return super.resolveClass(desc);
            throw new InvalidClassException(name, "unexpected class in packed data");
         }
      };
   }
}
