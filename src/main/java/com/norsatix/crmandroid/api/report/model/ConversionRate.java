/*
 * Lead chart row that fills three slots (title, expected payer text, status text) once and caches
 * the map, reporting view type 105.
 */
package com.norsatix.crmandroid.api.report.model;

import java.util.HashMap;
import java.util.Map;

public class ConversionRate extends LeadChartListItem {

    @Override
    public Map<Integer, String> getInfoMap() {
        if (mInfoMap == null) {
            mInfoMap = new HashMap<>();
            mInfoMap.put(TITLE_ONE, getDisplayTitle());
            mInfoMap.put(MAIN_ONE, getExpectedPayerStr());
            mInfoMap.put(MAIN_TWO, getStatusStr());
        }
        return mInfoMap;
    }

    @Override
    public int getViewType() {
        return 105;
    }
}
