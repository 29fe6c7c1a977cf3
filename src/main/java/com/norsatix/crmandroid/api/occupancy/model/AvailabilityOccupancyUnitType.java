/*
 * Unit type record; bedrooms, bathrooms and maxOccupancy are kept as strings, not numbers.
 */
package com.norsatix.crmandroid.api.occupancy.model;

import com.norsatix.android.network.retrofit.IRetrofitDataObj;

public class AvailabilityOccupancyUnitType implements IRetrofitDataObj {
    public Integer id;
    public String description;
    public String bedrooms;
    public String bathrooms;
    public String maxOccupancy;
    public Integer order;
}
