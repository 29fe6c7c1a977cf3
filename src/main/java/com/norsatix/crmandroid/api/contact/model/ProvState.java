/*
 * Adapts a province or state for picklists, keyed by its String code. A null provCode is reported
 * as an empty id.
 */
package com.norsatix.crmandroid.api.contact.model;

import com.google.common.base.Strings;
import com.norsatix.crmandroid.api.picklist.model.PickListSelectable;

public class ProvState extends PickListSelectable<String> {
    public String provCode;
    public String description;

    @Override
    public String getDisplayName() {
        return description;
    }

    @Override
    public String getId() {
        return Strings.nullToEmpty(provCode);
    }
}
