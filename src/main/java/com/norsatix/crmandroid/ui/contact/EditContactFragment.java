/*
 * Lets the user create a new contact or edit an existing one, working on the contact returned by
 * PlacementCopier.copy for the contact in the fragment arguments. The layout is data-bound to that
 * contact and to this fragment. Field edits, phone edits and pick list results all go through
 * markChanged, which enables the Done button only when the form is valid. Saving checks the phones
 * and the email, then posts a Create or an Update request. A successful response triggers a
 * RetrieveById request, and its result is returned to the caller. A back press with unsaved
 * changes shows a confirmation dialog instead of leaving.
 */
package com.norsatix.crmandroid.ui.contact;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.norsatix.android.ui.twowaybinding.ViewActionListener;
import com.norsatix.android.ui.uicomponent.PccToolbar;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.api.account.model.Title;
import com.norsatix.crmandroid.api.contact.ContactApi;
import com.norsatix.crmandroid.api.contact.model.Address;
import com.norsatix.crmandroid.api.contact.model.Contact;
import com.norsatix.crmandroid.api.contact.model.Country;
import com.norsatix.crmandroid.api.contact.model.ProvState;
import com.norsatix.crmandroid.api.mpi.model.PhoneType;
import com.norsatix.crmandroid.api.picklist.PicklistApi;
import com.norsatix.crmandroid.api.picklist.model.PickListSelectable;
import com.norsatix.crmandroid.ui.BaseFragment;
import com.norsatix.crmandroid.ui.uicomponent.EditablePhoneListView;
import com.norsatix.crmandroid.ui.uicomponent.SingleLineStackableItemView;

