/*
 * Chart list row for a single activity: subject serves as title and search text, the owner as
 * index group, and all seven info map slots are filled from activity fields. Unlike the lead rows,
 * it keeps its own id and map cache instead of inheriting them.
 */
package com.norsatix.crmandroid.api.report.model;

import com.norsatix.crmandroid.CrmApplication;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.api.account.model.PccUser;
import com.norsatix.crmandroid.api.activity.model.Activity;
import com.norsatix.crmandroid.api.picklist.model.PickListSelectable;

import crm.util.DateUtil;

import java.util.HashMap;
import java.util.Map;

public class SalesActivity implements IChartListItem {
    public int activityId;
    public Activity.Type activityType;
    public Activity.SubType activitySubType;
    public Activity.Priority priority;
    public String subject;
    public String regarding;
    public String category;
    public Activity.Status status;

    public PccUser owner;

    public String scheduledStart;

    /**
     * Built on the first getInfoMap call and reused afterwards, so later field changes are not
     * reflected.
     */
    protected Map<Integer,String> mInfoMap; // Cache results

    @Override
    public String getDisplayTitle() {
        return subject;
    }

    @Override
    public Integer getId() {
        return activityId;
    }

    @Override
    public boolean isIdEqual(Integer id) {
        // A null argument matches only an unset activityId of 0; otherwise the unboxed value is
        // compared.
        return id != null ? this.activityId == id : this.activityId == 0;
    }

    @Override
    public String getIndexString() {
        // Activities without an owner group under the not-specified string; otherwise the owner's
        // picklist text is used.
        return owner != null ?
                PickListSelectable.nullToEmpty(owner) :
                CrmApplication.instance.getString(R.string.not_specified_option);
    }

    @Override
    public Map<Integer,String> getInfoMap() {
        // Null type, status or priority become "", but regarding and a null subject are stored
        // unchanged.
        if (mInfoMap == null) {
            mInfoMap = new HashMap<>();
            mInfoMap.put(ICON_INFO, activityType == null ? "" : activityType.getDisplayName());
            mInfoMap.put(TITLE_ONE, getDisplayTitle());
            // scheduledStart is read in DateUtil.isoDateFormat and written in usDateFormat.
            mInfoMap.put(TITLE_TWO, DateUtil.reformatDate(scheduledStart, DateUtil.isoDateFormat, DateUtil.usDateFormat));
            mInfoMap.put(MAIN_ONE, regarding);
            mInfoMap.put(MAIN_TWO, status == null ? "" : status.getDisplayName());
            mInfoMap.put(SECOND_ONE, getTypeStr());
            mInfoMap.put(SECOND_TWO, priority != null ?priority.getDisplayName() : "");
        }
        return mInfoMap;
    }

    /**
     * For example, type Call with sub type Follow-up gives "Call, Follow-up". A sub type with an
     * empty type text gives "", because the sub type is appended only after non-empty type text.
     */
    public String getTypeStr() {
        StringBuilder sb = new StringBuilder();
        sb.append(PickListSelectable.nullToEmpty(activityType));
        if (sb.length() > 0 && activitySubType != null) {
            sb.append(", ");
            sb.append(activitySubType.getDisplayName());
        }
        return sb.toString();
    }

    @Override
    public int getViewType() {
        return 103;
    }

    @Override
    public String getSearchableContent() {
        return subject;
    }
}
