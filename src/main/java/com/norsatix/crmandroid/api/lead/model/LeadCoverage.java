/*
 * Holds one insurance coverage of a lead as a network data object, with nested picklist types for
 * the company, address, facility, insured contact and patient relationship. Dates are stored as
 * ISO-formatted strings. Typed getters and setters parse and format them, and
 * getEffectiveDateRange turns them into a US-format range. Eligibility is kept as a list but read
 * and written as a single entry, and its status code drives both the status text here and the icon
 * colour in InsuranceEligibility.
 */
package com.norsatix.crmandroid.api.lead.model;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.norsatix.android.network.retrofit.FlaggedField;
import com.norsatix.android.network.retrofit.IRetrofitDataObj;
import com.norsatix.android.ui.twowaybinding.ObservableObject;
import com.norsatix.crmandroid.CrmApplication;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.api.picklist.model.PickListItem;
import com.norsatix.crmandroid.api.picklist.model.PickListSelectable;

import crm.content.ColorUtils;
import app.session.PicklistCache;
import crm.util.DateUtil;
import crm.util.StringUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Data Class of Lead Coverage section
 * An instance of {@code LeadCoverage} represents an insurance information of a {@code Lead}'s
 */

public class LeadCoverage implements IRetrofitDataObj {

    public int              insCoverageId;
    /**
     * Stored in DateUtil.isoDateFormat; an empty or null value means no end date, and
     * getEffectiveDateRange then uses the open-ended string.
     */
    public String           ineffectiveDate;
    public String           effectiveDate;
    /**
     * Only the first element is read by getEligibility, and setEligibility replaces the contents
     * with exactly one element.
     */
    @FlaggedField public List<InsuranceEligibility> eligibilities;
    public InsuranceCompany company;
    public InsuranceAddress address;
    public NPIFacility      facility;
    public InsuranceContact insured;
    public InsuranceRelationship       patientRelationship;
    /**
     * These four are final, so each holder object stays the same for the life of the coverage and
     * only its value changes.
     */
    public final ObservableObject<String> policyNumber = new ObservableObject<>();
    public final ObservableObject<String> groupName = new ObservableObject<>();
    public final ObservableObject<String> groupNumber = new ObservableObject<>();
    public final ObservableObject<String> authorizationNumber = new ObservableObject<>();
    public String           ranking;

    /**
     * The insured starts as a new self contact with id -1. The relationship is the first cached
     * picklist entry matching FORMAT_SELF, or null when none matches.
     */
    public static LeadCoverage getDefaultTemplate() {
        LeadCoverage coverage = new LeadCoverage();
        coverage.insured = InsuranceContact.getSelf();
        coverage.patientRelationship = InsuranceRelationship.getSelf();
        return coverage;
    }

    /**
     * Each date is converted from ISO to US format, and an empty source becomes an empty part.
     * When the end part is empty, the one-argument resource is used, so only the start date
     * appears. Otherwise both dates fill the two-argument resource. An empty effectiveDate still
     * yields a formatted string with an empty start.
     */
    public String getEffectiveDateRange(){
        final String eDate = TextUtils.isEmpty(effectiveDate) ? "" : DateUtil.reformatDate(effectiveDate, DateUtil.isoDateFormat, DateUtil.usDateFormat);
        final String iDate = TextUtils.isEmpty(ineffectiveDate) ? "" : DateUtil.reformatDate(ineffectiveDate, DateUtil.isoDateFormat, DateUtil.usDateFormat);
        return TextUtils.isEmpty(iDate) ?
                CrmApplication.instance.getString(R.string.insurance_effective_range_without_end_date, eDate) :
                CrmApplication.instance.getString(R.string.insurance_effective_range, eDate, iDate);
    }

    /**
     * Returns null both for an empty string and for text that fails to parse as ISO, so callers
     * cannot tell a missing date from a malformed one.
     */
    public Date getEffectDateObject() {
        if (TextUtils.isEmpty(effectiveDate))
            return null;
        else
            try {
                return DateUtil.isoDateFormat.parse(effectiveDate);
            } catch (ParseException ignored) {
                return null;
            }
    }

