/*
 * Flat, filterable picklist adapter with a single selection. Holders bind rows from items and pass
 * taps to toggleSelection, which subclasses can override. toggleSelection works on filteredItems,
 * a list built from items in the constructor, and tells every registered listener after each
 * accepted change. The changed flag, read through hasChanges and reset with setChanged, lets a
 * caller tell whether the user touched the selection.
 */
package com.norsatix.crmandroid.ui.uicomponent.picklist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.api.picklist.model.PickListSelectable;

import crm.content.ColorUtils;

import java.util.ArrayList;
import java.util.List;

public class PickListRecyclerAdapter extends RecyclerView.Adapter<PickListRecyclerAdapter.PickListViewHolder> implements Filterable {
    protected LayoutInflater inflater;
    protected List<? extends PickListSelectable> items;
    /**
     * Filled from items at construction; getSelectedItem and toggleSelection read this list.
     */
    protected List<? extends PickListSelectable> filteredItems;
    protected boolean changed = false;
    protected Context context;
    /**
     * Every listener is called after each accepted toggle, in the order it was added.
     */
    protected List<SelectionChangeListener> listeners = new ArrayList<>();
    protected Filter filter;
    private boolean allowDeselect = true;

    public PickListRecyclerAdapter(List<? extends PickListSelectable> items, Context context, boolean allowDeslect) {
        this.items = items;
        this.filteredItems = new ArrayList<>(items);
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.allowDeselect = allowDeslect;
    }

    public void addSelectionListener(SelectionChangeListener listener) {
        listeners.add(listener);
    }

    /**
     * Returns the first entry that is selected or has a selected child; returns null when none is
     * or when the list is null.
     */
    public PickListSelectable getSelectedItem() {
        if (filteredItems == null) {
            return null;
        }

        for (PickListSelectable item : filteredItems) {
            if (item.isSelected() || item.isChildSelected()) {
                return item;
            }
        }

        return null;
    }

    public void toggleSelection(PickListSelectable item) {
        boolean wasSelected = item.isSelected();

        // With deselect disallowed, a tap on a selected item returns before changed is set.
        if (wasSelected && !allowDeselect) {
            return;
        }

        changed = true;

        // Clearing comes before setting the tapped item because the tapped item is in
        // filteredItems too; the other order would clear the new selection at once.
        if (!wasSelected) {
            for (int i = 0; i < filteredItems.size(); i++) {
                filteredItems.get(i).setSelected(false);
            }
        }

        // Example: with A selected, tapping B clears all entries and then sets B, leaving only B;
        // tapping B again with deselect allowed clears B.
        item.setSelected(!wasSelected);

        for (SelectionChangeListener listener : listeners) {
            listener.onSelectionChanged();
        }
    }

    @Override
    public void onBindViewHolder(PickListRecyclerAdapter.PickListViewHolder holder, int position) {
        // Rows are drawn from items, and getItemCount counts items as well.
        PickListSelectable item = items.get(position);
        holder.nameView.setText(item.getDisplayName());
        holder.indicator.setImageResource(R.drawable.ic_action_select);
        holder.indicator.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
        holder.bind(item);
    }

    @Override
    public PickListRecyclerAdapter.PickListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_item_picklist, parent, false);
        PickListRecyclerAdapter.PickListViewHolder childViewHolder = new PickListRecyclerAdapter.PickListViewHolder(view);
        return childViewHolder;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Filter getFilter() {
        // Returns whatever filter was set with setFilter, or null if none was set.
        return filter;
    }

    public void setFilter(Filter filter) {
        this.filter = filter;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    public boolean hasChanges() {
        return changed;
    }

    /**
     * Replaces the rows shown and redraws them.
     */
    public void setItems(List<? extends PickListSelectable> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public interface SelectionChangeListener {
        void onSelectionChanged();
    }

    public class PickListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView nameView;
        public ImageView indicator;
        private PickListSelectable selectable;

        public PickListViewHolder(View v) {
            super(v);
            nameView = (TextView) v.findViewById(R.id.item_name);
            indicator = (ImageView) v.findViewById(R.id.indicator);
            com.appdynamics.eumagent.runtime.c.x(v, this);
        }

        public void bind(PickListSelectable selectable) {
            this.selectable = selectable;
            nameView.setTextColor(ColorUtils.getColor(context, selectable.isInactive() || !selectable.isSelectable() ? R.color.disabled_text_color : R.color.primaryText));

            // The tint is cleared on enabled items so that a recycled holder does not keep the
            // grey from an earlier disabled item.
            if (!selectable.isInactive() && selectable.isSelectable()) {
                indicator.setColorFilter(null);
            } else {
                indicator.setColorFilter(ColorUtils.getColor(context, R.color.disabled_text_color));
            }
        }

        @Override
        public void onClick(View v) {
            // A disabled item can only be deselected; a tap on it while it is unselected is
            // ignored.
            if (selectable.isInactive() || !selectable.isSelectable()) {
                // Cannot select disabled items that does not have a child node
                if (!selectable.isSelected()) {
                    return;
                }
            }
            // The call reaches any subclass override, such as the multi-select version in
            // MaxSelectPickListAdapter, and then all rows are redrawn.
            toggleSelection(selectable);
            notifyDataSetChanged();
        }
    }
}
