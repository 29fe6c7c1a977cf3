/*
 * Plain data holder tying a report id and name to a custom filter id and name, an ordering number
 * and raw Gson chart JSON.
 */
package com.norsatix.crmandroid.api.report.model;

import com.google.gson.JsonObject;
import com.norsatix.android.network.retrofit.IRetrofitDataObj;

public class Tile implements IRetrofitDataObj {
    public int customFilterId;
    public String customFilterName;
    public String reportName;

    public int reportId;
    public int sequenceNo;
    public JsonObject chart;
}
