/*
 * Shows a lead's info tab through a data-binding layout and lets the user replace the resident
 * linked to the lead. The lead comes from the "extra_lead" argument in onCreate or later from
 * onEntitySelected. refreshView binds the lead and rebuilds one row for each user-defined field,
 * and it acts only once both the binding and the lead exist. Choosing a resident opens a search
 * screen. Its result either goes on to an edit screen or goes straight to updateLeadResident,
 * which sets the resident on a copy of the lead and posts an asynchronous update while the loading
 * indicator shows.
 */
package com.norsatix.crmandroid.ui.lead;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.api.CrmBaseEntity;
import com.norsatix.crmandroid.api.lead.LeadApi;
import com.norsatix.crmandroid.api.lead.model.Lead;
import com.norsatix.crmandroid.api.mpi.model.Resident;
import com.norsatix.crmandroid.api.udf.model.UserDefinedField;
import com.norsatix.crmandroid.ui.uicomponent.EntitySelectionListener;
import com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView;

import crm.copy.PlacementCopier;
import crm.binding2.LeadInfoBinding;
import crm.fragment.BaseDetailFragment;
import crm.logging.Logger;
import crm.resident.edit.EditResidentFragment;
import crm.util.DateUtil;
import crm.util.StringUtil;

import java.math.BigDecimal;
import java.util.Iterator;

public class LeadInfoFragment extends BaseDetailFragment implements EntitySelectionListener {
	private Lead lead;
	private LeadInfoBinding binding;

	/**
	 * Passes this fragment to the layout as its handler variable, which is how bound views can
	 * reach public methods such as onSelectResidentClick; the binding must already be inflated.
	 */
	private void initListeners() {
		binding.setLeadHandler(this);
	}

	/**
	 * Builds one multi-line row labelled with the field name. A "date" value is reformatted from
	 * the US format to the medium format. A "money" value is parsed as a BigDecimal and shown in
	 * currency format, and if parsing fails the raw text stays and an error is logged. Any other
	 * data type is shown unchanged.
	 */
	private SingleLineInfoItemView createUserDefinedFieldView(UserDefinedField userDefinedField) {
		SingleLineInfoItemView view = new SingleLineInfoItemView(activity, userDefinedField.userDefinedFieldVo.fieldName);
		String value = userDefinedField.itemDescription.get();
		switch (userDefinedField.userDefinedFieldVo.fieldDataType) {
			case "date":
				value = DateUtil.reformatDate(value, DateUtil.usDateFormat, DateUtil.mediumDateFormat);
				break;
			case "money":
				try {
					BigDecimal amount = new BigDecimal(value);
					value = StringUtil.currencyFormat.format(amount);
				}
				catch (Exception e) {
					Logger.logError(tag, "can't parse currency " + value);
				}
				break;
		}
		view.setSingleLine(false);
		view.setItemValue(value);
		return view;
	}

	public void onSelectResidentClick(View view) {
		// The search screen's result returns through onActivityResult under REQ_UPDATE_RESIDENT.
		activity.startContainerActivityForResult(this, SearchResidentFragment2.class, SearchResidentFragment2.createArguments(2),
				REQ_UPDATE_RESIDENT);
	}

	public static LeadInfoFragment newInstance(Lead lead) {
		LeadInfoFragment fragment = new LeadInfoFragment();
		Bundle args = new Bundle();
		args.putSerializable("extra_lead", lead);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (args != null && args.containsKey("extra_lead")) {
			lead = (Lead) args.getSerializable("extra_lead");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
		binding = DataBindingUtil.inflate(inflater, R.layout.fragment_lead_tab_info, parent, false);
		initListeners();
		return binding.getRoot();
	}

	/**
	 * These request codes let onActivityResult tell the search result apart from the edit-screen
	 * result.
	 */
	private static final int REQ_UPDATE_RESIDENT = 1;
	private static final int REQ_CREATE_RESIDENT = 2;

	private void updateLeadResident(Resident resident) {
		// The resident and the diagnosis pruning are applied to the object returned by
		// PlacementCopier.copy, not to the lead field itself.
		Lead newLead = PlacementCopier.copy(lead);
		newLead.setResident(resident);
		// drop diagnosis items whose sequence number is 0
		Lead.IntakeDetails intakeDetails = newLead.intakeDetails;
		if (intakeDetails != null && intakeDetails.referralDiagnosisItems.size() > 0) {
			Iterator<Lead.ReferralDiagnosisItem> iterator = newLead.intakeDetails.referralDiagnosisItems.iterator();
			while (iterator.hasNext()) {
				Lead.ReferralDiagnosisItem diagnosisItem = iterator.next();
				if (diagnosisItem.sequenceNo == 0) {
					iterator.remove();
				}
			}
		}
		activity.showLoading();
		new LeadApi.Update(newLead).postRequestAsync();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored, so the lead stays unchanged.
		if (resultCode == Activity.RESULT_OK) {
			Resident resident;
			switch (requestCode) {
				case REQ_CREATE_RESIDENT:
					resident = (Resident) data.getSerializableExtra("extra_resident");
					break;
				case REQ_UPDATE_RESIDENT:
					resident = (Resident) data.getSerializableExtra("extra_resident");
					// When isNewResident() is false, the resident goes to the edit screen instead,
					// and returning here delays the lead update until that screen replies under
					// REQ_CREATE_RESIDENT.
					if (!resident.isNewResident()) {
						Resident newResidentStub = resident;
						activity.startContainerActivityForResult(this, EditResidentFragment.class, EditResidentFragment.createArguments(newResidentStub, false, true), REQ_CREATE_RESIDENT);
						return;
					}
					break;
				// Any unknown request code returns without touching the lead.
				default: return;
			}
			updateLeadResident(resident);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Rebinding on every resume also covers a lead that was set while the view did not exist.
		refreshView();
	}

	@Override
	public void onEntitySelected(CrmBaseEntity entity) {
		lead = (Lead) entity;
		refreshView();
	}

	@Override
	public View getScrollingView() {
		// Returns null until onCreateView has inflated the binding.
		return binding != null ? binding.scrollView : null;
	}

	public void refreshView() {
		if (binding != null && lead != null) {
			binding.setLead(lead);
			renderUserDefinedFields(lead);
		}
	}

	private void renderUserDefinedFields(Lead lead) {
		// Removing the old rows first stops repeated refreshes from stacking duplicate field rows.
		binding.detailsRow.removeAllViews();
		if (lead != null && lead.userDefinedData != null) {
			for (UserDefinedField field : lead.userDefinedData) {
				binding.detailsRow.addView(createUserDefinedFieldView(field));
			}
		}
		// The footer shows only when there is at least one user-defined field.
		binding.footerRow.setVisibility(lead == null || StringUtil.isListEmpty(lead.userDefinedData) ? View.GONE : View.VISIBLE);
	}
}
