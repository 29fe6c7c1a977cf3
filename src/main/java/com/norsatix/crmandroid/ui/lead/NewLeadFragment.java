/*
 * A screen that builds and saves a new lead, optionally starting from a contact or a resident
 * passed in the arguments. The lead begins as a default template and is filled in by pickers, each
 * opened with a request code and answered in onActivityResult. When both lead management flags are
 * on, onResume loads facility filters, from the cache or through an async request, and they decide
 * which facility is selected. Saving posts a create request. Its event-bus response, handled on
 * the main thread, either creates a possible placement for the selected facility first or returns
 * the lead to the caller at once. The fragment is its own binding view model: its getters feed the
 * layout, and the save button's look is recomputed from canSave after each state change.
 */
package com.norsatix.crmandroid.ui.lead;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.databinding.DataBindingUtil;

import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.api.account.model.PccUser;
import com.norsatix.crmandroid.api.activity.model.Activity;
import com.norsatix.crmandroid.api.contact.model.Contact;
import com.norsatix.crmandroid.api.lead.LeadApi;
import com.norsatix.crmandroid.api.lead.model.Lead;
import com.norsatix.crmandroid.api.mpi.model.Resident;
import com.norsatix.crmandroid.api.occupancy.model.AvailabilityBaseFilter;
import com.norsatix.crmandroid.api.possibleplacement.PossiblePlacementApi;
import com.norsatix.crmandroid.api.possibleplacement.model.PossiblePlacement;
import com.norsatix.crmandroid.ui.BaseFragment;
import com.norsatix.crmandroid.ui.activities.CreateMandatoryActivityFragment;
import com.norsatix.crmandroid.ui.contact.ContactListFragment;

