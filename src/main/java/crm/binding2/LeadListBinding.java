/*
 * Binds the lead list layout to a LeadListFragment and a LeadSearchParams, plus an included
 * loading/empty view binding. Setters, and field 0 changes from the included binding, set bits in
 * mDirtyFlags and request a rebind. executeBindings takes those bits and derives the
 * floating-button and search-mode visibilities and a shared click listener from the fragment. It
 * also formats a search summary from the search params, then runs the included binding's pass. A
 * tap on the search parameters bar goes through BindingClickCallback id 1 into onClick, which
 * opens the search filters on the fragment current at that moment.
 */
package crm.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.norsatix.android.ui.uicomponent.PccTextView;
import com.norsatix.android.ui.uicomponent.PccToolbar;
import com.norsatix.android.ui.uicomponent.fab.FloatingActionButton;
import com.norsatix.android.ui.uicomponent.fab.FloatingActionMenu;
import com.norsatix.android.ui.uicomponent.search.PccSearchViewControl;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.ui.lead.LeadListFragment;
import com.norsatix.crmandroid.ui.lead.LeadSearchParams;

import crm.binding3.TextViewBinder;
import crm.callback.BindingClickCallback;

public class LeadListBinding extends BaseLeadListBinding implements BindingClickCallback.BindingClickHandler  {

    /**
     * Slot 5, the FrameLayout, contains the loading_empty_view include, whose binding lands in
     * slot 9 of the 16-slot array.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views found by id take slots 10 to 15; the rest are found through their binding tags.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(5, new String[] {"loading_empty_view"}, new int[] {9}, new int[] {R.layout.loading_empty_view});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lead_list_toolbar, 10);
        sViewsWithIds.put(R.id.toolbar_title, 11);
        sViewsWithIds.put(R.id.search_view, 12);
        sViewsWithIds.put(R.id.swipe_refresh_container, 13);
        sViewsWithIds.put(R.id.lead_list_view, 14);
        sViewsWithIds.put(R.id.lead_search_list_view, 15);
    }
    private final LinearLayout mRoot;
    /**
     * Holds slot 2, the image that is shown only outside search mode.
     */
    private final ImageView mboundView1;
    private final LinearLayout mboundView4;
    private final FrameLayout mboundView5;
    /**
     * Created on the first pass that has a fragment, then reused as one instance shared by the
     * primary and secondary buttons.
     */
    private LeadListClickListener mLeadListClickListener;
    private final View.OnClickListener mCallback1;
    // dirty bits: 0x1 loading/empty view, 0x2 listViewModel, 0x4 searchViewModel, 0x8 full rebind
    private long mDirtyFlags = -1L;

