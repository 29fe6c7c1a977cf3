/*
 * Each getDefault call returns a new serializer built on Java object streams. serialize writes one
 * object into a byte array, and deserialize reads one object back and casts it. Any I/O or
 * class-loading failure becomes an IllegalStateException.
 */
package crm.serialization;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Gives the serializer values are kept with: Java object serialization.
 */
public class SerializerFactory {
    public static <T extends Serializable> Serializer<T> getDefault() {
        return new Serializer<T>() {
            @Override
            public byte[] serialize(T value) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                    out.writeObject(value);
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
                // The bytes are taken after try-with-resources has closed, and so flushed, the
                // object stream, so the array holds the whole object.
                return bytes.toByteArray();
            }

            @Override
            public T deserialize(byte[] data) {
                try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
                    // The cast is unchecked, so bytes holding some other type only fail with a
                    // ClassCastException where the caller uses the result.
                    return (T) in.readObject();
                } catch (IOException | ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
        };
    }
}
