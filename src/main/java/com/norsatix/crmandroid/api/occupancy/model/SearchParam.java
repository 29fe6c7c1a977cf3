/*
 * Parameters for an availability search: paging, plus location, facility and unit filters, each
 * held as a string.
 */
package com.norsatix.crmandroid.api.occupancy.model;

import com.norsatix.android.network.retrofit.IRetrofitDataObj;

public class SearchParam implements IRetrofitDataObj {

    /**
     * Paging defaults: start is 1 and limit is 10 unless a caller sets other values.
     */
    public Integer start = 1;
    public Integer limit = 10;
    // === location
    public String stateProvinces;
    public String zipPostal;
    public String city;
    // === facility name
    public String facilities;
    // === facility type
    public String facilityTypes;
    // === available
    public String availabilityDate;
    public String unitStatuses;
    public String unitServices;
    public String unitAmenities;
    public String unitTypes;

    public SearchParam() {
    }

}
