/*
 * Session token plus a list of permissions, each of which can be tied to a facility through facId.
 */
package com.norsatix.crmandroid.api.occupancy.model;

import com.norsatix.android.network.retrofit.IRetrofitDataObj;

import java.util.List;

public class OccupancyPreference implements IRetrofitDataObj {
    public String sessionToken;
    public List<Permission> permissions;

    public OccupancyPreference() {
    }
}
