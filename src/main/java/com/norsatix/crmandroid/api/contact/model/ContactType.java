/*
 * Adapts a contact type for picklists: the description is shown and the id, which may be null,
 * identifies it.
 */
package com.norsatix.crmandroid.api.contact.model;

import com.norsatix.crmandroid.api.picklist.model.PickListSelectable;

public class ContactType extends PickListSelectable<Integer> {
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
