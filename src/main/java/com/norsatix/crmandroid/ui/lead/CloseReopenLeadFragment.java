/*
 * Lets the user close or reopen a lead together with its possible placements, then sends the
 * change with LeadApi.CloseOrReopen. onCreate reads the lead, its placements and the mode from the
 * arguments and builds id lookups from cached picklists. onCreateView then builds one StatusHolder
 * per lead status id, and refreshHolder shows the holder for selectedStatus and enables Done
 * according to canSubmit. Pickers opened by the holders report back through onActivityResult by
 * request code, which stores the result into pendingPlacement, extFacility or admittingPlacement;
 * onResume then redraws. submit writes state, status and reason onto the lead and posts it with
 * the placements, and the response event either closes the screen or shows the error.
 */
package com.norsatix.crmandroid.ui.lead;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.base.Strings;
import com.norsatix.android.ui.uicomponent.PccToolbar;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.api.facility.model.ExtFacility;
import com.norsatix.crmandroid.api.lead.LeadApi;
import com.norsatix.crmandroid.api.lead.model.Lead;
import com.norsatix.crmandroid.api.picklist.model.PickListSelectable;
import com.norsatix.crmandroid.api.possibleplacement.model.PossiblePlacement;
import com.norsatix.crmandroid.ui.BaseFragment;
import com.norsatix.crmandroid.ui.uicomponent.MultiLineDisplayItemView;
import com.norsatix.crmandroid.ui.uicomponent.SingleLineView;
import com.norsatix.crmandroid.ui.uicomponent.picklist.PickListAdapter;
import crm.content.ColorUtils;
import crm.copy.PlacementCopier;
import app.session.PicklistCache;
import app.net.UiUtils;
import crm.util.DateUtil;
import crm.util.StringUtil;
import crm.util.UiHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CloseReopenLeadFragment extends BaseFragment {
    /**
     * Packs the lead, its placement list and the mode under the keys onCreate reads back; isReopen
     * true selects the reopen flow, false the close flow.
     */
    public static Bundle createArguments(Lead lead, ArrayList<PossiblePlacement> pPlacements, boolean isReopen) {
        Bundle args = new Bundle();
        args.putSerializable("extra_lead", lead);
        args.putSerializable("extra_pp_list", pPlacements);
        args.putBoolean("extra_reopen", isReopen);
        return args;
    }

    private PccToolbar toolbar;
    private TextView actionButton;
    private Lead lead;
    /**
     * Status the user chose, or in reopen mode the first valid status of lead state 1; null means
     * DefaultHolder is shown and, when closing, Done stays disabled.
     */
    private Lead.Status selectedStatus;
    /**
     * Set only by LostOrDeniedHolder from its reason list; submit copies it onto the lead as it
     * stands.
     */
    private Lead.StatusReason selectedStatusReason;
    private boolean reopen = false;
    /**
     * Working placement list; holders change statuses and reasons on these objects in place, and
     * submit sends the whole list, including placements skipped for lack of access.
     */
    private ArrayList<PossiblePlacement> placements;
    /**
     * Filled only in close mode, with accessible placements not yet closed, each passed through
     * PlacementCopier.copy; code that needs the matching entry of placements therefore looks it up
     * by id rather than by reference.
     */
    private ArrayList<PossiblePlacement> openPlacements = new ArrayList<>();
    private ExtFacility extFacility;
    /**
     * Placement whose status or reason picker is open; onActivityResult writes the picked value
     * onto it for request codes 1 and 3.
     */
    private PossiblePlacement pendingPlacement;
    /**
     * Id lookups over the cached picklists, filled once in onCreate; holders fetch status and
     * reason objects from here instead of reusing the objects a placement carries.
     */
    private Map<Integer, PossiblePlacement.Status> placementStatusById = new HashMap<>();
    private Map<Integer, PossiblePlacement.StatusReason> placementStatusReasonById = new HashMap<>();
    /**
     * Placement chosen as admitting for lead status 4; it is always set to an entry of placements,
     * and canSubmit requires it for status 4.
     */
    private PossiblePlacement admittingPlacement;
    private Map<Integer, Lead.State> leadStateById = new HashMap<>();
    /**
     * One view holder per lead status id, built in setupHolders and read by refreshHolder.
     */
    private Map<Integer, StatusHolder> holdersById = new HashMap<>();
    private boolean pendingConfirmation = false;
    /**
     * Last value passed to setActionEnabled, applied again when the toolbar is rebuilt for a new
     * view.
     */
    private boolean actionEnabled = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getHostRef().setRegistered(true);

        // All lookups must be filled here, before onCreateView, because the holder constructors
        // read leadStateById, openPlacements and placements.
        Bundle bundle = getArguments();
        if (bundle != null) {
            lead = (Lead) bundle.getSerializable("extra_lead");
            lead = PlacementCopier.copy(lead);
            placements = (ArrayList<PossiblePlacement>) bundle.getSerializable("extra_pp_list");
            placements = PlacementCopier.copy(placements);
            reopen = bundle.getBoolean("extra_reopen");

            // Items fetched with 15 and 16 are cast to placement statuses and reasons, and those
            // with 7 to lead states; the double cast only changes the generic type.
            for (PossiblePlacement.Status status : (ArrayList<PossiblePlacement.Status>) (ArrayList) PicklistCache.getInstance().getPickListItems(15)) {
                placementStatusById.put(status.possiblePlacementsStatusId, status);
            }
            for (PossiblePlacement.StatusReason statusReason : (ArrayList<PossiblePlacement.StatusReason>) (ArrayList) PicklistCache.getInstance().getPickListItems(16)) {
                placementStatusReasonById.put(statusReason.possiblePlacementsStatusReasonId, statusReason);
            }

            ArrayList<Lead.State> leadStateList = (ArrayList<Lead.State>) (ArrayList) PicklistCache.getInstance().getPickListItems(7);
            for (Lead.State state : leadStateList) {
                leadStateById.put(state.getId(), state);
            }

            if (reopen) {
                // state 1 is the open lead state
                Lead.State reopenState = leadStateById.get(1);
                // Preselecting a status in reopen mode makes refreshHolder go straight to the
                // holder for that status id, so DefaultHolder is skipped.
                ArrayList<Lead.Status> statuses = reopenState.validStatuses;
                if (statuses != null && !statuses.isEmpty()) {
                    selectedStatus = statuses.get(0);
                }
            }

            if (placements != null) {
                for (PossiblePlacement placement : placements) {
                    // Placements without access are skipped here but stay in placements, so submit
                    // still sends them unchanged.
                    if (!placement.hasAccess()) {
                        continue;
                    }

                    if (reopen) {
                        // Reopening moves each placement at status 2 to status 1 and drops its
                        // reason; for example, a placement at status 2 with a reason ends at
                        // status 1 with none, while placements at any other status keep theirs.
                        if (placement.possiblePlacementsStatus != null
                                && 2 == placement.possiblePlacementsStatus.possiblePlacementsStatusId) {
                            placement.possiblePlacementsStatus = placementStatusById.get(1);
                            placement.possiblePlacementsStatusReason = null;
                        }
                    } else {
                        // When closing, closed placements get their status marked not selectable
                        // and only the rest count as open; how many are open decides how WonHolder
                        // picks the admitting placement.
                        if (placement.isClosed()) {
                            placement.possiblePlacementsStatus.setSelectable(false);
                        } else {
                            openPlacements.add(PlacementCopier.copy(placement));
                        }
                    }
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_close_reopen_lead, container, false);
        setupToolbar(view);
        setupHolders(view);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from a picker fragment, so the visible holder
        // is rebuilt from the values onActivityResult has just stored.
        refreshHolder();
    }

    @Override
    public boolean onBackPressed() {
        // While pendingConfirmation is set, back raises the unsaved-changes dialog and reports the
        // event as handled.
        if (pendingConfirmation) {
            createUnsavedChangesDialog().show();
            return true;
        }
        return super.onBackPressed();
    }

    private void setupToolbar(View view) {
        toolbar = (PccToolbar) view.findViewById(R.id.toolbar_actionbar);
        toolbar.setupWith(activity, true,
                getString(reopen ? R.string.menu_reopen_lead : R.string.menu_close_lead), true, R.drawable.ic_clear_white_24dp)
                .setActionButtonVisible(true)
                .setActionButtonText(getString(R.string.done))
                .setActionButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        submit();
                    }
                })
                .setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.handleBackPress();
                    }
                });

        // The action button is fetched after setup and given the stored actionEnabled, because
        // setActionEnabled colours and enables this button directly.
        actionButton = toolbar.getActionButton();
        setActionEnabled(actionEnabled);

        if (UiUtils.isTablet(getContext())) {
            setDirty(true);
        }
    }

    private void setupHolders(View view) {
        // keyed by lead status id; -1 when no status is selected yet
        holdersById.put(-1, new DefaultHolder(view));
        holdersById.put(1, new ReopenHolder(view));
        holdersById.put(4, new WonHolder(view));

        // Status ids 5 and 6 share one holder instance, so its show reads selectedStatus to tell
        // them apart; status ids not registered here have no holder.
        LostOrDeniedHolder lostOrDeniedHolder = new LostOrDeniedHolder(view);
        holdersById.put(5, lostOrDeniedHolder);
        holdersById.put(6, lostOrDeniedHolder);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCloseOrReopenLead(LeadApi.CloseOrReopen.Response response) {
        activity.dismissLoading();
        if (response.isSuccess()) {
            // Cleared first, so onBackPressed stops raising the unsaved-changes dialog once the
            // change is saved.
            pendingConfirmation = false;
            activity.onBackPressed();
        } else {
            showError(response);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes match the pickers this fragment opens: 1 placement reason, 2 ExtFacility,
        // 3 placement status, 4 admitting placement.
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    // The reason goes to the placement whose reason row was tapped; a RESULT_OK
                    // with no pending placement is ignored.
                    if (pendingPlacement != null) {
                        pendingPlacement.possiblePlacementsStatusReason =
                                (PossiblePlacement.StatusReason) data.getSerializableExtra("extra_selected_item");
                    }
                }
                break;

            case 4:
                if (resultCode == Activity.RESULT_OK) {
                    PossiblePlacement selectedPlacement =
                            (PossiblePlacement) data.getSerializableExtra("extra_selected_item");
                    // A null pick clears the admitting placement but leaves the statuses set on
                    // other placements by an earlier pick.
                    if (selectedPlacement == null) {
                        admittingPlacement = null;
                    } else if (!PickListSelectable.isEqual(selectedPlacement, admittingPlacement)) {
                        for (PossiblePlacement placement : placements) {
                            if (!PickListSelectable.isEqual(placement, selectedPlacement) && placement.isStatusMutable()) {
                                placement.possiblePlacementsStatus = placementStatusById.get(3);
                                placement.possiblePlacementsStatusReason = placementStatusReasonById.get(2);
                            } else if (PickListSelectable.isEqual(placement, selectedPlacement)) {
                                admittingPlacement = placement;
                            }
                        }
                    }
                }
                break;

            case 3:
                if (resultCode == Activity.RESULT_OK && pendingPlacement != null) {
                    PossiblePlacement.Status newStatus = (PossiblePlacement.Status) data.getSerializableExtra("extra_selected_item");
                    // A different status clears the reason, since reasons are listed per status;
                    // picking the same status again keeps the reason.
                    if (!PickListSelectable.isEqual(newStatus, pendingPlacement.possiblePlacementsStatus)) {
                        pendingPlacement.possiblePlacementsStatusReason = null;
                    }
                    pendingPlacement.possiblePlacementsStatus = newStatus;
                }
                break;

            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    extFacility = (ExtFacility) data.getSerializableExtra("extra_ext_fac");
                }
                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void submit() {
        // With no lead or lead id there is nothing to send, so the screen just closes.
        if (lead == null || lead.entityId == null) {
            activity.handleBackPress();
            return;
        }

        // The loading indicator is dismissed in onEventCloseOrReopenLead, whatever the response.
        activity.showLoading();

        // Lead state 1 on reopen and 2 on close, the same states onCreate and DefaultHolder take
        // their status lists from.
        int stateId = reopen ? 1 : 2;
        lead.state = leadStateById.get(stateId);
        lead.status = selectedStatus;
        lead.statusReason = selectedStatusReason;
        // extFacId is written only when reason 1 is selected and an ExtFacility was picked; a
        // facility picked under another reason is not sent.
        if (extFacility != null && selectedStatusReason != null && selectedStatusReason.isIdEqual(1)) {
            lead.extFacId = extFacility.extFacId;
        }

        // Placements go out with whatever statuses and reasons the holders put on them; the fourth
        // argument is "reopen" or "close" by mode.
        final LeadApi.CloseOrReopen api = new LeadApi.CloseOrReopen(lead, placements, lead.entityId, reopen ? "reopen" : "close");
        api.postRequestAsync();
    }

    private void refreshHolder() {
        // The three placement holders look up the same placements_view, so hiding one after
        // showing another would hide both; hiding all first and then showing one avoids that.
        for (StatusHolder holder : holdersById.values()) {
            holder.setVisible(false);
        }

        // Uses -1 when nothing is chosen; otherwise the selected status id must be one registered
        // in setupHolders.
        StatusHolder holder = holdersById.get(selectedStatus == null ? -1 : selectedStatus.getId());
        holder.setVisible(true);
        holder.show();

        // Done's state is recomputed on each refresh, so it changes, for example, once an
        // admitting placement has been picked.
        updateActionEnabled();
    }

    /**
     * Reopening can always be submitted. Closing needs a status: 5 or 6 always pass, 4 passes only
     * once admittingPlacement is set, and any other id fails. For example, status 4 with two open
     * placements and none picked yet gives false until the picker returns.
     */
    private boolean canSubmit() {
        if (reopen) {
            return true;
        } else if (selectedStatus == null) {
            return false;
        } else if (selectedStatus.isIdEqual(5) || selectedStatus.isIdEqual(6)) {
            return true;
        } else if (selectedStatus.isIdEqual(4)) {
            return admittingPlacement != null;
        } else {
            return false;
        }
    }

    private void updateActionEnabled() {
        setActionEnabled(canSubmit());
    }

    private void setActionEnabled(final boolean enabled) {
        actionEnabled = enabled;
        // When disabled, the button keeps its place but is drawn in lightPrimaryColor and stops
        // taking clicks.
        actionButton.setTextColor(ColorUtils.getColor(getContext(), enabled ? R.color.white : R.color.lightPrimaryColor));
        actionButton.setClickable(enabled);
    }

    private void confirmClose(final Lead.Status status) {
        // The status name is lowercased into the confirmation text, and a null name becomes empty.
        String message = getString(R.string.close_lead_confirm, Strings.nullToEmpty(status.getDisplayName()).toLowerCase());
        String postive = getString(R.string.ok);
        String negative = getString(R.string.cancel);

        activity.showAlertDialog(activity, null, message, postive, negative, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the positive button sets the status, and it submits at once without
                // canSubmit or a holder; cancel leaves selectedStatus as it was.
                selectedStatus = status;
                submit();
            }
        }, null).show();
    }

    /**
     * Each holder owns the views for one lead status: setVisible toggles them and show fills them
     * from the fragment's current state on every refresh.
     */
    interface StatusHolder {
        void show();

        void setVisible(boolean isVisible);
    }

    /**
     * Lists the statuses a lead can be closed with, and is shown while no status is selected.
     */
    class DefaultHolder implements StatusHolder {
        private View defaultView;
        private LinearLayout statusList;

        public DefaultHolder(View view) {
            defaultView = view.findViewById(R.id.close_lead_default_view);
            statusList = (LinearLayout) view.findViewById(R.id.close_lead_status_list);

            // Statuses come from lead state 2, the state submit assigns when closing, filtered by
            // lead.isSettableStatus.
            Lead.State closedLeadState = leadStateById.get(2);
            // This local statusList shadows the LinearLayout field of the same name, so the field
            // is reached as this.statusList below.
            ArrayList<Lead.Status> statusList = closedLeadState.validStatuses;

            if (statusList != null) {
                for (final Lead.Status status : statusList) {
                    if (!lead.isSettableStatus(status)) {
                        continue;
                    }

                    View statusView = LayoutInflater.from(activity).inflate(R.layout.list_item_picklist, this.statusList, false);
                    TextView textName = (TextView) statusView.findViewById(R.id.item_name);
                    textName.setText(status.getDisplayName());
                    statusView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Status 4 with no open placements is refused with a warning and
                            // nothing is selected; statuses 7 and 8 skip the holders and go
                            // through confirmClose.
                            if (status.isIdEqual(4) && openPlacements.isEmpty()) {
                                activity.showAlertDialog(activity, getString(R.string.warning), getString(R.string.close_lead_warning_no_open_pp),
                                        getString(R.string.ok), null, null, null).show();
                            } else if (status.isIdEqual(7) || status.isIdEqual(8)) {
                                confirmClose(status);
                            } else {
                                selectedStatus = status;
                                refreshHolder();

                                // With more than one open placement the admitting placement picker
                                // opens at once; with exactly one, the WonHolder constructor has
                                // already chosen it.
                                if (selectedStatus.isIdEqual(4) && openPlacements.size() > 1) {
                                    ((WonHolder) holdersById.get(4)).openFacilityPicker();
                                }
                            }
                        }
                    });

                    this.statusList.addView(statusView);
                }
            }
        }

        /**
         * Nothing to fill here, because the status rows are built once in the constructor.
         */
        @Override
        public void show() {
        }

        @Override
        public void setVisible(boolean isVisible) {
            defaultView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Base for holders that list placements; every subclass looks up the same placements_view,
     * placement_list and no_placement_view, so they share one RecyclerView and each sets its own
     * adapter in show.
     */
    abstract class PlacementsHolder implements StatusHolder, PossiblePlacementAdapter.PlacementClickListener {
        protected View placementsView;
        protected RecyclerView placementList;
        protected PossiblePlacementAdapter placementAdapter;
        protected View noPlacementView;

        PlacementsHolder(View view) {
            placementsView = view.findViewById(R.id.placements_view);
            noPlacementView = view.findViewById(R.id.no_placement_view);

            placementList = (RecyclerView) view.findViewById(R.id.placement_list);
            placementList.setHasFixedSize(false);
            placementList.setNestedScrollingEnabled(false);
            placementList.setLayoutManager(new LinearLayoutManager(activity));
        }

        @Override
        public void setVisible(boolean isVisible) {
            placementsView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onStatusClick(PossiblePlacement placement) {
            // to be overridden by subclasses
        }

        @Override
        public void onReasonClick(final PossiblePlacement placement) {
            // Stored so that the request code 1 result lands on this placement.
            pendingPlacement = placement;

            // Reasons come from the cached status with the same id, not from the placement's own
            // status object; a placement with no status opens no picker.
            if (placement.possiblePlacementsStatus != null) {
                PossiblePlacement.Status reasonContainer =
                        placementStatusById.get(placement.possiblePlacementsStatus.possiblePlacementsStatusId);

                showIndexedSelectablePickList(1,
                        reasonContainer.possiblePlacementsStatusReasons, placement.possiblePlacementsStatusReason,
                        getString(R.string.placement_status_reason), 1);
            }
        }
    }

    /**
     * Lists every placement with status editing turned on by the true adapter flag, used while
     * reopening.
     */
    class ReopenHolder extends PlacementsHolder {
        public ReopenHolder(View view) {
            super(view);
        }

        @Override
        public void show() {
            toolbar.setTitle(R.string.menu_reopen_lead);

            // A new adapter is set on each show, so changes stored by the pickers appear after
            // onResume.
            if (StringUtil.isListEmpty(placements)) {
                placementList.setVisibility(View.GONE);
                noPlacementView.setVisibility(View.VISIBLE);
            } else {
                placementList.setVisibility(View.VISIBLE);
                noPlacementView.setVisibility(View.GONE);

                placementAdapter = new PossiblePlacementAdapter(placements, activity, true);
                placementAdapter.setListener(this);
                placementList.setAdapter(placementAdapter);
            }
        }

        @Override
        public void onStatusClick(PossiblePlacement placement) {
            pendingPlacement = placement;

            // Status 2 is removed from the offered list, in line with onCreate moving status-2
            // placements to status 1 on reopen; the pick returns under request code 3.
            ArrayList<PossiblePlacement.Status> statuses = (ArrayList<PossiblePlacement.Status>) (ArrayList) PicklistCache.getInstance().getPickListItems(15);
            for (int i = 0; i < statuses.size(); i++) {
                PossiblePlacement.Status status = statuses.get(i);
                if (status.possiblePlacementsStatusId == 2) {
                    statuses.remove(i);
                    break;
                }
            }

            showIndexedSelectablePickList(3, statuses,
                    placement.possiblePlacementsStatus, getString(R.string.placement_status), 0);
        }
    }

    /**
     * Shows the admitting placement and the remaining placements for lead status 4.
     */
    class WonHolder extends PlacementsHolder {
        private View admittingView;
        private MultiLineDisplayItemView facilityView;

        public WonHolder(View view) {
            super(view);

            admittingView = view.findViewById(R.id.admitting_facility_view);
            facilityView = (MultiLineDisplayItemView) view.findViewById(R.id.facility_view);

            // How the admitting placement is chosen depends on the open placements: with none the
            // facility row is blank and inert, one is taken automatically, and with more than one
            // the row opens the picker.
            if (openPlacements.isEmpty()) {
                facilityView.setIconVisible(false);
                facilityView.setItemTitle("");
                facilityView.setItemValue("");
                facilityView.setHint("");
                facilityView.setOnClickListener(null);

            } else if (openPlacements.size() == 1) {
                facilityView.setIconVisible(false);
                facilityView.setOnClickListener(null);

                // Matched by id so that admittingPlacement is the object in placements, whose
                // status submit sends.
                for (PossiblePlacement placement : placements) {
                    if (placement.isIdEqual(openPlacements.get(0).getId())) {
                        admittingPlacement = placement;
                        break;
                    }
                }

            } else {
                facilityView.setIconVisible(true);
                facilityView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openFacilityPicker();
                    }
                });
            }
        }

        /**
         * Returns the placements whose id differs from except's; a null except keeps them all.
         */
        private ArrayList<PossiblePlacement> excludePlacement(List<PossiblePlacement> placements, PossiblePlacement except) {
            ArrayList<PossiblePlacement> filteredPlacements = new ArrayList<>();
            for (PossiblePlacement placement : placements) {
                if (except != null && except.id == placement.id) {
                    continue;
                }
                filteredPlacements.add(placement);
            }

            return filteredPlacements;
        }

        @Override
        public void show() {
            toolbar.setTitle(R.string.won_lead);

            // With no admitting placement yet, the placement list is hidden and the row shows only
            // its title.
            if (admittingPlacement == null) {
                placementsView.setVisibility(View.GONE);

                facilityView.setTitleTypeface(getString(R.string.admitting_facility), UiHelper.robotoMedium);
                facilityView.setItemValue("");
                facilityView.setHint("");

            } else {
                // Each show sets the admitting placement to status 2 and clears its reason, so a
                // new pick takes effect the next time the holder shows.
                admittingPlacement.possiblePlacementsStatus = placementStatusById.get(2);
                admittingPlacement.possiblePlacementsStatusReason = null;

                facilityView.setTitleTypeface(admittingPlacement.getFacilityNameWithRoomInfo(), UiHelper.robotoMedium);

                // The subtitle is the date, a comma, then status and reason, plus the waitlist
                // deposit on a new line if present; an empty date drops the comma and leaves only
                // the status text.
                String sub1 = DateUtil.formatOrEmpty(admittingPlacement.createdDate, DateUtil.mediumDateFormat);
                if (!TextUtils.isEmpty(sub1)) {
                    sub1 += ", ";
                }
                sub1 += admittingPlacement.getStatusAndReasonString();

                String sub2 = admittingPlacement.getWaitlistDepositString();
                if (!TextUtils.isEmpty(sub2)) {
                    sub1 += "\n" + sub2;
                }

                facilityView.setItemValue(sub1);

                // Other placements are listed only when there are at least two in all, and the
                // admitting one is left out.
                if (placements != null && placements.size() > 1) {
                    placementsView.setVisibility(View.VISIBLE);

                    ArrayList<PossiblePlacement> otherPlacements = excludePlacement(placements, admittingPlacement);
                    placementAdapter = new PossiblePlacementAdapter(otherPlacements, activity, false);
                    placementAdapter.setListener(this);
                    placementList.setAdapter(placementAdapter);

                } else {
                    placementsView.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void setVisible(boolean isVisible) {
            super.setVisible(isVisible);
            // Also toggles the admitting view, which lies outside the shared placements view.
            admittingView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }

        public void openFacilityPicker() {
            // Request code 4 matches the admitting case in onActivityResult; only open placements
            // are offered, and the current pick is passed along.
            PlacementPickerFragment fragment = PlacementPickerFragment.newInstance(CloseReopenLeadFragment.this,
                    4, openPlacements, admittingPlacement,
                    getString(R.string.admitting_facility));
            activity.showFragment(fragment);
        }
    }

    /**
     * Serves lead statuses 5 and 6 with a reason list and placements forced to a matching
     * placement status, plus, for reason 1, an ExtFacility choice.
     */
    class LostOrDeniedHolder extends PlacementsHolder implements PickListAdapter.OnSelectionChangedListener {
        private View reasonContainer;
        private RecyclerView reasonList;
        protected PickListAdapter reasonAdapter;
        protected View competitorView;
        protected SingleLineView competitorName;

        public LostOrDeniedHolder(View view) {
            super(view);

            reasonContainer = view.findViewById(R.id.close_lead_status_reason_view);
            reasonList = (RecyclerView) view.findViewById(R.id.status_reason_list);
            reasonList.setLayoutManager(new LinearLayoutManager(activity));

            competitorView = view.findViewById(R.id.competitor_view);
            competitorName = (SingleLineView) view.findViewById(R.id.competitor_name);
            competitorName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openCompetitorPicker();
                }
            });
        }

        private void openCompetitorPicker() {
            // Request code 2; the chosen ExtFacility returns through onActivityResult and appears
            // on the next show.
            ExtFacilityFragment fragment = ExtFacilityFragment.newInstance(CloseReopenLeadFragment.this,
                    2, extFacility);
            activity.showFragment(fragment);
        }

        @Override
        public void show() {
            // One instance serves both 5 and 6, so the mode is read from selectedStatus on every
            // show.
            boolean isLost = selectedStatus.isIdEqual(5);

            toolbar.setTitle(isLost ? R.string.lost_lead : R.string.denied_lead);

            reasonAdapter = new PickListAdapter(selectedStatus.validStatusReasons, activity, true);
            reasonAdapter.setSelectionListener(this);
            reasonList.setAdapter(reasonAdapter);

            // Placement status 3 for 5 and 4 for 6.
            int statusId = isLost ? 3 : 4;
            PossiblePlacement.Status status = placementStatusById.get(statusId);

            if (StringUtil.isListEmpty(placements)) {
                placementList.setVisibility(View.GONE);
                noPlacementView.setVisibility(View.VISIBLE);

            } else {
                placementList.setVisibility(View.VISIBLE);
                noPlacementView.setVisibility(View.GONE);

                placementAdapter = new PossiblePlacementAdapter(placements, activity, false);
                placementAdapter.setListener(this);
                placementList.setAdapter(placementAdapter);

                // Every status-mutable placement is set to that status on each show, replacing
                // statuses set under another holder.
                for (PossiblePlacement placement : placements) {
                    if (placement.isStatusMutable()) {
                        placement.possiblePlacementsStatus = status;
                    }
                }
            }

            // The ExtFacility row is made visible when reason 1 is already selected, for example
            // on return from the picker; hiding it is left to onSelectionChanged.
            if (selectedStatusReason != null && selectedStatusReason.isIdEqual(1)) {
                competitorView.setVisibility(View.VISIBLE);
                competitorName.setTitle(extFacility != null ? extFacility.name : "");
            }
        }

        @Override
        public void setVisible(boolean isVisible) {
            super.setVisible(isVisible);
            // Also toggles the reason container, which lies outside the shared placements view.
            reasonContainer.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onSelectionChanged() {
            // Stored for submit under both 5 and 6; the placement updates below apply only to 5.
            selectedStatusReason = (Lead.StatusReason) reasonAdapter.getSelectedItem();
            PossiblePlacement.StatusReason statusReason = null;

            if (selectedStatus != null && selectedStatus.isIdEqual(5)) {
                // Reason 1 gives placements placement reason 1 and opens the ExtFacility picker;
                // any other reason sets their reason to null.
                if (selectedStatusReason != null && selectedStatusReason.isIdEqual(1)) {
                    statusReason = placementStatusReasonById.get(1);
                    competitorView.setVisibility(View.VISIBLE);
                    openCompetitorPicker();
                } else {
                    competitorView.setVisibility(View.GONE);
                }

                // Only status-mutable placements at status 3, the status show assigns under 5, get
                // the reason; choosing reason 1 and then another reason sets theirs to reason 1
                // and then back to null.
                for (PossiblePlacement placement : placements) {
                    if (placement.isStatusMutable()
                            && placement.possiblePlacementsStatus != null
                            && placement.possiblePlacementsStatus.possiblePlacementsStatusId == 3) {
                        placement.possiblePlacementsStatusReason = statusReason;
                    }
                }

                // placementAdapter is set only by a show that had placements, so it can still be
                // null here.
                if (placementAdapter != null) {
                    placementAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