import crm.content.ColorUtils;
import crm.binding2.ContactEditBinding;
import crm.feature.FeatureFlag;
import crm.feature.FeatureFlags;
import crm.copy.PlacementCopier;
import app.session.PicklistCache;
import app.net.UiUtils;
import crm.util.StringUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditContactFragment extends BaseFragment implements View.OnClickListener, ViewActionListener {
    /**
     * Working model bound to the form; set in onCreate from the arguments, edited in place by the
     * form and pick lists, and replaced by the server copy after a successful save.
     */
    private Contact contact;
    private boolean isNew;
    /**
     * Remembered so setupToolbar can reapply the button state when the view is recreated.
     */
    private boolean saveEnabled = false;
    private LayoutTransition layoutTransition;
    /**
     * Drives the unsaved-changes dialog in onBackPressed; cleared after a successful create or
     * update and in finishWithResult.
     */
    private boolean hasChanges = false;
    private TextView saveButton;
    private ContactEditBinding binding;
    private SingleLineStackableItemView phoneItemView;

    /**
     * Both flags are read from FeatureFlags in setupSubviews and decide the association text and
     * its visibility.
     */
    boolean hasLeadManagement;
    boolean hasAccountManagement;

    /**
     * The keys must match those read in onCreate; "extra_contact" is also the key of the result
     * intent built in finishWithResult.
     */
    public static Bundle createArguments(Contact contactVo, boolean isNew) {

        final Bundle arguments = new Bundle();
        arguments.putSerializable("extra_contact", contactVo);
        arguments.putBoolean("extra_is_new", isNew);

        return arguments;
    }

    /**
     * Shared by view actions, phone edits and pick list results; it re-evaluates the Done button
     * on every change, so clearing a required name disables it again.
     */
    private void markChanged(){
        hasChanges = true;

        setSaveEnabled(isFormValid());
    }

    /**
     * Runs the checks in order and stops at the first failure with an error dialog; only when both
     * checks pass does it show loading and post the request.
     */
    private void save() {
        String errorCheck = binding.phoneList.validatePhones();
        AlertDialog alert = null;

        if(errorCheck != null){
            alert=activity.showAlertDialog(activity, getString(R.string.error_title),errorCheck, getString(R.string.ok),null,null,null);

        }else if(!contact.emailAddress.isEmpty() && !StringUtil.isValidEmail(contact.emailAddress.get())) {
            alert=activity.showAlertDialog(activity, getString(R.string.error_title),getString(R.string.invalid_email_error),getString(R.string.ok),null,null,null);

        }else {
            activity.showLoading();
            (isNew? new ContactApi.Create(contact):new ContactApi.Update(contact)).postRequestAsync();
            return;
        }
        alert.show();
    }

    /**
     * Relies on saveButton, which setupToolbar assigns, so it must not run before the toolbar is
     * set up.
     */
    private void setSaveEnabled(boolean enabled) {
        saveEnabled = enabled;

        saveButton.setTextColor(ColorUtils.getColor(getContext(), enabled ? R.color.white : R.color.lightPrimaryColor));
        saveButton.setClickable(enabled);
    }

    /**
     * Only first and last name are required; for example, a contact with a first name but an empty
     * last name cannot be saved.
     */
    private boolean isFormValid() {
        return !contact.firstName.isEmpty() && !contact.lastName.isEmpty();
    }

    private void setupSubviews() {
        // The contact must be bound before the phone list reads it. The fragment itself is bound
        // so the layout can reach members such as getAssociationInfo and getAssociationVisibility.
        binding.setContact(contact);
        binding.setFragment(this);

        binding.phoneList.setEditablePhoneList(contact);
        binding.phoneList.setPhoneListListener(new EditablePhoneListView.PhoneListListener() {
            @Override
            public void onTypesRequested(ArrayList<PhoneType> list, PhoneType selectedItem) {
                // Request code 2 comes back in onActivityResult, which reads the preselected list
                // to find the phone type being replaced.
                showIndexedSelectablePickList(2, list, selectedItem, getString(R.string.phone_type), 0);
            }

            @Override
            public void onPhoneChanged() {
                markChanged();
            }
        });

        layoutTransition = new LayoutTransition();

        // disableTransitionType needs API 16, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            layoutTransition.disableTransitionType(LayoutTransition.DISAPPEARING);
            layoutTransition.disableTransitionType(LayoutTransition.CHANGE_DISAPPEARING);
        }

        // set up the 'add phone number' button

        (phoneItemView = new SingleLineStackableItemView((Context) activity, (String) null)).setTitleStyle(getString(R.string.phone), R.color.secondaryText, null);
        phoneItemView.setIconWithColor(R.drawable.ic_add_circle_black_24dp, R.color.darkPrimaryColorIcon);
        phoneItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Appends a new, empty phone row to the bound phone list.
                binding.phoneList.addPhoneItem();
            }
        });

        hasLeadManagement = FeatureFlags.getInstance().isEnabled("leadManagement", FeatureFlag.ENABLED);
        hasAccountManagement = FeatureFlags.getInstance().isEnabled("accountManagement", FeatureFlag.ENABLED);
    }

    private void setupToolbar() {
        PccToolbar toolbar = binding.toolbar;
        // The title depends on isNew; Done runs save, and the clear icon goes through
        // activity.handleBackPress.
        toolbar.setupWith(activity, true, getString(isNew? R.string.title_new_contact : R.string.title_edit_contact), true, R.drawable.ic_clear_white_24dp)
                .setActionButtonVisible(true)
                .setActionButtonText(getString(R.string.done))
                .setActionButtonClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        save();
                    }
                })
                .setNavigationOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        activity.handleBackPress();
                    }
                });

        saveButton = toolbar.getActionButton();

        // Let save button reflect the current state of form validations.
        setSaveEnabled(saveEnabled);

        // On tablets the fragment is also passed setDirty(true).
        if(UiUtils.isTablet(getContext()))
            setDirty(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle args = getArguments();
        // The contact is copied only when arguments exist; otherwise it stays null, and
        // refreshContact then does nothing.
        getHostRef().setRegistered(true);

        setHasOptionsMenu(true);

        if(args != null) {
            isNew = args.getBoolean("extra_is_new");

            Contact sourceModel = (Contact) args.getSerializable("extra_contact");
            contact = PlacementCopier.copy(sourceModel);
        }

        // The MPI pick list is fetched only when the cache lacks a successful response;
        // onEventPicklistMpi stores it.
        if(!PicklistCache.getInstance().isMpiResponseSuccessful()) {
            activity.showLoading();
            new PicklistApi.RetrieveMpi().postRequestAsync();
        }
    }


    /**
     * Called on resume and after each pick list result, so values changed in code outside the
     * binding show up on screen.
     */
    protected void refreshContact() {
        if (contact == null)
            return;
        binding.setContact(contact);
        binding.phoneList.refreshViews();
     }

    public void finishWithResult() {
        // Cleared first so that, if the back press reaches this fragment's onBackPressed, it does
        // not show the unsaved-changes dialog.
        hasChanges = false;

        final Intent data = new Intent();
        data.putExtra("extra_contact", contact);
        finishWithResult(Activity.RESULT_OK, data);
        activity.onBackPressed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_edit_contact, container, false);
        // setupSubviews must run before setupToolbar, since the toolbar is set up after the
        // binding and its contact are in place.
        setupSubviews();
        setupToolbar();

        binding.getRoot().requestFocus();

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();

        refreshContact();
    }

    @Override
    public boolean onBackPressed() {
        // Returning true consumes the back press while the dialog asks about unsaved changes.
        if(hasChanges) {
            createUnsavedChangesDialog().show();
            return true;
        } else {
            return super.onBackPressed();
        }
    }

    // request codes: 1 title, 3 state/province, 4 country; the second argument is the pick list id
    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.prefix_field:
                showIndexedPickList(1, 12, contact.title, getString(R.string.title), 1);
                break;
            case R.id.state_field:
                // The pick list id and the label follow isNonDefaultCountry: 104 with "state" when
                // it is true, 103 with "province" otherwise. With no address, no province or
                // country is preselected.
                int stateType = isNonDefaultCountry() ? 104 : 103;
                ProvState selectedProvState = contact.address != null? contact.address.provState : null;
                showIndexedPickList(3, stateType,
                        selectedProvState, getString(isNonDefaultCountry()? R.string.state : R.string.province), 1);
                break;

            case R.id.country_field:
                Country country = contact.address != null? contact.address.country : null;
                showIndexedPickList(4, 102,
                        country, getString(R.string.country), 1);
                break;
        }
    }

    public String getAssociationInfo() {
        // Both flags give the combined text; exactly one gives its own text. For example, lead
        // management alone yields the lead text, and neither flag yields an empty string.
        int resId = -1;
        if(hasAccountManagement && hasLeadManagement)
            resId = R.string.edit_contact_association_info;

        else if(hasAccountManagement)
            resId = R.string.edit_contact_account_association_info;

        else if(hasLeadManagement)
            resId = R.string.edit_contact_lead_association_info;

        if(resId==-1)
            return "";

        return getString(resId);
    }

    public int getAssociationVisibility() {
        // Hides the association text entirely when neither feature is enabled, matching the empty
        // string from getAssociationInfo.
        return ((hasAccountManagement || hasLeadManagement)? View.VISIBLE : View.GONE);
    }

    /**
     * Any country code other than 101 counts as non-default. With no country chosen, the result
     * comes from FeatureFlags.isUsRegion().
     */
    public boolean isNonDefaultCountry() {
        if(contact != null && contact.address != null && contact.address.country != null) {
            // For example, a chosen country with code 101 gives false, so onClick offers pick list
            // 103 with the province label.
            return contact.address.country.code != 101;
        }

        return FeatureFlags.isUsRegion();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventContactById(ContactApi.RetrieveById.Response response) {
        // The event bus delivers responses to every subscriber; only responses tagged with this
        // host's receiver id, set on the RetrieveById requests below, are handled.
        if(!response.isTargetReceiverId(getHostRef().getReceiverId()))
            return;
        activity.dismissLoading();

        // On failure, or when no contact comes back, the loading indicator is dismissed but the
        // fragment stays open.
        if(response.isSuccess()) {
            Contact retrievedContact = response.contactVo;

            if(retrievedContact!=null) {
                contact = retrievedContact;
                finishWithResult();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCreateContact(ContactApi.Create.Response response) {
        activity.dismissLoading();

        if(response == null || !response.isSuccess()) {
            activity.dismissLoading();
            showError(response);
        } else {
            // The returned entity id is stored, and the saved contact is fetched again for this
            // receiver; onEventContactById then finishes with it.
            hasChanges = false;
            contact.entityId = response.entityId;
            new ContactApi.RetrieveById(response.entityId).setTargetReceiverId(getHostRef().getReceiverId()).postRequestAsync();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventPicklistMpi(final PicklistApi.RetrieveMpi.Response response) {
        activity.dismissLoading();

        if(response == null || !response.isSuccess()) {
            showError(response);
        } else {
            // Caching the response means a later onCreate sees a successful response and skips the
            // request.
            PicklistCache.getInstance().setMpiResponse(response);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdateContact(ContactApi.Update.Response response) {
        activity.dismissLoading();

        if(response == null || !response.isSuccess()) {
            showError(response);
        } else {
            hasChanges = false;
            contact.entityId = response.entityId;
            new ContactApi.RetrieveById(response.entityId).setTargetReceiverId(getHostRef().getReceiverId()).postRequestAsync();
        }
    }

    @Override
    public void onViewAction(View v) {
        // Called for actions from bound views; each one counts as an unsaved change.
        markChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result code, such as a cancelled pick, leaves the contact untouched and skips
        // the refresh.
        if (resultCode == Activity.RESULT_OK) {
            PickListSelectable selectedItem = (PickListSelectable) data.getSerializableExtra("extra_selected_item");

            boolean changed = false;

            switch(requestCode) {
                case 1: // title
                    // changed is computed against the old title before it is overwritten.
                    changed = !PickListSelectable.isEqual(contact.title, selectedItem);

                    contact.title = (Title) selectedItem;
                    break;
                case 2:
                    ArrayList<PhoneType> phoneTypes = (ArrayList<PhoneType>) data.getSerializableExtra("extra_preselected_list");

                    if(phoneTypes == null || phoneTypes.isEmpty()) break;

                    // The first preselected entry is the phone type being replaced by the picked
                    // one.
                    PhoneType oldType = phoneTypes.get(0);

                    binding.phoneList.replacePhoneType(oldType, (PhoneType) selectedItem);
                    changed = true;
                    break; // phones

                case 3:
                    if (contact.address == null) {
                        // With no address, clearing the selection returns at once; an Address is
                        // created only when there is something to store.
                        if(selectedItem == null) return;
                        contact.address = new Address();
                    }
                    ProvState oldProvState = contact.address.provState;
                    changed = !PickListSelectable.isEqual(oldProvState, selectedItem);

                    // The postal code is cleared only when a previously set province changes; a
                    // first pick from none keeps it.
                    if(changed && (oldProvState!=null)) {
                        contact.address.postalZip.set(null);
                    }

                    contact.address.provState = (ProvState) selectedItem;
                    break;

                case 4:
                    if (contact.address == null) {
                        if(selectedItem == null) return;
                        contact.address = new Address();
                    }

                    Country oldCountry = contact.address.country;
                    changed = !PickListSelectable.isEqual(oldCountry, selectedItem);

                    // Any country change, including a first pick from none, clears the province
                    // and postal code, because the province list depends on the country.
                    if(changed) {
                        contact.address.provState = null;
                        contact.address.postalZip.set(null);
                    }

                    contact.address.country = (Country) selectedItem;
                    break;
            }

            // Refreshes even when nothing changed, but only a real change marks the form as having
            // unsaved edits.
            refreshContact();

            // if a picked value changed, mark that we have unsaved changes
            if(changed) {
                markChanged();
            }
        }
    }
}
