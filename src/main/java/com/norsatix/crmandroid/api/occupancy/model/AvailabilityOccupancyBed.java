/*
 * A bed inside a unit, with its status, current occupant and candidate placements.
 * getReservationInfo turns the reserved placements into display lines, each prefixed with the bed
 * name, and AvailabilityOccupancyUnit gathers those lines per unit.
 */
package com.norsatix.crmandroid.api.occupancy.model;

import com.norsatix.android.network.retrofit.IRetrofitDataObj;

import java.util.ArrayList;

public class AvailabilityOccupancyBed implements IRetrofitDataObj {
    public Integer id;
    public String name;
    public BedStatus status;
    public AvailabilityOccupancyPossiblePlacements possiblePlacements;
    public AvailabilityOccupancyBedOccupant occupant;

    public AvailabilityOccupancyBed() {
    }

    /**
     * Returns an empty list, not null, when there are no placements. Placements whose
     * getReservationInfo returns null because they are not reserved are left out.
     */
    public ArrayList<String> getReservationInfo() {
        ArrayList<String> info = new ArrayList<>();
        if (possiblePlacements == null || possiblePlacements.placementDetails == null) {
            return info;
        }
        AvailabilityOccupancyPossiblePlacement placement;
        String placementInfo;
        for (int i = 0; i < possiblePlacements.placementDetails.size(); i++) {
            placement = possiblePlacements.placementDetails.get(i);
            placementInfo = placement.getReservationInfo();
            if (placementInfo != null) {
                info.add(name + ", " + placementInfo);
            }
        }
        return info;
    }
}
