/*
 * Lets the user create or edit one lead's insurance coverage and sends it to the server as a
 * create or an update, depending on the new flag. The coverage read from the arguments is changed
 * in place through pick lists, date pickers and the bound form. Picked values come back through
 * onActivityResult, keyed by request code. Dates come back through onDateTimeSelected, and server
 * replies through event-bus subscribers that run on the main thread. Every user edit goes through
 * markDirty, which records unsaved changes and enables Done only while effective date, company,
 * address, insured and relationship are all set. On a successful save the edited coverage is
 * returned to the caller under the same extra key it arrived with.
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

import androidx.databinding.DataBindingUtil;

import com.norsatix.android.network.api.PccStatusResponse;
import com.norsatix.android.ui.twowaybinding.ViewActionListener;
import com.norsatix.android.ui.uicomponent.PccToolbar;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.api.contact.model.Contact;
import com.norsatix.crmandroid.api.entity.EntityApi;
import com.norsatix.crmandroid.api.entity.model.EntityRelationship;
import com.norsatix.crmandroid.api.lead.LeadApi;
import com.norsatix.crmandroid.api.lead.model.LeadCoverage;
import com.norsatix.crmandroid.api.picklist.PicklistApi;
import com.norsatix.crmandroid.api.picklist.model.PickListSelectable;
import com.norsatix.crmandroid.ui.BaseFragment;
import com.norsatix.crmandroid.ui.uicomponent.DateTimePickerHelper;
import app.net.UiUtils;
import crm.copy.PlacementCopier;
import crm.binding2.CoverageBindingBase;
import app.session.PicklistCache;
import crm.util.DateUtil;
import crm.util.StringUtil;

import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditInsuranceFragment extends BaseFragment implements View.OnClickListener, DateTimePickerHelper.DateTimeSelectionListener, ViewActionListener {
    /**
     * Generated binding for the form layout; it is null until onCreateView, so anything that
     * touches it must run after the view exists.
     */
    private CoverageBindingBase binding;

    /**
     * Toolbar Done button, fetched in setupToolbar; its colour and clickability mirror
     * actionEnabled.
     */
    private TextView actionButton;

    /**
     * Facilities for the selected company, replaced by each NPI response and cleared when the new
     * company has no insurance id; while it is empty, canSelectFacility is false.
     */
    public ArrayList<LeadCoverage.NPIFacility> npiFacilities = new ArrayList<>();

    /**
     * Coverage being edited; every picker and date handler writes straight into this object, and
     * it is what gets submitted and returned.
     */
    private LeadCoverage coverage;

    /**
     * Lead the coverage belongs to; it is sent with the save and with the related-contacts
     * request.
     */
    private int leadEntityId;

    /**
     * Chooses create or update on submit, picks the toolbar title, and decides whether the
     * effective date is prefilled with now.
     */
    private boolean isNewCoverage;

    /**
     * Kept so setupToolbar can restore the button state when the view is recreated.
     */
    private boolean actionEnabled = false;

    /**
     * Set by markDirty and cleared only after a successful save; while true, back presses show the
     * unsaved-changes dialog instead of leaving.
     */
    private boolean hasChanges = false;

    /**
     * Choices for the insured picker; the first entry is always the self contact, followed by any
     * non-professional related contacts from the relationship response.
     */
    private ArrayList<LeadCoverage.InsuranceContact> insuredContacts = new ArrayList<>();

    /**
     * Last date picker shown, kept so a second tap while one is open is ignored.
     */
    private DateTimePickerHelper datePicker;

    /**
     * Called after every user change; completeness is checked again, so clearing a required date
     * disables Done at once.
     */
    private void markDirty() {
        hasChanges = true;
        setActionEnabled(isFormComplete());
    }

    /**
     * Loading stays up until onEventCreateInsurance or onEventUpdateInsuranceContact dismisses it
     * in handleSaveResult.
     */
    private void submitCoverage() {
        activity.showLoading();
        if (isNewCoverage) {
            new LeadApi.CreateInsurance(leadEntityId, coverage).postRequestAsync();
        } else {
            new LeadApi.UpdateInsurance(leadEntityId, coverage).postRequestAsync();
        }
    }

    /**
     * Disabled is shown by the lighter primary colour and by making the text unclickable; the
     * button itself stays visible.
     */
    private void setActionEnabled(boolean enabled) {
        actionEnabled = enabled;
        int color = enabled ? R.color.white : R.color.lightPrimaryColor;
        actionButton.setTextColor(getResources().getColor(color));
        actionButton.setClickable(enabled);
    }

    /**
     * fieldName comes back to onDateTimeSelected as the field key, "start_date" or "end_date".
     */
    private void showDatePicker(Date date, String fieldName, Date minDate, Date maxDate) {
        // A picker already on screen means the tap is dropped rather than stacking a second
        // dialog.
        if (datePicker != null && datePicker.isShowing2()) {
            return;
        }

        datePicker = new DateTimePickerHelper(true);

        // With no date set yet, the picker opens on the current date.
        if (date == null) {
            date = new Date();
        }

        datePicker.show(this, activity.getFragmentManager(), fieldName, date, minDate, maxDate);
    }

    /**
     * Does nothing until a company is chosen and its facility list has loaded.
     */
    private void showNpiFacilityPicker() {
        if (canSelectFacility()) {
            // Request code 6 is handled by the NPI facility branch of onActivityResult.
            showIndexedSelectablePickList(6, npiFacilities, coverage.facility, getString(R.string.insurance_npi_title), 3);
        }
    }

    private void showAddressPicker() {
        if (coverage.company != null) {
            // Addresses are taken from the cached company picklist entry, looked up by the
            // selected company's id; no picker opens if that entry is missing or has no addresses.
            LeadCoverage.InsuranceCompany company = (LeadCoverage.InsuranceCompany) PicklistCache.getInstance().findById(27, coverage.company.getId());

            if (company != null && company.addresses != null) {
                showIndexedSelectablePickList(2, company.addresses, coverage.address, getString(R.string.insurance_address_title), 1);
            }
        }
    }

    /**
     * The relationship can only be picked for an insured other than self; choosing self (contact
     * id -1) sets the relationship to self in onActivityResult.
     */
    private void showRelationshipPicker() {
        if (coverage.insured == null || coverage.insured.contactId == -1) {
            return;
        }

        ArrayList<? extends PickListSelectable> items = PicklistCache.getInstance().getPickListItems(28);

        // remove self
        for (PickListSelectable relationship : items) {
            // Only the first self entry is removed; breaking out right after remove keeps the
            // for-each loop from going on over a list it has just changed.
            if (((LeadCoverage.InsuranceRelationship)relationship).isSelf()) {
                items.remove(relationship);

                break;
            }
        }

        // Request code 4 is handled by the patient relationship branch of onActivityResult.
        showIndexedSelectablePickList(4, items, coverage.patientRelationship, getString(R.string.insurance_relationship_title), 1);
    }

    private boolean isFormComplete() {
        // These five fields are required for a save; ineffective date, ranking and facility are
        // optional.
        return coverage.effectiveDate != null && coverage.company != null && coverage.address != null && coverage.insured != null && coverage.patientRelationship != null;
    }

    /**
     * Shared by the create and update replies; the coverage parameter is the server's copy and
     * only has to be non-null, while the field of the same name is what goes back to the caller.
     */
    private void handleSaveResult(PccStatusResponse data, LeadCoverage coverage) {
        activity.dismissLoading();

        if (data.isSuccess() && coverage != null) {
            // Cleared before going back so onBackPressed no longer raises the unsaved-changes
            // dialog.
            hasChanges = false;
            Intent intent = new Intent();
            intent.putExtra("extra_coverage", this.coverage);
            // The result is set before the fragment closes itself through the activity's back
            // handling.
            finishWithResult(Activity.RESULT_OK, intent);
            activity.onBackPressed();
        } else {
            showError(data);
        }

        // Runs on both outcomes, so after a failure Done is enabled again (submit disabled it) as
        // long as the form is still complete.
        setActionEnabled(isFormComplete());
    }

    private void bindListeners() {
        binding.setHandler(this);
        // The icon on each date row clears that date; clearing the effective date makes the form
        // incomplete and so disables Done.
        binding.effectiveDateItem.setIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                coverage.effectiveDate = null;
                markDirty();
            }
        });

        binding.ineffectiveDateItem.setIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                coverage.ineffectiveDate = null;
                markDirty();
            }
        });
    }

    private void setupToolbar() {
        PccToolbar toolbar = binding.toolbar;
        toolbar.setupWith(activity, true, getString(isNewCoverage ? R.string.new_insurance_coverage : R.string.edit_insurance_coverage), true, R.drawable.ic_clear_white_24dp)
                .setActionButtonVisible(true)
                .setActionButtonText(getString(R.string.done))
                .setActionButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Done is disabled before the request is posted so a second tap cannot
                        // send the save twice; handleSaveResult enables it again.
                        setActionEnabled(false);
                        submitCoverage();
                    }
                })
                .setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.handleBackPress();
                    }
                });

        actionButton = toolbar.getActionButton();
        // Applies the stored state to the newly created button, since the view can be rebuilt
        // while the fragment lives on.
        setActionEnabled(actionEnabled);

        if (UiUtils.isTablet(getContext())) {
            setDirty(true);
        }
    }

    /**
     * The keys here must match those read in onCreate; the coverage travels as a Serializable.
     */
    public static Bundle createArguments(int leadEntityId, LeadCoverage coverage, boolean isNewCoverage) {
        Bundle args = new Bundle();
        args.putInt("extra_lead_entity_id", leadEntityId);
        args.putSerializable("extra_coverage", coverage);
        args.putBoolean("extra_new", isNewCoverage);

        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            leadEntityId = args.getInt("extra_lead_entity_id");
            isNewCoverage = args.getBoolean("extra_new");
            coverage = (LeadCoverage) PlacementCopier.copy(args.getSerializable("extra_coverage"));
            // A new coverage starts out effective from now.
            if (isNewCoverage) {
                coverage.setEffectDateObject(DateUtil.now());
            }
            // Self is added before the request so the insured picker has an entry even if the
            // relationship request fails.
            insuredContacts.add(LeadCoverage.InsuranceContact.getSelf());
            activity.showLoading();
            // Targeted at this fragment's receiver id so onEventRetrieveRelationshipList can drop
            // replies meant for other receivers.
            new EntityApi.RetrieveRelationshipList(leadEntityId).setTargetReceiverId(getHostRef().getReceiverId()).postRequestAsync();
        }

        getHostRef().setRegistered(true);
        setSaveScrollPosition(true);
    }

    /**
     * Runs on every resume, after each date or pick-list change and after the relationship reply:
     * it binds the coverage to the form again and, when the company has an insurance id, requests
     * its NPI facilities again.
     */
    protected void refreshCoverage() {
        if (coverage == null) {
            return;
        }

        if (coverage.company != null && coverage.company.insuranceId != null) {
            activity.showLoading();
            new PicklistApi.RetrieveNPIWithCompanyId(coverage.company.insuranceId).setTargetReceiverId(getHostRef().getReceiverId()).postRequestAsync();
        }

        binding.setCoverage(coverage);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_edit_insurance, container, false);
        bindListeners();
        setupToolbar();

        return binding.getRoot();
    }

    /**
     * Becomes true only once a company is set and an NPI response has filled npiFacilities.
     */
    public boolean canSelectFacility() {
        return coverage.company != null && !StringUtil.isListEmpty(npiFacilities);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshCoverage();
    }

    @Override
    public boolean onBackPressed() {
        if (hasChanges) {
            // Returning true consumes the back press; the dialog decides what happens next.
            createUnsavedChangesDialog().show();

            return true;
        }

        return super.onBackPressed();
    }

    /**
     * The new date is paired with the other stored date before the order is checked. With an end
     * on day 5, picking a start of day 10 keeps the start and clears the end. With a start on day
     * 10, picking an end of day 5 shows a warning and changes nothing. Equal dates are accepted.
     */
    @Override
    public void onDateTimeSelected(String field, Date date) {
        if (coverage == null) {
            return;
        }

        Date effectiveDate = null;
        Date ineffectiveDate = null;

        if ("start_date".equals(field)) {
            effectiveDate = date;
            ineffectiveDate = coverage.getIneffectiveDateObject();
        } else if ("end_date".equals(field)) {
            effectiveDate = coverage.getEffectDateObject();
            ineffectiveDate = date;
        }

        // When either side is null there is nothing to compare, so the pair is stored as it is.
        if (effectiveDate == null || ineffectiveDate == null || effectiveDate.compareTo(ineffectiveDate) <= 0) {
            coverage.setEffectDateObject(effectiveDate);
            coverage.setIneffectiveDateObject(ineffectiveDate);
        } else if ("start_date".equals(field)) {
            coverage.setEffectDateObject(effectiveDate);
            coverage.setIneffectiveDateObject(null);
        } else {
            // Returning here skips markDirty, so the refused end date leaves the form unchanged.
            activity.showAlertDialog(activity, getString(R.string.error_title), getString(R.string.effective_date_warning), getString(R.string.ok), null, null, null).show();
            return;
        }

        refreshCoverage();
        markDirty();
    }

    @Override
    public void onClick(View v) {
        // Only the ranking branch fills this, to preselect the current ranking.
        PickListSelectable selectable = null;

        switch (v.getId()) {
            case R.id.effective_date:
                showDatePicker(coverage.getEffectDateObject(), "start_date", null, null);
                break;
            case R.id.ineffective_date:
                // The end-date picker cannot go earlier than the current effective date.
                showDatePicker(coverage.getIneffectiveDateObject(), "end_date", coverage.getEffectDateObject(), null);
                break;
            case R.id.company_name:
                // Request code 1 is handled by the insurance company branch of onActivityResult.
                showIndexedPickList(1, 27, coverage.company, getString(R.string.insurance_company_title), 3);
                break;
            case R.id.ranking:
                if (coverage.ranking != null) {
                    // Ranking is stored as a plain name, so the picklist entry is found by name in
                    // order to preselect it.
                    selectable = PicklistCache.getInstance().findByName(29, coverage.ranking, false);
                }
                showIndexedPickList(5, 29, selectable, getString(R.string.insurance_ranking), 1);
                break;
            case R.id.branch_address:
                showAddressPicker();
                break;
            case R.id.insured_name:
                // Request code 3 is handled by the insured name branch of onActivityResult.
                showIndexedSelectablePickList(3, insuredContacts, coverage.insured, getString(R.string.insurance_insured_title), 0);
                break;
            case R.id.patient_relationship:
                showRelationshipPicker();
                break;
            case R.id.npi_facility:
                showNpiFacilityPicker();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCreateInsurance(LeadApi.CreateInsurance.Response data) {
        if (data.isSuccess() && data.leadCoverage != null) {
            // The new server id is copied into the working coverage, which is the object returned
            // to the caller.
            coverage.insCoverageId = data.leadCoverage.insCoverageId;
        }

        handleSaveResult(data, data.leadCoverage);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRetrieveNPIWithCompanyId(PicklistApi.RetrieveNPIWithCompanyId.Response data) {
        // Replies addressed to another receiver are ignored.
        if (!data.isTargetReceiverId(getHostRef().getReceiverId())) {
            return;
        }

        activity.dismissLoading();
        // The list is cleared and refilled rather than swapped, so references to npiFacilities
        // stay valid.
        npiFacilities.clear();
        npiFacilities.addAll(data.getNPIFacilitiesList());
        // Setting the handler again makes the binding re-evaluate expressions that read from this
        // fragment, such as the facility list.
        binding.setHandler(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRetrieveRelationshipList(EntityApi.RetrieveRelationshipList.Response data) {
        if (!data.isTargetReceiverId(getHostRef().getReceiverId())) {
            return;
        }

        // Loading is dismissed even on failure; the insured list then keeps only the self entry.
        activity.dismissLoading();

        if (data.isSuccess()) {
            insuredContacts.clear();
            // Self is added again after clearing so it stays the first choice.
            insuredContacts.add(LeadCoverage.InsuranceContact.getSelf());

            for (EntityRelationship relatedContact : data.relatedContacts) {
                // Professional relationships are skipped; only personal contacts are offered as
                // the insured.
                if (relatedContact.isProfessionalType()) {
                    continue;
                }

                // Non-professional relationship entities are cast to Contact.
                Contact contact = (Contact) relatedContact.entity;
                LeadCoverage.InsuranceContact insuranceContact = new LeadCoverage.InsuranceContact();
                insuranceContact.displayName = contact.displayName;
                insuranceContact.contactId = contact.contactId;
                insuredContacts.add(insuranceContact);
            }
        }

        // Runs whether or not the request succeeded, so the form is bound once the first reply
        // arrives.
        refreshCoverage();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdateInsuranceContact(LeadApi.UpdateInsurance.Response data) {
        handleSaveResult(data, data.leadCoverage);
    }

    @Override
    public void onViewAction(View view) {
        // Any edit typed straight into a bound field counts as a change.
        markDirty();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker leaves the coverage untouched.
        if (resultCode == Activity.RESULT_OK) {
            PickListSelectable selection = (PickListSelectable) data.getSerializableExtra("extra_selected_item");
            boolean isChanged = false;
            String current = null;

            switch (requestCode) {
                case 2: // branch address
                    isChanged = !PickListSelectable.isEqual(coverage.address, selection);
                    coverage.address = (LeadCoverage.InsuranceAddress) selection;
                    break;
                case 1: // insurance company
                    isChanged = !PickListSelectable.isEqual(coverage.company, selection);
                    coverage.company = (LeadCoverage.InsuranceCompany) selection;

                    // A new company resets the address to its first address, or to none, and loads
                    // or clears its NPI facilities. It also drops the facility, since address and
                    // facility belonged to the old company.
                    if (isChanged) {
                        if (coverage.company != null && coverage.company.addresses != null && coverage.company.addresses.size() > 0) {
                            coverage.address = coverage.company.addresses.get(0);
                        } else {
                            coverage.address = null;
                        }

                        if (coverage.company != null && coverage.company.insuranceId != null) {
                            activity.showLoading();
                            new PicklistApi.RetrieveNPIWithCompanyId(coverage.company.insuranceId).setTargetReceiverId(getHostRef().getReceiverId()).postRequestAsync();
                        } else {
                            npiFacilities.clear();
                            binding.setHandler(this);
                        }

                        coverage.facility = null;
                    }
                    break;
                case 3: // insured name
                    isChanged = !PickListSelectable.isEqual(coverage.insured, selection);
                    coverage.insured = (LeadCoverage.InsuranceContact) selection;

                    if (isChanged) {
                        // Picking self forces the relationship to self; picking anyone else clears
                        // a relationship that may have been self.
                        if (coverage.insured != null && coverage.insured.contactId == -1) {
                            coverage.patientRelationship = LeadCoverage.InsuranceRelationship.getSelf();
                        } else if (coverage.patientRelationship != null) {
                            coverage.patientRelationship = null;
                        }
                    }
                    break;
                case 5: // ranking
                    // Ranking is kept as its display name; a null selection clears it.
                    if (selection != null) {
                        current = selection.getDisplayName();
                    }

                    isChanged = !TextUtils.equals(coverage.ranking, current);
                    coverage.ranking = current;
                    break;
                case 6: // NPI facility
                    // One side null and the other not counts as a change, and when both are
                    // present their facility names are compared; both null is unchanged.
                    if (selection == null && coverage.facility != null || selection != null && coverage.facility == null) {
                        isChanged = true;
                    } else if (selection != null && coverage.facility != null) {
                        current = selection.getDisplayName();
                        isChanged = !TextUtils.equals(coverage.facility.facilityName, current);
                    }

                    coverage.facility = (LeadCoverage.NPIFacility) selection;
                    break;
                case 4: // patient relationship
                    isChanged = !PickListSelectable.isEqual(coverage.patientRelationship, selection);
                    coverage.patientRelationship = (LeadCoverage.InsuranceRelationship) selection;
                    break;
                default:
                    break;
            }

            // The refresh runs even when nothing changed; only a real change marks the form dirty.
            refreshCoverage();

            if (isChanged) {
                markDirty();
            }
        }
    }
}
