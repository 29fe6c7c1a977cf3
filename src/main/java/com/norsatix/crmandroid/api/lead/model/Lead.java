/*
 * Models a sales lead, with nested picklist types for state, status, status reason, sales cycle,
 * rating, subject, diagnoses and intake details. Display helpers build names from the person
 * fields, or, for a proxy lead (mpiId null or 0), from the primary contact. Dates are stored as
 * ISO strings and converted to Date through DateUtil.isoDateFormat by the get/set...Obj pairs.
 * isClosed and isSettableStatus decide lead state from state, status and proxy-ness.
 * getDefaultTemplate builds a new lead dated now, with the cached Open status preselected and
 * empty intake details.
 */
package com.norsatix.crmandroid.api.lead.model;

import android.text.TextUtils;

import com.norsatix.android.network.retrofit.IRetrofitDataObj;
import com.norsatix.android.network.retrofit.TaggedField;
import com.norsatix.android.ui.twowaybinding.ObservableObject;
import com.norsatix.android.ui.uicomponent.search.Searchable;
import com.norsatix.crmandroid.CrmApplication;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.api.CrmBaseRelationModel;
import com.norsatix.crmandroid.api.account.model.PccUser;
import com.norsatix.crmandroid.api.account.model.Title;
import com.norsatix.crmandroid.api.activity.model.Activity;
import com.norsatix.crmandroid.api.contact.model.Contact;
import com.norsatix.crmandroid.api.mpi.model.Resident;
import com.norsatix.crmandroid.api.picklist.model.PickListItem;
import com.norsatix.crmandroid.api.picklist.model.PickListSelectable;
import com.norsatix.crmandroid.api.udf.model.UserDefinedField;

