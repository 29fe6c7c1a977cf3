/*
 * Lead source category picklist item that adds only a numeric category id.
 */
package com.norsatix.crmandroid.api.lead.model;

import com.norsatix.crmandroid.api.picklist.model.PickListItem;

/**
 * Lead Source Category Picklist Item
 */

public class SourceCategory extends PickListItem {

    @SuppressWarnings("unused")
    public int sourceCategoryId;
}
