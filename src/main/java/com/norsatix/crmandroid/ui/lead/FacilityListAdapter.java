/*
 * Adapter for a single-choice facility pick list, grouped under section headers that
 * HeaderListAdapter builds from each facility's name. View type 0 rows are facilities and type 1
 * rows are headers, and both use FacilityHolder. Tapping a facility toggles it through the holder,
 * clears the other facilities, records that the selection changed, tells an optional listener and
 * redraws the whole list. Binding the last row while load-more is enabled shows a spinner in that
 * row and calls the load-more listener; new data comes back through setFacilities.
 */
package com.norsatix.crmandroid.ui.lead;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsatix.android.ui.uicomponent.FastScroller;
import com.norsatix.android.ui.uicomponent.SelectableRecyclerAdapter;
import com.norsatix.android.ui.uicomponent.indexheaderlist.HeaderListAdapter;
import com.norsatix.android.ui.uicomponent.indexheaderlist.IndexItem;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.api.facility.model.ExtFacility;
import com.norsatix.crmandroid.api.picklist.model.PickListSelectable;
import com.norsatix.crmandroid.ui.uicomponent.ActionListener;
import com.norsatix.crmandroid.ui.uicomponent.picklist.PickListRecyclerAdapter;

import java.util.List;

public class FacilityListAdapter extends HeaderListAdapter<ExtFacility, FacilityListAdapter.FacilityHolder> implements FastScroller.BubbleTextProvider {
    public class FacilityHolder extends SelectableRecyclerAdapter.ItemViewHolder {
        public TextView leftText, nameText;
        public ImageView indicator;
        public View loadingView;

        public Integer facilityId;

        public FacilityHolder(View view) {
            super(view);

            leftText = (TextView) view.findViewById(R.id.left_text);
            nameText = (TextView) view.findViewById(R.id.item_name);
            indicator = (ImageView) rootView.findViewById(R.id.indicator);

            loadingView = view.findViewById(R.id.loading_view);
        }

        /**
         * Flips the entity's flag. The others are cleared only when the entity has just become
         * selected, which keeps the choice single. Deselecting leaves the others untouched.
         * selectionChanged is set in both cases and is never reset.
         */
        public void toggleSelection(PickListSelectable entity, int index) {
            boolean wasSelected = entity.isSelected();
            entity.setSelected(!wasSelected);
            selectionChanged = true;
            // clear the rest
            if (!wasSelected) {
                // Visits every adapter position except the tapped one. Entries whose
                // matchesPosition(i) is false are treated as facilities and deselected.
                for (int i = 0; i < getItemCount(); i++) {
                    if (i == index) {
                        continue;
                    }

                    IndexItem section = sections.get(i);
                    if (! section.matchesPosition(i)) {
                        ((ExtFacility) section.getItem()).setSelected(false);
                    }
                }
            }

            if (selectionListener != null) {
                selectionListener.onSelectionChanged();
            }
        }
    }

    private Context context;

    private PickListRecyclerAdapter.SelectionChangeListener selectionListener;

    private ActionListener loadMoreListener;
    private boolean selectionChanged = false;
    private boolean loadMoreEnabled = true;

    public FacilityListAdapter(List<ExtFacility> entries, Context context) {
        super(context);

        this.context = context;
        setFacilities(entries);
    }

    @Override
    protected String getHeaderKey(ExtFacility entity) {
        return entity.name;
    }

    public ExtFacility getSelectedFacility() {
        // items is the list held by the base class; it is null until facilities are set.
        if (items == null) {
            return null;
        }

        for (ExtFacility item : items) {
            // A facility counts as the selection if it or one of its children is selected; the
            // first such facility in list order is returned.
            if (item.isSelected() || item.isChildSelected()) {
                return item;
            }
        }
        return null;
    }

    public boolean isSelectionChanged() {
        return selectionChanged;
    }

    @Override
    public void bindHeader(View view, int position) {
        TextView nameText = view.findViewById(R.id.left_text);
        nameText.setText(sections.get(position).getName());
    }

    @Override
    public void onBindViewHolder(FacilityHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 0:
                // For facility rows, the section entry's item is the facility to show.
                bindFacility((ExtFacility) sections.get(position).getItem(), holder, position);
                break;
            case 1:
                holder.leftText.setText(sections.get(position).getName());
                com.appdynamics.eumagent.runtime.c.x(holder.rootView, null);
                break;
        }
    }

    private void bindFacility(ExtFacility facility, FacilityHolder holder, int position) {
        if (facility == null) {
            return;
        }
        holder.nameText.setText(facility.name);
        holder.facilityId = facility.facId;
        holder.indicator.setImageResource(R.drawable.ic_action_select);
        // Set on every bind because holders are recycled; only selected facilities show the
        // checkmark.
        holder.indicator.setVisibility(facility.isSelected() ? View.VISIBLE : View.GONE);
        com.appdynamics.eumagent.runtime.c.x(holder.rootView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Inactive or non-selectable facilities ignore taps unless they are already
                // selected, so a selected one can still be deselected.
                boolean isSelectable = !facility.isInactive() && facility.isSelectable();
                if (isSelectable || facility.isSelected()) {
                    holder.toggleSelection(facility, position);
                    // A full redraw is needed because clearing the others can change the checkmark
                    // on any row.
                    notifyDataSetChanged();
                }
            }
        });

        // auto load more
        if (position == sections.size() - 1 && loadMoreEnabled) {
            holder.loadingView.setVisibility(View.VISIBLE);
            if (loadMoreListener != null) {
                loadMoreListener.onAction();
            }
        } else {
            holder.loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public FacilityHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case 1:
                view = inflater.inflate(R.layout.list_section_item, parent, false);
                // Header views are disabled.
                view.setEnabled(false);
                break;

            case 0:
                view = inflater.inflate(R.layout.list_item_ext_facility, parent, false);
                break;
        }
        return new FacilityHolder(view);
    }

    public void setFacilities(List<ExtFacility> facilities) {
        setItems(facilities);
    }

    @Override
    public String getBubbleText(int position) {
        // The fast-scroll bubble shows the name of the entry at that position.
        return getEntry(position).getName();
    }

    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
    }

    public void setLoadMoreListener(ActionListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setSelectionListener(PickListRecyclerAdapter.SelectionChangeListener selectionListener) {
        this.selectionListener = selectionListener;
    }
}
