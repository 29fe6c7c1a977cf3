/*
 * Lead chart row, view type 102, grouped by referring account name, with a cached map of title,
 * lead date, status and rating text.
 */
package com.norsatix.crmandroid.api.report.model;

import com.google.common.base.Strings;
import com.norsatix.crmandroid.CrmApplication;
import com.norsatix.crmandroid.R;

import java.util.HashMap;
import java.util.Map;

public class ReferralByAccount extends LeadChartListItem {

    @Override
    public String getIndexString() {
        // With an account present, a null account name becomes "" rather than the not-specified
        // string, and accountName itself must be non-null for get() to be called.
        return account != null ?
                Strings.nullToEmpty(account.accountName.get()) :
                CrmApplication.instance.getString(R.string.not_specified_option);
    }

    @Override
    public Map<Integer,String> getInfoMap() {
        if (mInfoMap == null) {
            mInfoMap = new HashMap<>();
            mInfoMap.put(TITLE_ONE, getDisplayTitle());
            mInfoMap.put(MAIN_ONE, getLeadDateStr());
            mInfoMap.put(MAIN_TWO, getStatusStr());
            mInfoMap.put(SECOND_ONE, getLeadRatingStr());
        }
        return mInfoMap;
    }

    @Override
    public int getViewType() {
        return 102;
    }

}
