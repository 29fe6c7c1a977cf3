package com.norsatix.android.network.retrofit;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

public class FlaggedFieldExclusionStrategy implements ExclusionStrategy {
    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        return false;
    }

    /**
     * Indicates that the fields marked with {@link FlaggedField} annotation
     * should be omitted from serialization
     *
     * @see ExclusionStrategy
     */
    @Override
    public boolean shouldSkipField(FieldAttributes fieldAttrs) {
        return fieldAttrs.getAnnotation(FlaggedField.class) != null;
    }
}
