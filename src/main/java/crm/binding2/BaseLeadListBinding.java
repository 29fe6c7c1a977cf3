/*
 * Holds the lead list screen's view references and two variable fields for a subclass, which does
 * all the binding work. The constructor passes the binding component, root and observable slot
 * count to ViewDataBinding, then stores each view once. The two abstract setters are the
 * subclass's entry points for the variables. Nothing here assigns mListViewModel or
 * mSearchViewModel, so they read null until a subclass does.
 */
package crm.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.norsatix.android.ui.uicomponent.PccTextView;
import com.norsatix.android.ui.uicomponent.PccToolbar;
import com.norsatix.android.ui.uicomponent.fab.FloatingActionButton;
import com.norsatix.android.ui.uicomponent.fab.FloatingActionMenu;
import com.norsatix.android.ui.uicomponent.search.PccSearchViewControl;
import com.norsatix.crmandroid.ui.lead.LeadListFragment;
import com.norsatix.crmandroid.ui.lead.LeadSearchParams;

/**
 * Base binding for the lead list layout: the views LeadListBinding finds, in its constructor
 * order, and the list and search view-model variables.
 */
public abstract class BaseLeadListBinding extends ViewDataBinding {
    /**
     * Each view field is final and set only by the constructor, so a null passed in stays null for
     * the binding's whole life.
     */
    public final FloatingActionMenu fabMenu;
    public final FloatingActionButton primaryFab;
    public final FloatingActionButton secondaryFab;
    public final PccToolbar toolbar;
    public final RecyclerView leadRecyclerView;
    public final RecyclerView entityRecyclerView;
    /**
     * This is a nested binding for an included layout, not a View.
     */
    public final LoadingEmptyViewBinding loadingEmptyView;
    public final PccSearchViewControl searchControl;
    public final SwipeRefreshLayout swipeRefresh;
    public final LinearLayout searchParamsBar;
    public final PccTextView searchParamsText;
    public final PccTextView toolbarTitle;

    protected LeadListFragment mListViewModel;
    protected LeadSearchParams mSearchViewModel;

    /**
     * Several neighbouring parameters share a type: the two fabs, the two RecyclerViews and the
     * two PccTextViews. A swapped argument still compiles and stores the wrong view in the field.
     */
    protected BaseLeadListBinding(Object bindingComponent, View root, int localFieldCount,
            FloatingActionMenu fabMenu, FloatingActionButton primaryFab, FloatingActionButton secondaryFab,
            PccToolbar toolbar, RecyclerView leadRecyclerView, RecyclerView entityRecyclerView,
            LoadingEmptyViewBinding loadingEmptyView, PccSearchViewControl searchControl,
            SwipeRefreshLayout swipeRefresh, LinearLayout searchParamsBar, PccTextView searchParamsText,
            PccTextView toolbarTitle) {
        super(bindingComponent, root, localFieldCount);
        this.fabMenu = fabMenu;
        this.primaryFab = primaryFab;
        this.secondaryFab = secondaryFab;
        this.toolbar = toolbar;
        this.leadRecyclerView = leadRecyclerView;
        this.entityRecyclerView = entityRecyclerView;
        this.loadingEmptyView = loadingEmptyView;
        this.searchControl = searchControl;
        this.swipeRefresh = swipeRefresh;
        this.searchParamsBar = searchParamsBar;
        this.searchParamsText = searchParamsText;
        this.toolbarTitle = toolbarTitle;
    }

    public abstract void setListViewModel(LeadListFragment listViewModel);

    public abstract void setSearchViewModel(LeadSearchParams searchViewModel);
}
