/*
 * Pick-list item for a facility, with facId as its id and name as its label.
 */
package com.norsatix.crmandroid.api.facility.model;

import com.norsatix.crmandroid.api.picklist.model.PickListSelectable;

public class Facility extends PickListSelectable<Integer> {
    public int facId;
    public String name;

    /**
     * Leaves facId at 0 and name null. ExtFacAccount's constructor relies on this implicitly and
     * then assigns the fields itself.
     */
    public Facility() {
    }

    public Facility(int id, String name) {
        this.facId = id;
        this.name = name;
    }

    @Override
    public Integer getId() {
        return facId;
    }

    @Override
    public String getDisplayName() {
        return name;
    }

}
