/*
 * State or province pick list option, keyed by its code and shown by its description.
 */
package com.norsatix.crmandroid.api.occupancy.model;

import com.google.common.base.Strings;
import com.norsatix.crmandroid.api.picklist.model.PickListSelectable;

public class AvailabilityStateProvFilter extends PickListSelectable<String> {

    public String code;
    public String description;

    @Override
    public String getDisplayName() {
        return description;
    }

    /**
     * Turns a null code into an empty string, while getCode returns the code unchanged.
     */
    @Override
    public String getId() {
        return Strings.nullToEmpty(code);
    }

    public String getCode() {
        return code;
    }
}
