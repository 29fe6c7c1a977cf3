/*
 * Shows facilities in a selectable list, binding each one to a data-bound row, and records for
 * each facility id which bed and unit pair the user chose. Rows are inflated in onCreateViewHolder
 * and filled in FacilityViewHolder.bind. A checkbox click goes through setFacilitySelected, which
 * keeps the facility's own selected flag and the selectedEntries map in step, and then passes the
 * click on to the listener set by setOnItemClickListener. Callers read the selection back with
 * getSelectedEntry, getSelectedEntries or getSelectedFacilityIds.
 */
package com.norsatix.crmandroid.ui.occupancy;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.common.base.Strings;
import com.norsatix.android.ui.uicomponent.SelectableRecyclerAdapter;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.api.occupancy.model.AvailabilityOccupancyBed;
import com.norsatix.crmandroid.api.occupancy.model.AvailabilityOccupancyFacility;
import com.norsatix.crmandroid.api.occupancy.model.AvailabilityOccupancyUnit;

import crm.binding2.FacilityItemBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FacilityListAdapter
        extends SelectableRecyclerAdapter<FacilityListAdapter.FacilityViewHolder> {

    /**
     * Keyed by facility id. setFacilitySelected adds the key when a facility is checked and
     * removes it when it is unchecked. The value can be null, because the row checkbox passes
     * none.
     */
    private HashMap<Integer, Map.Entry<AvailabilityOccupancyBed, AvailabilityOccupancyUnit>> selectedEntries;
    private View.OnClickListener rowClickListener;
    private List<AvailabilityOccupancyFacility> facilities = new ArrayList<>();

    public FacilityListAdapter(List<AvailabilityOccupancyFacility> facilityList, Context mContext) {
        super(mContext);
        // The given list is stored as is, not copied. A null list makes getItemCount return 0.
        this.facilities = facilityList;
        this.selectedEntries = new HashMap<>();
    }

    public Map.Entry<AvailabilityOccupancyBed, AvailabilityOccupancyUnit> getSelectedEntry(AvailabilityOccupancyFacility facility) {
        return facility != null ? selectedEntries.get(facility.id) : null;
    }

    public AvailabilityOccupancyFacility getFacility(int position) {
        return facilities.get(position);
    }

    public HashMap<Integer, Map.Entry<AvailabilityOccupancyBed, AvailabilityOccupancyUnit>> getSelectedEntries() {
        return selectedEntries;
    }

    /**
     * Builds a new list on each call, so callers can change it without touching the selection map.
     * The order follows HashMap key iteration and is not sorted.
     */
    public List<Integer> getSelectedFacilityIds() {
        List<Integer> ids = new ArrayList<>();
        if (selectedEntries != null && selectedEntries.keySet().size() != 0) {
            ids.addAll(selectedEntries.keySet());
        }
        return ids;
    }

    @Override
    public void onBindViewHolder(FacilityViewHolder holder, int position) {
        AvailabilityOccupancyFacility facility = facilities.get(position);
        // A null entry leaves the recycled row showing whatever it last bound.
        if (facility == null) {
            return;
        }
        holder.bind(facility);
    }

    @Override
    public int getItemCount() {
        return facilities == null ? 0 : facilities.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public FacilityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(inflater,
                R.layout.list_item_occupancy_facility, parent, false);
        return new FacilityViewHolder(binding);
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        this.rowClickListener = listener;
    }

    /**
     * The facility must be non-null, because it is dereferenced at once. Checking with a null unit
     * stores a null value, so getSelectedEntry then returns null even though the id still appears
     * in getSelectedFacilityIds.
     */
    public void setFacilitySelected(AvailabilityOccupancyFacility facility, boolean isChecked,
                                 Map.Entry<AvailabilityOccupancyBed, AvailabilityOccupancyUnit> unit) {
        facility.setSelected(isChecked);
        if (isChecked) {
            selectedEntries.put(facility.id, unit);
        } else {
            selectedEntries.remove(facility.id);
        }
    }

    public class FacilityViewHolder extends SelectableRecyclerAdapter.ItemViewHolder {

        public AvailabilityOccupancyFacility facility;

        public FacilityViewHolder(ViewDataBinding binding) {
            super(binding);
            // Expose this holder to the layout's binding variables
            this.binding.setVariable(32, this);
        }

        /**
         * Reads the entry for the facility last passed to bind, so bind must run on this holder
         * first.
         */
        public String getSelectedUnitText() {
            Map.Entry<AvailabilityOccupancyBed, AvailabilityOccupancyUnit> unit = selectedEntries.get(facility.id);
            return unit == null ? "" : Strings.nullToEmpty(unit.getValue().getUnitWithBedInfo(unit.getKey()));
        }

        public void bind(AvailabilityOccupancyFacility facility) {
            this.facility = facility;
            binding.setVariable(12, facility);
            // With no row listener set, bind attaches no checkbox handler.
            if (rowClickListener != null) {
                com.appdynamics.eumagent.runtime.c.x(((FacilityItemBinding)binding).selectCheckBox, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Drops any bed or unit choice by passing null and blanks the summary row,
                        // all before the outer listener runs, so that listener sees the updated
                        // selection state.
                        setFacilitySelected(facility, ((CheckBox) v).isChecked(), null);
                        ((FacilityItemBinding)binding).summaryItem.setItemValue("");
                        ((FacilityItemBinding)binding).summaryItem.setHint("");
                        rowClickListener.onClick(v);
                    }
                });
            }
            // Applies the pending bindings now rather than on the next frame, so a recycled row
            // never briefly shows the previous facility.
            binding.executePendingBindings();
        }
    }

}
