/*
 * Links a record to one primary contact, account and lead, plus lists of further related contacts,
 * accounts and leads, each wrapped in RelatedEntity. The IRetrofitDataObj marker is used by the
 * network layer.
 */
package com.norsatix.crmandroid.api;

import com.norsatix.android.network.retrofit.IRetrofitDataObj;
import com.norsatix.crmandroid.api.account.model.Account;
import com.norsatix.crmandroid.api.contact.model.Contact;
import com.norsatix.crmandroid.api.entity.model.RelatedEntity;
import com.norsatix.crmandroid.api.lead.model.Lead;

import java.util.List;

public class CrmBaseRelationModel extends CrmBaseModel implements IRetrofitDataObj {
    public Contact primaryContact;
    public Account primaryAccount;
    public Lead primaryLead;

    public List<RelatedEntity<Contact>> relatedContacts;
    public List<RelatedEntity<Account>> relatedAccounts;
    public List<RelatedEntity<Lead>> relatedLeads;
}
