/*
 * Stores a Serializable value only as bytes from the default serializer and decodes them on every
 * get. Equality and hash code compare those bytes, so two boxes match when their values serialize
 * identically, and toString shows them as unpadded, unwrapped Base64 or the text null.
 */
package app.security;

import android.util.Base64;

import java.io.Serializable;
import java.util.Arrays;

import crm.serialization.Serializer;
import crm.serialization.SerializerFactory;

final public class SerializableBox<T extends Serializable> implements Serializable {

	private byte[] data = null;

	private static <K extends Serializable> Serializer<K> serializer() {
		return SerializerFactory.getDefault();
	}

	public SerializableBox() {
	}

	public SerializableBox(T o) {
		this();
		set(o);
	}

	public T get() {
		return this.data == null ? null : SerializableBox.<T>serializer().deserialize(this.data);
	}

	public void set(T o) {
		// Null clears the bytes, so get then returns null.
		this.data = o == null ? null : SerializableBox.<T>serializer().serialize(o);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof SerializableBox && Arrays.equals(this.data, ((SerializableBox<?>) o).data);
	}

	@Override
	public int hashCode() {
		return this.data == null ? 0 : Arrays.hashCode(this.data);
	}

	@Override
	public String toString() {
		return this.data == null ? "null" : Base64.encodeToString(this.data, Base64.NO_PADDING | Base64.NO_WRAP);
	}
}
