/*
 * Serializes an ObservableObject as its bare inner value in JSON and wraps the value back on read,
 * handing the inner type to Gson's default adapter for the class given.
 */
package com.norsatix.android.ui.twowaybinding;

import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gson type adapter for {@link ObservableObject}
 */
public class ObservableObjectTypeAdapter<T> extends TypeAdapter<ObservableObject<T>> {

    TypeAdapter<T> delegate;

    public ObservableObjectTypeAdapter(Class<T> genericType) {
        // Built from a fresh default Gson, so adapters registered on the caller's Gson are not
        // used for the inner value.
        delegate = new GsonBuilder().create().getAdapter(genericType);
    }

    @Override
    public void write(JsonWriter out, ObservableObject<T> observable) throws IOException {
        if (observable == null || observable.get() == null) {
            out.nullValue();
        } else {
            // Writes get(), so a BigDecimal 1.50 is written as 1.5.
            delegate.write(out, observable.get());
        }
    }

    @Override
    public ObservableObject<T> read(JsonReader in) throws IOException {
        return new ObservableObject<>(delegate.read(in));
    }
}
