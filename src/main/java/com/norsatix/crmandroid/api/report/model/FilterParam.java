/*
 * Holds a saved report filter: record identifiers plus a nested Filters object whose int arrays
 * hold picklist ids and whose date queries and lists hold richer selections. Each criterion is
 * exposed in two forms. A search string joins ids with SEPERATOR. A display string looks the ids
 * up in a PicklistCache picklist chosen by index and joins the matching items' descriptions
 * through PickListSelectable. The static join helpers at the bottom do both conversions for the
 * Filters getters, and generateDefaultFilter builds a starter filter for a given report type.
 */
package com.norsatix.crmandroid.api.report.model;

import com.google.common.base.Joiner;
import com.google.common.primitives.Ints;
import com.norsatix.android.network.retrofit.IRetrofitDataObj;
import com.norsatix.crmandroid.api.account.model.PccUser;
import com.norsatix.crmandroid.api.contact.model.County;
import com.norsatix.crmandroid.api.entity.model.EntityType;
import com.norsatix.crmandroid.api.facility.model.ExtFacAccount;
import com.norsatix.crmandroid.api.picklist.model.PickListSelectable;
import com.norsatix.crmandroid.ui.dashboard.TimeRangePickerFragment;

import app.session.PicklistCache;
import crm.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class FilterParam implements IRetrofitDataObj {
    public static final String SEPERATOR =",";
    /**
     * Starts non-null so generateDefaultFilter can assign date queries and statuses straight into
     * it.
     */
    public Filters filters = new Filters();
    public int id;
    public String name;
    public int reportId;
    public boolean defaultFilter;
    public boolean system;
    public int userId;

    public static class Filters implements IRetrofitDataObj {
        public int[] sourceTypes;
        public int[] payers;
        public int[] priorities;
        public int[] leadRatings;

        /**
         * Boxed, so it can be null when no single lead is selected, unlike the primitive-array
         * criteria.
         */
        public Integer leadId;

        public int[] statuses;
        public int[] states;
        public int[] statusReasons;
        public int[] facilities;
        public int[] careLevels;
        public int[] subjects;

        public ArrayList<County> counties = new ArrayList<>();
        public String firstName;
        public String lastName;
        public String zipCode;
        public String[] stateProv;

        /**
         * Each date query starts as its own empty TimePickerQuery rather than null;
         * generateDefaultFilter may replace one of them depending on the report type.
         */
        public TimeRangePickerFragment.TimePickerQuery moveInDate = new TimeRangePickerFragment.TimePickerQuery();
        public TimeRangePickerFragment.TimePickerQuery leadDate = new TimeRangePickerFragment.TimePickerQuery();
        public TimeRangePickerFragment.TimePickerQuery activityDate = new TimeRangePickerFragment.TimePickerQuery();

        public ArrayList<ExtFacAccount> extFacs = new ArrayList<>();
        public ArrayList<PccUser> users = new ArrayList<>();

        public int[] activityCategories;
        public int[] activityAssignedTo;

        public int[] activityTypes;
        public int[] activitySubTypes;
        public String[] categories;

        /**
         * Reads the same statuses array as getStatusDisplayStr but resolves names against picklist
         * 3 instead of 9, so the same ids can produce different text depending on which getter is
         * called.
         */
        public String getActivityStatusDisplayStr() {
            return joinDesc(3, statuses);
        }

        public String getActivityStatusSearchStr() {
            return joinIds(statuses);
        }

        public String getActivityTypeSearchStr() {
            return joinIds(activityTypes);
        }

        public String getSubTypeSearchStr() {
            return joinIds(activitySubTypes);
        }

        public String getStatusSearchStr() {
            return joinIds(statuses);
        }

        /**
         * Null categories give null, but an empty array gives "" from Joiner, unlike joinIds,
         * which returns null for empty input. For example, ["A","B"] gives "A,B", and a null
         * element makes Joiner throw NullPointerException.
         */
        public String getCategorySearchStr() {
            if (categories == null) {
                return null;
            }
            return Joiner.on(FilterParam.SEPERATOR).join(categories);
        }

        public String getAssociatedAccountDisplayStr() {
            return PickListSelectable.joinListDesc(extFacs);
        }

        public String getAssociatedAccountSearchStr() {
            return PickListSelectable.joinListId(extFacs, SEPERATOR);
        }

        public String getOwnerDisplayStr() {
            return PickListSelectable.joinListDesc(users);
        }

        public String getOwnerSearchStr() {
            return PickListSelectable.joinListId(users, SEPERATOR);
        }

        public String getCountyDisplayStr() {
            return PickListSelectable.joinListDesc(counties);
        }

        public String getPriorityDisplayStr() {
            return joinDesc(1, priorities);
        }

        public String getPrioritySearchStr() {
            return joinIds(priorities);
        }

        public String getLeadRatingSearchStr() {
            return joinIds(leadRatings);
        }

        public String getStatusDisplayStr() {
            return joinDesc(9, statuses);
        }

        public String getStatusReasonDisplayStr() {
            return joinDesc(8, statusReasons);
        }

        public String getStatusReasonSearchStr() {
            return joinIds(statusReasons);
        }

        public String getLeadRatingDisplayStr() {
            return joinDesc(6, leadRatings);
        }

        public String getSourceTypeDisplayStr() {
            return joinDesc(14, sourceTypes);
        }

        public String getSourceTypeSearchStr() {
            return joinIds(sourceTypes);
        }

        public String getLeadStatesDisplayStr() {
            return joinDesc(7, states);
        }

        public String getFacilitiesDisplayStr() {
            return joinDesc(26, facilities);
        }

        public String getFacilitiesSearchStr() {
            return joinIds(facilities);
        }

        public String getCareLevelDisplayStr() {
            return joinDesc(21, careLevels);
        }

        public String getLeadSubjectDisplayStr() {
            return joinDesc(10, subjects);
        }

        public String getLeadSubjectSearchStr() {
            return joinIds(subjects);
        }

        public String getPayerTypeDisplayStr() {
            return joinDesc(11, payers);
        }

        public String getPayerTypeSearchStr() {
            return joinIds(payers);
        }

        public String getActivityTypeDisplayStr() {
            return joinDesc(4, activityTypes);
        }

        public String getSubTypeDisplayStr() {
            return joinDesc(5, activitySubTypes);
        }

        /**
         * Categories hold String type codes rather than ints, so the description lookup goes
         * through the Comparable-id path against picklist 25.
         */
        public String getCategoryDisplayStr() {
            return joinDescByComparable(25, getCategoryIds());
        }

        /**
         * State/province codes are matched against the combined picklist returned by
         * PickListSelectable.joinPicklist(103, 104) rather than a single cached index.
         */
        public String getStateProvDisplayStr() {
            return joinDescByComparable(PickListSelectable.joinPicklist(103, 104), getStateProvIds());
        }

        public String[] getCategoryIds() {
            return categories;
        }

        public String[] getStateProvIds() {
            return stateProv;
        }

        /**
         * A null or empty selection stores null, so both category getters then return null.
         * Otherwise each element must be an EntityType or the cast throws ClassCastException, and
         * its typeCode is copied in list order.
         */
        public void setCategories(List<? extends PickListSelectable> selectedCategories) {
            if (StringUtil.isListEmpty(selectedCategories)) {
                categories = null;
                return;
            }
            String[] typeCodes = new String[selectedCategories.size()];
            for (int i = 0; i < selectedCategories.size(); i++) {
                EntityType et = (EntityType) selectedCategories.get(i);
                typeCodes[i] = et.typeCode;
            }
            categories = typeCodes;
        }
    }

    /**
     * Report types 1, 4 and 6 share one branch setting leadDate with statuses {4, 5, 6}. Type 5
     * sets leadDate with {5}, type 3 sets only activityDate, and type 2 sets moveInDate with {1}.
     * Any other type returns a filter whose Filters keep their initial values. Each call creates a
     * new TimePickerQuery, so separate defaults never share a mutable instance.
     */
    public static FilterParam generateDefaultFilter (int reportType) {
        TimeRangePickerFragment.TimePickerQuery defaultTimePickerQuery = new TimeRangePickerFragment.TimePickerQuery();
        defaultTimePickerQuery.datePickerType = 1;
        defaultTimePickerQuery.dateUnit = 0;
        defaultTimePickerQuery.dateNumber = 30;

        FilterParam filterParam = new FilterParam();
        switch (reportType) {
            case 1:
            case 4:
            case 6:
                filterParam.filters.leadDate = defaultTimePickerQuery;
                filterParam.filters.statuses=new int[]{4, 5, 6};
                break;
            case 5:
                filterParam.filters.leadDate = defaultTimePickerQuery;
                filterParam.filters.statuses=new int[]{5};
                break;
            case 3:
                filterParam.filters.activityDate = defaultTimePickerQuery;
                break;
            case 2:
                filterParam.filters.moveInDate = defaultTimePickerQuery;
                filterParam.filters.statuses=new int[]{1};
                break;
        }

        return filterParam;
    }

    /**
     * Only null short-circuits here, so an empty array still goes through the picklist lookup.
     */
    public static String joinDesc(int plIndex, int[] ids) {
        if (ids == null) {
            return null;
        }
        // Resolves the picklist from the shared PicklistCache by index each time, so that cache
        // must be loaded before display strings are built.
        return joinDesc(PicklistCache.getInstance().getPickListItems(plIndex), ids);
    }

    /**
     * Overload for an already-resolved picklist: selects the entries whose ids appear in ids, then
     * joins their descriptions.
     */
    public static String joinDesc(List<? extends PickListSelectable> selectables, int[] ids) {
        if (ids == null) {
            return null;
        }
        return PickListSelectable.joinListDesc(PickListSelectable.getPresetPicklistItemsByIntIdArray(selectables, ids));
    }

    /**
     * Same flow as the int version but for Comparable ids such as the String category and state
     * codes.
     */
    public static String joinDescByComparable(int plIndex, Comparable[] ids) {
        if (ids == null) {
            return null;
        }
        return joinDescByComparable(PicklistCache.getInstance().getPickListItems(plIndex), ids);
    }

    public static String joinDescByComparable(List<? extends PickListSelectable> selectables, Comparable[] ids) {
        if (ids == null) {
            return null;
        }
        return PickListSelectable.joinListDesc(PickListSelectable.getPresetPicklistItemsByComparableIdArray(selectables, ids));
    }

    /**
     * For example, {4, 5, 6} gives "4,5,6". Null and empty arrays both give null, so callers never
     * receive an empty search string from this helper.
     */
    public static String joinIds(int[] ids) {
        if (ids == null || ids.length ==0) {
            return null;
        }
        return Ints.join(SEPERATOR, ids);
    }
}
