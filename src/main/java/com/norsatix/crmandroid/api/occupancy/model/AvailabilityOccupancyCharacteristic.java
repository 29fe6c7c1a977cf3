/*
 * Name and value pair; AvailabilityOccupancyUnit prints each one as a "name: value" line.
 */
package com.norsatix.crmandroid.api.occupancy.model;

import com.norsatix.android.network.retrofit.IRetrofitDataObj;

public class AvailabilityOccupancyCharacteristic implements IRetrofitDataObj {
    public Integer id;
    public String name;
    public String value;
}
