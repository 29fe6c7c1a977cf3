/*
 * Unit service record; AvailabilityOccupancyUnit joins the non-empty description values into its
 * services summary.
 */
package com.norsatix.crmandroid.api.occupancy.model;

import com.norsatix.android.network.retrofit.IRetrofitDataObj;

public class AvailabilityOccupancyService implements IRetrofitDataObj {
    public Integer id;
    public String description;
    public Integer order;
}
