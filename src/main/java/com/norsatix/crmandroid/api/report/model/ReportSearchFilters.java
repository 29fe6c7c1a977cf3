/*
 * Holds report search criteria as date-range queries and lists of picklist selections, and turns
 * each list into an id string for searching. Every getter passes its list and the conjunction to
 * PickListSelectable.joinListId, so the id format and the handling of a null or empty list come
 * from that helper.
 */
package com.norsatix.crmandroid.api.report.model;

import com.norsatix.android.network.retrofit.IRetrofitDataObj;
import com.norsatix.crmandroid.api.picklist.model.PickListSelectable;
import com.norsatix.crmandroid.ui.dashboard.TimeRangePickerFragment;

import java.util.ArrayList;

public class ReportSearchFilters implements IRetrofitDataObj {
    /**
     * Separator handed to every search getter; it has the same "," value as FilterParam.SEPERATOR.
     */
    public static final String conjunction = ",";
    /**
     * The three date queries start as empty TimePickerQuery objects and are never null on a fresh
     * instance, while every selection list starts null.
     */
    public TimeRangePickerFragment.TimePickerQuery leadDate = new TimeRangePickerFragment.TimePickerQuery();
    public TimeRangePickerFragment.TimePickerQuery dueDate = new TimeRangePickerFragment.TimePickerQuery();
    public TimeRangePickerFragment.TimePickerQuery moveInDate = new TimeRangePickerFragment.TimePickerQuery();
    /**
     * The wildcard types let a list of any PickListSelectable subtype be assigned, but Java
     * forbids adding elements through these fields. To change a selection, replace the whole list.
     */
    public ArrayList<? extends PickListSelectable> status;
    public ArrayList<? extends PickListSelectable> leadRating;
    public ArrayList<? extends PickListSelectable> sourceType;
    public ArrayList<? extends PickListSelectable> payerType;
    public ArrayList<? extends PickListSelectable> statusReason;
    public ArrayList<? extends PickListSelectable> facility;
    public ArrayList<? extends PickListSelectable> leadSubject;
    public ArrayList<? extends PickListSelectable> owner;
    public ArrayList<? extends PickListSelectable> activityType;
    public ArrayList<? extends PickListSelectable> subType;
    public ArrayList<? extends PickListSelectable> priority;
    public ArrayList<? extends PickListSelectable> category;

    public String getStatusSearchStr() {
        return PickListSelectable.joinListId(status, conjunction);
    }

    public String getLeadRatingSearchStr() {
        return PickListSelectable.joinListId(leadRating, conjunction);
    }

    public String getSourceTypeSearchStr() {
        return PickListSelectable.joinListId(sourceType, conjunction);
    }

    public String getPayerTypeSearchStr() {
        return PickListSelectable.joinListId(payerType, conjunction);
    }

    public String getStatusReasonSearchStr() {
        return PickListSelectable.joinListId(statusReason, conjunction);
    }

    public String getFacilitySearchStr() {
        return PickListSelectable.joinListId(facility, conjunction);
    }

    public String getLeadSubjectSearchStr() {
        return PickListSelectable.joinListId(leadSubject, conjunction);
    }

    public String getOwnerSearchStr() {
        return PickListSelectable.joinListId(owner, conjunction);
    }

    public String getSubTypeSearchStr() {
        return PickListSelectable.joinListId(subType, conjunction);
    }

    public String getActivityTypeSearchStr() {
        return PickListSelectable.joinListId(activityType, conjunction);
    }

    public String getPrioritySearchStr() {
        return PickListSelectable.joinListId(priority, conjunction);
    }

    public String getCategorySearchStr() {
        return PickListSelectable.joinListId(category, conjunction);
    }

}
