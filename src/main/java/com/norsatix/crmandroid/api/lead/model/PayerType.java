/*
 * Payer type picklist entry whose id is payerTypeId and whose shown text is its description.
 */
package com.norsatix.crmandroid.api.lead.model;

import com.norsatix.crmandroid.api.picklist.model.PickListSelectable;

/**
 * Payer Type Picklist Item
 */

public class PayerType extends PickListSelectable<Integer> {

    public int payerTypeId;
    public String description;

    @Override
    public String getDisplayName() {
        return description;
    }

    @Override
    public Integer getId() {
        return payerTypeId;
    }

}
