/*
 * Shows one insurance coverage of a lead through data binding, with the fragment itself as the
 * view model. onCreate reads the lead id and coverage from the arguments and requests the full
 * detail. The reply arrives as a main-thread event, replaces coverage and rebinds. A floating
 * button, shown only with edit permission, opens EditInsuranceFragment for a result, and the
 * returned coverage is either refetched or shown directly. verifyInsuranceEligibility posts a
 * check whose reply updates the coverage's eligibility in place or shows an error.
 */
package com.norsatix.crmandroid.ui.lead;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.api.lead.LeadApi;
import com.norsatix.crmandroid.api.lead.model.LeadCoverage;
import com.norsatix.crmandroid.ui.BaseFragment;

import crm.feature.FeatureFlag;
import crm.feature.FeatureFlags;
import crm.binding2.LeadCoverageBinding;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InsuranceCoverageFragment extends BaseFragment {
    private LeadCoverageBinding binding;

    private int leadEntityId;
    private LeadCoverage coverage;

    /**
     * The request targets this fragment's receiver id; its reply is handled in
     * onEventGetInsuranceDetail.
     */
    private void requestInsuranceDetail(int leadEntityId, int coverageId) {
        new LeadApi.GetInsuranceDetail(leadEntityId, coverageId)
                .setTargetReceiverId(getHostRef().getReceiverId())
                .postRequestAsync();
    }

    private void setupCoverageClick() {
        boolean isEditingAllowed = FeatureFlags.getInstance().isEnabled(
                "insuranceCoverageAccess", FeatureFlag.EDIT);
        // The button is hidden without EDIT on insuranceCoverageAccess, but its click handler is
        // attached either way.
        binding.fab.setVisibility(isEditingAllowed ? View.VISIBLE : View.GONE);
        com.appdynamics.eumagent.runtime.c.x(binding.fab, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onActivityResult checks request code 1 to pick up the edited coverage.
                activity.startContainerActivityForResult(InsuranceCoverageFragment.this,
                        EditInsuranceFragment.class,
                        EditInsuranceFragment.createArguments(leadEntityId, coverage, false),
                        1);
            }
        });
    }

    private void setupToolbar() {
        binding.toolbar.setupWith(activity, false, null, true, null)
                .setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.onBackPressed();
            }
        });
    }

    public static InsuranceCoverageFragment newInstance(int leadEntityId, LeadCoverage coverage) {
        InsuranceCoverageFragment fragment = new InsuranceCoverageFragment();
        Bundle args = new Bundle();
        // These keys must match the ones read in onCreate; the coverage is stored as a
        // Serializable.
        args.putInt("extra_lead_entity_id", leadEntityId);
        args.putSerializable("extra_coverage", coverage);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
        getHostRef().setRegistered(true);
        setSaveScrollPosition(true);

        Bundle arguments = getArguments();
        // Without a coverage argument, nothing is fetched and updateView returns early, so the
        // screen stays unbound.
        if (arguments != null && arguments.containsKey("extra_coverage")) {
            leadEntityId = arguments.getInt("extra_lead_entity_id");
            coverage = (LeadCoverage) arguments.getSerializable("extra_coverage");
            // onEventGetInsuranceDetail dismisses this loading indicator whether the request
            // succeeds or fails.
            activity.showLoading();
            requestInsuranceDetail(leadEntityId, coverage.insCoverageId);
        }
    }

    public void verifyInsuranceEligibility() {
        activity.showLoading();
        new LeadApi.VerifyInsuranceEligibility(leadEntityId, coverage.insCoverageId)
                .setTargetReceiverId(getHostRef().getReceiverId())
                .postRequestAsync();
    }

    protected void updateView() {
        // coverage can be null before arguments are read; binding is skipped then. On resume, the
        // argument copy is bound first and the fetched detail rebinds later.
        if (coverage == null) {
            return;
        }

        binding.setViewModel(this);
        binding.setCoverage(coverage);
    }

    public boolean hasFacility() {
        // Like hasEligibilityStatus, this requires both VIEW and READ before looking at coverage,
        // so without them the section stays hidden even when data exists.
        return isCoverageAccessible()
                && coverage.facility != null;
    }

    public boolean hasEligibilityStatus() {
        return isCoverageAccessible()
                && !TextUtils.isEmpty(coverage.getEligibilityStatusDescription(getContext()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_view_insurance, container, false);

        setupToolbar();
        setupCoverageClick();

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGetInsuranceDetail(LeadApi.GetInsuranceDetail.Response response) {
        activity.dismissLoading();
        if (response.isSuccess()) {
            coverage = response.leadCoverage;
            updateView();
        } else {
            showErrorSnackbar(response);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventVerifyInsuranceEligibility(LeadApi.VerifyInsuranceEligibility.Response response) {
        activity.dismissLoading();
        // A success that carries no eligibility data falls through to the error branches.
        if (response.isSuccess() && response.insuranceEligibility != null) {
            coverage.setEligibility(response.insuranceEligibility);
            binding.setViewModel(this);
            binding.setCoverage(coverage);
        } else if (response.status != null && !TextUtils.isEmpty(response.status.messageDetails)) {
            showError(response);
        } else {
            activity.showAlertDialog(
                    activity, getString(R.string.error_title),
                    getString(R.string.insurance_verify_error_message),
                    getString(R.string.ok), null, null, null).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            // The edit screen returns the coverage under the same key that newInstance uses.
            coverage = (LeadCoverage) data.getSerializableExtra("extra_coverage");
            LeadCoverage.InsuranceContact insured = coverage.insured;
            // An insured contact id of -1 refetches the detail from the server instead of showing
            // the returned copy.
            if (insured != null && insured.contactId == -1) {
                activity.showLoading();
                requestInsuranceDetail(leadEntityId, coverage.insCoverageId);
            } else {
                updateView();
            }
        }
    }

    public String getVerifyButtonText() {
        LeadCoverage.InsuranceEligibility eligibility = coverage.getEligibility();
        // No eligibility, or one that has not been submitted, gives the verify label; anything
        // else gives reverify.
        int resId = eligibility == null || eligibility.isNotSubmitted()
                ? R.string.insurance_verify : R.string.insurance_reverify;
        return getString(resId);
    }

    public boolean isCoverageAccessible() {
        // Both the VIEW and READ flags of insuranceCoverageAccess must be enabled.
        return FeatureFlags.getInstance().isEnabled(
                "insuranceCoverageAccess", FeatureFlag.VIEW)
                && FeatureFlags.getInstance().isEnabled(
                "insuranceCoverageAccess", FeatureFlag.READ);
    }
}
