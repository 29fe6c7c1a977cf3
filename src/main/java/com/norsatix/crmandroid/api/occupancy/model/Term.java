/*
 * Named term with its description; TermConfiguration looks terms up by this name.
 */
package com.norsatix.crmandroid.api.occupancy.model;

import com.norsatix.android.network.retrofit.IRetrofitDataObj;

public class Term implements IRetrofitDataObj {
    public String name;
    public String description;

    public Term() {
    }
}
