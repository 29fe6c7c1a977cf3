/*
 * Edits an Account in a two-way data-bound form and saves it through the account API. Edits made
 * through onViewAction and through picker results mark the form dirty, and the toolbar Done button
 * is enabled only while the account name and facility type are set. Saving first checks phone, fax
 * and email formats locally. If a direct-message email is present, it then searches external
 * facilities for that address before it creates or updates the account. Network results arrive as
 * EventBus events on the main thread, and picker screens return through onActivityResult with
 * request codes 2 to 6. On success the edited account goes back to the caller with RESULT_OK.
 */
package com.norsatix.crmandroid.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norsatix.android.ui.twowaybinding.ViewActionListener;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.api.account.AccountApi;
import com.norsatix.crmandroid.api.account.model.Account;
import com.norsatix.crmandroid.api.contact.model.Address;
import com.norsatix.crmandroid.api.contact.model.Country;
import com.norsatix.crmandroid.api.contact.model.County;
import com.norsatix.crmandroid.api.contact.model.ProvState;
import com.norsatix.crmandroid.api.facility.FacilityApi;
import com.norsatix.crmandroid.api.facility.model.ExtFacility;
import com.norsatix.crmandroid.api.picklist.PicklistApi;
import com.norsatix.crmandroid.api.picklist.model.PickListSelectable;
import com.norsatix.crmandroid.ui.BaseFragment;
import com.norsatix.crmandroid.ui.uicomponent.PhoneNumberFormatter;
import com.norsatix.crmandroid.ui.uicomponent.picklist.PickableObject;

import app.session.PicklistCache;
import app.net.UiUtils;
import crm.feature.FeatureFlags;
import crm.binding2.AccountEditBinding;
import crm.content.ColorUtils;
import crm.copy.PlacementCopier;
import crm.util.StringUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Create/edit account screen
 */
public class AccountEditFragment extends BaseFragment implements ViewActionListener {
    /**
     * Account being edited, taken from the arguments through PlacementCopier.copy in onCreate; the
     * binding shows it and finishWithResult returns it.
     */
    private Account account;
    private AccountEditBinding binding;
    /**
     * Chooses Create or Update on save and sets the toolbar title; false when the arguments lack
     * the flag.
     */
    private boolean newAccount;
    /**
     * Set by markDirty and cleared by finishWithResult; while true, onBackPressed shows the
     * unsaved-changes dialog instead of leaving.
     */
    private boolean hasUnsavedChanges = false;
    /**
     * Remembers the last state given to updateSaveButton so setupToolbar can reapply it when the
     * view is recreated.
     */
    private boolean saveEnabled = false;

    /**
     * The checks run in order and only the first failure is reported, so a bad fax is not
     * mentioned while the phone is invalid. An extension with an empty phone also fails the phone
     * check.
     */
    private void validateAndSave() {
        String error = null;
        String errorTitle = getString(R.string.error_title);

        if ((!account.phoneExt.isEmpty() && account.phone.isEmpty())
                || (!account.phone.isEmpty() && !StringUtil.isValidPhoneNumber(account.phone.get())))
            error = getString(R.string.invalid_phone_number_error, "Phone");
        else if (!account.fax.isEmpty() && !StringUtil.isValidPhoneNumber(account.fax.get()))
                error = getString(R.string.invalid_phone_number_error, "Fax");
        else if (!account.emailAddress.isEmpty() && !StringUtil.isValidEmail(account.emailAddress.get()))
            error = getString(R.string.invalid_email_error);
        else if (!account.directMessageEmail.isEmpty() && !StringUtil.isValidEmail(account.directMessageEmail.get()))
            error = getString(R.string.invalid_secure_email_error);

        // The loading indicator shown here is dismissed by the response handlers. With a secure
        // email, the save is deferred to onEventFacilitySearchExt, which searches the first 50
        // results tagged with this host's receiver id.
        if (error == null) {
            activity.showLoading();
            if (!account.directMessageEmail.isEmpty())
                new FacilityApi.SearchExt(0, 50, null, null, account.directMessageEmail.get())
                .setTargetReceiverId(getHostRef().getReceiverId()).postRequestAsync();
            else if (newAccount) new AccountApi.Create(account).postRequestAsync();
            else new AccountApi.Update(account).postRequestAsync();
            return;
        }

        // Reached only when a check failed; no request is sent.
        activity.showAlertDialog(activity, errorTitle, error, getString(R.string.ok), null, null, null).show();
    }

