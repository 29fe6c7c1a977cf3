/*
 * Drives a RecyclerView list with one header row followed by the occupancy units. Position 0 is
 * always the header, and adapter position p for p ≥ 1 maps to `units.get(p - 1)`. getItemViewType
 * returns 0 for the header and 1 for units, and onCreateViewHolder uses that to pick between the
 * header layout and the item layout. onBindViewHolder then passes either the header text or a unit
 * to the holder, which sets it on the data binding.
 */
package com.norsatix.crmandroid.ui.occupancy;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norsatix.android.ui.uicomponent.SelectableRecyclerAdapter;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.api.occupancy.model.AvailabilityOccupancyUnit;

import crm.binding2.OccupancyUnitBinding2;
import crm.content.ColorUtils;

import java.util.ArrayList;
import java.util.List;

public class OccupancyUnitAdapter extends SelectableRecyclerAdapter<OccupancyUnitAdapter.UnitViewHolder> {
    private LayoutInflater inflater;

    private List<AvailabilityOccupancyUnit> units = new ArrayList<>();
    private String header;

    public OccupancyUnitAdapter(List<AvailabilityOccupancyUnit> units, String header, Context context) {
        super(context);
        this.units = units;
        this.header = header;
        this.inflater = LayoutInflater.from(context);
    }


    /**
     * Returns the unit shown at the given adapter position, or null for the header row.
     * @param position adapter position
     * @return the unit, or null for the header
     */
    public AvailabilityOccupancyUnit getUnit(int position) {
        // The index is shifted by one because the header takes position 0: with units [A, B],
        // position 1 gives A and position 2 gives B.
        return position == 0 ? null : units.get(position - 1);
    }

    @Override
    public void onBindViewHolder(UnitViewHolder holder, int position) {
        if(position == 0) {
            holder.bindHeader(header);
        } else {
            holder.bindUnit(units.get(position - 1));
        }
    }

    @Override
    public UnitViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UnitViewHolder(DataBindingUtil.inflate(inflater,
                viewType == 0 ? R.layout.list_header_occupancy_unit: R.layout.list_item_occupancy_unit,
                parent, false));
    }

    @Override
    public int getItemCount() {
        // The header row is counted even when `units` is null, so a null or empty list still shows
        // the header (count 1), and three units give a count of 4.
        return units != null ? 1 + units.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // These two values must match the check in onCreateViewHolder, which maps 0 to the header
        // layout and anything else to the item layout.
        return position == 0 ? 0 : 1;
    }

    public class UnitViewHolder extends SelectableRecyclerAdapter.ItemViewHolder {
        public UnitViewHolder(ViewDataBinding binding) {
            super(binding);
            this.binding.setVariable(32, this);
        }

        public void bindHeader(String header) {
            binding.setVariable(16, header);
            binding.executePendingBindings();
        }

        public void bindUnit(AvailabilityOccupancyUnit unit) {
            binding.setVariable(31, unit);
            ((OccupancyUnitBinding2) binding).icon.setColorFilter(ColorUtils.getColor(OccupancyUnitAdapter.this.context, R.color.secondaryText));
            // Forces the binding to apply now rather than on the next frame, so a recycled row
            // never briefly shows the previous unit or header.
            binding.executePendingBindings();
        }
    }
}
