/*
 * One floor of a facility; its units list may be null, and
 * AvailabilityOccupancyFacility.getUnitList skips such floors.
 */
package com.norsatix.crmandroid.api.occupancy.model;

import com.norsatix.android.network.retrofit.IRetrofitDataObj;

import java.util.List;

public class AvailabilityOccupancyFloor implements IRetrofitDataObj {
    public Integer id;
    public String description;
    public List<AvailabilityOccupancyUnit> units;
}
