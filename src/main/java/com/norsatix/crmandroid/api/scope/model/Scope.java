/*
 * Holds the three scope lists from the scope answer and finds display names by key with a linear
 * scan of the matching list, returning the first entry that matches.
 */
package com.norsatix.crmandroid.api.scope.model;

import com.norsatix.android.network.retrofit.IRetrofitDataObj;
import com.norsatix.crmandroid.api.facility.model.Facility;
import com.norsatix.crmandroid.api.occupancy.model.AvailabilityStateProvFilter;
import com.norsatix.crmandroid.api.picklist.model.PickListItem;

import java.util.ArrayList;

/**
 * The scopes an account may take: regions (lines of business), states or provinces, and
 * facilities. The name lookups return null for an unknown or null key.
 */
public class Scope implements IRetrofitDataObj {
    public ArrayList<PickListItem> regions;
    public ArrayList<AvailabilityStateProvFilter> states;
    public ArrayList<Facility> facilities;

    public String getFacilityName(Integer facId) {
        if (facilities != null && facId != null) {
            for (Facility facility : facilities) {
                if (facility.facId == facId) {
                    return facility.getDisplayName();
                }
            }
        }
        return null;
    }

    /**
     * Matching is left to PickListItem.isIdEqual, which is given the boxed key as it is.
     */
    public String getRegionName(Integer regId) {
        if (regions != null && regId != null) {
            for (PickListItem region : regions) {
                if (region.isIdEqual(regId)) {
                    return region.getDisplayName();
                }
            }
        }
        return null;
    }

    public String getStateName(String stateCode) {
        if (states != null && stateCode != null) {
            for (AvailabilityStateProvFilter state : states) {
                // stateCode is the receiver of equals, so an entry with a null code just fails to
                // match instead of throwing.
                if (stateCode.equals(state.code)) {
                    return state.getDisplayName();
                }
            }
        }
        return null;
    }

    /**
     * The picker getters return the stored lists themselves, not copies, so changes made through
     * them change this Scope; each is null when the answer had no such list.
     */
    public ArrayList<PickListItem> getRegionPickList() {
        return regions;
    }

    public ArrayList<AvailabilityStateProvFilter> getStatePickList() {
        return states;
    }

    public ArrayList<Facility> getFacilityPickList() {
        return facilities;
    }
}
