/*
 * Binds a list of placements into rows of facility, status and status reason, and forwards taps on
 * the status and reason rows to a PlacementClickListener. For each row, onBindViewHolder decides
 * which rows are tappable from the adapter-wide statusEditable flag, the placement's
 * isStatusMutable and whether a status is set. bindRow turns that decision into an arrow icon plus
 * clickability. The listener is read only when a row is tapped, so setListener can be called after
 * binding. The list is held as given, not copied, so callers that change it must notify the
 * adapter.
 */
package com.norsatix.crmandroid.ui.lead;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.api.possibleplacement.model.PossiblePlacement;
import com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView;

import crm.content.ColorUtils;

import java.util.ArrayList;

/**
 * Placements of a lead being closed or reopened, each with its status and reason rows. The status
 * row is clickable only when statusEditable; both rows only for placements whose status may change.
 */
public class PossiblePlacementAdapter extends RecyclerView.Adapter<PossiblePlacementAdapter.PlacementViewHolder> {

    /**
     * Each callback receives the PossiblePlacement bound to the tapped row.
     */
    public interface PlacementClickListener {
        void onStatusClick(PossiblePlacement placement);

        void onReasonClick(PossiblePlacement placement);
    }

    private final ArrayList<PossiblePlacement> placements;
    private final Context context;
    /**
     * Adapter-wide switch: false makes every status row read-only, while reason rows still follow
     * each placement's own state.
     */
    private final boolean statusEditable;
    /**
     * Optional; a tap with no listener set does nothing.
     */
    private PlacementClickListener listener;

    public PossiblePlacementAdapter(ArrayList<PossiblePlacement> placements, Context context, boolean statusEditable) {
        this.placements = placements;
        this.context = context;
        this.statusEditable = statusEditable;
    }

    public void setListener(PlacementClickListener listener) {
        this.listener = listener;
    }

    @Override
    public PlacementViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_possible_placement, parent, false);
        return new PlacementViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PlacementViewHolder holder, int position) {
        // Each bind creates new click listeners that capture this placement, so a tap reports the
        // item last bound to the holder, even after recycling.
        final PossiblePlacement placement = placements.get(position);
        holder.facilityText.setText(placement.getFacilityNameWithRoomInfo());
        boolean mutable = placement.isStatusMutable();

        holder.statusView.setItemValue(placement.possiblePlacementsStatus != null
                ? placement.possiblePlacementsStatus.description : "");
        // For example, statusEditable true with a mutable placement gives a tappable status row;
        // if either is false, the row stays plain.
        bindRow(holder.statusView, statusEditable && mutable, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onStatusClick(placement);
                }
            }
        });

        // A reason belongs to a status, so the reason row shows only once there is one.
        holder.reasonView.setVisibility(placement.possiblePlacementsStatus != null ? View.VISIBLE : View.GONE);
        holder.reasonView.setItemValue(placement.possiblePlacementsStatusReason != null
                ? placement.possiblePlacementsStatusReason.description : "");
        // The reason row ignores statusEditable: a mutable placement that has a status keeps a
        // tappable reason row even when status rows are locked.
        bindRow(holder.reasonView, mutable && placement.possiblePlacementsStatus != null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onReasonClick(placement);
                }
            }
        });
    }

    /**
     * Only the icon and clickability change here; the caller decides the row's visibility and
     * value.
     */
    private void bindRow(SingleLineInfoItemView row, boolean enabled, View.OnClickListener clickListener) {
        row.setItemIcon(enabled ? ColorUtils.getDrawable(context, R.drawable.ic_right_arrow) : null);
        com.appdynamics.eumagent.runtime.c.x(row, enabled ? clickListener : null);
        row.setClickable(enabled);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return placements == null ? 0 : placements.size();
    }

    /**
     * Row views are looked up once per holder and reused across binds.
     */
    public class PlacementViewHolder extends RecyclerView.ViewHolder {
        public TextView facilityText;
        public SingleLineInfoItemView statusView;
        public SingleLineInfoItemView reasonView;

        public PlacementViewHolder(View itemView) {
            super(itemView);
            facilityText = itemView.findViewById(R.id.placement_facility);
            statusView = itemView.findViewById(R.id.placement_detail_status);
            reasonView = itemView.findViewById(R.id.placement_detail_status_reason);
        }
    }
}