    /**
     * A disabled button gets the light color and is made unclickable, so validateAndSave cannot
     * run until the form is complete.
     */
    private void updateSaveButton(boolean enableButton) {
        saveEnabled = enableButton;
        binding.toolbar.getActionButton()
                .setTextColor(ColorUtils.getColor(getContext(), enableButton ? R.color.white : R.color.lightPrimaryColor));
        binding.toolbar.getActionButton().setClickable(enableButton);
    }

    /**
     * Counties load only for a US address whose state has a code; otherwise tapping county does
     * nothing. The list opens in onEventPicklistCounties.
     */
    private void loadCounties() {
        if (isUsAddress() && account.address != null && account.address.provState != null
            && account.address.provState.provCode != null) {
            activity.showLoading();
            new PicklistApi.RetrieveCounties(account.address.provState.provCode).postRequestAsync();
        }
    }

    /**
     * Opens the scope editor with a copy of the scope and request code 6, which is handled in
     * onActivityResult.
     */
    private void pickScope() {
        if (account != null && account.scope != null)
            activity.showFragment(EditScopeFragment.newInstance(this, 6, PlacementCopier.copy(account.scope),
                    account.scopeLabel, newAccount));
    }

    /**
     * Facility types are cached in PicklistCache under type 23. An empty cache triggers a fetch,
     * and the picker then opens from onEventPicklistExtFacilityType. A filled cache opens the
     * picker directly with request code 5.
     */
    private void pickFacilityType() {
        if (PicklistCache.getInstance().getPickListItems(23).size() == 0) {
            activity.showLoading();
            new PicklistApi.RetrieveExtFacilityType().postRequestAsync();
        } else
            showIndexedPickList(5, 23,
                    account.facilityType != null ? new PickableObject<>(account.facilityType) : null,
                    getString(R.string.account_external_facility_type), 0);
    }

    /**
     * Done is enabled only when this returns true, which needs a non-empty account name and a
     * facility type.
     */
    private boolean isFormComplete() {
        return (!newAccount || account != null)
            && !TextUtils.isEmpty(account.accountName.get())
            && account.facilityType != null;
    }

    private void setupListeners() {
        // Routes bound clicks to onClick and field edits to onViewAction.
        binding.setPresenter(this);
        binding.phoneItem.addTextChangedListener(new PhoneNumberFormatter(binding.phoneItem.getEditText()));
        binding.faxItem.addTextChangedListener(new PhoneNumberFormatter(binding.faxItem.getEditText()));
    }

