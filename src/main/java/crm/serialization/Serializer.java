package crm.serialization;

import java.io.Serializable;

/**
 * Turns a value into bytes and back.
 */
public interface Serializer<T extends Serializable> {
    byte[] serialize(T value);

    T deserialize(byte[] data);
}
