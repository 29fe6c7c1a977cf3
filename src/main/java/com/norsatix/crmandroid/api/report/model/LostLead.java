/*
 * Lead chart row, view type 106, whose cached map shows only the title, lead date and status text.
 */
package com.norsatix.crmandroid.api.report.model;

import java.util.HashMap;
import java.util.Map;

public class LostLead extends LeadChartListItem {

    @Override
    public Map<Integer,String> getInfoMap() {
        if (mInfoMap == null) {
            mInfoMap = new HashMap<>();
            mInfoMap.put(TITLE_ONE, getDisplayTitle());
            mInfoMap.put(MAIN_ONE, getLeadDateStr());
            mInfoMap.put(MAIN_TWO, getStatusStr());
        }
        return mInfoMap;
    }

    @Override
    public int getViewType() {
        return 106;
    }
}
