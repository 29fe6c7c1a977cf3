/*
 * External facility whose pick-list id is extFacId instead of the inherited facId.
 */
package com.norsatix.crmandroid.api.facility.model;

public class ExtFacility extends Facility {
    public int extFacId;

    @Override
    public Integer getId() {
        return extFacId;
    }
}
