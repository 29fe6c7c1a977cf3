/*
 * Expandable picklist adapter that allows one selection across a flattened list of groups and
 * children. A tap on a holder goes to toggleSelection, which selects or deselects the tapped item,
 * clears every other entry when it selects, and then notifies the listener; the holder then calls
 * notifyDataSetChanged to redraw. Groups with children show an expand or collapse arrow and pass
 * taps to the base holder, while leaf groups and children show a check mark when selected.
 * Inactive or unselectable items can be deselected but never selected.
 */
package com.norsatix.crmandroid.ui.uicomponent.picklist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.api.picklist.model.PickListSelectable;

import crm.content.ColorUtils;
import crm.expandable.adapter.ExpandableItemAdapter;
import crm.expandable.model.ParentItem;
import crm.expandable.model.ParentItemWrapper;
import crm.expandable.viewholder.ChildItemViewHolder;
import crm.expandable.viewholder.ParentItemViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PickListAdapter extends ExpandableItemAdapter<PickListAdapter.ParentViewHolder, PickListAdapter.ChildViewHolder> {
    protected LayoutInflater inflater;
    /**
     * The adapter keeps the caller's list and changes selection flags on its items in place.
     */
    protected List<? extends PickListSelectable> items = new ArrayList<>();
    /**
     * Set true by each accepted toggle and never reset here.
     */
    protected boolean changed = false;
    protected Context context;
    protected PickListAdapter.OnSelectionChangedListener listener;
    /**
     * When false, tapping a selected item leaves it selected.
     */
    private boolean allowDeselect = true;

    /**
     * Picklist adapter with multi-leveled expandable item(s)
     *
     * @param items        items
     * @param context      adapter context
     * @param allowDeslect set whether or not the adapter allows selected items to be deselected
     */
    public PickListAdapter(List<? extends PickListSelectable> items, Context context, boolean allowDeslect) {
        //noinspection unchecked
        super(items);
        this.items = items;
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.allowDeselect = allowDeslect;
    }

    public void setSelectionListener(PickListAdapter.OnSelectionChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the first top-level item that is selected or has a selected child, so a selected
     * child yields its parent; returns null when the list is null or nothing is selected.
     */
    public PickListSelectable getSelectedItem() {
        if (this.items == null) {
            return null;
        }

        for (PickListSelectable item : this.items) {
            if (item.isSelected() || item.isChildSelected()) {
                return item;
            }
        }

        return null;
    }

    /**
     * index is the flat adapter position of the tapped item; it is skipped while clearing so that
     * the selection just made survives.
     */
    public void toggleSelection(PickListSelectable item, int index) {
        boolean wasSelected = item.isSelected();

        // With deselect disallowed, a tap on a selected item returns early, with no change flag
        // and no listener call.
        if (wasSelected && !allowDeselect) {
            return;
        }

        item.setSelected(!wasSelected);
        changed = true;

        // Only a new selection clears the others; deselecting leaves the rest as they are.
        if (!wasSelected) {
            for (int i = 0; i < getItemCount(); i++) {
                if (i != index) {
                    Object gItem = getListItem(i);
                    PickListSelectable currItem;

                    if (gItem instanceof ParentItemWrapper) {
                        ParentItemWrapper group = (ParentItemWrapper) gItem;

                        // A collapsed group also has its children deselected through
                        // deselectChildren; an expanded group clears only its own flag here, and
                        // any other entry is cast and cleared directly.
                        if (!group.isExpanded()) {
                            currItem = (PickListSelectable) group.getParentItem();
                            currItem.deselectChildren();
                        } else {
                            currItem = (PickListSelectable) group.getParentItem();
                        }
                    } else {
                        currItem = (PickListSelectable) gItem;
                    }

                    currItem.setSelected(false);
                }
            }
        }

        // The listener is told after the flags change, on deselect as well as on select.
        if (listener != null) {
            listener.onSelectionChanged();
        }
    }

    @Override
    public void onBindChildViewHolder(PickListAdapter.ChildViewHolder holder, int flatPosition, Object child) {
        PickListSelectable item = (PickListSelectable) child;
        holder.nameView.setText(item.getDisplayName());
        holder.indicator.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
        holder.bind(item);
    }

    @Override
    public void onBindGroupViewHolder(PickListAdapter.ParentViewHolder holder, int flatPosition, ParentItem group) {
        PickListSelectable item = (PickListSelectable) group;
        holder.nameView.setText(item.getDisplayName());

        // A null or empty child list makes the group a plain selectable row, with the check mark
        // shown only when it is selected.
        if (item.getChildItemList() == null || item.getChildItemList().size() <= 0) {
            holder.indicator.setImageResource(R.drawable.ic_action_select);
            holder.indicator.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
        } else {
            // Has child items so show drop down icon..
            holder.indicator.setVisibility(View.VISIBLE);
            // The arrow follows the wrapper at this flat position: a collapse arrow when it is
            // expanded, a drop-down arrow when it is not.
            holder.indicator.setImageResource(((ParentItemWrapper) getListItem(flatPosition)).isExpanded()? R.drawable.collapse_arrow: R.drawable.drop_down_arrow);
        }

        holder.bind(item);
    }

    @Override
    public PickListAdapter.ChildViewHolder onCreateChildViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.list_item_picklist_child, parent, false);
        PickListAdapter.ChildViewHolder childViewHolder = new PickListAdapter.ChildViewHolder(view);
        return childViewHolder;
    }

    @Override
    public PickListAdapter.ParentViewHolder onCreateGroupViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.list_item_picklist, parent, false);
        PickListAdapter.ParentViewHolder holder = new PickListAdapter.ParentViewHolder(view);
        return holder;
    }

    public interface OnSelectionChangedListener {
        public void onSelectionChanged();
    }

    public class ParentViewHolder extends ParentItemViewHolder {
        public TextView nameView;
        public ImageView indicator;
        private PickListSelectable selectable;

        public ParentViewHolder(View v) {
            super(v);
            nameView = (TextView) v.findViewById(R.id.item_name);
            indicator = (ImageView) v.findViewById(R.id.indicator);
            com.appdynamics.eumagent.runtime.c.x(v, this);
        }

        public void bind(PickListSelectable selectable) {
            this.selectable = selectable;
            // Inactive or unselectable items get grey text and a grey tint on the indicator;
            // otherwise the tint is cleared so that a reused holder does not keep it.
            nameView.setTextColor(ColorUtils.getColor(context, selectable.isInactive() || !selectable.isSelectable() ? R.color.disabled_text_color : R.color.primaryText));

            if (!selectable.isInactive() && selectable.isSelectable()) {
                indicator.setColorFilter(null);
            } else {
                indicator.setColorFilter(ColorUtils.getColor(context, R.color.disabled_text_color));
            }
        }

        @Override
        public void onClick(View v) {
            // A group with children expands or collapses through the base holder instead of being
            // selected.
            boolean hasChildren = selectable.getChildItemList() != null && selectable.getChildItemList().size() > 0;

            if (hasChildren) {
                super.onClick(v);
            } else {
                // A disabled leaf group accepts a tap only when it is already selected, so the tap
                // can only deselect it.
                if (selectable.isInactive() || !selectable.isSelectable()) {
                    // Cannot select disabled items that does not have a child node
                    if (!selectable.isSelected()) {
                        return;
                    }
                }
                toggleSelection(selectable, getAdapterPosition());
            }
            // Redraws everything after either path so that check marks and arrows follow the new
            // flags.
            notifyDataSetChanged();
        }
    }

    public class ChildViewHolder extends ChildItemViewHolder implements View.OnClickListener {
        public TextView nameView;
        public ImageView indicator;
        private PickListSelectable selectable;

        public ChildViewHolder(View v) {
            super(v);
            nameView = (TextView) v.findViewById(R.id.item_name);
            indicator = (ImageView) v.findViewById(R.id.indicator);
            com.appdynamics.eumagent.runtime.c.x(v, this);
        }

        public void bind(PickListSelectable selectable) {
            this.selectable = selectable;
            // Children recolour only their text; their indicator tint is left unchanged.
            nameView.setTextColor(ColorUtils.getColor(context, selectable.isInactive() || !selectable.isSelectable()? R.color.disabled_text_color : R.color.primaryText));
        }

        @Override
        public void onClick(View v) {
            // Same rule as for groups: a disabled child can be deselected but not selected.
            if (selectable.isInactive() || !selectable.isSelectable()) {
                // Cannot select disabled items that does not have a child node
                if (!selectable.isSelected()) {
                    return;
                }
            }
            toggleSelection(selectable, getAdapterPosition());
            notifyDataSetChanged();
        }
    }
}
