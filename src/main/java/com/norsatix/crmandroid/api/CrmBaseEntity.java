/*
 * Base for CRM records used as pick-list items, with entityId as the id and displayName as the
 * label.
 */
package com.norsatix.crmandroid.api;

import com.norsatix.crmandroid.api.picklist.model.PickListSelectable;

public class CrmBaseEntity extends PickListSelectable<Integer> {
    public Integer entityId;
    public String entityType;
    public String displayName;

    @Override
    public Integer getId() {
        // A null entityId maps to 0, so every unsaved record reports id 0.
        return entityId == null ? 0 : entityId;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }
}
