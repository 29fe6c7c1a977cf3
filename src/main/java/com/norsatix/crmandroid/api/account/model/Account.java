/*
 * Models a CRM account as both a JSON payload and a form binding target. Editable text fields are
 * ObservableObject wrappers, read and written by the Gson adapters registered in CrmApiClient.
 * Scope, address and owner are plain nested objects. getDefaultTemplate builds a new
 * corporate-level account, and Scope turns its ids into a readable label. Equality and hashing
 * identify an account by entityId or, without one, by extFacId.
 */
package com.norsatix.crmandroid.api.account.model;

import android.text.TextUtils;

import com.google.common.base.Strings;
import com.norsatix.android.network.retrofit.IRetrofitDataObj;
import com.norsatix.android.ui.twowaybinding.ObservableObject;
import com.norsatix.android.ui.uicomponent.search.Searchable;
import com.norsatix.crmandroid.CrmApplication;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.api.CrmBaseRelationModel;
import com.norsatix.crmandroid.api.contact.model.Address;

import app.session.PicklistCache;
import crm.util.StringUtil;

public class Account extends CrmBaseRelationModel implements Searchable {
    public final ObservableObject<String> accountName = new ObservableObject<>();
    public Scope scope;
    public Address address;
    public final ObservableObject<String> phone = new ObservableObject<>();
    public final ObservableObject<String> phoneExt = new ObservableObject<>();
    public final ObservableObject<String> emailAddress = new ObservableObject<>();
    public final ObservableObject<String> directMessageEmail = new ObservableObject<>();
    public Boolean sendDirectMessage;
    public final ObservableObject<String> npiNumber = new ObservableObject<>();

    public final ObservableObject<String> oid = new ObservableObject<>();
    public Integer medsrcType;
    public Integer facilityType;
    public Boolean inactiveFlag;
    public Integer extFacId;

    public PccUser owner;

    public String scopeLabel;
    public final ObservableObject<String> facilityTypeDescription = new ObservableObject<>();
    public final ObservableObject<String> primaryContactField = new ObservableObject<>();

    public final ObservableObject<String> comments = new ObservableObject<>();
    public final ObservableObject<String> fax = new ObservableObject<>();

    public static Account getDefaultTemplate() {
        Account account = new Account();
        // Pre-fills the address with the country from PicklistCache. The scope gets facId -1,
        // which the Scope comment treats as corporate level, matching the corporate label set
        // next.
        account.address = new Address();
        account.address.country = PicklistCache.getInstance().findCountry();
        account.scope = new Scope();
        account.scope.facId = -1;
        account.scopeLabel = CrmApplication.instance.getString(R.string.account_scope_corporate);
        return account;
    }

    public static class Scope implements IRetrofitDataObj {
        public Integer facId;
        public Integer regId;
        public String stateCode;

        /*
        A null or any negative value for facId or regId implies corporate level while
        a null or empty string for stateCode implies none.
         */

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Scope)) return false;
            if (this == o) return true;

            Scope s2 = (Scope) o;
            return StringUtil.integersEqual(s2.facId, this.facId)
                    && StringUtil.integersEqual(s2.regId, this.regId)
                    && TextUtils.equals(s2.stateCode, this.stateCode);
        }

        public String generateScopeLabel(com.norsatix.crmandroid.api.scope.model.Scope scopeModel) {
            // A non-negative facId wins, and the label is the facility name, or an empty string
            // when that lookup gives null. A null scopeModel skips every lookup and falls to the
            // corporate label.
            if (scopeModel != null && facId != null && facId >= 0) {
                return Strings.nullToEmpty(scopeModel.getFacilityName(facId));
            } else if (scopeModel != null && (regId != null && regId >= 0 || !TextUtils.isEmpty(stateCode))) {
                String s = "";
                // The region is looked up whenever regId is non-null, even when only a non-empty
                // stateCode let the branch run.
                if (regId != null) {
                    String regionName = scopeModel.getRegionName(regId);
                    if (regionName != null) {
                        s += regionName;
                    }
                }

                String stateName = scopeModel.getStateName(stateCode);
                if (stateName != null) {
                    // With region West and state Texas the label is "West (Texas)", and with only
                    // a state it is "Texas". If neither lookup finds a name, the result is an
                    // empty string.
                    if (!s.isEmpty()) {
                        s += " (" + stateName + ")";
                    } else {
                        s = stateName;
                    }
                }
                return s;
            }

            return CrmApplication.instance.getString(R.string.account_scope_corporate);
        }

    }

    @Override
    public boolean equals(Object o) {
        if (o == null || !getClass().equals(o.getClass())) {
            return false;
        }

        if (this == o) {
            return true;
        }

        // A non-zero entityId on this object decides alone: ids 5 and 5 are equal, but 5 and 0 are
        // not.
        if (entityId != null && entityId != 0 && entityId.equals(((CrmBaseRelationModel) o).entityId)) { //if both we have entityId, compare it first.
            return true;
        } else if (entityId != null && entityId != 0) {
            return false;
        } else if (extFacId != null && extFacId.equals(((Account) o).extFacId)) { //if neither have entityId, go to compare externalFacilityId
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Uses the same order as equals: the non-zero entityId, else extFacId, else 0.
        if (entityId != null && entityId != 0) {
            return entityId.hashCode();
        }
        return extFacId != null ? extFacId.hashCode() : 0;
    }

    @Override
    public String getSearchableContent() {
        return accountName.get();
    }
}
