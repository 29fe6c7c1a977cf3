/*
 * Group total plus its per-status breakdown as OccupancyStatus entries.
 */
package com.norsatix.crmandroid.api.occupancy.model;

import com.norsatix.android.network.retrofit.IRetrofitDataObj;

import java.util.List;

public class UnitBedOccupancyStatus implements IRetrofitDataObj {
    public Integer total;
    public List<OccupancyStatus> statuses;

    public UnitBedOccupancyStatus() {
    }

}
