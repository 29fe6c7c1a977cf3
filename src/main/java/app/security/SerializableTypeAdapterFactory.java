/*
 * Gson factory that serves a SerializableTypeAdapter for SerializableBox types whose type argument
 * is Serializable, and returns null otherwise so Gson tries its other factories.
 */
package app.security;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;

public class SerializableTypeAdapterFactory implements TypeAdapterFactory {
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        if (type.getRawType() != SerializableBox.class) {
            return null;
        }

        // Requires a parameterized type; for SerializableBox<String> the first argument gives
        // String as the element type.
        ParameterizedType pType = (ParameterizedType) type.getType();
        TypeToken elementType = TypeToken.get(pType.getActualTypeArguments()[0]);

        if (!Serializable.class.isAssignableFrom(elementType.getRawType())) {
            return null;
        }

        return (TypeAdapter<T>) SerializableTypeAdapter.create(elementType);
    }
}
