/*
 * Shows a list of LeadCoverage rows through data binding. onCreateViewHolder inflates
 * list_item_coverage as a binding, and onBindViewHolder hands the coverage at that position to its
 * holder, which sets it on the binding. setCoverages swaps in a whole new list and redraws every
 * row.
 */
package com.norsatix.crmandroid.ui.lead;

import androidx.databinding.DataBindingUtil;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.norsatix.android.ui.uicomponent.SelectableRecyclerAdapter;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.api.lead.model.LeadCoverage;

import java.util.ArrayList;
import java.util.List;

public class LeadCoverageAdapter extends SelectableRecyclerAdapter<LeadCoverageAdapter.CoverageViewHolder> {

    private List <LeadCoverage> coverages = new ArrayList<>();
    private LayoutInflater layoutInflater;

    public LeadCoverageAdapter (List <LeadCoverage> coverages, Context context)
    {
        super(context);
        setCoverages(coverages);
        // The inflater is created once here and reused by every onCreateViewHolder call.
        layoutInflater = LayoutInflater.from(context);
    }

    public LeadCoverage getCoverage (int index) {

        return coverages.get(index);
    }

    @Override
    public void onBindViewHolder(CoverageViewHolder holder, int position) {
        final LeadCoverage coverage = coverages.get(position);
        holder.bindCoverage(coverage);
    }


    @Override
    public CoverageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        final ViewDataBinding coverageBinding = DataBindingUtil.inflate(layoutInflater, R.layout.list_item_coverage, parent, false);
        return new CoverageViewHolder(coverageBinding);
    }

    public void setCoverages (List <LeadCoverage> data) {
        // Keeps a reference to the caller's list rather than a copy, then refreshes all rows.
        coverages = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // setCoverages can store null, so the count treats a null list as empty.
        return coverages == null ? 0 : coverages.size();
    }

    public class CoverageViewHolder extends ItemViewHolder {

        public CoverageViewHolder(ViewDataBinding binding) {
            super(binding);
        }

        public void bindCoverage (LeadCoverage coverage) {

            // Sets the coverage on binding variable 9 and runs the pending bindings at once, so a
            // recycled row shows this coverage before it is drawn.
            binding.setVariable(9, coverage);
            binding.executePendingBindings();
        }
    }

}
