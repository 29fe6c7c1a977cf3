/*
 * Recycler adapter that renders possible placements as rows showing facility location, date and
 * status, reservation deposit and waitlist details. The leadManagement feature flag is read once
 * in the constructor. When it is on, rows are clickable through their view holders and show an
 * indicator. setPlacements replaces the whole list and refreshes every row, and a null list counts
 * as zero items.
 */
package com.norsatix.crmandroid.ui.lead;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.appdynamics.eumagent.runtime.c;
import com.norsatix.android.ui.uicomponent.SelectableRecyclerAdapter;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.api.possibleplacement.model.PossiblePlacement;

import crm.feature.FeatureFlag;
import crm.feature.FeatureFlags;
import crm.util.DateUtil;
import crm.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Placement Adapter
 */
public class PlacementAdapter2 extends SelectableRecyclerAdapter<PlacementAdapter2.PlacementViewHolder>{
    /**
     * This initial empty list is replaced straight away by the list the constructor passes to
     * setPlacements.
     */
    private List<PossiblePlacement> placements = new ArrayList<>();
    // flag to set if lead management is being used & the features should be show or not
    private boolean leadManagementEnabled;

    public PlacementAdapter2(List<PossiblePlacement> list, Context con){
        super(con);
        setPlacements(list);
        // determine if we should show selectable placements for lead management
        leadManagementEnabled = FeatureFlags.getInstance().isEnabled("leadManagement", FeatureFlag.DEFAULT);
    }

    /**
     * Maps an adapter position back to its placement, for example for a selected row; positions
     * outside the list throw.
     */
    public PossiblePlacement getPlacement(int index){
        return placements.get(index);
    }

    @Override
    public void onBindViewHolder(PlacementViewHolder holder, int i){
        PossiblePlacement placement = placements.get(i);
        // Each view's visibility is set on both branches, because recycled holders would otherwise
        // keep the state of the row they last showed.
        holder.markReserved.setVisibility(placement.isReserved() ? View.VISIBLE : View.GONE);
        holder.markWaitlisted.setVisibility(placement.waitlist ? View.VISIBLE : View.GONE);

        // The bed is only appended when a room is present; facility Oak, room 12, bed A gives
        // "Oak, 12, A", while a bed without a room gives just "Oak".
        String description = placement.facName;
        if(!TextUtils.isEmpty(placement.roomDesc)){
            description += ", " + placement.roomDesc;
            if(!TextUtils.isEmpty(placement.bedDesc)){
                description += ", " + placement.bedDesc;
            }
        }
        holder.facilityText.setText(description);
        // The comma is only added when a date exists, so a missing date with status Active shows
        // "Active" rather than ", Active".
        String dateText = DateUtil.formatOrEmpty(placement.createdDate, DateUtil.mediumDateFormat);
        if(placement.getStatusAndReasonString().length() > 0){
            String delim = TextUtils.isEmpty(dateText) ? "" : ", ";
            dateText += delim + placement.getStatusAndReasonString();
        }
        holder.dateStatusText.setText(dateText);
        if(placement.isReserved()){
            holder.reserveDepositText.setVisibility(View.VISIBLE);
            // The yes or no word is inserted into the reserve deposit template string.
            String pay = context.getString(placement.deposit ? R.string.yes : R.string.no);
            pay = context.getString(R.string.placement_reserve_deposit, pay);
            holder.reserveDepositText.setText(pay);
        }
        else{
            holder.reserveDepositText.setVisibility(View.GONE);
        }
        // Waitlist details need both the waitlist flag and client data; without either, all three
        // waitlist lines are hidden.
        if(placement.waitlist && placement.client != null){
            holder.waitlistDepositText.setVisibility(View.VISIBLE);
            holder.dateRequestedText.setVisibility(View.VISIBLE);
            holder.moveInDateText.setVisibility(View.VISIBLE);
            // A missing deposit amount shows the fixed text $0.00 instead of going through the
            // currency formatter.
            String deposit = placement.client.depositAmount != null ?
                     StringUtil.currencyFormat.format(placement.client.depositAmount) : "$0.00";
            holder.waitlistDepositText.setText(context.getString(R.string
                    .placement_waitlist_deposit, deposit));
            // Requested and desired move dates arrive in ISO form and are reformatted to the
            // medium display format before being inserted into their templates.
            String dateReq = DateUtil.reformatDate(placement.client.dateRequested, DateUtil.isoDateFormat,
                    DateUtil.mediumDateFormat);
            holder.dateRequestedText.setText(context.getString(R.string.
                    placement_date_requested, dateReq));
            String desireDate = DateUtil.reformatDate(placement.client.desiredMoveDate,
                    DateUtil.isoDateFormat, DateUtil.mediumDateFormat);
            holder.moveInDateText.setText(context.getString(R.string.
                    placement_desired_move_in_date, desireDate));
        }
        else{
            holder.waitlistDepositText.setVisibility(View.GONE);
            holder.dateRequestedText.setVisibility(View.GONE);
            holder.moveInDateText.setVisibility(View.GONE);
        }
        // if lead management is enabled then show indicator otherwise hide it
        holder.indicator.setVisibility(leadManagementEnabled ? View.VISIBLE: View.GONE);
    }

    @Override
    public PlacementViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        View v = inflater.inflate(R.layout.list_item_placement, parent, false);
        PlacementViewHolder place = new PlacementViewHolder(v);
        return place;
    }

    public void setPlacements(List<PossiblePlacement> list){
        // The caller's list is kept by reference, not copied.
        placements = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount(){
        // A null list reports zero rows, so no row is bound from it.
        return placements == null ? 0 : placements.size();
    }

    public class PlacementViewHolder extends SelectableRecyclerAdapter.ItemViewHolder{


        public TextView markReserved;
        public TextView markWaitlisted;
        public TextView facilityText;
        public TextView dateStatusText;
        public TextView reserveDepositText;
        public TextView waitlistDepositText;
        public TextView dateRequestedText;
        public TextView moveInDateText;
        public View indicator;


        public PlacementViewHolder(View itemView){
            super(itemView);
            markReserved = itemView.findViewById(R.id.placement_mark_reserved);
            markWaitlisted = itemView.findViewById(R.id.placement_mark_waitlisted);
            facilityText = itemView.findViewById(R.id.placement_facility);
            dateStatusText = itemView.findViewById(R.id.placement_date_status);
            reserveDepositText = itemView.findViewById(R.id.placement_reserve_deposit);
            waitlistDepositText = itemView.findViewById(R.id.placement_waitlist_deposit);
            dateRequestedText = itemView.findViewById(R.id.placement_date_requested);
            moveInDateText = itemView.findViewById(R.id.placement_move_in_date);
            indicator = itemView.findViewById(R.id.indicator);
            // Rows accept clicks only with lead management on; the holder itself is passed to c.x
            // only in that case, and null otherwise.
            itemView.setClickable(leadManagementEnabled);
            c.x(itemView, leadManagementEnabled ? this : null);
        }
    }
}
