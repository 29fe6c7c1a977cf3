/*
 * Pick list option for a facility type, keyed by id; getDisplayName returns longDescription, while
 * shortDescription is only carried along.
 */
package com.norsatix.crmandroid.api.occupancy.model;

import com.norsatix.crmandroid.api.picklist.model.PickListSelectable;

public class AvailabilityFacTypeFilter extends PickListSelectable<Integer> {

    public Integer id;
    public String shortDescription;
    public String longDescription;

    @Override
    public String getDisplayName() {
        return longDescription;
    }

    @Override
    public Integer getId() {
        return id;
    }
}
