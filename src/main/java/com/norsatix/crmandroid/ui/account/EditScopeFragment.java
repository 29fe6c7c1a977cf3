/*
 * Lets the user set an account's scope to one of three kinds: corporate, a business state or
 * province, or a single facility. The starting Account.Scope and its label come in through the
 * arguments. onCreateView requests scope data through ScopeApi, and the MAIN-thread EventBus
 * handler stores it, enables the state and facility rows and redraws them. Choices made in pickers
 * come back through onActivityResult, which edits or replaces the scope before updateItemValues
 * redraws. Going back returns the scope and a label with RESULT_OK.
 */
package com.norsatix.crmandroid.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.common.base.Strings;
import com.norsatix.android.ui.uicomponent.PccToolbar;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.api.account.model.Account;
import com.norsatix.crmandroid.api.occupancy.model.TermConfiguration;
import com.norsatix.crmandroid.api.picklist.model.PickListSelectable;
import com.norsatix.crmandroid.api.scope.ScopeApi;
import com.norsatix.crmandroid.api.scope.model.Scope;
import com.norsatix.crmandroid.ui.BaseFragment;
import com.norsatix.crmandroid.ui.uicomponent.PickListItemView;
import com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView;
import com.norsatix.crmandroid.ui.uicomponent.picklist.PickableObject;

import java.io.Serializable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import crm.feature.FeatureFlags;
import app.session.PicklistCache;

