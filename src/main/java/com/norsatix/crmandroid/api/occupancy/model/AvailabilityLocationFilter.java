/*
 * Wraps the state or province options offered as location filters; stateProv may be null.
 */
package com.norsatix.crmandroid.api.occupancy.model;

import com.norsatix.android.network.retrofit.IRetrofitDataObj;

import java.util.ArrayList;

public class AvailabilityLocationFilter implements IRetrofitDataObj {
    public ArrayList<AvailabilityStateProvFilter> stateProv;
}
