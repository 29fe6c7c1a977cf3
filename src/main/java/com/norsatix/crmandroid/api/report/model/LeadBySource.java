/*
 * Lead chart row, view type 101, grouped under its source type's name. Its cached map fills five
 * slots: title, lead date, status, rating and payer text.
 */
package com.norsatix.crmandroid.api.report.model;

import com.norsatix.crmandroid.CrmApplication;
import com.norsatix.crmandroid.R;

import java.util.HashMap;
import java.util.Map;

public class LeadBySource extends LeadChartListItem  {

    @Override
    public String getIndexString() {
        // Leads without a source type fall under the shared not-specified resource string.
        return sourceType != null ?
                sourceType.getDisplayName() :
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
            mInfoMap.put(SECOND_TWO, getLeadPayerStr());
        }
        return mInfoMap;
    }

    @Override
    public int getViewType() {
        return 101;
    }

}
