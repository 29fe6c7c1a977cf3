/*
 * Shows a selectable list of picklist entries and returns the chosen item to the target fragment.
 * A factory method stores the item source (a list or a picklist id), the title, the flags and an
 * optional preselected list in the arguments, and onCreate reads them back. onCreateView then
 * marks preselected items, builds the adapter, and wires the search field, the list and the
 * toolbar in that order. Search text passes through a SearchFilter whose results arrive in
 * onResults. On back, a changed selection is sent back with RESULT_OK.
 */
package com.norsatix.crmandroid.ui.uicomponent.picklist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.net.UiUtils;
import app.session.PicklistCache;

import com.norsatix.android.ui.uicomponent.PccToolbar;
import com.norsatix.android.ui.uicomponent.indexheaderlist.Identifiable;
import com.norsatix.android.ui.uicomponent.search.PccSearchViewControl;
import com.norsatix.android.ui.uicomponent.search.SearchFilter;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.api.picklist.model.PickListSelectable;
import com.norsatix.crmandroid.ui.BaseFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements FilterCallback so that the SearchFilter created in setUpAdapter delivers each
 * filtered result to onResults.
 */
public class PickListFragment2 extends BaseFragment implements SearchFilter.FilterCallback<PickListSelectable> {

    protected RecyclerView recyclerView;
    protected PickListRecyclerAdapter adapter;
    protected PccSearchViewControl searchView;
    protected String title;
    /**
     * Bit mask read from the arguments: bit 1 is passed to the adapter constructor, bit 2 shows
     * search and bit 4 closes the screen on selection.
     */
    protected int flags;
    /**
     * Lives across view recreation: onDestroyView saves the search view's state here and
     * setupSearchAndList restores it.
     */
    protected boolean iconified = true;
    /**
     * Index of the first preselected item after inactive items are removed; -1 means none, and it
     * is only assigned while still negative.
     */
    protected int initialPosition = -1;

    private TextView emptyView;
    private List<? extends PickListSelectable> items;

    public PickListFragment2() {
    }

    /**
     * The list is loaded later from PicklistCache by picklistId; the preselected list is stored
     * only when non-null, and the result goes to targetFragment under requestCode.
     */
    public static PickListFragment2 newInstanceWithPreselected(Fragment targetFragment, int requestCode, int picklistId, ArrayList<? extends Identifiable> preselectedList, String title, int flags) {
        PickListFragment2 fragment = new PickListFragment2();
        Bundle bundle = new Bundle();
        bundle.putInt("extra_id", picklistId);
        bundle.putString("extra_title", title);
        bundle.putInt("extra_flags", flags);
        if (preselectedList != null) {
            bundle.putSerializable("extra_preselected_list", preselectedList);
        }
        fragment.setArguments(bundle);
        fragment.setTargetFragment(targetFragment, requestCode);

        return fragment;
    }

    /**
     * The passed items are stored directly, and onCreate checks this key before "extra_id", so it
     * wins if both are present.
     */
    public static PickListFragment2 newInstance(Fragment targetFragment, int requestCode, ArrayList<? extends PickListSelectable> items, ArrayList<? extends Identifiable> preselectedList, String title, int flags) {
        PickListFragment2 fragment = new PickListFragment2();
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_list", items);
        bundle.putString("extra_title", title);
        bundle.putInt("extra_flags", flags);
        if (preselectedList != null) {
            bundle.putSerializable("extra_preselected_list", preselectedList);
        }
        fragment.setArguments(bundle);
        fragment.setTargetFragment(targetFragment, requestCode);

        return fragment;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // getArguments() must be non-null here, so the fragment has to be created through one of
        // the factory methods.
        if (getArguments().containsKey("extra_list")) {
            items = (List<? extends PickListSelectable>) getArguments().getSerializable("extra_list");
        } else if (getArguments().containsKey("extra_id")) {
            items = PicklistCache.getInstance().getPickListItems(getArguments().getInt("extra_id"));
        }
        // Covers a missing source key or a null result from the cache, so the loops and the
        // adapter never see null.
        if (items == null) {
            items = new ArrayList<PickListSelectable>();
        }
        // getInt returns 0 for a missing key, which means no flag bits are set.
        flags = getArguments().getInt("extra_flags");
        title = getArguments().getString("extra_title");
    }