    public LeadListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private LeadListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 1 is the single observed local field, the included loadingEmptyView, which
        // onFieldChange receives as localFieldId 0.
        super(bindingComponent, root, 1
            , (FloatingActionMenu) bindings[6]
            , (FloatingActionButton) bindings[7]
            , (FloatingActionButton) bindings[8]
            , (PccToolbar) bindings[10]
            , (RecyclerView) bindings[14]
            , (RecyclerView) bindings[15]
            , (LoadingEmptyViewBinding) bindings[9]
            , (PccSearchViewControl) bindings[12]
            , (SwipeRefreshLayout) bindings[13]
            , (LinearLayout) bindings[1]
            , (PccTextView) bindings[3]
            , (PccTextView) bindings[11]
            );
        this.fabMenu.setTag(null);
        this.primaryFab.setTag(null);
        this.secondaryFab.setTag(null);
        // Makes this binding the container of the included loading/empty view; executeBindings
        // runs the included view's pass at its end.
        setContainedBinding(this.loadingEmptyView);
        this.mRoot = (LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        this.mboundView1 = (ImageView) bindings[2];
        this.mboundView1.setTag(null);
        this.mboundView4 = (LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (FrameLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.searchParamsBar.setTag(null);
        this.searchParamsText.setTag(null);
        setRootTag(root);
        // Click callback id 1 routes to onClick. It is created before
        // invalidateAll so the first full pass can attach it to the search bar.
        mCallback1 = new BindingClickCallback(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The include is invalidated too, so a full rebind also refreshes the
                // loading/empty view.
                mDirtyFlags = 0x8L;
        }
        loadingEmptyView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include counts as pending here, because that work runs through this
        // binding's executeBindings.
        if (loadingEmptyView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 8 and 20 match the ids the two setters notify.
        if (8 == variableId) {
            setListViewModel((LeadListFragment) variable);
        }
        else if (20 == variableId) {
            setSearchViewModel((LeadSearchParams) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListViewModel(LeadListFragment ListViewModel) {
        this.mListViewModel = ListViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setSearchViewModel(LeadSearchParams SearchViewModel) {
        this.mSearchViewModel = SearchViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onSearchParamsChange((LoadingEmptyViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onSearchParamsChange(LoadingEmptyViewBinding SearchParams, int fieldId) {
        // Only fieldId 0 from the include counts. It sets bit 0x1 and returns true, which makes
        // the base class schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LeadListFragment listViewModel = this.mListViewModel;
        LeadSearchParams searchViewModel = this.mSearchViewModel;
        // 0xa combines the list model bit 0x2 with the full-rebind bit 0x8. Example: after
        // setListViewModel alone dirtyFlags is 0x2, so listFlags is 0x2 and searchFlags (mask 0xc)
        // is 0. The pass then updates buttons and visibilities but leaves the search text
        // untouched.
        long listFlags = dirtyFlags & 0xaL;
        LeadListClickListener fabClickListener;
        int notSearchModeVisibility;
        int fabMenuVisibility;

        if (listFlags != 0) {
                boolean searchMode;
                boolean canCreateLead;
                if (listViewModel != null) {
                    searchMode = listViewModel.isSearchMode();
                    canCreateLead = listViewModel.canCreateLead();
                    // the click listener instance is reused between rebinds
                    if(mLeadListClickListener == null) {
                        mLeadListClickListener = new LeadListClickListener();
                    }
                    fabClickListener = mLeadListClickListener.setValue(listViewModel);
                } else {
                    // Without a fragment the buttons get no listener and the screen acts as
                    // non-search mode with lead creation off: fabMenu is GONE, and the image and
                    // summary are VISIBLE.
                    fabClickListener = null;
                    searchMode = false;
                    canCreateLead = false;
                }
                if (listFlags != 0) {
                    dirtyFlags |= canCreateLead ? 0x20L : 0x10L;
                }
                // canCreateLead sets the whole menu's visibility, while search mode hides both the
                // image and the summary text.
                boolean notSearchMode = !searchMode;
                notSearchModeVisibility = View.GONE;
                fabMenuVisibility = canCreateLead ? View.VISIBLE : View.GONE;
                if ((dirtyFlags & 0xaL) != 0) {
                    dirtyFlags |= notSearchMode ? 0x80L : 0x40L;
                }
                if (notSearchMode) {
                    notSearchModeVisibility = View.VISIBLE;
                }
        } else {
                // These defaults are never applied, because the blocks that would use them test
                // the same 0xa mask.
                fabClickListener = null;
                notSearchModeVisibility = 0;
                fabMenuVisibility = 0;
        }
        long searchFlags = dirtyFlags & 0xcL;
        String searchParamsDescription;
        if (searchFlags != 0) {
                String dateRangeLabel;
                String filtersCount;
                String statusLabel;
                if (searchViewModel != null) {
                    dateRangeLabel = searchViewModel.getDateRangeLabel();
                    filtersCount = searchViewModel.getFacilitiesLabel();
                    statusLabel = searchViewModel.getStatusLabel();
                } else {
                    filtersCount = null;
                    dateRangeLabel = null;
                    statusLabel = null;
                }
                // Formats the summary from the text view's resources, passing the status,
                // facilities and date range labels in that order. With no search params all three
                // arguments are null.
                searchParamsDescription = this.searchParamsText.getResources().getString(R.string.search_params_desc, statusLabel, filtersCount, dateRangeLabel);
        } else {
                searchParamsDescription = null;
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.fabMenu.setVisibility(fabMenuVisibility);
            com.appdynamics.eumagent.runtime.c.x(this.primaryFab, fabClickListener);
            com.appdynamics.eumagent.runtime.c.x(this.secondaryFab, fabClickListener);
            this.mboundView1.setVisibility(notSearchModeVisibility);
            this.searchParamsText.setVisibility(notSearchModeVisibility);
        }
        // Only a full pass attaches mCallback1 to the search bar and sets outside-touch closing,
        // so both happen once per invalidateAll.
        if ((dirtyFlags & 0x8L) != 0) {
            this.fabMenu.setClosedOnTouchOutside(true);
            com.appdynamics.eumagent.runtime.c.x(this.searchParamsBar, mCallback1);
        }
        if (searchFlags != 0) {
            TextViewBinder.setTextIfChanged(this.searchParamsText, searchParamsDescription);
        }
        // Runs the included binding's pending pass every time. This covers a pass where only bit
        // 0x1 was set, which no block above tests.
        executeBindingsOn(loadingEmptyView);
    }

    @Override
    public final void onClick(int sourceId , View callbackArg_0) {
        // Reads the fragment at tap time, so a later setListViewModel takes effect without
        // reattaching anything, and a tap before any fragment is set does nothing. sourceId is
        // ignored because 1 is the only callback.
        LeadListFragment listViewModel = this.mListViewModel;
        boolean listViewModelNotNull = (listViewModel) != (null);
        if (listViewModelNotNull) {
            listViewModel.openSearchFilters();
        }
    }
    public static class LeadListClickListener implements android.view.View.OnClickListener{
        private LeadListFragment value;
        public LeadListClickListener setValue(LeadListFragment value) {
            this.value = value;
            // A null fragment gives back null, so the buttons are left without a listener rather
            // than with one that would dereference null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.setupFabMenu(arg0); 
        }
    }
}