    /**
     * Passing null clears the stored string, which getEffectDateObject then reports as null.
     */
    public void setEffectDateObject(Date effectDate) {
        this.effectiveDate = effectDate!=null?DateUtil.isoDateFormat.format(effectDate):null;
    }

    public Date getIneffectiveDateObject() {
        if (TextUtils.isEmpty(ineffectiveDate))
            return null;
        else
            try {
                return DateUtil.isoDateFormat.parse(ineffectiveDate);
            } catch (ParseException ignored) {
                return null;
            }
    }

    /**
     * A null date clears the end date, making the range from getEffectiveDateRange open-ended.
     */
    public void setIneffectiveDateObject(Date ineffectDate) {
        this.ineffectiveDate = ineffectDate!=null?DateUtil.isoDateFormat.format(ineffectDate):null;
    }

    /**
     * Null when the list is null or empty; otherwise the first element.
     */
    public InsuranceEligibility getEligibility() {
        return StringUtil.isListEmpty(eligibilities) ? null : eligibilities.get(0);
    }

    /**
     * Reuses and clears an existing list, so earlier entries are dropped. A null argument is
     * stored as the only element, and getEligibility then returns null.
     */
    public void setEligibility(InsuranceEligibility eligibility) {
        if (eligibilities == null) {
            eligibilities = new ArrayList<>();
        }else {
            eligibilities.clear();
        }
        eligibilities.add(eligibility);
    }

    /**
     * Get verification status description in string according to current InsuranceEligibility status and context
     * @param context Context for getting string resource
     * @return Status description
     */
    public String getEligibilityStatusDescription(Context context) {
        // No eligibility, an empty status id, or any code outside the six listed gives null.
        if (getEligibility() != null && !TextUtils.isEmpty(getEligibility().eligibilityStatusId)) {
            switch (getEligibility().eligibilityStatusId) {
                case InsuranceEligibility.STATUS_APPROVED:
                    return context.getString(R.string.insurance_status_approved);
                case InsuranceEligibility.STATUS_DECLINED:
                    return context.getString(R.string.insurance_status_declined);
                case InsuranceEligibility.STATUS_ERROR:
                    return context.getString(R.string.insurance_status_error);
                case InsuranceEligibility.STATUS_FAILED:
                    return context.getString(R.string.insurance_status_failed);
                // A not-submitted status has no text of its own. It only reports that no NPI
                // facility is chosen, and gives null once facility is set.
                case InsuranceEligibility.STATUS_NOTSUBMITTED:
                    if (facility == null) {
                        return context.getString(R.string.insurance_status_npi_not_selected);
                    }
                    return null;
                case InsuranceEligibility.STATUS_PENDING:
                    return context.getString(R.string.insurance_status_pending);
            }
        }

        return null;
    }


    /**
     * Patient relationship picklist entry keyed by a string code. Its description is both the
     * shown text and the basis for recognising the self relationship.
     */
    public static class InsuranceRelationship extends PickListSelectable<String> {
        /**
         * Needs at least two word characters and then " - Self" up to the end: "AB - Self"
         * matches, while "A - Self" and "AB - Self spouse" do not.
         */
        public static final String FORMAT_SELF = "^\\w{2,} - Self$";
        public static final String SELF = "Self";

        public String code;
        public String description;

        @Override
        public String getDisplayName() {
            return description;
        }

        @Override
        public String getId() {
            return code;
        }

        /**
         * Scans the cached picklist items for id 28, cast to this type, and returns the first
         * whose description matches FORMAT_SELF, or null when none does.
         */
        public static InsuranceRelationship getSelf(){
            final PicklistCache cache = PicklistCache.getInstance();
            for(InsuranceRelationship relationship : (ArrayList<InsuranceRelationship>) (ArrayList) cache.getPickListItems(28)){
                if(relationship.getDisplayName().matches(FORMAT_SELF)){
                    return relationship;
                }
            }
            return null;
        }

