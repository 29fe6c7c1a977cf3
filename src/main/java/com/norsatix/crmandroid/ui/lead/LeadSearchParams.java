/*
 * Serializable lead search filter together with its paging state. It is carried in Intents and
 * compared against the session's filter. The screen edits the public fields, and the getters turn
 * them into request parameters and display labels; a null parameter means no filter on that field.
 * setPageInfo copies offset, page size and whether more pages exist from a loaded page, and reset
 * rewinds only the offset.
 */
package com.norsatix.crmandroid.ui.lead;

import com.google.common.base.Joiner;
import com.google.common.collect.Iterables;
import com.norsatix.crmandroid.CrmApplication;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.api.facility.model.Facility;
import com.norsatix.crmandroid.api.lead.model.Lead;
import com.norsatix.crmandroid.api.picklist.model.PickListSelectable;
import com.norsatix.crmandroid.ui.uicomponent.PageInfo2;
import com.norsatix.crmandroid.ui.uicomponent.PagedLoader;

import app.session.PicklistCache;
import crm.util.DateUtil;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class LeadSearchParams implements Serializable, PagedLoader, PageInfo2 {

    /**
     * One shared Boolean used as the false default of the Boolean fields.
     */
    private static final Boolean FALSE_FLAG = false;

    private boolean hasMoreResults = false;

    public int pageSize = 100;
    /**
     * Boxed, so it can be null; the status getters treat null the same as all statuses.
     */
    public Integer statusId = 1;

    public Boolean allStatuses = FALSE_FLAG;

    public ArrayList<Facility> facilities = new ArrayList<>();
    public Boolean allFacilities = true;

    public Integer dateRangeCount = 30;
    // 0 = days, 1 = weeks, 2 = months
    public Integer dateRangeUnit = 0;
    public String sortKey = "resident_contact_name";
    public Boolean sortDescending = FALSE_FLAG;

    public int nextOffset = 0;

    /**
     * Compares ids position by position, so the same facilities in a different order count as
     * different.
     */
    private boolean facilitiesMatch(ArrayList<Facility> other) {
        if(facilities.size() != other.size()) {
            return false;
        } else {
            for(int i = 0; i < facilities.size(); i++) {
                Facility f = facilities.get(i);
                if(!f.isIdEqual(other.get(i).getId())) {
                    return false;
                }
            }
            return true;
        }
    }

    @Override
    public void reset() {
        nextOffset = 0;
    }

    @Override
    public void setPageInfo(PageInfo2 other) {
        hasMoreResults = other.hasMore();
        nextOffset = other.getNextOffset();
        pageSize = other.getPageSize();
    }

    public String getDateRangeLabel() {
        int pluralId;
        switch(dateRangeUnit) {
            case 1:
                pluralId = R.plurals.time_range_weeks;
                break;
            case 2:
                pluralId = R.plurals.time_range_months;
                break;
            case 0:
            default:
                pluralId = R.plurals.time_range_days;
                break;
        }
        // The plural form is picked from dateRangeCount; for example, a count of 1 with unit 1
        // uses the singular of the weeks plural.
        return CrmApplication.instance.getResources().getQuantityString(pluralId, dateRangeCount);
    }

    public String getTodayDateString() {
        return DateUtil.isoDateFormat.format(DateUtil.now());
    }

    public String getFacilityIdsParam() {
        // Null leaves facilities unfiltered, both when none are chosen and when all are. Otherwise
        // the ids are joined with commas, for example 4,9, and null ids are dropped.
        if(facilities.isEmpty() || allFacilities) {
            return null;
        }
        return Joiner.on(",")
                .skipNulls()
                .join(Iterables.transform(facilities, PickListSelectable.PickListFunctions.idFunction));
    }

    public String getFacilitiesLabel() {
        return allFacilities ? CrmApplication.instance.getString(R.string.search_param_all) :
                Joiner.on(", ")
                .skipNulls()
                .join(Iterables.transform(facilities, PickListSelectable.PickListFunctions.displayNameFunction));
    }

    @Override
    public int getNextOffset() {
        return nextOffset;
    }

    @Override
    public int getPageSize() {
        return pageSize;
    }

    /**
     * Returns the start of the range as an ISO date counted back from now. For example, count 30
     * with unit 0 gives the date 30 days ago, and count 2 with unit 1 gives the date two weeks
     * ago. Any unit other than 1 or 2 falls back to days.
     */
    public String getDateFilterValue() {
        Date lastDate;
        SimpleDateFormat df;
        switch(dateRangeUnit) {
            case 1:
                lastDate = DateUtil.weeksFromNow(-dateRangeCount);
                df = DateUtil.isoDateFormat;
                break;
            case 2:
                lastDate = DateUtil.monthsFromNow(-dateRangeCount);
                df = DateUtil.isoDateFormat;
                break;
            case 0:
            default:
                lastDate = DateUtil.daysFromNow(-dateRangeCount);
                df = DateUtil.isoDateFormat;
        }
        return df.format(lastDate);
    }

    @Override
    public boolean hasMore() {
        return hasMoreResults;
    }

    public String getStatusIdParam() {
        // Null here means no status filter.
        if(statusId == null || allStatuses) {
            return null;
        }
        return String.valueOf(statusId);
    }

    public String getStatusLabel() {
        if(statusId == null || allStatuses) {
            return CrmApplication.instance.getString(R.string.search_param_all);
        } else {
            // Looks the name up in cached pick list 7 and falls through to null when no state has
            // the current id.
            ArrayList<Lead.State> states = (ArrayList<Lead.State>) PicklistCache.getInstance().getPickListItems(7);
            for(Lead.State state : states) {
                if(state.isIdEqual(this.statusId)) {
                    return state.getDisplayName();
                }
            }
        }
        return null;
    }

    /**
     * Covers status, both all flags, the date range and the facilities in order. pageSize,
     * nextOffset and the sort fields are ignored, so two filters that differ only in sorting or
     * paging count as the same.
     */
    public boolean isSameFilter(LeadSearchParams otherParams) {
        return statusId.equals(otherParams.statusId) && allStatuses.equals(otherParams.allStatuses)
                && allFacilities.equals(otherParams.allFacilities) && dateRangeCount.equals(otherParams.dateRangeCount) &&
                dateRangeUnit.equals(otherParams.dateRangeUnit) && facilitiesMatch(otherParams.facilities);
    }
}
