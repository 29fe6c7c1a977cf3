/*
 * Occupant demographics for a bed, with getInfo building a short label from the name and gender.
 */
package com.norsatix.crmandroid.api.occupancy.model;

import android.text.TextUtils;

import com.google.common.base.Strings;
import com.norsatix.android.network.retrofit.IRetrofitDataObj;

public class AvailabilityOccupancyBedOccupant implements IRetrofitDataObj {

    public Integer id;
    public String number;
    public String name;
    public String gender;

    public AvailabilityOccupancyBedOccupant() {
    }

    /**
     * A gender of F in any case gives Female, any other non-empty value gives Male, and null or
     * empty adds nothing. A null name becomes empty, so a null name with gender m yields ", Male".
     */
    public String getInfo() {
        String gen = "";
        if (!TextUtils.isEmpty(gender)) {
            if ("F".equalsIgnoreCase(gender)) {
                gen = "Female";
            } else {
                gen = "Male";
            }
        }
        String info = Strings.nullToEmpty(name);
        if (gen.length() > 0) {
            info += ", " + gen;
        }
        return info;
    }
}
