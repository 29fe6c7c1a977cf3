/*
 * Shows and edits one possible placement of a lead in one of three modes: status change,
 * reservation or waitlist, chosen by the request code in the arguments. The fragment holds the
 * placement and lead and sets up the toolbar with a Done button and the shared header rows. It
 * hands the mode's own views, pick-list results, validation and network request to a
 * PlacementEditAction implementation. Picker results and date callbacks change the placement and
 * mark the screen dirty, and Done posts an async update whose response event arrives on the main
 * thread. Success returns the placement to the caller with RESULT_OK, while a failure shows an
 * error and keeps the screen open.
 */
package com.norsatix.crmandroid.ui.lead;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norsatix.android.network.api.PccStatusResponse;
import com.norsatix.android.ui.uicomponent.PccToolbar;
import com.norsatix.android.ui.uicomponent.SimpleTextWatcher;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.api.lead.model.Lead;
import com.norsatix.crmandroid.api.picklist.model.PickListSelectable;
import com.norsatix.crmandroid.api.possibleplacement.PossiblePlacementApi;
import com.norsatix.crmandroid.api.possibleplacement.model.PossiblePlacement;
import com.norsatix.crmandroid.api.possibleplacement.model.YesNoPickListItem;
import com.norsatix.crmandroid.ui.BaseFragment;
import com.norsatix.crmandroid.ui.uicomponent.DateTimePickerHelper;
import com.norsatix.crmandroid.ui.uicomponent.DecimalTextWatcher;
import com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView;
import app.net.UiUtils;
import app.session.PicklistCache;
import crm.copy.PlacementCopier;
import crm.content.ColorUtils;
import crm.util.DateUtil;
import crm.util.StringUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlacementDetailFragment2 extends BaseFragment {
    /**
     * Argument keys read in onCreate; EXTRA_PLACEMENT is also the key under which the updated
     * placement is sent back to the caller.
     */
    private static final String EXTRA_PLACEMENT = "extra_placement";
    private static final String EXTRA_REQUESTCODE = "extra_requestcode";
    private static final String EXTRA_TITLE = "extra_title";
    private static final String EXTRA_LEAD = "extra_lead";
    /**
     * Field names passed to the date picker and handed back to onDateTimeSelected to tell which of
     * the two waitlist dates was picked.
     */
    private static final String DATE_REQUESTED = "DateRequested";
    private static final String DESIRED_DATE = "DesiredMoveInDate";

    private PossiblePlacement placement;
    private Lead lead;
    private String title;
    /**
     * Mode handler chosen in onCreate from the request code; it stays null for any code other than
     * 1, 2 or 3.
     */
    private PlacementEditAction editor;

    private TextView actionButton;
    /**
     * Holds the Done state chosen in onCreate until setupToolbar can apply it, because the action
     * button does not exist before the view is created.
     */
    private boolean actionEnabled = false;

    /**
     * Set by any edit and cleared only by a successful update; while true, a back press shows the
     * unsaved-changes dialog instead of leaving.
     */
    private boolean hasUnsavedChanges = false;

    /**
     * Hides the normal toolbar and shows the edit toolbar. Its Done button submits, and its close
     * icon goes through the activity's back handling, so the unsaved-changes check still runs.
     */
    private void setupToolbar(View view) {
        view.findViewById(R.id.toolbar_actionbar).setVisibility(View.GONE);
        PccToolbar toolbar = view.findViewById(R.id.toolbar_actionbar_edit);
        toolbar.setVisibility(View.VISIBLE);
        toolbar.setupWith(activity, true, title, true, R.drawable.ic_clear_white_24dp)
                .setActionButtonVisible(true).setActionButtonText(getString(R.string.done))
                .setActionButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        submit();
                    }
                }).setNavigationOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        activity.onBackPressed();
                    }
                });
        // Must be assigned before setActionEnabled, which styles and enables this button.
        actionButton = toolbar.getActionButton();
        setActionEnabled(actionEnabled);
        if (UiUtils.isTablet(getContext())) {
            setDirty(true);
        }
    }

    private TextView facilityView, dateStatusView;

    private void bindViews(View view) {
        facilityView = view.findViewById(R.id.placement_facility);
        dateStatusView = view.findViewById(R.id.placement_date_status);
        editor.bindViews(view);
    }

    /**
     * Builds the arguments read by onCreate; the request code selects the editing mode, with 1 for
     * status, 2 for reservation and 3 for waitlist.
     */
    public static Bundle createArguments(int requestCode, String title, PossiblePlacement placement,
            Lead lead) {
        Bundle args = new Bundle();
        args.putInt(EXTRA_REQUESTCODE, requestCode);
        args.putSerializable(EXTRA_PLACEMENT, placement);
        args.putString(EXTRA_TITLE, title);
        args.putSerializable(EXTRA_LEAD, lead);
        return args;
    }

    /**
     * Refills the shared header rows and then lets the editor refresh its own rows; runs on every
     * resume and after each picker result.
     */
    private void updateDisplay() {
        if (placement == null)
            return;
        String facility = placement.facName;
        // The bed is only appended when a room is present, so facName "Oak", room "12" and bed "A"
        // give "Oak, 12, A", while an empty room gives just "Oak" even when a bed is set.
        if (!TextUtils.isEmpty(placement.roomDesc)) {
            facility += ", " + placement.roomDesc;
            if (!TextUtils.isEmpty(placement.bedDesc)) {
                facility += ", " + placement.bedDesc;
            }
        }

        facilityView.setText(facility);
        // The date row shows only the creation date in the medium format, or nothing when there is
        // no date.
        String date = DateUtil.formatOrEmpty(placement.createdDate, DateUtil.mediumDateFormat);
        dateStatusView.setText(date);
        editor.refreshViews();
    }

    /**
     * Marks unsaved changes so onBackPressed shows the unsaved-changes dialog. It also rechecks
     * canEdit so the Done button follows the current model.
     */
    private void markDirtyAndRefresh() {
        hasUnsavedChanges = true;
        setActionEnabled(isSubmitEnabled());
    }

    /**
     * The editor builds and posts the request; the loading indicator is dismissed in
     * handleUpdateResponse when the response event arrives.
     */
    private void submit() {
        editor.submit();
        activity.showLoading();
    }

    /**
     * A disabled button is shown in the lighter primary color and also made not clickable, so taps
     * do nothing.
     */
    private void setActionEnabled(boolean enable) {
        actionEnabled = enable;
        actionButton.setTextColor(ColorUtils.getColor(getContext(),
                enable ? R.color.white : R.color.lightPrimaryColor));
        actionButton.setClickable(enable);
    }

    /**
     * Done follows the editor's rule: reservation and waitlist always allow it, while status mode
     * checks the placement id and chosen status.
     */
    private boolean isSubmitEnabled() {
        return editor.canEdit();
    }

    /**
     * Shared end point for all three response events. On success the dirty flag is cleared first,
     * so closing does not trigger the unsaved-changes dialog, and the current placement goes back
     * under EXTRA_PLACEMENT.
     */
    private void handleUpdateResponse(PccStatusResponse response) {
        activity.dismissLoading();
        if (response != null && response.isSuccess()) {
            hasUnsavedChanges = false;
            Intent data = new Intent();
            data.putExtra(EXTRA_PLACEMENT, placement);
            closeWithResult(Activity.RESULT_OK, data);
        } else {
            showError(response);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Lead and title are only read when a placement was passed.
            if (bundle.containsKey(EXTRA_PLACEMENT)) {
                placement = PlacementCopier
                        .copy((PossiblePlacement) bundle.getSerializable(EXTRA_PLACEMENT));
                lead = (Lead) bundle.getSerializable(EXTRA_LEAD);
                title = bundle.getString(EXTRA_TITLE);
            }
            int requestCode = bundle.getInt(EXTRA_REQUESTCODE, 0);
            // Status mode starts with Done disabled until an edit passes canEdit, while
            // reservation and waitlist can be submitted at once.
            switch (requestCode) {
                case 1:
                    editor = new StatusActions();
                    actionEnabled = false;
                    break;
                case 2:
                    editor = new ReservationActions();
                    actionEnabled = true;
                    break;
                case 3:
                    editor = new WaitlistActions();
                    actionEnabled = true;
                    break;
            }
            // prepareData runs here, before onCreateView, so the waitlist client object exists by
            // the time its rows are bound and refreshed.
            if (editor != null)
                editor.prepareData();
        } // bundle != null
        getHostRef().setRegistered(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_placement_detail, container, false);
        setupToolbar(view);
        bindViews(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        updateDisplay();
    }

    @Override
    public boolean onBackPressed() {
        // Returning true consumes the back press and leaves the choice to the dialog.
        if (hasUnsavedChanges) {
            createUnsavedChangesDialog().show();
            return true;
        } else {
            return super.onBackPressed();
        }
    }

    // /////////////////////////////////////////////////
    // ////////////////// Actions //////////////////////
    // /////////////////////////////////////////////////

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventPPReservationUpdate(PossiblePlacementApi.ReservationUpdate.Response response) {
        // Reservation and waitlist responses replace the local placement with the one from the
        // response before closing, so the caller gets that version; the status response keeps the
        // locally edited placement.
        if (response != null && response.isSuccess()) {
            placement = response.possiblePlacement;
        }
        handleUpdateResponse(response);
    }

    /**
     * MAIN thread mode makes the event bus deliver these on the UI thread, which the loading,
     * error and close handling needs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventPPStatusListUpdate(PossiblePlacementApi.StatusListUpdate.Response response) {
        handleUpdateResponse(response);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventPPWaitlistUpdate(PossiblePlacementApi.WaitlistUpdate.Response response) {
        if (response != null && response.isSuccess()) {
            placement = response.possiblePlacement;
        }
        handleUpdateResponse(response);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker changes nothing and leaves the dirty flag as it was.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        final Serializable extraSelected = data.getSerializableExtra("extra_selected_item");
        // Every picker result goes to the current editor: request codes 1 and 2 belong to the
        // status editor and 3 to the reservation editor, and each editor ignores codes it does not
        // handle.
        editor.onResult(requestCode, extraSelected);
        updateDisplay();
        // The display refresh comes first so the rows show the new value, and then the dirty flag
        // and Done state are updated.
        markDirtyAndRefresh();
    }

    /**
     * Contract for one editing mode. The fragment calls prepareData in onCreate, bindViews in
     * onCreateView, refreshViews on resume and after results, onResult for picker results, canEdit
     * to enable Done, and submit when Done is tapped.
     */
    interface PlacementEditAction {
        void refreshViews();

        void prepareData();

        void bindViews(View view);

        void submit();

        void onResult(int requestCode, Serializable extraSelected);

        boolean canEdit();
    }

    /**
     * Edits the placement's status and status reason through two pick lists, and warns when a
     * status that closes the placement would remove a reservation or waitlist entry.
     */
    class StatusActions implements PlacementEditAction, View.OnClickListener {
        private final static int REQUEST_STATUS = 1;
        /**
         * Request codes for the two pickers; they come back through onActivityResult into
         * onResult.
         */
        private final static int REQUEST_STATUS_REASON = REQUEST_STATUS + 1;

        private SingleLineInfoItemView statusView, statusReasonView;
        private TextView warningView;

        @Override
        public void refreshViews() {
            // With no status there are no reasons to pick, so the else branch clears and disables
            // the reason row and hides the warning.
            if (placement.possiblePlacementsStatus != null) {
                if (!TextUtils.isEmpty(placement.possiblePlacementsStatus.description)) {
                    statusView.setItemValue(placement.possiblePlacementsStatus.description);
                }
                if (placement.possiblePlacementsStatusReason != null && !TextUtils
                        .isEmpty(placement.possiblePlacementsStatusReason.description)) {
                    statusReasonView
                            .setItemValue(placement.possiblePlacementsStatusReason.description);
                } else {
                    statusReasonView.setItemValue("");
                }
                // The reason row is only made actionable when the cached status entry lists
                // reasons; otherwise any reason text shown is blanked.
                List<PossiblePlacement.StatusReason> statusReasons = getStatusReasons(
                        placement.possiblePlacementsStatus.getId());
                if (statusReasons == null || statusReasons.size() == 0) {
                    statusReasonView.setItemValue("");
                    statusReasonView.setItemIcon(null);
                    statusReasonView.setClickable(false);
                } else {
                    statusReasonView.setItemIcon(ColorUtils.getDrawable(getContext(), R.drawable.ic_right_arrow));
                    com.appdynamics.eumagent.runtime.c.x(statusReasonView, StatusActions.this);
                }

                // Picks the warning wording: reserved and waitlisted gives the combined text,
                // reserved only gives the reservation text, and waitlisted only gives the waitlist
                // text.
                if (placement.isClosed() && (placement.isReserved()
                        || placement.isWaitlisted())) {
                    warningView.setVisibility(View.VISIBLE);
                    String what = placement.isReserved() ? placement.isWaitlisted()
                            ? getString(R.string.reservation_waitlist)
                            : getString(R.string.reservation) : getString(R.string.waitlist);
                    warningView.setText(
                            getString(R.string.close_removal_warning, what));

                } else {
                    warningView.setVisibility(View.GONE);
                }
            } else { // status == null
                warningView.setVisibility(View.GONE);
                statusReasonView.setItemValue("");
                statusReasonView.setItemIcon(null);
                statusReasonView.setClickable(false);
            }
        }

        /**
         * Finds the status by id in the cached status pick list and returns its reason list, or
         * null when the id is not in the cache.
         */
        private List<PossiblePlacement.StatusReason> getStatusReasons(int statusId) {
            // 15 is the pick list holding the possible placement statuses
            PickListSelectable status = PicklistCache.getInstance()
                    .findById(15, statusId);
            if (status != null) {
                PossiblePlacement.Status status2 = (PossiblePlacement.Status) status;
                return status2.possiblePlacementsStatusReasons;
            } else {
                return null;
            }
        }

        @Override
        public void prepareData() {

        }

        @Override
        public void bindViews(View view) {
            statusView = view.findViewById(R.id.placement_detail_status);
            statusView.setVisibility(View.VISIBLE);
            statusView.setItemIcon(ColorUtils.getDrawable(getContext(), R.drawable.ic_right_arrow));
            com.appdynamics.eumagent.runtime.c.x(statusView, StatusActions.this);
            statusReasonView = view.findViewById(R.id.placement_detail_status_reason);
            statusReasonView.setVisibility(View.VISIBLE);
            com.appdynamics.eumagent.runtime.c.x(statusReasonView, StatusActions.this);
            warningView = view.findViewById(R.id.close_remove_warning);
        }

        @Override
        public void submit() {
            List<PossiblePlacement> placements = new ArrayList<>();
            // Any status other than id 1 clears both the waitlist and reserved flags before the
            // single-item list is sent.
            if (1 != placement.possiblePlacementsStatus.possiblePlacementsStatusId) {
                placement.waitlist = false;
                placement.reserved = false;
            }
            placements.add(placement);
            new PossiblePlacementApi.StatusListUpdate(placements).postRequestAsync();
        }

        @Override
        public void onResult(int requestCode, Serializable extraSelected) {
            switch (requestCode) {
                case REQUEST_STATUS:
                    PossiblePlacement.Status newStatus = (PossiblePlacement.Status) extraSelected;
                    // A new status drops the old reason unless the same status id was picked
                    // again, so a reason never outlives its status; going from status 3 to 4
                    // clears the reason, while picking 3 again keeps it.
                    if (placement.possiblePlacementsStatus == null || newStatus == null || !placement.possiblePlacementsStatus.isIdEqual(newStatus.getId())) {
                        placement.possiblePlacementsStatusReason = null;
                    }
                    placement.possiblePlacementsStatus = newStatus;
                    break;
                case REQUEST_STATUS_REASON:
                    placement.possiblePlacementsStatusReason = (PossiblePlacement.StatusReason) extraSelected;
                    break;
            }
        }

        @Override
        public boolean canEdit() {
            // Done stays disabled while the placement id is 0, no status is chosen, or the chosen
            // status has id 0.
            if (placement.id == 0 || placement.possiblePlacementsStatus == null || placement.possiblePlacementsStatus.isIdEqual(0))
                return false;
            return true;
        }

        @Override
        public void onClick(View v) {
            ArrayList<PossiblePlacement.StatusReason> reasons = null;
            ArrayList<PossiblePlacement.Status> statuses = new ArrayList<>();
            switch (v.getId()) {
                case R.id.placement_detail_status:
                    // Builds the status choices from the cache, skipping any entry whose
                    // description is "won" in any letter case, and clears each entry's reason list
                    // before showing the picker.
                    for (PickListSelectable item : PicklistCache.getInstance().getPickListItems(15)) {
                        PossiblePlacement.Status status = (PossiblePlacement.Status) item;
                        if ("won".equalsIgnoreCase(status.description))
                            continue;
                        else {
                            status.possiblePlacementsStatusReasons = null;
                            statuses.add(status);
                        }
                    }
                    showIndexedSelectablePickList(REQUEST_STATUS, statuses, placement.possiblePlacementsStatus,
                            getString(R.string.status), 1);
                    break;
                case R.id.placement_detail_status_reason:
                    // When the status is not in the cache, reasons stays null and is passed to the
                    // picker as null.
                    List<PossiblePlacement.StatusReason> statusReasons = getStatusReasons(placement.possiblePlacementsStatus.getId());
                    if (statusReasons != null) {
                        reasons = new ArrayList<>(statusReasons);
                    }
                    showIndexedSelectablePickList(REQUEST_STATUS_REASON, reasons, placement.possiblePlacementsStatusReason,
                            getString(R.string.reason), 1);
                    break;
            }
        }
    }

    /**
     * Reservation mode: lets the user choose whether a deposit is taken and submits the placement
     * with reserved set.
     */
    class ReservationActions implements PlacementEditAction, View.OnClickListener {
        private SingleLineInfoItemView reserveDepositView;

        /**
         * Current deposit choice shown in the row; onResult replaces it and copies its boolean
         * into placement.deposit.
         */
        private YesNoPickListItem depositChoice = new YesNoPickListItem(2);

        @Override
        public void refreshViews() {
            // A null choice shows as an empty value.
            reserveDepositView.setItemValue(depositChoice != null ? depositChoice.getDisplayName() : "");
        }

        @Override
        public void prepareData() {
        }

        @Override
        public void bindViews(View view) {
            reserveDepositView = view.findViewById(R.id.placement_edit_reserve_deposit);
            reserveDepositView.setVisibility(View.VISIBLE);
            reserveDepositView
                    .setItemIcon(ColorUtils.getDrawable(getContext(), R.drawable.ic_right_arrow));
            com.appdynamics.eumagent.runtime.c.x(reserveDepositView, ReservationActions.this);
        }

        @Override
        public void submit() {
            // Marks the placement reserved before sending; the response comes back as a
            // ReservationUpdate event.
            placement.reserved = true;
            new PossiblePlacementApi.ReservationUpdate(placement).postRequestAsync();

            activity.showLoading();
        }

        @Override
        public void onResult(int requestCode, Serializable extraSelected) {
            switch (requestCode) {
                // Matches request code 3, which onClick uses for the deposit picker.
                case 3:
                    depositChoice = (YesNoPickListItem) extraSelected;
                    placement.deposit = depositChoice.getBoolean();
                    break;
            }
        }

        @Override
        public boolean canEdit() {
            return true;
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.placement_edit_reserve_deposit) {
                // Request code 3 routes the chosen item back to onResult above.
                showIndexedPickList(3, 105,
                        depositChoice,
                        getString(R.string.deposit), 0);

            }
        }
    }

    /**
     * Waitlist mode: edits the client's requested date, desired move-in date and deposit amount,
     * then submits the placement with waitlist set.
     */
    class WaitlistActions implements PlacementEditAction, View.OnClickListener,
            DateTimePickerHelper.DateTimeSelectionListener {
        private SingleLineInfoItemView dateRequestedView;
        private SingleLineInfoItemView desiredMoveInDateView;
        private SingleLineInfoItemView depositAmountView;

        private DateTimePickerHelper datePicker;

        @Override
        public void refreshViews() {
            // Reads placement.client without a null check and relies on prepareData having created
            // it in onCreate; dates are stored in ISO form and shown in the medium format.
            String amount = placement.client.depositAmount != null ? StringUtil.currencyFormat.format(
                    placement.client.depositAmount) : "";

            depositAmountView.setItemValue(amount);

            String dateRequested = DateUtil.reformatDate(placement.client.dateRequested,
                    DateUtil.isoDateFormat, DateUtil.mediumDateFormat);
            dateRequestedView.setItemValue(dateRequested);
            String desiredDate = DateUtil.reformatDate(placement.client.desiredMoveDate,
                    DateUtil.isoDateFormat, DateUtil.mediumDateFormat);
            desiredMoveInDateView.setItemValue(desiredDate);
        }

        @Override
        public void prepareData() {
            // Fills defaults: a new client when there is none, today as the requested date when
            // none is set, the lead's move-in date when it has one, and the lead's preferred name
            // when it holds a value.
            if (placement.client == null)
                placement.client = new PossiblePlacement.Client();
            if (placement.client.getDateRequested() == null)
                placement.client.setDateRequested(new Date());
            if (lead.getMoveInDateObj() != null) {
                placement.client.setDesiredMoveDate(lead.getMoveInDateObj());
            }
            if (!lead.preferredName.isEmpty()) {
                placement.client.preferredName = lead.preferredName.get();
            }
        }

        @Override
        public void bindViews(View view) {
            depositAmountView = view.findViewById(R.id.placement_waitlist_deposit_amount_view);
            depositAmountView.setVisibility(View.VISIBLE);
            // Two watchers are attached: the DecimalTextWatcher works on the edit text itself,
            // while DepositTextWatcher copies the parsed amount into the model.
            depositAmountView.addTextChangedListener(new DecimalTextWatcher(depositAmountView.getEditText()));
            // The clear icon empties the model value and marks the screen dirty; both date rows
            // below follow the same pattern.
            depositAmountView.setIconListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // clear existing value
                    placement.client.depositAmount = null;
                    markDirtyAndRefresh();
                }
            });
            depositAmountView.addTextChangedListener(
                    new DepositTextWatcher(R.id.placement_waitlist_deposit_amount_view));
            dateRequestedView = view.findViewById(R.id.placement_detail_date_requested_view);
            dateRequestedView.setEnableTextReset(true);
            com.appdynamics.eumagent.runtime.c.x(dateRequestedView, WaitlistActions.this);
            dateRequestedView.setVisibility(View.VISIBLE);
            dateRequestedView.setIconListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // clear existing value
                    placement.client.dateRequested = null;
                    markDirtyAndRefresh();
                }
            });
            desiredMoveInDateView = view
                    .findViewById(R.id.placement_detail_desired_move_in_date_view);
            desiredMoveInDateView.setEnableTextReset(true);
            com.appdynamics.eumagent.runtime.c.x(desiredMoveInDateView, WaitlistActions.this);
            desiredMoveInDateView.setVisibility(View.VISIBLE);
            desiredMoveInDateView.setIconListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // clear existing value
                    placement.client.desiredMoveDate = null;
                    markDirtyAndRefresh();
                }
            });
        }

        @Override
        public void submit() {
            placement.waitlist = true;
            // Copies the client's record id from the lead and the desired bed from the placement's
            // bed before sending; the response comes back as a WaitlistUpdate event.
            if (lead != null) {
                placement.client.mpiId = lead.mpiId;
            }
            if (placement.bedId != null) {
                placement.client.desiredBedId = placement.bedId;
            }
            new PossiblePlacementApi.WaitlistUpdate(placement).postRequestAsync();
            activity.showLoading();
        }

        @Override
        public void onResult(int requestCode, Serializable extraSelected) {
        }

        @Override
        public boolean canEdit() {
            return true;
        }

        private void showDatePicker(String field, Date dateTime) {
            // Skips opening a second picker while one is still showing; the field name travels
            // with the picker and comes back in onDateTimeSelected.
            if (datePicker != null && datePicker.isShowing2()) {
                return;
            }
            datePicker = new DateTimePickerHelper(true);
            datePicker.show(this, activity.getFragmentManager(), field, dateTime, null, null);
        }

        @Override
        public void onDateTimeSelected(String field, Date date) {
            // Unknown field names are ignored; otherwise the model and the matching row are both
            // updated directly and the screen is marked dirty.
            SingleLineInfoItemView dateView = null;
            if (DATE_REQUESTED.equals(field)) {
                placement.client.setDateRequested(date);
                dateView = dateRequestedView;
            } else if (DESIRED_DATE.equals(field)) {
                placement.client.setDesiredMoveDate(date);
                dateView = desiredMoveInDateView;
            } else
                return;
            dateView.setItemValue(DateUtil.mediumDateFormat.format(date));
            markDirtyAndRefresh();
        }

        @Override
        public void onClick(View v) {
            String field;
            Date initialDate;

            // Opens the picker at the stored date, or at today when the field is empty.
            switch (v.getId()) {
                case R.id.placement_detail_date_requested_view:
                    if (placement.client.getDateRequested() != null) {
                        initialDate = placement.client.getDateRequested();
                    } else {
                        initialDate = new Date();
                    }
                    field = DATE_REQUESTED;
                    break;
                case R.id.placement_detail_desired_move_in_date_view:
                    if (placement.client.getDesiredMoveDate() != null) {
                        initialDate = placement.client.getDesiredMoveDate();
                    } else {
                        initialDate = new Date();
                    }
                    field = DESIRED_DATE;
                    break;
                default:
                    return;
            }
            showDatePicker(field, initialDate);
        }

        /**
         * Parses typed deposit text into placement.client.depositAmount and marks the screen dirty
         * only on a real change.
         */
        private class DepositTextWatcher extends SimpleTextWatcher {
            int fieldId;

            DepositTextWatcher(int fieldId) {
                this.fieldId = fieldId;
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (fieldId == R.id.placement_waitlist_deposit_amount_view) {
                    String val = s.toString();
                    // Strips the currency sign and grouping commas and adds a leading zero, so
                    // "$1,250.5" becomes "1250.5" and ".5" becomes "0.5".
                    val = val.replace("$", "").replace(",", "");
                    if (val.startsWith(".")) {
                        val = "0" + val;
                    }
                    // only mark dirty if there's an actual change to the value
                    String messageAmount =
                            placement.client.depositAmount != null ? placement.client.depositAmount
                                    .toString() : "";
                    // Compares against the stored amount's text, so an unchanged value such as
                    // "$12.5" against a stored 12.5 neither rewrites the field nor marks the
                    // screen dirty, and the same text arriving again is left alone.
                    boolean valuesDiffer = !TextUtils.equals(messageAmount, val);
                    if (valuesDiffer) {
                        // Empty text stores null rather than zero.
                        placement.client.depositAmount =
                                !TextUtils.isEmpty(val) ? new BigDecimal(val) : null;
                        depositAmountView.setValueField(placement.client.depositAmount != null
                                ? placement.client.depositAmount.toString() : "");
                        markDirtyAndRefresh();
                    }
                }
            }
        }
    }
}
