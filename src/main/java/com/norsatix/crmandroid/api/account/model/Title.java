/*
 * Pick-list entry for a title, using titleId as the id and description as the shown label.
 */
package com.norsatix.crmandroid.api.account.model;

import com.norsatix.crmandroid.api.picklist.model.PickListSelectable;

public class Title extends PickListSelectable<Integer> {
    public int titleId;
    public String description;

    @Override
    public Integer getId() {
        return titleId;
    }

    @Override
    public String getDisplayName() {
        return description;
    }
}
