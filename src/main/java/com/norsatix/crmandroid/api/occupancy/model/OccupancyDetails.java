/*
 * Occupancy counts for one facility, kept separately for units and for beds, each split into
 * available and occupied.
 */
package com.norsatix.crmandroid.api.occupancy.model;

import com.norsatix.android.network.retrofit.IRetrofitDataObj;

public class OccupancyDetails implements IRetrofitDataObj {
    public Integer id;
    public String name;
    public String unitDisplayName;
    public UnitBedOccupancy units;
    public UnitBedOccupancy beds;

    public OccupancyDetails() {
    }
}
