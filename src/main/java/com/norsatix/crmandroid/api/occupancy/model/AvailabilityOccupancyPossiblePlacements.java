/*
 * Container for candidate placements; placementDetails may be null, and AvailabilityOccupancyBed
 * checks for that before iterating.
 */
package com.norsatix.crmandroid.api.occupancy.model;

import com.norsatix.android.network.retrofit.IRetrofitDataObj;

import java.util.List;

public class AvailabilityOccupancyPossiblePlacements implements IRetrofitDataObj {
    public Boolean addPossiblePlacements;
    public List<AvailabilityOccupancyPossiblePlacement> placementDetails;
}