import crm.logging.Logger;
import app.session.PicklistCache;
import crm.util.DateUtil;
import crm.util.StringUtil;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Lead extends CrmBaseRelationModel implements Searchable {
    public static final String FILTER_OPEN = "Open";
    public static final String FILTER_CLOSE = "Closed";
    public static final String FILTER_ALL = "All";

    /**
     * The ID constants are the status ids that isClosed and isSettableStatus compare against;
     * validStatusReasons holds the reasons offered with this status.
     */
    public static class Status extends PickListItem {
        public static final int ID_OPEN = 1;
        public static final int ID_WON = 4;
        public static final int ID_LOST = 5;
        public static final int ID_DENIED = 6;
        public static final int ID_DUPLICATE = 7;
        public static final int ID_INVALID = 8;

        public int sequenceNo;
        public int stateId;

        public ArrayList<StatusReason> validStatusReasons;

        /**
         *
         * @return The selected validStatusReasons, or empty if nothing has been selected yet.
         */
        public List<StatusReason> getSelectedStatusReasons() {
            // A new list is built on each call, so callers may change it without touching
            // validStatusReasons; a null validStatusReasons yields an empty list.
            List<StatusReason> selectedStatusReasons = new ArrayList<>();
            if (validStatusReasons == null) {
                return selectedStatusReasons;
            }

            for (StatusReason sr : validStatusReasons) {
                if (sr.isSelected()) {
                    selectedStatusReasons.add(sr);
                }
            }
            return selectedStatusReasons;
        }
    }

    public static class StatusReason extends PickListItem {
        public static final int ID_COMPETITOR = 1;
        public static final int ID_NO_VACANCY = 2;
        public static final int ID_FINANCIAL = 3;
        public static final int ID_SERVICES = 4;
        public static final int ID_HIGH_RISK = 5;

        public int sequenceNo;
        public int statusId;
    }

    /**
     * ID_CLOSE is the state id isClosed checks first, before looking at the status.
     */
    public static class State extends PickListItem {
        public static final int ID_OPEN = 1;
        public static final int ID_CLOSE = 2;

        public int sequenceNo;

        public ArrayList<Status> validStatuses;

        public State() {
        }

        public State(Integer id, String desc) {
            this.id = id;
            this.description = desc;
        }
    }

    /**
     * Places a cycle by its position among the active entries of cached picklist 30, for use
     * alongside getMaxCycle.
     */
    public static class SalesCycle extends PickListSelectable<Integer> {
        public Integer id;
        public Boolean inactive;
        public Boolean inactiveConfigurable;
        public String description;
        public Boolean descriptionConfigurable;
        public Boolean system;

        @Override
        public Integer getId() {
            return id;
        }

        /**
         * False when this id is inactive or absent from the cached active entries, because
         * getCurrentIndex then returns 0.
         */
        public boolean hasValue() {
            return getCurrentIndex() != 0;
        }

        @Override
        public String getDisplayName() {
            return description;
        }

        /**
         * Counts only the active cached entries; for cached [A active, B inactive, C active] it
         * returns 2.
         */
        public static int getMaxCycle() {
            int count = 0;
            // The cast through List<?> is unchecked, so a cached element that is not a SalesCycle
            // fails with ClassCastException inside the loop.
            for (SalesCycle each : (List<SalesCycle>) (List<?>) PicklistCache.getInstance().getPickListItems(30)) {
                if (!each.isInactive()) {
                    ++count;
                }
            }
            return count;
        }

        /**
         * Unboxes the Boolean field, so an entry whose inactive is null throws
         * NullPointerException here and in the loops that call it.
         */
        @Override
        public boolean isInactive() {
            return inactive;
        }

        public int getCurrentIndex() {
            // The result is a 1-based position among active entries, with 0 meaning not found: for
            // [A active, B inactive, C active] and this id equal to C's, A counts 1, B is skipped,
            // C counts 2, so it returns 2.
            int currentIndex = 0;
            int seqNo = 0;
            for (SalesCycle each : (List<SalesCycle>) (List<?>) PicklistCache.getInstance().getPickListItems(30)) {
                if (each.isInactive()) {
                    continue;
                }

                ++seqNo;
                if (isIdEqual(each.id)) {
                    currentIndex = seqNo;
                    break;
                }
            }

            return currentIndex;
        }
    }

    public static class Rating extends PickListItem {
        public int ratingId;
    }

    public static class Subject extends PickListItem {
        public static final int ID_AL_PLACEMENT = 1;
        public static final int ID_SNF_PLACEMENT = 2;
        public static final int ID_IL_PLACEMENT = 3;

        public int sequenceNo;
    }

    public static class ReferralDiagnosis extends PickListItem {
        /**
         * Sentinel id for a free-text diagnosis, whose text is carried in otherInfo instead of
         * description.
         */
        public static final int ID_OTHER = -1;

        @TaggedField
        public String otherInfo;

        /**
         * Builds the free-text entry with the localized label; otherInfo is left null for the
         * caller to fill.
         */
        static public ReferralDiagnosis otherDiagnosis() {
            ReferralDiagnosis d = new ReferralDiagnosis();
            d.id = ID_OTHER;
            d.description = CrmApplication.instance.getString(R.string.lead_info_other_diagnosis);
            return d;
        }

        /**
         * The free-text entry shows the user's text, and every other entry shows the picklist
         * description.
         */
        public String getInferredDisplayName() {
            return id == ID_OTHER ? otherInfo : description;
        }

        /**
         * compare this.otherInfo to that.otherInfo in addition to PickListItem's equals.
         *
         * @param o The object to be compared.
         * @return true if the id AND othertInfo are equal.
         */
        @Override
        public boolean equals(Object o) {
            // Two Other entries with different text compare unequal; TextUtils.equals counts two
            // null texts as equal.
            return super.equals(o) &&
                    TextUtils.equals(otherInfo, ((ReferralDiagnosis) o).otherInfo);
        }
    }

    /**
     * One numbered diagnosis slot (1 primary, 2 secondary) holding either a picklist diagnosis or
     * free text in otherReferralDiagnosis; setDiagnosisByNo never leaves both set.
     */
    public static class ReferralDiagnosisItem extends PickListItem {
        public static final int PRIMARY_NO = 1;
        public static final int SECONDARY_NO = 2;
        public int sequenceNo;
        public ReferralDiagnosis referralDiagnosis;
        public String otherReferralDiagnosis;
    }

    public static class LevelOfCare extends PickListItem {
        public int sequenceNo;
    }

    public static class IntakeDetails implements IRetrofitDataObj {
        public LevelOfCare levelOfCare;
        public final ObservableObject<String> otherMedicalInfo = new ObservableObject<>();
        public final ObservableObject<String> notes = new ObservableObject<>();

        public List<ReferralDiagnosisItem> referralDiagnosisItems = new ArrayList<>();

        /**
         * Free text wins over the picklist value and comes back as a new id -1 object on each
         * call, so editing the returned object changes nothing until it is passed to
         * setDiagnosisByNo.
         */
        private ReferralDiagnosis getDiagnosisByNo(int seqNo) {
            ReferralDiagnosisItem diagnosisItem = getDiagnosisItemByNo(seqNo);
            if (diagnosisItem == null) {
                return null;
            } else if (!TextUtils.isEmpty(diagnosisItem.otherReferralDiagnosis)) { // get Other Diagnoses
                ReferralDiagnosis d = new ReferralDiagnosis();
                d.id = ReferralDiagnosis.ID_OTHER;
                d.otherInfo = diagnosisItem.otherReferralDiagnosis;
                return d;
            }
            return diagnosisItem.referralDiagnosis;
        }

        /**
         * Returns the first slot with the matching sequenceNo, or null when the list is null,
         * empty or has no match.
         */
        private ReferralDiagnosisItem getDiagnosisItemByNo(int seqNo) {
            if (referralDiagnosisItems != null && referralDiagnosisItems.size() > 0) {
                for (ReferralDiagnosisItem diagnosisItem : referralDiagnosisItems) {
                    if (diagnosisItem.sequenceNo == seqNo)
                        return diagnosisItem;
                }
            }
            return null;
        }

        public ReferralDiagnosis getPrimaryDiagnosis() {
            return getDiagnosisByNo(ReferralDiagnosisItem.PRIMARY_NO);
        }

        public ReferralDiagnosis getSecondaryDiagnosis() {
            return getDiagnosisByNo(ReferralDiagnosisItem.SECONDARY_NO);
        }

        /**
         * Example: passing an Other entry with otherInfo "x" for slot 2 creates slot 2 with text
         * "x" and a null referralDiagnosis. Passing null, or Other with empty text, clears both
         * fields, so the slot is removed and the getter returns null.
         */
        public void setDiagnosisByNo(ReferralDiagnosis d, int seqNo) {
            ReferralDiagnosisItem diagnosisItem = getDiagnosisItemByNo(seqNo);
            // referralDiagnosisItems must be non-null here, since a new slot is added to it
            // directly.
            if (diagnosisItem == null) {
                diagnosisItem = new ReferralDiagnosisItem();
                diagnosisItem.sequenceNo = seqNo;
                referralDiagnosisItems.add(diagnosisItem);
            }
            // isIdEqual is called only after the null check, so passing null falls to the else
            // branch and clears the slot.
            if (d != null && d.isIdEqual(ReferralDiagnosis.ID_OTHER)) {
                if (!TextUtils.isEmpty(d.otherInfo)) {
                    diagnosisItem.otherReferralDiagnosis = d.otherInfo;
                } else {
                    diagnosisItem.otherReferralDiagnosis = null;
                }
                diagnosisItem.referralDiagnosis = null;
            } else {
                diagnosisItem.referralDiagnosis = d;
                diagnosisItem.otherReferralDiagnosis = null;
            }
            // an emptied diagnosis is dropped from the list
            if (diagnosisItem.referralDiagnosis == null && diagnosisItem.otherReferralDiagnosis == null) {
                // The slot is found again by sequenceNo, and only the first match is removed.
                for (int i=0; i < referralDiagnosisItems.size(); i++) {
                    if (referralDiagnosisItems.get(i).sequenceNo == diagnosisItem.sequenceNo) {
                        referralDiagnosisItems.remove(i);
                        return;
                    }
                }
            }
            return;
        }

        public void setPrimaryDiagnosis(ReferralDiagnosis primaryDiagnosis) {
            setDiagnosisByNo(primaryDiagnosis, ReferralDiagnosisItem.PRIMARY_NO);
        }

        public void setSecondaryDiagnosis(ReferralDiagnosis secondaryDiagnosis) {
            setDiagnosisByNo(secondaryDiagnosis, ReferralDiagnosisItem.SECONDARY_NO);
        }
    }

    public String firstName;
    public String middleName;
    public String lastName;
    public Title title;
    /**
     * ISO date string; setResident derives age from it when it parses.
     */
    public String dateOfBirth;
    public String ssnSin;
    public Integer age;
    public String gender;
    /**
     * ISO string, written by setLeadDateObj and read by getLeadDateObj.
     */
    public String leadDate;
    /**
     * Null or 0 makes this a proxy lead, which changes the display names and the statuses that may
     * be set.
     */
    public Integer mpiId;
    /**
     * Only the exact value "NONE" denies access in hasAccess; null counts as access.
     */
    public String accessLevel;
    public String moveInDate;
    public final ObservableObject<BigDecimal> potentialRevenue = new ObservableObject<>();

    public PccUser owner;
    public Status status;
    public StatusReason statusReason;
    public State state;
    public Rating leadRating;
    public SalesCycle salesCycle;
    public SourceType sourceType;
    public SourceCategory sourceCategory;
    public Subject subject;
    public IntakeDetails intakeDetails;
    public List<UserDefinedField> userDefinedData;
    public final ObservableObject<String> currentLocation = new ObservableObject<>();
    public final ObservableObject<String> preferredName = new ObservableObject<>();
    public PayerType payerType;
    public Integer extFacId;
    public List<Activity> mandatoryActivities;

    /**
     * A proxy lead shows the contact's name if it is non-empty, otherwise the inherited
     * displayName. Otherwise the format is "L, F M \"P\"", with the middle name and preferred name
     * each left out when empty; a null last or first name prints as "null".
     */
    @Override
    public String getDisplayName() {
        if (isProxyLead()) {
            return (primaryContact != null && !TextUtils.isEmpty(primaryContact.getContactName())) ? primaryContact.getContactName() : displayName;
        }
        return lastName + ", " + firstName + (middleName != null && !middleName.isEmpty() ? (" " + middleName) : "") + (!preferredName.isEmpty() ? (" \"" + preferredName.get() + "\"") : "");
    }

    public String getDisplayPotentialRevenue() {
        // An empty revenue gives "" rather than a formatted zero.
        return (potentialRevenue.isEmpty()) ? "" : StringUtil.currencyFormat.format(potentialRevenue.get());
    }

    public String getLeadContactDisplayName() {
        if (isProxyLead()) {
            // Tries the contact's displayName field first, then the contact's getDisplayName(),
            // and uses the lead's own displayName only when there is no contact.
            return (this.primaryContact != null && !TextUtils.isEmpty(this.primaryContact.displayName)) ? this.primaryContact.displayName : (this.primaryContact != null ? this.primaryContact.getDisplayName() : displayName);
        }
        return this.lastName + ", " + this.firstName;
    }

    /**
     * Never returns null: a missing or unparsable leadDate falls back to the current time, unlike
     * getMoveInDateObj, which returns null.
     */
    public Date getLeadDateObj() {
        Date reportDate = null;
        if (!TextUtils.isEmpty(leadDate)) {
            try {
                reportDate = DateUtil.isoDateFormat.parse(leadDate);
            } catch (ParseException e) {
                Logger.debug("unrecognized date format " + leadDate);
            }
        }

        return reportDate != null ? reportDate : new Date();
    }

    public Date getMoveInDateObj() {
        Date moveInDateObj = null;
        if (!TextUtils.isEmpty(moveInDate)) {
            try {
                moveInDateObj = DateUtil.isoDateFormat.parse(moveInDate);
            } catch (ParseException e) {
                Logger.debug("unrecognized date format " + moveInDate);
            }
        }

        return moveInDateObj;
    }

    public PccUser getOwner() {
        return owner;
    }

    /**
     * "?" stands in for a missing last or first name.
     */
    public String getResidentName() {
        // "?" fills a missing name, so an empty last name with first name "F" gives "?, F"; the
        // middle name is never included.
        return String.format("%s, %s", TextUtils.isEmpty(lastName) ? "?" : lastName, TextUtils.isEmpty(firstName) ? "?" : firstName) + (preferredName.isEmpty() ? "" : (" \"" + preferredName.get() + "\""));
    }

    @Override
    public String getSearchableContent() {
        // Appending entityId lets a search match the lead's id number as well as its name.
        return getDisplayName() + (entityId != null ? (" " + entityId) : "");
    }

    /**
     * Gives "Status" or "Status, Reason", or "" when status is null; a reason without a status is
     * ignored.
     */
    public String getStatusAndReasonString() {
        String output = "";
        if (status != null) {
            output =status.description;
            if (statusReason!=null && !TextUtils.isEmpty(statusReason.description)) {
                output = output+", "+statusReason.description;
            }
        }
        return output;
    }

    public boolean hasAccess() {
        return !"NONE".equals(accessLevel);
    }

    /**
     * Returns whether the lead State is closed.
     */
    public boolean isClosed() {
        // state has the priority
        if (state != null) {
            return state.isIdEqual(State.ID_CLOSE);
        } else if (status != null){
            // With no state, any status other than Open counts as closed; for example Won (4)
            // returns true, and no state and no status returns false.
            return !status.isIdEqual(Status.ID_OPEN);
        } else {
            return false;
        }
    }

    public boolean isProxyLead() {
        return mpiId == null || mpiId == 0;
    }

    public boolean isSettableStatus(Status statusItem) {
        // Open, Lost and Denied can always be set; Won only for a non-proxy lead; Duplicate and
        // Invalid only for a proxy lead; any other id is refused.
        switch (statusItem.id) {
            case Status.ID_OPEN:
            case Status.ID_LOST:
            case Status.ID_DENIED:
                return true;
            case Status.ID_WON:
                return !isProxyLead();
            case Status.ID_DUPLICATE:
                return isProxyLead();
            case Status.ID_INVALID:
                return isProxyLead();
            default:
                return false;
        }
    }

    /**
     * A null argument leaves the stored string unchanged, so this setter cannot clear the date.
     */
    public void setLeadDateObj(Date leadDate) {
        if (leadDate != null) {
            this.leadDate = DateUtil.isoDateFormat.format(leadDate);
        }
    }

    /**
     * The list is cleared first, so it holds exactly this one activity afterwards.
     */
    public void setMandatoryActivity(Activity activity) {
        if (mandatoryActivities == null) {
            mandatoryActivities = new ArrayList<>();
        }
        mandatoryActivities.clear();
        mandatoryActivities.add(activity);
    }

    /**
     * As with setLeadDateObj, null keeps the previous value.
     */
    public void setMoveInDateObj(Date moveInDate) {
        if (moveInDate != null) {
            this.moveInDate = DateUtil.isoDateFormat.format(moveInDate);
        }
    }

    public void setOwner(PccUser owner) {
        this.owner = owner;
    }

    public void setPrimaryContact(Contact contact) {
        primaryContact = contact;
    }

    /**
     * Copies the resident's name, birth date, identifier, gender, title and mpiId onto the lead; a
     * nonzero mpiId turns a proxy lead into a non-proxy one.
     */
    public void setResident(Resident resident) {
        firstName = resident.firstName.get();
        lastName = resident.lastName.get();
        middleName = resident.middleName.get();
        // Must run after the name fields are assigned, because getResidentName reads them;
        // preferredName is not taken from the resident, so its current value is kept.
        displayName = getResidentName();
        dateOfBirth = resident.dateOfBirth;
        if (!TextUtils.isEmpty(dateOfBirth)) {
            try {
                // Age is recomputed only when the birth date parses; an empty or bad date leaves
                // the previous age in place.
                age = DateUtil.ageInYears(DateUtil.isoDateFormat.parse(dateOfBirth));
            } catch (ParseException e) {
                Logger.debug("Unrecognized date format: " + dateOfBirth);
            }
        }

        ssnSin = resident.ssnSin.get();
        gender = resident.gender;
        title = resident.title;
        mpiId = resident.mpiId;
    }

    /**
     * Sets the value only on the first field whose entityUserFieldId matches; it does nothing when
     * the list is null or has no match.
     */
    public void setUdfValue(int fieldId, String value) {
        if (userDefinedData != null) {
            for (UserDefinedField udf : userDefinedData){
                if (udf.entityUserFieldId == fieldId) {
                    udf.itemDescription.set(value);
                    break;
                }
            }
        }
    }

    public static Lead getDefaultTemplate() {
        Lead d = new Lead();
        d.leadDate = DateUtil.isoDateFormat.format(new Date());
        // 9 is the lead status picklist
        PickListSelectable defaultStatus = PicklistCache.getInstance().findById(9, Status.ID_OPEN);
        // When picklist 9 has no Open entry, status stays null and isClosed returns false for the
        // new lead.
        if (defaultStatus != null) {
            d.status = (Status) defaultStatus;
            // The object returned by findById is both assigned as the status and marked selected.
            defaultStatus.setSelected(true);
        }
        d.intakeDetails = new IntakeDetails();
        // Replaces the list created by IntakeDetails' own initializer with another empty list.
        d.intakeDetails.referralDiagnosisItems = new ArrayList<>();
        return d;
    }
}
