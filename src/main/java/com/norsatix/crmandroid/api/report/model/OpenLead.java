/*
 * Lead chart row, view type 104, whose cached map fills five slots: title, lead date, status,
 * rating and payer text.
 */
package com.norsatix.crmandroid.api.report.model;

import java.util.HashMap;
import java.util.Map;

public class OpenLead extends LeadChartListItem {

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
        return 104;
    }

}
