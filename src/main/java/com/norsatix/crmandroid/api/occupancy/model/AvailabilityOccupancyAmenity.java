/*
 * Plain data record for a unit amenity; AvailabilityOccupancyUnit joins the description values
 * into its amenities summary.
 */
package com.norsatix.crmandroid.api.occupancy.model;

import com.norsatix.android.network.retrofit.IRetrofitDataObj;

public class AvailabilityOccupancyAmenity implements IRetrofitDataObj {
    public Integer id;
    public String description;
    public String shortCode;
    public Integer order;
}
