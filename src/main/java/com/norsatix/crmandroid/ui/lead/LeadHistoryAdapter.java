/*
 * Displays a lead's history as list rows, each with one line of text built from the lead's entity
 * id, its subject and status descriptions, and its formatted lead date. The adapter holds the list
 * it is given by reference, and setLeads swaps in a new list and redraws every row. A row shows
 * its indicator and accepts clicks only when the lead-management feature flag, read once in the
 * constructor, is on and the lead's hasAccess() returns true.
 */
package com.norsatix.crmandroid.ui.lead;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norsatix.android.ui.uicomponent.SelectableRecyclerAdapter;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.api.lead.model.Lead;

import crm.feature.FeatureFlag;
import crm.feature.FeatureFlags;
import crm.util.DateUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LeadHistoryAdapter extends SelectableRecyclerAdapter<LeadHistoryAdapter.LeadHistoryViewHolder> {
	private List<Lead> leads = new ArrayList<>();
	/**
	 * The default of true is always replaced in the constructor by the feature flag value.
	 */
	private boolean leadManagementEnabled = true;

	public LeadHistoryAdapter(List<Lead> leads, Context context) {
		super(context);
		this.leads = leads;
		// Read only once, so changing the flag later has no effect on an adapter that already
		// exists.
		leadManagementEnabled = FeatureFlags.getInstance().isEnabled("leadManagement", FeatureFlag.DEFAULT);
	}

	@Override
	public LeadHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		final View view = inflater.inflate(R.layout.list_item_lead_history, parent, false);
		return new LeadHistoryViewHolder(view);
	}

	/**
	 * Converts an ISO date string into the medium display format; an unparseable value yields an
	 * empty string so the row still renders.
	 */
	private String formatLeadDate(String leadDate) {
		try {
			Date date = DateUtil.isoDateFormat.parse(leadDate);
			return DateUtil.mediumDateFormat.format(date);
		}
		catch (ParseException e) {
			return "";
		}
	}

	@Override
	public void onBindViewHolder(LeadHistoryViewHolder holder, int position) {
		final Lead lead = leads.get(position);
		String status = "";
		String subject = "";
		if (lead.status != null && !TextUtils.isEmpty(lead.status.description)) {
			status = lead.status.description;
		}
		if (lead.subject != null && !TextUtils.isEmpty(lead.subject.description)) {
			subject = lead.subject.description;
		}
		// For example, subject "Respite" and status "Open" give "Respite, Open", while an empty
		// subject gives just "Open".
		String subDesc = subject.length() > 0 ? subject + ", " + status : status;
		final String formatLeadDate = formatLeadDate(lead.leadDate);
		String detailText = context.getString(R.string.lead_history_detail, lead.entityId, subDesc, formatLeadDate);
		holder.detailText.setText(detailText);
		// Both conditions must hold: with the flag off, no row is clickable, whatever the lead's
		// access.
		boolean enabled = leadManagementEnabled && lead.hasAccess();
		holder.indicatorView.setVisibility(enabled ? View.VISIBLE : View.GONE);
		holder.rowView.setClickable(enabled);
		com.appdynamics.eumagent.runtime.c.x(holder.rowView, enabled ? holder : null);
	}

	public void setLeads(List<Lead> leads) {
		this.leads = leads;
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		// A null list counts as zero rows, because setLeads and the constructor accept any
		// reference.
		return leads == null ? 0 : leads.size();
	}

	public class LeadHistoryViewHolder extends ItemViewHolder {
		public TextView detailText;
		public View indicatorView;
		public View rowView;

		public LeadHistoryViewHolder(View itemView) {
			super(itemView);
			detailText = (TextView) itemView.findViewById(R.id.lead_history_detail);
			indicatorView = itemView.findViewById(R.id.indicator);
			this.rowView = itemView;
		}
	}
}
