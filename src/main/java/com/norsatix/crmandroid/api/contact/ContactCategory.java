/*
 * Classifies a contact category by comparing its lower-cased description with the two category
 * names. A null description matches neither, and "Professional" matches professional.
 */
package com.norsatix.crmandroid.api.contact;

import android.text.TextUtils;

import com.norsatix.android.network.retrofit.TaggedField;
import com.norsatix.crmandroid.api.relationshiptype.model.Subclass;

public class ContactCategory extends Subclass {
    /**
     * These fields are static but not final, so reassigning one at runtime changes what the
     * matching check accepts.
     */
    @TaggedField
    public static String CATEGORY_PROFESSIONAL = "professional";
    @TaggedField
    public static String CATEGORY_RESIDENT = "resident";

    public boolean isProfessionalType() {
        return description != null && TextUtils.equals(description.toLowerCase(), CATEGORY_PROFESSIONAL);
    }

    public boolean isResidentType() {
        return description != null && TextUtils.equals(description.toLowerCase(), CATEGORY_RESIDENT);
    }
}
