/*
 * Single-choice list of lead states, with an extra "all" entry appended to the end of the given
 * list. Selection lives in each state's selected flag. The constructor marks the initial state,
 * and each tap goes through applySelection, redraws the list and then calls the optional click
 * listener.
 */
package com.norsatix.crmandroid.ui.lead;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.api.lead.model.Lead;

import java.util.ArrayList;
import java.util.List;

public class StatePickListAdapter extends RecyclerView.Adapter<StatePickListAdapter.StateHolder> {
    private LayoutInflater inflater;
    private List<Lead.State> states = new ArrayList<>();
    private Lead.State allOption;

    private View.OnClickListener selectionListener;

    public StatePickListAdapter(Context context, List<Lead.State> states, Lead.State selectedState) {
        inflater = LayoutInflater.from(context);
        // The caller's list is stored by reference, so adding the all option below appends it to
        // that list.
        this.states = states;

        // -2 is the id of the "all" option
        allOption = new Lead.State(-2, context.getString(R.string.search_param_all));
        if (selectedState.isIdEqual(-2)) {
            allOption.setSelected(true);
        }
        this.states.add(allOption);

        for (Lead.State state : states) {
            state.setSelected(state.isIdEqual(selectedState.getId()));
        }
        // applySelection sets the final flags, overwriting those set by the loop above.
        applySelection(selectedState);
    }

    public Lead.State getSelectedState() {
        // Checked first because choosing all flags every entry, and the loop would otherwise
        // return the first state.
        if (allOption.isSelected()) {
            return allOption;
        }

        for (Lead.State state : states) {
            if (state.isSelected()) {
                return state;
            }
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return states.size();
    }

    @Override
    public StateHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_item_picklist, parent, false);
        return new StateHolder(view);
    }

    @Override
    public void onBindViewHolder(StateHolder holder, int position) {
        Lead.State state = states.get(position);
        holder.nameText.setText(state.getDisplayName());
        holder.indicator.setImageResource(R.drawable.ic_action_select);
        holder.indicator.setVisibility(state.isSelected() ? View.VISIBLE : View.GONE);
        holder.bind(state);
    }

    public void setOnItemClickListener(View.OnClickListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public class StateHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView nameText;
        public ImageView indicator;
        private Lead.State boundState;

        public StateHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.item_name);
            indicator = view.findViewById(R.id.indicator);
            com.appdynamics.eumagent.runtime.c.x(view, this);
        }

        public void bind(Lead.State state) {
            boundState = state;
        }

        @Override
        public void onClick(View view) {
            // boundState comes from the latest bind, so the tap applies to the row currently
            // shown.
            applySelection(boundState);
            StatePickListAdapter.this.notifyDataSetChanged();

            if (selectionListener != null) {
                selectionListener.onClick(view);
            }
        }
    }

    /**
     * Marks the entry whose id matches the given state, e.g. id 5 selects only that entry. Id -2
     * marks every entry, including the all option.
     */
    public void applySelection(Lead.State state) {
        for (Lead.State item : states) {
            item.setSelected(state.isIdEqual(-2) || state.isIdEqual(item.getId()));
        }
    }
}
