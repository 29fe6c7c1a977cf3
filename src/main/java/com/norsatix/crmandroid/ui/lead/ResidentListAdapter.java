/*
 * Shows residents as a list grouped under index headers, where each section is keyed by the
 * initial of a resident's last name, and header rows and resident rows share one view holder type.
 * Positions passed in count headers and residents together, so every lookup goes through the
 * inherited sections list, whose header entries carry no item. Rows are inflated through data
 * binding, and each holder offers formatting helpers for name, birth date, MPI and SSN text. The
 * fast scroller asks for bubble text by position.
 */
package com.norsatix.crmandroid.ui.lead;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norsatix.android.ui.uicomponent.FastScroller;
import com.norsatix.android.ui.uicomponent.SelectableRecyclerAdapter;
import com.norsatix.android.ui.uicomponent.indexheaderlist.HeaderListAdapter;
import com.norsatix.android.ui.uicomponent.indexheaderlist.IndexItem;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.api.mpi.model.Resident;
import crm.feature.FeatureFlags;
import crm.util.DateUtil;

import java.util.List;

public class ResidentListAdapter extends HeaderListAdapter<Resident, ResidentListAdapter.ResidentViewHolder> implements FastScroller.BubbleTextProvider {



	public ResidentListAdapter(List<Resident> residentList, Context context) {
		super(context);

		setItems(residentList);
	}

	@Override
	protected String getHeaderKey(Resident resident) {
		// Residents whose last names share an initial land under the same header.
		return IndexItem.getInitial(resident.lastName.get());
	}

	/**
	 * @param position position of the item as shown in the UI, including section headers.
     * @return null if selected position is a header.
     */
	public Resident getResident(int position) {
		// Header entries hold no item, so the check returns null for them instead of casting.
		return sections.get(position).getItem() != null ? (Resident) sections.get(position).getItem() : null;
	}

	@Override
	public void onBindViewHolder(ResidentViewHolder viewHolder, int position) {
		// View type 1 is a section header and 0 a resident row, and the same codes pick the layout
		// in onCreateViewHolder.
		switch (getItemViewType(position)) {
			case 1: // section header
				viewHolder.bindSectionHeader(sections.get(position));
				break;
			case 0: // resident row
				Resident resident = (Resident) sections.get(position).getItem();
				if (resident != null) {
					viewHolder.bindResident(resident);
				}
				break;
		}
	}

	@Override
	public ResidentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Any view type other than 0 or 1 leaves the binding null when the holder is built.
		ViewDataBinding viewDataBinding = null;
		switch (viewType) {
			case 1: // section header
				viewDataBinding = DataBindingUtil.inflate(inflater, R.layout.list_section_item, parent, false);
				// Header rows are disabled, unlike resident rows.
				viewDataBinding.getRoot().setEnabled(false);
				break;
			case 0: // resident row
				viewDataBinding = DataBindingUtil.inflate(inflater, R.layout.list_item_resident, parent, false);
				break;
		}

		return new ResidentViewHolder(viewDataBinding);
	}

	@Override
	public void bindHeader(View headerView, int position) {
		// Fills the header view's left_text with the name of the section at this position.
		final TextView textView = (TextView) headerView.findViewById(R.id.left_text);
		textView.setText(sections.get(position).getName());
	}

	@Override
	public String getBubbleText(int pos) {
		return getEntry(pos).getName();
	}

	public class ResidentViewHolder extends SelectableRecyclerAdapter<ResidentViewHolder>.ItemViewHolder {

        public String formatName(Resident resident) {
            StringBuilder sb = new StringBuilder();
            // Example: last Doe, first Jane, middle Q gives "Doe, Jane Q"; with only a last name
            // the result is "Doe, " with the separator kept.
            if (!resident.lastName.isEmpty()) {
                sb.append(resident.lastName.get());
                sb.append(", ");
            }
            if (!resident.firstName.isEmpty()) {
                sb.append(resident.firstName.get());
                sb.append(" ");
            }
            if (!resident.middleName.isEmpty()) {
                sb.append(resident.middleName.get());
            }
            return sb.toString();
        }

        public String formatDob(String dob) {
            // An empty or null dob still yields the resource string with an empty date; otherwise
            // the ISO date is shown in the medium format.
            String dobDisplay = !TextUtils.isEmpty(dob) ? DateUtil.reformatDate(dob, DateUtil.isoDateFormat, DateUtil.mediumDateFormat) : "";
            return context.getString(R.string.resident_dob_display, dobDisplay);
        }

        public String formatMpi(int mpi) {
            return context.getString(R.string.resident_mpi_number_display, String.valueOf(mpi));
        }

        public String formatSsn(String ssn) {
            // The flag's SSN label comes first, and a null ssn becomes an empty value inside the
            // resource string.
            return FeatureFlags.getInstance().formatSsnLabel(ssn) + context.getString(R.string.resident_ssn_display, ssn != null ? ssn : "");
        }

		public ResidentViewHolder(ViewDataBinding viewDataBinding) {
			super(viewDataBinding);
			binding.setVariable(32, this);
		}

		public void bindSectionHeader(IndexItem sectionHeader) {
			binding.setVariable(17, sectionHeader);
			// Applying pending bindings at once makes a recycled row show the new values in this
			// bind pass.
			binding.executePendingBindings();
		}

		public void bindResident(Resident resident) {
			binding.setVariable(25, resident);
			binding.executePendingBindings();
		}
	}

}
