/*
 * A single id-and-description picklist entry. Its server flags are exposed as-is, and a null id
 * reads back as 0 through getId.
 */
package com.norsatix.crmandroid.api.picklist.model;

public class PickListItem extends PickListSelectable<Integer> {

    public Integer id;
    public String description;
    public boolean system;
    public boolean inactive;
    public boolean inactiveConfigurable;
    public boolean descriptionConfigurable;

    public PickListItem() {
        super();
    }

    /**
     * Used to build local entries such as the synthetic "not specified" item with id -1.
     */
    public PickListItem(int id, String description) {
        this.id = id;
        this.description = description;
    }


    @Override
    public String getDisplayName() {
        return description;
    }

    @Override
    public boolean isInactive() {
        return inactive;
    }

    @Override
    public Integer getId() {
        // A null id reads as 0, so two items with null ids compare equal under the base class's
        // class-and-id equality and share hash code 0.
        return (id != null) ? id : 0;
    }
}
