/*
 * Named permission value, tied to one facility through facId.
 */
package com.norsatix.crmandroid.api.occupancy.model;

import com.norsatix.android.network.retrofit.IRetrofitDataObj;

public class Permission implements IRetrofitDataObj {
    public String name;
    public String value;
    public Integer facId;

    public Permission() {
    }
}
