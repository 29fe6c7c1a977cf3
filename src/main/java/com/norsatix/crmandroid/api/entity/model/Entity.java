/*
 * Base entity model that adds an owner, and holds the entity type display names and one-letter
 * type codes.
 */
package com.norsatix.crmandroid.api.entity.model;

import com.norsatix.crmandroid.CrmApplication;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.api.CrmBaseRelationModel;
import com.norsatix.crmandroid.api.account.model.PccUser;

public class Entity extends CrmBaseRelationModel {

    /**
     * These are read from string resources when the class first loads, so CrmApplication.instance
     * must be set by then. They are display names, not the codes below.
     */
    public static final String TYPE_LEAD_NAME = CrmApplication.instance.getString(R.string.lead_entity_type_name);
    public static final String TYPE_ACCOUNT_NAME = CrmApplication.instance.getString(R.string.account_entity_type_name);

    public static final String TYPE_LEAD = "L";
    public static final String TYPE_CONTACT = "C";
    public static final String TYPE_ACCOUNT = "A";

    public PccUser owner;
}
