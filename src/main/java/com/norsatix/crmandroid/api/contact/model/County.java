/*
 * Adapts a county for picklists, showing its description and using countyId, boxed to Integer, as
 * its id.
 */
package com.norsatix.crmandroid.api.contact.model;

import com.norsatix.crmandroid.api.picklist.model.PickListSelectable;

public class County extends PickListSelectable<Integer> {
    public int countyId;
    public String description;

    @Override
    public String getDisplayName() {
        return description;
    }

    @Override
    public Integer getId() {
        return countyId;
    }
}
