/*
 * Pick-list option for a facility type, with typeId as its id and description as its label.
 */
package com.norsatix.crmandroid.api.facility.model;

import com.norsatix.crmandroid.api.picklist.model.PickListSelectable;

public class ExtFacilityType extends PickListSelectable {
    public int typeId;
    public String description;

    @Override
    public Integer getId() {
        return typeId;
    }

    @Override
    public String getDisplayName() {
        return description;
    }

    @Override
    public String toString() {
        return description;
    }
}
