/*
 * Pick-list option for an entity type, keyed by its type code and labelled by its display name.
 */
package com.norsatix.crmandroid.api.entity.model;

import com.google.common.base.Strings;
import com.norsatix.crmandroid.api.picklist.model.PickListSelectable;

public class EntityType extends PickListSelectable<String> {

    public String typeCode;
    public String displayName;

    @Override
    public String getId() {
        // A null code becomes "", so getId never returns null.
        return Strings.nullToEmpty(typeCode);
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }
}
