/*
 * Available and occupied status groups, used in OccupancyDetails for both units and beds.
 */
package com.norsatix.crmandroid.api.occupancy.model;

import com.norsatix.android.network.retrofit.IRetrofitDataObj;

public class UnitBedOccupancy implements IRetrofitDataObj {
    public UnitBedOccupancyStatus available;
    public UnitBedOccupancyStatus occupied;

    public UnitBedOccupancy() {
    }
}