import app.session.PicklistCache;
import app.session.Session;
import crm.content.ColorUtils;
import crm.binding2.PlacementBindingBase;
import app.net.UiUtils;
import crm.feature.FeatureFlag;
import crm.feature.FeatureFlags;
import crm.resident.edit.EditResidentFragment;
import crm.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewLeadFragment extends BaseFragment {
    private Contact contact;
    private Resident resident;
    private Activity mandatoryActivity;
    private PlacementBindingBase binding;
    /**
     * Replaced as a whole by the edited copy that comes back from the lead details editor.
     */
    private Lead lead = Lead.getDefaultTemplate();
    /**
     * Stays empty until a filter response with at least one facility arrives, and onResume treats
     * an empty list as not yet loaded.
     */
    private List<AvailabilityBaseFilter> facilities = new ArrayList<>();
    private AvailabilityBaseFilter selectedFacility = null;
    private boolean useFacilities = false;
    private boolean leadEdited = false;
    /**
     * Set when the filter response has no facilities; it hides the facility step and overrides
     * useFacilities in the view-model getters.
     */
    private boolean noFacilities = false;

    /**
     * The switch starts from canCreateFacilityLead and the lead management flags. Each toggle
     * re-sets the view model so bound values refresh, then rechecks whether saving is allowed.
     */
    private void setupBindings() {
        noFacilities = false;
        boolean defaultSelectionValue = canCreateFacilityLead()
                && isLeadManagementEnabled();
        useFacilities = defaultSelectionValue;
        binding.primarySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                useFacilities = checked;
                binding.setViewModel(NewLeadFragment.this);
                updateSaveButton(canSave());
            }
        });
        binding.setViewModel(this);
    }

    /**
     * The loading indicator shown here is dismissed in onEventPPFilters. A cached response is
     * retargeted to this fragment's receiver id before being passed in directly, so it passes the
     * same receiver check as a fresh network response.
     */
    private void loadFacilityFilters() {
        activity.showLoading();
        if (!PicklistCache.getInstance().isFiltersResponseSuccessful())
            new PossiblePlacementApi.GetFilters()
                    .setTargetReceiverId(getHostRef().getReceiverId())
                    .postRequestAsync();
        else {
            // the filters are already cached, so use them
            onEventPPFilters((PossiblePlacementApi.GetFilters.Response) PicklistCache.getInstance()
                    .getFiltersResponse()
                    .setTargetReceiverId(getHostRef().getReceiverId()));
        }
    }

    /**
     * Save runs saveLead and the close icon finishes the host activity without a result. The save
     * button's starting state is set at the end, once the toolbar exists.
     */
    private void setupToolbar() {
        binding.toolbar
                .setupWith(activity, true, getString(R.string.new_lead_title), true, R.drawable.ic_clear_white_24dp)
                .setActionButtonVisible(true)
                .setActionButtonText(getString(R.string.save))
                .setActionButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        saveLead();
                    }
                })
                .setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.finish();
                    }
                });
        if (UiUtils.isTablet(activity)) {
            setDirty(true);
        }
        updateSaveButton(canSave());
    }

    /**
     * Either value may be null; onCreate reads both back under the same keys.
     */
    public static Bundle newArguments(Contact contact, Resident resident) {
        Bundle b = new Bundle();
        b.putSerializable("extra_contact", contact);
        b.putSerializable("extra_resident", resident);
        return b;
    }

    /**
     * Items with sequenceNo 0 are removed through the iterator, which avoids a
     * ConcurrentModificationException during the loop. The create response comes back in
     * onEventCreateLead.
     */
    private void saveLead() {
        // remove any invalid referral diagnosis items
        if (lead.intakeDetails != null && lead.intakeDetails.referralDiagnosisItems.size() > 0) {
            Iterator<Lead.ReferralDiagnosisItem> i = lead.intakeDetails.referralDiagnosisItems
                    .iterator();
            while (i.hasNext()) {
                Lead.ReferralDiagnosisItem item = i.next();
                if (item.sequenceNo == 0)
                    i.remove();
            }
        }

        new LeadApi.Create(lead)
                .postRequestAsync();

        activity.showLoading();
    }

    /**
     * Reached only after the lead is created and, when a facility was chosen, after its possible
     * placement has also been created.
     */
    private void returnLeadResult() {
        Intent result = new Intent();
        result.putExtra("extra_lead", lead);
        result.putExtra("extra_lead_id", lead.getId());
        // The lead goes back both whole and as its id.
        closeWithResult(android.app.Activity.RESULT_OK, result);
    }

    /**
     * Request code 1 is handled in onActivityResult and sets the primary contact.
     */
    private void openContactPicker() {
        ContactListFragment fragment = ContactListFragment.newInstance(this, 1, 1, null, 2, true, true);
        activity.showFragment(fragment);
    }

    /**
     * Request code 2 returns a resident, handled by the same branch as the resident editor.
     */
    private void openFacilityPicker() {
        SearchResidentFragment2 fragment = SearchResidentFragment2.newInstance(this, 2);
        activity.showFragment(fragment);
    }

    /**
     * A save that is not allowed is shown in a lighter color and made unclickable rather than
     * hidden.
     */
    private void updateSaveButton(boolean visible) {
        binding.toolbar.getActionButton().setTextColor(ColorUtils.getColor(getContext(), (visible) ? R.color.white : R.color.lightPrimaryColor));
        binding.toolbar.getActionButton().setClickable(visible);
    }

    /**
     * The type picked here comes back under code 5 and then opens the mandatory activity editor
     * under code 6.
     */
    private void openActivityTypeFilter() {
        showIndexedSelectablePickList(5, PicklistCache.getInstance().getPickListItems(4), null, getString(R.string.activity_type_filter_title), 4);
    }

    /**
     * A mandatory activity is required only when canEditMandatoryActivity is true, and a selected
     * facility only while useFacilities is on. For example, with the switch on and no facility
     * chosen yet, the result is false. The non-short-circuit & evaluates all three operands.
     */
    private boolean canSave() {
        return (lead != null)
                & (!canEditMandatoryActivity() || !StringUtil.isListEmpty(lead.mandatoryActivities))
                & (!useFacilities || selectedFacility != null);
    }

    private void openResidentPicker() {
        EditResidentFragment fragment = EditResidentFragment.newInstance(this, 3, resident, false);
        activity.showFragment(fragment);
    }

    /**
     * The session user becomes owner only when arguments exist, and a contact takes precedence
     * over a resident when both are passed.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getArguments();
        if (b != null) {
            contact = (Contact) b.getSerializable("extra_contact");
            resident = (Resident) b.getSerializable("extra_resident");
            lead.owner = new PccUser(Session.getInstance());
            if (contact != null)
                lead.setPrimaryContact(contact);
            else if (resident != null)
                lead.setResident(resident);
        }
        getHostRef().setRegistered(true);
    }


    /**
     * setupBindings runs first because setupToolbar's canSave call reads the useFacilities value
     * that setupBindings sets.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_new_lead, container, false);
        setupBindings();
        setupToolbar();
        return binding.getRoot();
    }

    public String getContactName() {
        return (contact != null) ? contact.displayName : "";
    }

    public String getEditTitle() {
        return (leadEdited) ? getString(R.string.edit_details) : "";
    }

    public String getMandatoryActivityText() {
        return (mandatoryActivity != null) ? mandatoryActivity.getMandatoryActivityDescription() : "";
    }

    public String getResidentName() {
        return (resident != null) ? resident.getDisplayName() : "";
    }

    /**
     * As written, facility leads depend on the session's isPasswordChanged result.
     */
    public boolean canCreateFacilityLead() {
        return Session.getInstance().isPasswordChanged();
    }

    /**
     * As written, mandatory activity editing depends on the session's isTermsAccepted result.
     */
    public boolean canEditMandatoryActivity() {
        return Session.getInstance().isTermsAccepted();
    }

    public boolean hasContact() {
        return contact != null;
    }

    public boolean hasResident() {
        return resident != null;
    }

    public boolean isFacilityStepHidden() {
        return !isLeadManagementEnabled() || noFacilities;
    }

    /**
     * True when the flags are on, facilities exist, and this user cannot create facility leads.
     */
    public boolean isLeadOnlyMode() {
        return !canCreateFacilityLead()
                && isLeadManagementEnabled()
                && !noFacilities;
    }

    /**
     * The switch state alone is not enough: the flags must be on and facilities must exist.
     */
    public boolean isUsingFacilities() {
        return useFacilities
                && isLeadManagementEnabled()
                && !noFacilities;
    }

    public boolean hasMultipleFacilities() {
        return facilities.size() > 1;
    }

    public void onContactClick(View view) {
        openContactPicker();
    }

    public void onLeadDetailsClick(View view) {
        LeadEditFragment fragment = LeadEditFragment.newInstance(this, 4, lead, true);
        activity.showFragment(fragment);
    }

    public void onActivityTypeClick(View view) {
        openActivityTypeFilter();
    }

    /**
     * With a single facility there is nothing to choose, because the filter handler has already
     * selected it. The choice comes back under code 7.
     */
    public void onFacilityClick(View view) {
        if (facilities.size() > 1)
            showIndexedSelectablePickList(7, (ArrayList) facilities, selectedFacility, getString(R.string.select_facility_title), 0);
    }

    /**
     * Both paths return a resident, under code 3 from the editor or code 2 from the search.
     */
    public void onResidentOrContactClick(View view) {
        if (hasResident()) {
            openResidentPicker();
        } else {
            openFacilityPicker();
        }
    }

    public void onFacilityPickerClick(View view) {
        openFacilityPicker();
    }

    @Override
    public void onResume() {
        super.onResume();

        // load the facility filters if they are not loaded yet
        if (facilities.isEmpty() && isLeadManagementEnabled()) {
            loadFacilityFilters();
        }
    }

    /**
     * On failure the screen stays open with the lead unsaved. On the placement path,
     * createPossiblePlacement shows the loading indicator again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCreateLead(LeadApi.Create.Response response) {
        activity.dismissLoading();
        if (response.isSuccess()) {
            // attach the entity ID
            lead.entityId = response.entityId;
            // when a facility is selected, a possible placement is created for it
            if (useFacilities && selectedFacility != null) {
                createPossiblePlacement();
            } else {
                returnLeadResult();
            }
        } else {
            showError(response);
        }
    }

    /**
     * The lead goes back to the caller only when the placement also succeeds; on failure only a
     * snackbar is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCreatePossiblePlacement(PossiblePlacementApi.Create.Response response) {
        activity.dismissLoading();
        if (response.isSuccess()) {
            returnLeadResult();
        } else {
            showErrorSnackbar(response);
        }
    }

    /**
     * Responses meant for another receiver are ignored completely, including the loading
     * dismissal. With several facilities, the one matching the session's facility id is chosen.
     * For example, if the second of three matches, it becomes selected; if none match, the
     * selection is left as it was and the user must pick one. A successful response with null
     * filters changes nothing except the save button state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventPPFilters(PossiblePlacementApi.GetFilters.Response response) {
        if (response.isTargetReceiverId(getHostRef().getReceiverId())) {
            if (response.isSuccess()
                    && response.filters != null) {
                // parse and load facilities
                if (!StringUtil.isListEmpty(response.filters.facilities)) {
                    this.facilities = response.filters.facilities;
                    if (response.filters.facilities.size() == 1) {
                        // one possibility only, auto select
                        this.selectedFacility = response.filters.facilities.get(0);
                    } else {
                        // finally, check to see if our desired facility is in there
                        for (AvailabilityBaseFilter f : response.filters.facilities) {

                            if (f.isIdEqual(Session.getInstance().getFacilityId())) {
                                this.selectedFacility = f;
                                break;
                            }
                        }
                    }
                } else {
                    useFacilities = false;
                    noFacilities = true;
                }
                binding.setViewModel(this);
            } else {
                if (!response.isSuccess())
                    showErrorSnackbar(response);
            }
            updateSaveButton(canSave());
            activity.dismissLoading();
        }
    }

    /**
     * Both flags under the "leadManagement" key must be enabled; either one alone turns the
     * facility flow off.
     */
    public boolean isLeadManagementEnabled() {
        boolean leadManagement = FeatureFlags.getInstance()
                .isEnabled("leadManagement", FeatureFlag.LEADS);
        boolean leadManagementLisContacts = FeatureFlags.getInstance()
                .isEnabled("leadManagement", FeatureFlag.LIS_CONTACTS);
        return leadManagement && leadManagementLisContacts;
    }

    /**
     * Results other than RESULT_OK are ignored. Codes 2 and 3 set the resident, 1 the contact, 5
     * opens the activity editor for the chosen type, 6 stores the mandatory activity, 7 selects a
     * facility, and 4 replaces the lead with the edited copy.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == android.app.Activity.RESULT_OK) {
            switch (requestCode) {
                case 2:
                case 3:
                    resident = (Resident) data.getSerializableExtra("extra_resident");
                    lead.setResident(resident);
                    break;
                case 1:
                    contact = (Contact) data.getSerializableExtra("extra_contact");
                    lead.setPrimaryContact(contact);
                    break;
                case 5:
                    Activity.Type type = (Activity.Type) data.getSerializableExtra("extra_selected_item");
                    openActivityPicker(type.getId());
                    break;
                case 6:
                    mandatoryActivity = (Activity) data.getSerializableExtra("extra_activity");
                    lead.setMandatoryActivity(mandatoryActivity);
                    updateSaveButton(canSave());
                    binding.invalidateAll();
                    break;
                case 7:
                    selectedFacility = (AvailabilityBaseFilter) data.getSerializableExtra("extra_selected_item");
                    binding.setViewModel(this);
                    updateSaveButton(canSave());
                    break;
                case 4:
                    // The edited lead replaces the template entirely, and leadEdited makes
                    // getEditTitle return the edit label.
                    lead = (Lead) data.getSerializableExtra("extra_lead");
                    leadEdited = true;
                    break;
            }
        }
    }

    /**
     * The local variable shadows the host activity field, so the field is reached through
     * this.activity. The editor's result returns under code 6.
     */
    public void openActivityPicker(int type) {
        Activity activity = Activity.getDefaultTemplate(type, lead);
        this.activity.startContainerActivityForResult(this, CreateMandatoryActivityFragment.class, CreateMandatoryActivityFragment.newArguments(activity, lead), 6);
    }

    /**
     * A single placement for the selected facility is attached to the entityId of the just-created
     * lead, and its response is handled in onEventCreatePossiblePlacement.
     */
    public void createPossiblePlacement() {
        activity.showLoading();
        PossiblePlacement possiblePlacement = new PossiblePlacement();
        possiblePlacement.facId = selectedFacility.getId();
        new PossiblePlacementApi.Create(lead.entityId, Arrays.asList(possiblePlacement)).postRequestAsync();
    }

    public String getSelectedFacilityName() {
        return (selectedFacility != null) ? selectedFacility.getDisplayName() : "";
    }
}
