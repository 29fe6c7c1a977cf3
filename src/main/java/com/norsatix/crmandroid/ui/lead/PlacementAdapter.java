/*
 * Pick list adapter for possible placements. Each row shows the facility and room name, an info
 * line, and a check mark when the entry is selected. onCreateViewHolder inflates the placement
 * row, and onBindViewHolder fills it from the PossiblePlacement at that position.
 */
package com.norsatix.crmandroid.ui.lead;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.api.picklist.model.PickListSelectable;
import com.norsatix.crmandroid.api.possibleplacement.model.PossiblePlacement;
import com.norsatix.crmandroid.ui.uicomponent.picklist.PickListRecyclerAdapter;

import crm.util.DateUtil;

import java.util.List;

public class PlacementAdapter extends PickListRecyclerAdapter {
    public PlacementAdapter(Context context, List<? extends PickListSelectable> list) {
        super(list, context, false);
    }

    public class PlacementViewHolder extends PickListViewHolder {
        public TextView placementInfo;
        public PlacementViewHolder(View view) {
            super(view);
            placementInfo = (TextView) view.findViewById(R.id.placement_info);
        }
    }

    @Override
    public void onBindViewHolder(PickListViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder always builds a PlacementViewHolder. Every item must be a
        // PossiblePlacement.
        PlacementViewHolder vh = (PlacementViewHolder) holder;
        PossiblePlacement placement = (PossiblePlacement) items.get(position);
        vh.nameView.setText(placement.getFacilityNameWithRoomInfo());

        // The info text is the date, then the reason, then the waitlist text on a new line. For
        // example, with no date and reason R it is just R, with no leading comma.
        String infoText = DateUtil.formatOrEmpty(placement.createdDate, DateUtil.mediumDateFormat);

        String reasonString = placement.getStatusAndReasonString();
        if(!TextUtils.isEmpty(reasonString)) {
            infoText += (!TextUtils.isEmpty(infoText) ? ", " : "") + reasonString;
        }
        String waitlistString = placement.getWaitlistDepositString();
        if(!TextUtils.isEmpty(waitlistString)) {
            infoText += "\n" + waitlistString;
        }
        vh.placementInfo.setText(infoText);
        // The icon and its visibility are set on every bind, so a recycled row never keeps the
        // previous item's state.
        vh.indicator.setImageResource(R.drawable.ic_action_select);
        vh.indicator.setVisibility(placement.isSelected() ? View.VISIBLE : View.GONE);
        vh.bind(placement);
    }

    @Override
    public PlacementViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.list_item_admitting_facility, parent, false);
        PlacementViewHolder vh = new PlacementViewHolder(v);
        return vh;
    }
}
