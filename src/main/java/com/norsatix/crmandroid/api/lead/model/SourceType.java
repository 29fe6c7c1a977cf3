package com.norsatix.crmandroid.api.lead.model;

import com.norsatix.crmandroid.api.picklist.model.PickListItem;

/**
 * Lead Source Type Picklist Item
 */
public class SourceType extends PickListItem {

    /**
     * Only the type id is added here.
     */
    @SuppressWarnings("unused")
    public int sourceTypeId;
}