public class EditScopeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Request codes that tell onActivityResult whether the state picker or the facility pick list
     * produced the result.
     */
    private static final int REQUEST_STATE = 1;
    private static final int REQUEST_FACILITY = 2;

    /**
     * Working copy that clicks and picker results change in place and onBackPressed returns; a
     * state-picker result replaces the whole object.
     */
    private Account.Scope scope;
    private String facilityLabel;
    /**
     * Label passed in by the caller; it is shown and returned whenever scopeData has not loaded,
     * because generating a label needs scopeData.
     */
    private String scopeLabel = "";
    /**
     * Null until a GetScopeData response succeeds; while null, the state and facility rows stay
     * disabled and showStatePicker does nothing.
     */
    private Scope scopeData;
    private boolean newAccount;

    private PickListItemView corporateItem;
    private SingleLineInfoItemView businessStateItem;
    private SingleLineInfoItemView facilityItem;

    /**
     * Called only once scopeData exists, either from the response handler or when the view is
     * rebuilt with data already loaded.
     */
    private void enableScopeItems() {
        businessStateItem.setEnabled(true);
        facilityItem.setEnabled(true);
    }

    private void setupToolbar(View rootView) {
        PccToolbar toolbar = rootView.findViewById(R.id.toolbar_actionbar);
        toolbar.setupWith(activity, true, getString(R.string.scope), true, null)
                .setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.onBackPressed();
                    }
                });
    }

    private void setupItems(View rootView) {
        corporateItem = rootView.findViewById(R.id.corporate);
        corporateItem.setItemName(getString(R.string.account_scope_corporate));
        corporateItem.setOnClickListener(this);

        businessStateItem = rootView.findViewById(R.id.business_state);
        businessStateItem.setOnClickListener(this);
        businessStateItem.setEnabled(false);
        // The row title depends on region: state for the US, province otherwise.
        businessStateItem.setItemTitle(FeatureFlags.isUsRegion() ? getString(R.string.account_scope_business_state)
                : getString(R.string.account_scope_business_province));

        facilityItem = rootView.findViewById(R.id.facility);
        facilityItem.setOnClickListener(this);
        // facilityLabel is resolved in onCreate, which runs before onCreateView calls this.
        facilityItem.setItemTitle(facilityLabel);
        facilityItem.setEnabled(false);
    }

    /**
     * These keys must match the ones onCreate reads; onBackPressed uses the same scope and label
     * keys in its result intent.
     */
    public static Bundle createArguments(Account.Scope scope, String scopeLabel, boolean newAccount) {
        Bundle args = new Bundle();
        args.putSerializable("extra_scope", scope);
        args.putString("extra_scope_label", scopeLabel);
        args.putBoolean("extra_new_account", newAccount);
        return args;
    }

    public static EditScopeFragment newInstance(Fragment parentFragment, int parentRequestCode,
                                                Account.Scope scope, String scopeLabel, boolean newAccount) {
        EditScopeFragment fragment = new EditScopeFragment();
        fragment.setArguments(createArguments(scope, scopeLabel, newAccount));
        fragment.setTargetFragment(parentFragment, parentRequestCode);
        return fragment;
    }

    /**
     * Rows are chosen by precedence: a non-negative facId wins, then a non-negative regId or a
     * non-empty stateCode, otherwise corporate. For example, facId 5 with regId 2 shows the
     * facility row and clears the state row. A null scope leaves every row as it is.
     */
    private void updateItemValues() {
        if (scope != null) {
            if (scope.facId != null && scope.facId >= 0) {
                corporateItem.setItemSelected(false);
                businessStateItem.setItemValue("");
                // nullToEmpty keeps a null generated label from reaching the row.
                facilityItem.setItemValue(scopeData == null ? scopeLabel : Strings.nullToEmpty(scope.generateScopeLabel(scopeData)));
            } else if (scope.regId != null && scope.regId >= 0 || !TextUtils.isEmpty(scope.stateCode)) {
                corporateItem.setItemSelected(false);
                facilityItem.setItemValue("");
                businessStateItem.setItemValue(scopeData == null ? scopeLabel : Strings.nullToEmpty(scope.generateScopeLabel(scopeData)));
            } else {
                corporateItem.setItemSelected(true);
                businessStateItem.setItemValue("");
                facilityItem.setItemValue("");
            }
        }
    }

    private void showStatePicker() {
        // A click before scope data loads is ignored; the row is disabled until then anyway.
        if (scopeData != null) {
            ScopeEditFragment frag = ScopeEditFragment.newInstance(this, REQUEST_STATE, scope, scopeData);
            activity.showFragment(frag);
        }
    }

    // Fragment Lifecycle

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks the host reference registered before onCreateView posts a request that is
        // addressed to its receiver id.
        getHostRef().setRegistered(true);
        if (getArguments() != null) {
            scope = (Account.Scope) getArguments().getSerializable("extra_scope");
            scopeLabel = getArguments().getString("extra_scope_label", "");
            newAccount = getArguments().getBoolean("extra_new_account");
        }

        // Falls back to the facility string resource when the cached filters response was not
        // successful or carries no configurable terms.
        TermConfiguration termConfiguration = null;
        if (PicklistCache.getInstance().isFiltersResponseSuccessful()) {
            termConfiguration = PicklistCache.getInstance().getFiltersResponse().configurableTerms;
        }
        facilityLabel = termConfiguration != null ? termConfiguration.getDescriptionByName("termFacility") : getString(R.string.facility);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_edit_scope, container, false);

        setupToolbar(rootView);
        setupItems(rootView);

        // The field keeps its value when the view is rebuilt on the same instance, so the request
        // is only sent while no data has loaded.
        if (scopeData == null) {
            activity.showLoading();
            String scopeMode = newAccount ? "create" : "edit";
            new ScopeApi.GetScopeData(scopeMode, "account")
                    .setTargetReceiverId(getHostRef().getReceiverId())
                    .postRequestAsync();
        } else {
            enableScopeItems();
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws on every resume so the rows match the current scope after returning from a
        // picker.
        updateItemValues();
    }

    @Override
    public boolean onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("extra_scope", scope);
        // A generated label is used once scopeData is loaded; otherwise the caller's original
        // label goes back unchanged.
        String label = scopeData != null ? scope.generateScopeLabel(scopeData) : scopeLabel;
        intent.putExtra("extra_scope_label", label);
        finishWithResult(Activity.RESULT_OK, intent);
        return super.onBackPressed();
    }

    // View.OnClickListener

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.corporate:
                // Setting facId to -1 and clearing regId and stateCode makes updateItemValues fall
                // through to the corporate branch.
                scope.facId = -1;
                scope.regId = null;
                scope.stateCode = null;
                updateItemValues();
                break;
            case R.id.business_state:
                showStatePicker();
                break;
            case R.id.facility:
                // The current facility is passed as the preselection. A facId of -1 still gives a
                // PickableObject; only a null facId gives no preselection.
                PickableObject<Integer> selectedFacility = scope.facId != null ? new PickableObject<>(scope.facId) : null;
                // Uses scopeData directly; this row is only enabled after scope data has loaded.
                showIndexedSelectablePickList(REQUEST_FACILITY, scopeData.getFacilityPickList(),
                        selectedFacility, facilityLabel, 1);
                break;
        }
    }

    // EventBus

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventScopeData(ScopeApi.GetScopeData.Response response) {
        // Responses meant for other receivers are ignored, so another screen's scope request does
        // not touch this one.
        if (!response.isTargetReceiverId(getHostRef().getReceiverId())) {
            return;
        }

        // The loading indicator is dismissed whatever the outcome; on failure the state and
        // facility rows stay disabled.
        activity.dismissLoading();
        if (response.isSuccess()) {
            scopeData = response.scope;

            enableScopeItems();
            updateItemValues();
        }
    }

    // Activity Result

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Read for both request codes, but only the facility branch uses it.
            Serializable result = data.getSerializableExtra("extra_selected_item");
            switch (requestCode) {
                case REQUEST_STATE:
                    // The state picker returns a whole new scope object, which replaces the
                    // working copy.
                    scope = (Account.Scope) data.getSerializableExtra("extra_scope");
                    break;
                case REQUEST_FACILITY:
                    // A pick with id 12 sets facId to 12 and clears the region fields below. No
                    // selection sets facId to -1 and keeps regId and stateCode.
                    scope.facId = result != null ? (Integer) ((PickListSelectable) result).getId() : Integer.valueOf(-1);
                    if (result != null) { // a facility was picked, so clear regId & stateCode
                        scope.regId = null;
                        scope.stateCode = null;
                    }
                    break;
            }
            // Only reached on RESULT_OK, so a cancelled picker leaves the scope and rows as they
            // were.
            updateItemValues();
        }
    }
}
