/*
 * A facility offered as a pick list option by name and id, holding floors that in turn hold units.
 * getUnitList flattens the floors into one unit list. getFacilitySummary counts that list and
 * fills a localized summary string through the application instance.
 */
package com.norsatix.crmandroid.api.occupancy.model;

import com.norsatix.crmandroid.CrmApplication;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.api.picklist.model.PickListSelectable;

import java.util.ArrayList;
import java.util.List;

import crm.util.StringUtil;

public class AvailabilityOccupancyFacility extends PickListSelectable<Integer> {
    public Integer id;
    public String name;
    public String unitDisplayName;
    public List<AvailabilityOccupancyFloor> floors;
    public AvailabilityOccupancyPossiblePlacements possiblePlacements;

    public AvailabilityOccupancyFacility() {
    }

    @Override
    public String getDisplayName() {
        return name;
    }

    @Override
    public Integer getId() {
        return id;
    }

    /**
     * Keeps floor order, then unit order within each floor. A null floors list or a floor with
     * null units contributes nothing, so the result is never null.
     */
    public List<AvailabilityOccupancyUnit> getUnitList() {
        List<AvailabilityOccupancyUnit> unitList = new ArrayList<>();
        if (floors == null) {
            return unitList;
        }
        for (AvailabilityOccupancyFloor floor : floors) {
            List<AvailabilityOccupancyUnit> units = floor.units;
            if (units == null) {
                continue;
            }
            for (AvailabilityOccupancyUnit unit : units) {
                unitList.add(unit);
            }
        }
        return unitList;
    }

    /**
     * Passes name, the unit count and StringUtil.pluralize(unitDisplayName, count) to the
     * facility_summary_title format. With two floors of 3 and 2 units, the count is 5.
     */
    public String getFacilitySummary() {
        int units = getUnitList().size();
        return CrmApplication.instance.getString(R.string.facility_summary_title,
                name, units, StringUtil.pluralize(unitDisplayName, units));
    }
}
