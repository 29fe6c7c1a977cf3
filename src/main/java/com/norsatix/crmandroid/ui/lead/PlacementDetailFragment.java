/*
 * Shows one possible placement of a lead and sends taps on its editable rows to an editor screen.
 * newInstance packs the placement and lead into arguments, and onCreate unpacks them. onCreateView
 * looks up the rows, and updateDisplay fills them and enables taps based on the placement's state.
 * onActivityResult swaps in the placement the editor returns, and onResume calls updateDisplay, so
 * the edited placement is drawn when the screen returns. The placement field is shared by display,
 * editor launch and result handling, and it must be set before onCreateView reads it.
 */
package com.norsatix.crmandroid.ui.lead;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norsatix.android.ui.uicomponent.PccToolbar;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.api.lead.model.Lead;
import com.norsatix.crmandroid.api.possibleplacement.model.PossiblePlacement;
import com.norsatix.crmandroid.ui.BaseFragment;
import com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView;

import crm.content.ColorUtils;
import crm.util.DateUtil;
import crm.util.StringUtil;

/**
 * Shows one possible placement of a lead. The status, reservation and waitlist rows open
 * PlacementDetailFragment2 in the matching mode (request codes 1, 2, 3), and the placement it
 * returns is shown.
 */
public class PlacementDetailFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Used both as the argument key and as the result key read in onActivityResult, so the
     * editor's result has to use this same name.
     */
    private static final String EXTRA_PLACEMENT = "extra_placement";
    private static final String EXTRA_LEAD = "extra_lead";

    /**
     * Current placement: set from arguments in onCreate, replaced by onActivityResult, and read by
     * every display and editor call.
     */
    private PossiblePlacement placement;
    /**
     * Only passed on to the editor together with the placement; this screen never shows anything
     * from it.
     */
    private Lead lead;

    private TextView facilityView, dateStatusView;
    private SingleLineInfoItemView statusView, statusReasonView, reserveView;
    private SingleLineInfoItemView depositAmountView, dateRequestedView, desiredMoveInDateView;

    /**
     * Serializable arguments are kept across fragment recreation, and onCreate reads them back
     * under the same keys.
     */
    public static PlacementDetailFragment newInstance(PossiblePlacement placement, Lead lead) {
        PlacementDetailFragment fragment = new PlacementDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_PLACEMENT, placement);
        args.putSerializable(EXTRA_LEAD, lead);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields stay null, and onCreateView needs the placement for the
        // title, so the fragment has to be created through newInstance.
        Bundle args = getArguments();
        if (args != null) {
            placement = (PossiblePlacement) args.getSerializable(EXTRA_PLACEMENT);
            lead = (Lead) args.getSerializable(EXTRA_LEAD);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_placement_detail, container, false);
        // The layout's edit toolbar and close/remove warning are hidden; editing on this screen
        // goes through the row taps instead.
        view.findViewById(R.id.toolbar_actionbar_edit).setVisibility(View.GONE);
        PccToolbar toolbar = view.findViewById(R.id.toolbar_actionbar);
        // The facility name becomes the title, and the navigation icon behaves like the back
        // button.
        toolbar.setupWith(activity, true, placement.facName, true, null)
                .setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.onBackPressed();
                    }
                });
        facilityView = view.findViewById(R.id.placement_facility);
        dateStatusView = view.findViewById(R.id.placement_date_status);
        view.findViewById(R.id.close_remove_warning).setVisibility(View.GONE);
        statusView = view.findViewById(R.id.placement_detail_status);
        statusReasonView = view.findViewById(R.id.placement_detail_status_reason);
        reserveView = view.findViewById(R.id.placement_edit_reserve_deposit);
        reserveView.setItemTitle(getString(R.string.reservation));
        depositAmountView = view.findViewById(R.id.placement_waitlist_deposit_amount_view);
        // typed in the waitlist editor only: here a tap opens that editor
        depositAmountView.setInlineEditable(false);
        dateRequestedView = view.findViewById(R.id.placement_detail_date_requested_view);
        desiredMoveInDateView = view.findViewById(R.id.placement_detail_desired_move_in_date_view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redrawing on every resume shows the placement that onActivityResult stored while the
        // editor was on top.
        updateDisplay();
    }

    /**
     * A row opens its edit mode only while the placement allows that action; the reservation and
     * waitlist rows show only when the placement has one or may get one.
     */
    private void updateDisplay() {
        facilityView.setText(placement.getFacilityNameWithRoomInfo());
        String dateText = DateUtil.formatOrEmpty(placement.createdDate, DateUtil.mediumDateFormat);
        String status = placement.getStatusAndReasonString();
        // Date and status are joined with a comma only when both are present: a date plus status
        // "Lost" gives "<date>, Lost", an empty date leaves just "Lost", and an empty status
        // leaves just the date.
        if (status.length() > 0) {
            dateText += (TextUtils.isEmpty(dateText) ? "" : ", ") + status;
        }
        dateStatusView.setText(dateText);

        // A null status or reason object shows as an empty value rather than failing.
        statusView.setItemValue(placement.possiblePlacementsStatus != null
                ? placement.possiblePlacementsStatus.description : "");
        statusReasonView.setItemValue(placement.possiblePlacementsStatusReason != null
                ? placement.possiblePlacementsStatusReason.description : "");
        // Status and reason use one rule, so either both open the status editor or neither does.
        bindAction(statusView, placement.isStatusMutable());
        bindAction(statusReasonView, placement.isStatusMutable());

        // Shown when reserved or reservable, but tappable only when reservable, so a reserved
        // placement that can no longer be reserved shows its deposit answer read-only.
        reserveView.setVisibility(placement.isReserved() || placement.isReservable() ? View.VISIBLE : View.GONE);
        // When reserved, the value is the placement_reserve_deposit text filled with the yes or no
        // string chosen by deposit; otherwise it is empty.
        reserveView.setItemValue(placement.isReserved()
                ? getString(R.string.placement_reserve_deposit, getString(placement.deposit ? R.string.yes : R.string.no)) : "");
        bindAction(reserveView, placement.isReservable());

        // One visibility value for all three waitlist rows, so they show or hide together.
        int waitlistVisibility = placement.isWaitlisted() || placement.isWaitlistable() ? View.VISIBLE : View.GONE;
        // client may be null; each waitlist row then shows an empty value.
        PossiblePlacement.Client client = placement.client;
        depositAmountView.setVisibility(waitlistVisibility);
        depositAmountView.setItemValue(client != null && client.depositAmount != null
                ? StringUtil.currencyFormat.format(client.depositAmount) : "");
        dateRequestedView.setVisibility(waitlistVisibility);
        // Client dates are stored as ISO date strings and are reformatted to the medium date
        // format for display.
        dateRequestedView.setItemValue(client != null ? DateUtil.reformatDate(client.dateRequested,
                DateUtil.isoDateFormat, DateUtil.mediumDateFormat) : "");
        desiredMoveInDateView.setVisibility(waitlistVisibility);
        desiredMoveInDateView.setItemValue(client != null ? DateUtil.reformatDate(client.desiredMoveDate,
                DateUtil.isoDateFormat, DateUtil.mediumDateFormat) : "");
        bindAction(depositAmountView, placement.isWaitlistable());
        bindAction(dateRequestedView, placement.isWaitlistable());
        bindAction(desiredMoveInDateView, placement.isWaitlistable());
    }

    /**
     * Enabling shows the arrow icon and turns clickability on, and disabling removes both. Because
     * updateDisplay rebinds every row on each resume, a row always follows the latest placement
     * state.
     */
    private void bindAction(SingleLineInfoItemView row, boolean enabled) {
        row.setItemIcon(enabled ? ColorUtils.getDrawable(getContext(), R.drawable.ic_right_arrow) : null);
        com.appdynamics.eumagent.runtime.c.x(row, enabled ? this : null);
        row.setClickable(enabled);
    }

    @Override
    public void onClick(View v) {
        // Status and reason rows share request code 1; every other id falls through to the
        // waitlist editor, which covers the deposit, date requested and desired move-in rows.
        int id = v.getId();
        if (id == R.id.placement_detail_status || id == R.id.placement_detail_status_reason) {
            openEditor(1, getString(R.string.placement_status));
        } else if (id == R.id.placement_edit_reserve_deposit) {
            openEditor(2, getString(R.string.reservation));
        } else {
            openEditor(3, getString(R.string.waitlist));
        }
    }

    /**
     * The request code is also passed as the editor's mode, so the mode and the request code of
     * the returning result always match.
     */
    private void openEditor(int requestCode, String title) {
        activity.startContainerActivityForResult(this, PlacementDetailFragment2.class,
                PlacementDetailFragment2.createArguments(requestCode, title, placement, lead), requestCode);
    }

    /**
     * requestCode is not checked, because each editor returns the whole placement and one
     * assignment covers all three. A cancelled result, or an intent without the extra, leaves the
     * placement as it was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The edit screen returns the saved placement under "extra_placement"; onResume redraws it.
        if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra(EXTRA_PLACEMENT)) {
            placement = (PossiblePlacement) data.getSerializableExtra(EXTRA_PLACEMENT);
        }
    }
}
