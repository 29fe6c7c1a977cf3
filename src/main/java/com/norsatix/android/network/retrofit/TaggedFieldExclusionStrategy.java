/*
 * Gson exclusion rule that drops only fields annotated with TaggedField; whole classes are never
 * skipped, because shouldSkipClass returns false for every class.
 */
package com.norsatix.android.network.retrofit;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

public class TaggedFieldExclusionStrategy implements ExclusionStrategy {

    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        return false;
    }

    // Skips the fields which are annotated with @TaggedField
    @Override
    public boolean shouldSkipField(FieldAttributes fieldAttrs) {
        return fieldAttrs.getAnnotation(TaggedField.class) != null;
    }
}
