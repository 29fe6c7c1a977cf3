/*
 * Lets the user choose a line-of-business region and a state or province for an Account.Scope,
 * with names and pick lists taken from a Scope object passed alongside it. newInstance stores both
 * in arguments and sets the target fragment and request code, and onCreate reads them back.
 * Tapping either row opens an indexed picker, and onActivityResult writes the picked id into the
 * scope. Each back press sends the current scope to the target as a RESULT_OK result.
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
import com.norsatix.crmandroid.api.occupancy.model.AvailabilityStateProvFilter;
import com.norsatix.crmandroid.api.picklist.model.PickListSelectable;
import com.norsatix.crmandroid.api.scope.model.Scope;
import com.norsatix.crmandroid.ui.BaseFragment;
import com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView;
import com.norsatix.crmandroid.ui.uicomponent.picklist.PickableObject;

import crm.feature.FeatureFlags;

import java.util.ArrayList;

public class ScopeEditFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Edited in place by onActivityResult and returned under "extra_scope" on back.
     */
    private Account.Scope scope;
    /**
     * Resolves region and state names for display and supplies both pick lists.
     */
    private Scope scopeData;
    private SingleLineInfoItemView businessView, stateView;

    private void setupToolbar(View rootView) {
        PccToolbar actionBar = rootView.findViewById(R.id.toolbar_actionbar);
        actionBar.setupWith(activity, true, getString(FeatureFlags.isUsRegion() ?
                        R.string.account_scope_business_state : R.string.account_scope_business_province), true, null)
                .setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.onBackPressed();
                    }
                });
    }

    private void setupViews(View view) {
        businessView = (SingleLineInfoItemView) view.findViewById(R.id.business);
        businessView.setOnClickListener(this);

        stateView = (SingleLineInfoItemView) view.findViewById(R.id.state);
        stateView.setOnClickListener(this);
        // The row title follows FeatureFlags.isUsRegion, like the toolbar title.
        stateView.setItemTitle(getString(FeatureFlags.isUsRegion() ?
                R.string.account_scope_state : R.string.account_scope_province));
    }

    public static ScopeEditFragment newInstance(Fragment target, int requestCode,
                                                Account.Scope scope, Scope scopeData) {
        ScopeEditFragment fragment = new ScopeEditFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_scope", scope);
        bundle.putSerializable("extra_scope_data", scopeData);
        fragment.setArguments(bundle);

        // The target and request code route the back-press result to the caller's
        // onActivityResult.
        fragment.setTargetFragment(target, requestCode);

        return fragment;
    }

    /**
     * Names are looked up by id, and a missing name shows as empty text.
     */
    private void bindValues() {
        if (scope != null && scopeData != null) {
            businessView.setItemValue(Strings.nullToEmpty(scopeData.getRegionName(scope.regId)));
            stateView.setItemValue(Strings.nullToEmpty(scopeData.getStateName(scope.stateCode)));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            scope = (Account.Scope) getArguments().getSerializable("extra_scope");
            scopeData = (Scope) getArguments().getSerializable("extra_scope_data");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_business_state, container, false);
        setupToolbar(view);
        setupViews(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the rows after a picker screen returns.
        bindValues();
    }

    /**
     * A result is sent on every back press, even when nothing was edited, and it is always
     * RESULT_OK.
     */
    @Override
    public boolean onBackPressed() {
        {
            // Return the edited scope to the caller
            Intent result = new Intent();
            result.putExtra("extra_scope", scope);
            finishWithResult(Activity.RESULT_OK, result);
        }
        return super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        int listType;
        int txtRes;
        PickableObject currentSelected;
        ArrayList pickList;
        switch (v.getId()) {
            case R.id.business:
                // The current value is wrapped as the picker's preselection, or null when unset.
                // List type 1 matches request code 1 in onActivityResult.
                currentSelected = scope.regId != null ? new PickableObject<>(scope.regId) : null;
                listType = 1;
                pickList = scopeData.getRegionPickList();
                txtRes = R.string.account_scope_line_of_business;
                break;
            case R.id.state:
                // An empty state code counts as no selection.
                currentSelected = !TextUtils.isEmpty(scope.stateCode) ? new PickableObject<>(scope.stateCode) : null;
                listType = 2;
                pickList = scopeData.getStatePickList();
                txtRes = FeatureFlags.isUsRegion() ?
                        R.string.account_scope_state : R.string.account_scope_province;
                break;
            default:
                // Taps on any other view open no picker.
                return;
        }
        showIndexedSelectablePickList(listType, pickList, currentSelected, getString(txtRes), 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            PickListSelectable result = (PickListSelectable) data.getSerializableExtra("extra_selected_item");
            switch (requestCode) {
                case 1: // Region
                    // Picking a region sets facId to -1; clearing the region leaves facId
                    // unchanged.
                    scope.regId = result != null ? (Integer) result.getId() : null;
                    if (result != null)
                        scope.facId = -1;
                    break;
                case 2: // State
                    // The state result is cast to AvailabilityStateProvFilter to get its code, and
                    // picking a state also sets facId to -1.
                    scope.stateCode = result != null ? ((AvailabilityStateProvFilter) result).getId() : null;
                    if (result != null)
                        scope.facId = -1;
                    break;
            }
            // The rows are rebound after both request codes.
            bindValues();
        }
    }
}
