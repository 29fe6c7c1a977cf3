/*
 * Adapts an Account into an external-facility pick-list item, identified by the account's entity
 * id.
 */
package com.norsatix.crmandroid.api.facility.model;

import com.norsatix.crmandroid.api.account.model.Account;

public class ExtFacAccount extends ExtFacility {
    public int entityId;

    public ExtFacAccount(Account account) {
        // A null id on the account becomes 0. Both facId and entityId take the account's entityId.
        extFacId = account.extFacId != null ? account.extFacId : 0;
        facId = account.entityId != null ? account.entityId : 0;
        entityId = account.entityId != null ? account.entityId : 0;
        name = account.getDisplayName();
    }

    /**
     * Overrides ExtFacility so that selection uses entityId rather than extFacId.
     */
    @Override
    public Integer getId() {
        return entityId;
    }
}
