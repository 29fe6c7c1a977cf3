/*
 * Lets Gson write a SerializableBox as plain JSON of its inner value and read such JSON back into
 * a new box, handing the inner value to an adapter for the element class.
 */
package app.security;

import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Serializable;

public class SerializableTypeAdapter<T extends Serializable> extends TypeAdapter<SerializableBox<T>> {

    private TypeAdapter<T> delegate;

    public SerializableTypeAdapter(Class<T> cls) {
        // The delegate comes from a fresh default Gson, so adapters registered on the caller's
        // Gson do not apply to the inner value.
        delegate = new GsonBuilder().create().getAdapter(cls);
    }

    public static <T extends Serializable> SerializableTypeAdapter<T> create(TypeToken type) {
        return new SerializableTypeAdapter<T>(type.getRawType());
    }

    @Override
    public SerializableBox<T> read(JsonReader in) throws IOException {
        return new SerializableBox<T>(delegate.read(in));
    }

    @Override
    public void write(JsonWriter out, SerializableBox<T> value) throws IOException {
        if (value == null || value.get() == null) {
            out.nullValue();
        } else {
            delegate.write(out, value.get());
        }
    }
}