    /**
     * Marks items whose ids match the preselected list and drops inactive items unless they are
     * preselected, so an inactive value already in use still shows. Example: [A(inactive), B, C]
     * with C preselected leaves [B, C], with C selected and initialPosition 1.
     */
    protected void setUpAdapter() {
        List<? extends Identifiable> preselectedList = (List<? extends Identifiable>) getArguments().getSerializable("extra_preselected_list");
        boolean isSelected;
        for (int i = 0; i < items.size(); i++) {
            PickListSelectable selectableItem = items.get(i);
            isSelected = false;
            if (preselectedList != null) {
                for (Identifiable identifiable : preselectedList) {
                    if (selectableItem.isIdEqual(identifiable.getId())) {
                        isSelected = true;
                        break;
                    }
                }
            }
            if (selectableItem.isInactive() && !isSelected) {
                items.remove(i);
                // Steps back so the element shifted into slot i is not skipped.
                i--;
            } else {
                selectableItem.setSelected(isSelected);
                if (isSelected && initialPosition < 0) {
                    initialPosition = i;
                }
            }
        }
        adapter = createAdapter(items);
        // The filter works on a synchronized view backed by the same items list and reports
        // results to this fragment.
        adapter.setFilter(new SearchFilter<>(Collections.synchronizedList((List<PickListSelectable>) items), this));

        // flag 4: leave the screen as soon as an item is selected
        if ((flags & 4) > 0) {
            adapter.addSelectionListener(new PickListRecyclerAdapter.SelectionChangeListener() {
                @Override
                public void onSelectionChanged() {
                    // Leaves through the activity's back press, the same path as the phone
                    // toolbar's navigation button.
                    activity.onBackPressed();
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_pick_list, viewGroup, false);
        // The adapter must exist before setupSearchAndList attaches it to the RecyclerView and the
        // query listener uses it.
        setUpAdapter();
        setupSearchAndList(view);
        setupToolbar(view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (searchView != null) {
            iconified = searchView.isIconified();
        }
    }

    @Override
    public boolean onBackPressed() {
        // With no changes nothing is delivered. Otherwise the original preselected list is echoed
        // back so the caller can compare it with the new selection.
        if (adapter.hasChanges()) {
            Intent data = new Intent();
            data.putExtra("extra_selected_item", getSelectedItem());
            data.putExtra("extra_preselected_list", getArguments().getSerializable("extra_preselected_list"));
            finishWithResult(Activity.RESULT_OK, data);
        }
        return super.onBackPressed();
    }

    @Override
    public void onResults(List<PickListSelectable> list) {
        // The list is the filtered subset; an empty one hides the RecyclerView and shows the
        // empty_result text instead.
        adapter.setItems(list);
        if (list.size() > 0) {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText(R.string.empty_result);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Overridable hook for the adapter; bit 1 of flags is passed as its third argument.
     */
    protected PickListRecyclerAdapter createAdapter(List<? extends PickListSelectable> items) {
        return new PickListRecyclerAdapter(items, activity, (flags & 1) > 0);
    }

    public PickListSelectable getSelectedItem() {
        return adapter.getSelectedItem();
    }

    protected void setupToolbar(View view) {
        final PccToolbar mToolbar = (PccToolbar) view.findViewById(R.id.toolbar_actionbar);
        // Tablet popup root: the Done button goes through back press and returns the selection,
        // while the clear icon only finishes the activity.
        if (isPopupRoot() && UiUtils.isTablet(getContext())) {
            mToolbar.setupWith(activity, true, title, true, R.drawable.ic_clear_white_24dp).setActionButtonVisible(true).setActionButtonText(getString(R.string.done)).setActionButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.onBackPressed();
                }
            }).setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // finish() does not call onBackPressed, so this fragment's result is not sent
                    // on this path.
                    activity.finish();
                }
            });
            setDirty(true);
        } else {
            mToolbar.setupWith(activity, true, title, true, null).setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.onBackPressed();
                }
            });
        }
    }


    protected void setupSearchAndList(View view) {
        // flag 2: show the search field above the list
        if ((flags & 2) > 0) {
            searchView = (PccSearchViewControl) view.findViewById(R.id.search_view);
            searchView.setVisibility(View.VISIBLE);
            view.findViewById(R.id.list_separator).setVisibility(View.VISIBLE);
            searchView.setIconified(iconified);
            searchView.setQueryTextChangeListener(new PccSearchViewControl.QueryTextListener() {
                @Override
                public void onQueryChanged(String textQuery) {
                    // Null queries are ignored; an empty string is still filtered.
                    if (textQuery != null) {
                        adapter.getFilter().filter(textQuery);
                    }
                }

                @Override
                public void onQuerySubmitted(String textQuery) {
                }
            });
        }

        emptyView = (TextView) view.findViewById(R.id.empty_view);
        recyclerView = (RecyclerView) view.findViewById(R.id.item_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);

        // Scrolls so the first preselected entry is visible when the list opens.
        if (initialPosition >= 0) {
            recyclerView.scrollToPosition(initialPosition);
        }
    }


}
