/*
 * Generic pick list option: id is the selection key, and description is the text shown to the
 * user.
 */
package com.norsatix.crmandroid.api.occupancy.model;

import com.norsatix.crmandroid.api.picklist.model.PickListSelectable;

public class AvailabilityBaseFilter extends PickListSelectable<Integer> {

    public Integer id;
    public String description;

    @Override
    public String getDisplayName() {
        return description;
    }

    @Override
    public Integer getId() {
        return id;
    }
}
