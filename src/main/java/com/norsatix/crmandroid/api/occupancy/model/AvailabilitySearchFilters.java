/*
 * Filter options for an availability search: facilities, facility types, locations, unit
 * amenities, services, types and statuses. The lookup methods scan a list for the first entry
 * whose key matches, and return null when none does or the list is null. The has methods report
 * whether an option list holds entries.
 */
package com.norsatix.crmandroid.api.occupancy.model;

import com.norsatix.android.network.retrofit.IRetrofitDataObj;

import crm.util.StringUtil;

import java.util.ArrayList;

public class AvailabilitySearchFilters implements IRetrofitDataObj {
    public static final int MAX_SEARCH_FAC = 10;
    public ArrayList<AvailabilityBaseFilter> facilities;
    public ArrayList<AvailabilityFacTypeFilter> facilityTypes;
    public AvailabilityLocationFilter locations;
    public ArrayList<AvailabilityBaseFilter> unitAmenities;
    public ArrayList<AvailabilityBaseFilter> unitServices;
    public ArrayList<AvailabilityBaseFilter> unitTypes;
    public ArrayList<AvailabilityUnitStatusFilter> unitStatuses;

    public AvailabilitySearchFilters() {

    }

    /**
     * Matches through the inherited isIdEqual, so when ids repeat, the first entry with an equal
     * id wins.
     */
    public AvailabilityBaseFilter getFacility(int facilityId) {
        if (facilities != null) {
            for (AvailabilityBaseFilter fac : facilities) {
                if (fac.isIdEqual(facilityId)) {
                    return fac;
                }
            }
        }
        return null;
    }

    public AvailabilityFacTypeFilter getFacilityType(int typeId) {
        if (facilityTypes != null) {
            for (AvailabilityFacTypeFilter type : facilityTypes) {
                if (type.isIdEqual(typeId)) {
                    return type;
                }
            }
        }
        return null;
    }

    /**
     * Compares the raw code rather than getId, so entries with a null code are skipped and a null
     * stateCode never matches.
     */
    public AvailabilityStateProvFilter getState(String stateCode) {
        if (locations != null && locations.stateProv != null) {
            for (AvailabilityStateProvFilter state : locations.stateProv) {
                if (state.getCode() != null && state.getCode().equals(stateCode)) {
                    return state;
                }
            }
        }
        return null;
    }

    /**
     * True when StringUtil.isListEmpty does not report unitAmenities as empty; the two methods
     * below apply the same test to their lists.
     */
    public boolean hasUnitAmenities() {
        return !StringUtil.isListEmpty(unitAmenities);
    }

    public boolean hasUnitServices() {
        return !StringUtil.isListEmpty(unitServices);
    }

    public boolean hasUnitTypes() {
        return !StringUtil.isListEmpty(unitTypes);
    }
}
