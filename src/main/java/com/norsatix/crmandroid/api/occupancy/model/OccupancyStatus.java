/*
 * A status with its count in total; ID_VACANT is the id value for the vacant status in
 * UnitBedOccupancyStatus lists.
 */
package com.norsatix.crmandroid.api.occupancy.model;

import com.norsatix.android.network.retrofit.IRetrofitDataObj;

public class OccupancyStatus implements IRetrofitDataObj {
    public static final int ID_VACANT = 4;
    public Integer id;
    public String displayName;
    public String description;
    public Integer total;

    public OccupancyStatus() {
    }
}
