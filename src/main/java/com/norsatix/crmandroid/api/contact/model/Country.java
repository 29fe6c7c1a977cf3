/*
 * Adapts a country for picklists, showing its description and using the primitive code, boxed, as
 * its id.
 */
package com.norsatix.crmandroid.api.contact.model;

import com.norsatix.crmandroid.api.picklist.model.PickListSelectable;

public class Country extends PickListSelectable<Integer> {
    public int code;
    public String description;

    @Override
    public String getDisplayName() {
        return description;
    }

    @Override
    public Integer getId() {
        return code;
    }
}
