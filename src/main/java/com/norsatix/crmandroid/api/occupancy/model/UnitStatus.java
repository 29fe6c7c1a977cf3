/*
 * Status record holding an id, a display name and a description.
 */
package com.norsatix.crmandroid.api.occupancy.model;

import com.norsatix.android.network.retrofit.IRetrofitDataObj;

public class UnitStatus implements IRetrofitDataObj {
    public Integer id;
    public String displayName;
    public String description;

    public UnitStatus(){}
}
