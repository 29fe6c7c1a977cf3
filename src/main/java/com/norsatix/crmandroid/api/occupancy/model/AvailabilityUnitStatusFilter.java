/*
 * Unit status pick list option, keyed by id and shown by displayName, with named constants for
 * four of the status ids.
 */
package com.norsatix.crmandroid.api.occupancy.model;

import com.norsatix.crmandroid.api.picklist.model.PickListSelectable;

public class AvailabilityUnitStatusFilter extends PickListSelectable<Integer> {
    /**
     * Named id values for specific unit statuses, in the same id space as the id field.
     */
    public static final Integer OCCUPIED_PLANNED_MOVE_OUT = 3;
    public static final Integer FULLY_AVAILABLE = 4;
    public static final Integer PARTIALLY_OCCUPIED = 5;
    public static final Integer PARTIALLY_OCCUPIED_PLANNED_MOVE_OUT = 6;

    public Integer id;
    public String displayName;
    public String description;

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public Integer getId() {
        return id;
    }
}
