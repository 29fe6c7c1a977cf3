/*
 * A candidate placement of a lead into a room and bed, with reservation state, deposit flag,
 * move-in date and occupant details. getReservationInfo renders it as one localized line, and only
 * for reserved placements.
 */
package com.norsatix.crmandroid.api.occupancy.model;

import com.norsatix.android.network.retrofit.IRetrofitDataObj;
import com.norsatix.crmandroid.CrmApplication;
import com.norsatix.crmandroid.R;

import crm.util.DateUtil;

public class AvailabilityOccupancyPossiblePlacement implements IRetrofitDataObj {
    public Integer id;

    public Integer roomId;

    public Integer bedId;

    public Long leadId;

    public Boolean reserved;

    public String moveInDate;

    public AvailabilityOccupancyBedOccupant demographicInformation;

    public Boolean deposit;

    /**
     * Returns null unless reserved is true. A null demographicInformation shows as empty text, and
     * a deposit that is not true shows the no string.
     */
    public String getReservationInfo() {
        if (reserved == null || !reserved) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(CrmApplication.instance.getString(
                R.string.reservation_info,
                demographicInformation == null ? "" : demographicInformation.getInfo(),
                String.valueOf(leadId),
                CrmApplication.instance.getString(Boolean.TRUE.equals(deposit) ? R.string.yes : R.string.no)));
        // The move-in part is appended only when a date exists, reformatted from
        // DateUtil.isoDateFormat to DateUtil.mediumDateFormat.
        if (moveInDate != null) {
            sb.append(", ").append(CrmApplication.instance.getString(R.string.expected_move_in_date,
                    DateUtil.reformatDate(moveInDate, DateUtil.isoDateFormat, DateUtil.mediumDateFormat)));
        }
        return sb.toString();
    }
}
