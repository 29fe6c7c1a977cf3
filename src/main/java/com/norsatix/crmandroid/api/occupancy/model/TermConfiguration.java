/*
 * Configured list of terms, with a lookup that returns a term's description by its name.
 */
package com.norsatix.crmandroid.api.occupancy.model;

import android.text.TextUtils;

import com.norsatix.android.network.retrofit.IRetrofitDataObj;

import java.util.List;

public class TermConfiguration implements IRetrofitDataObj {
    /**
     * Term names that can be passed to getDescriptionByName.
     */
    public static final transient String FACILITY_TERM = "termFacility";
    public static final transient String ROOM_TERM = "termRoom";
    public List<Term> emcTerms;

    public TermConfiguration() {
    }

    /**
     * Returns the description of the first match, using the null-safe TextUtils.equals. Returns
     * null when the list is null or nothing matches.
     */
    public String getDescriptionByName(String name) {
        if (emcTerms != null) {
            for (Term term : emcTerms) {
                if (TextUtils.equals(name, term.name)) {
                    return term.description;
                }
            }
        }
        return null;
    }
}