    private void setupToolbar() {
        binding.toolbar.setupWith(activity, true, getString(newAccount ?
                R.string.new_account_title : R.string.edit_account_title), true, R.drawable.ic_clear_white_24dp)
            .setActionButtonVisible(true)
            .setActionButtonText(getString(R.string.done))
            .setActionButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    validateAndSave();
                }
            })
            .setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.handleBackPress();
                }
            });

        // Reapplies the enabled state to the newly set-up action button.
        updateSaveButton(saveEnabled);

        // Only on tablets is setDirty(true) called here.
        if (UiUtils.isTablet(getContext())) setDirty(true);
    }

    /**
     * These keys are read back in onCreate and also used for the returned result.
     */
    public static Bundle createArguments(Account account, boolean newAccount) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_account", account);
        bundle.putBoolean("extra_new", newAccount);
        return bundle;
    }

    private void bindAccount() {
        binding.setAccount(account);
    }

    private void markDirty() {
        hasUnsavedChanges = true;
        // Completeness is checked again on every change, so clearing the name disables Done again.
        updateSaveButton(isFormComplete());
    }

    private void finishWithResult() {
        // Cleared before closing so that onBackPressed no longer intercepts with the
        // unsaved-changes dialog.
        hasUnsavedChanges = false;
        Intent result = new Intent();
        result.putExtra("extra_account", account);
        closeWithResult(Activity.RESULT_OK, result);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // Without arguments, account stays null.
        if (args != null) {
            newAccount = args.getBoolean("extra_new");
            account = PlacementCopier.copy((Account) args.getSerializable("extra_account"));
        }

        getHostRef().setRegistered(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_edit_account, container, false);
        setupListeners();
        setupToolbar();
        binding.getRoot().requestFocus();
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinding on each resume shows values changed while a picker screen was in front.
        bindAccount();
    }

    @Override
    public boolean onBackPressed() {
        // Returning true consumes the back press, keeping the screen open behind the dialog.
        if (hasUnsavedChanges) {
            createUnsavedChangesDialog().show();
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public String getScreenName() {
        return "Account Edit";
    }

    /**
     * Taps arrive here through the binding presenter. Each picker's request code matches a case in
     * onActivityResult.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.account_state:
                // The US list type is 104 and any other is 103, matching the state or province
                // title.
                int pickListType = isUsAddress() ? 104 : 103;
                showIndexedPickList(2, pickListType,
                        account.address != null ? account.address.provState : null,
                        getString(isUsAddress() ? R.string.state : R.string.province), 1);
                break;
            case R.id.account_country:
                showIndexedPickList(4, 102,
                        account.address != null ? account.address.country : null,
                        getString(R.string.country), 0);
                break;
            case R.id.account_county:
                loadCounties();
                break;
            case R.id.account_scope:
                pickScope();
                break;
            case R.id.account_external_facility_type:
                pickFacilityType();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCreateAccount(AccountApi.Create.Response response) {
        activity.dismissLoading();
        if (response.isSuccess()) {
            // The server-assigned entityId is stored before the account is returned, so a new
            // account comes back with its id.
            account.entityId = response.entityId;
            finishWithResult();
            return;
        }
        showError(response);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventFacilitySearchExt(FacilityApi.SearchExt.Response response) {
        // Responses to other receivers' searches are ignored, so another screen's search cannot
        // start a save here.
        if (!response.isTargetReceiverId(getHostRef().getReceiverId())) return;

        // Matches are counted without this account's own facility. For example, two results where
        // one has the account's extFacId leave a count of 1, which is a duplicate. A failed search
        // or a null list counts as no duplicate and the save proceeds.
        boolean sameSecureEmail = response.isSuccess() && response.extFacilities != null;
        if (sameSecureEmail) {
            int facCount = response.extFacilities.size();
            for (ExtFacility extFacility : response.extFacilities)
                if (account.extFacId != null && StringUtil.integersEqual(account.extFacId, extFacility.extFacId))
                    facCount--;
            sameSecureEmail = facCount > 0;
        }
        if (sameSecureEmail) {
            activity.dismissLoading();
            activity.showAlertDialog(activity, getString(R.string.error_title),
                    getString(R.string.duplicate_secure_email_error), getString(R.string.ok), null, null, null).show();
            return;
        }

        // The loading indicator stays up; the create or update handler dismisses it.
        if (newAccount) new AccountApi.Create(account).postRequestAsync();
        else new AccountApi.Update(account).postRequestAsync();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventPicklistCounties(PicklistApi.RetrieveCounties.Response response) {
        activity.dismissLoading();
        // A failed or empty county list only dismisses loading, with no picker shown.
        if ((response != null) && response.isSuccess() && (response.counties != null)
            && (response.counties.size() > 0))
            showIndexedSelectablePickList(3, response.counties, account.address.county,
                    getString(R.string.county), 1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventPicklistExtFacilityType(PicklistApi.RetrieveExtFacilityType.Response response) {
        activity.dismissLoading();
        if ((response != null) && response.isSuccess() && (response.facilityTypes != null)
            && (response.facilityTypes.size() > 0)) {
            // Caching lets later taps in pickFacilityType open the picker without a request.
            PicklistCache.getInstance().setPickListItems(23, response.facilityTypes);
            showIndexedPickList(5, 23,
                    account.facilityType != null ? new PickableObject<>(account.facilityType) : null,
                    getString(R.string.account_external_facility_type), 0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdateAccount(AccountApi.Update.Response response) {
        activity.dismissLoading();
        if (response.isSuccess()) {
            finishWithResult();
            return;
        }
        showError(response);
    }

    @Override
    public void onViewAction(View view) {
        // Any edit to a bound field marks the form dirty.
        markDirty();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored; an OK result is expected to carry data.
        if (resultCode == Activity.RESULT_OK) {
            PickListSelectable result = (PickListSelectable) data.getSerializableExtra("extra_selected_item");
            boolean dirty = false;
            switch (requestCode) {
                case 2: // Address state
                    // With no address and a cleared selection there is nothing to change, so the
                    // method returns without rebinding; otherwise an empty Address is created to
                    // hold the pick.
                    if (account.address == null) {
                        if (result == null) return;
                        account.address = new Address();
                    }
                    dirty = !PickListSelectable.isEqual(account.address.provState, result);
                    // A new state clears the county; the postal code is cleared only if a state
                    // was set before.
                    if (dirty) { // Reset dependent values
                        account.address.county = null;
                        if (account.address.provState != null) account.address.postalZip.set(null);
                    }
                    account.address.provState = (ProvState) result;
                    break;
                case 3: // Address county
                    if (account.address == null) {
                        if (result == null) return;
                        account.address = new Address();
                    }
                    dirty = !PickListSelectable.isEqual(account.address.county, result);
                    account.address.county = (County) result;
                    break;
                case 4: // Address country
                    if (account.address == null) {
                        if (result == null) return;
                        account.address = new Address();
                    }
                    dirty = !PickListSelectable.isEqual(account.address.country, result);
                    // A new country clears the state, county and postal code.
                    if (dirty) { // Reset dependent values
                        account.address.provState = null;
                        account.address.county = null;
                        account.address.postalZip.set(null);
                    }
                    account.address.country = (Country) result;
                    break;
                case 5: // External facility type
                    // For example, picking the same id is not a change, and clearing a set type
                    // is. The id and display name are stored together.
                    dirty = result != null
                            ? (account.facilityType == null || !result.isIdEqual(account.facilityType))
                            : account.facilityType != null;
                    account.facilityType = result != null ? (Integer) result.getId() : null;
                    account.facilityTypeDescription.set(result != null ? result.getDisplayName() : null);
                    break;
                case 6: // Scope
                    Account.Scope scopeResult = (Account.Scope) data.getSerializableExtra("extra_scope");
                    String scopeLabel = data.getStringExtra("extra_scope_label");
                    // A null result with an existing scope also counts as a change, and the scope
                    // then becomes null. The label is replaced only together with the scope.
                    dirty = (account.scope == null && scopeResult != null)
                        || (account.scope != null && !account.scope.equals(scopeResult));
                    if (dirty) {
                        account.scope = scopeResult;
                        account.scopeLabel = scopeLabel;
                    }
                    break;
            }
            // The form is rebound for every request code, but markDirty runs only when a value
            // actually changed.
            bindAccount();
            if (dirty) markDirty();
        }
    }

    /**
     * Uses the chosen country's code when one is set, otherwise FeatureFlags.isUsRegion(). The
     * result selects the state or province list and controls whether counties can load.
     */
    public boolean isUsAddress()
    {
        boolean isUs;
        if (account != null && account.address != null && account.address.country != null) {
            isUs = (account.address.country.code != 101);
        }
        else {
            isUs = FeatureFlags.isUsRegion();
        }
        return isUs;
    }
}
