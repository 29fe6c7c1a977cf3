/*
 * Status of a bed or unit; AvailabilityOccupancyUnit uses displayName in its unit-with-bed label.
 */
package com.norsatix.crmandroid.api.occupancy.model;

import com.norsatix.android.network.retrofit.IRetrofitDataObj;

public class BedStatus implements IRetrofitDataObj {
    public Integer id;
    public String displayName;
    public String description;

    public BedStatus() {
    }
}