        /**
         * Uses the same pattern as getSelf, so the entry returned there reports true here.
         */
        public boolean isSelf(){
            return getDisplayName().matches(FORMAT_SELF);
        }

    }
    public static class InsurancePlan extends PickListItem{
        @SuppressWarnings("unused")
        public int  typeId;
        @SuppressWarnings("unused")
        public String typeName;
    }

    public static class InsuranceCompany extends PickListSelectable<Integer> {
        public String insuranceName;
        public Integer insuranceId;
        public ArrayList<InsuranceAddress> addresses;

        @Override
        public String getDisplayName() {
            return insuranceName;
        }

        @Override
        public Integer getId() {
            // A missing insuranceId is reported as 0 rather than null.
            return insuranceId!=null?insuranceId:0;
        }

    }

    public static class InsuranceAddress extends PickListItem{
        @SuppressWarnings("unused")
        public String fullAddress;
        public String phone;
        @SuppressWarnings("unused")
        public InsurancePlan plan;
    }


    /**
     * Facility entry; getEligibilityStatusDescription treats a null facility on the coverage as
     * none selected.
     */
    public static class NPIFacility extends PickListSelectable<Integer> {

        public int facilityId;
        public String facilityName;

        public NPIFacility(int facilityId, String facilityName) {
            this.facilityId = facilityId;
            this.facilityName = facilityName;
        }

        @Override
        public String getDisplayName() {
            return facilityName;
        }

        @Override
        public Integer getId() {
            return facilityId;
        }
    }

    public static class InsuranceContact extends PickListSelectable<Integer> {
        public int    contactId;
        public String displayName;

        @Override
        public String getDisplayName() {
            return displayName;
        }

        @Override
        public Integer getId() {
            return contactId;
        }

        /**
         * Builds a new instance on each call, with contactId -1 and the localised self label.
         */
        public static InsuranceContact getSelf(){
            final InsuranceContact insuranceContact = new InsuranceContact();
            insuranceContact.contactId = -1;
            insuranceContact.displayName = CrmApplication.instance.getString(R.string.insured_self);
            return insuranceContact;
        }
    }
    /**
     * Result of an eligibility check. eligibilityStatusId holds one of the single-letter codes
     * below. Each is method calls equals on the constant, so a null id gives false.
     */
    public static class InsuranceEligibility implements IRetrofitDataObj {
        static public final String STATUS_NOTSUBMITTED  = "N";
        static public final String STATUS_PENDING       = "P";
        static public final String STATUS_APPROVED      = "A";
        static public final String STATUS_DECLINED      = "D";
        static public final String STATUS_ERROR         = "E";
        static public final String STATUS_FAILED        = "F";

        public Integer eligibilityId;
        public Integer eligibilityXrefId;
        public String submittedDateTime;
        public String transactionId;
        public String eligibilityStatusId;
        public String eligibilityStatus;
        public String failMessage;

        public boolean isNotSubmitted(){
            return STATUS_NOTSUBMITTED.equals(eligibilityStatusId);
        }

        public boolean isPending(){
            return STATUS_PENDING.equals(eligibilityStatusId);
        }

        public boolean isApproved(){
            return STATUS_APPROVED.equals(eligibilityStatusId);
        }

        public boolean isDeclined(){
            return STATUS_DECLINED.equals(eligibilityStatusId);
        }

        public boolean isError(){
            return STATUS_ERROR.equals(eligibilityStatusId);
        }

        public boolean isFailed(){
            return STATUS_FAILED.equals(eligibilityStatusId);
        }

        /**
         * SRC mode replaces the circle's colours with one tint: blue when approved, red when
         * failed, and yellow for every other status, including a null id.
         */
        public Drawable getStatusIconDrawable(Context context) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.verify_status_circle);
            drawable.setColorFilter(ColorUtils.getColor(context,
                    isApproved()?R.color.blue:isFailed()?R.color.red:R.color.yellow), PorterDuff.Mode.SRC);
            return drawable;
        }

    }

}
