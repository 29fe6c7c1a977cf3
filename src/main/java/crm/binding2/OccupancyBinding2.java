/*
 * Holds the view references of an occupancy screen layout and assigns each of them once in the
 * constructor: a button, a recycler list, title, subtitle and footer texts, a content layout, a
 * footer container and a toolbar. Concrete subclasses must implement setViewModel to accept an
 * OccupancyFacilityListFragment, and the protected mViewModel field is there to hold one.
 */
package crm.binding2;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.norsatix.android.ui.uicomponent.PccTextView;
import com.norsatix.android.ui.uicomponent.PccToolbar;
import com.norsatix.crmandroid.ui.occupancy.OccupancyFacilityListFragment;

public abstract class OccupancyBinding2 extends ViewDataBinding {

    // variables
    protected OccupancyFacilityListFragment mViewModel;
    // views
    public final Button button;
    public final RecyclerView recyclerView;
    public final PccTextView titleView;
    public final LinearLayout contentLayout;
    public final PccTextView subtitleView;
    public final PccToolbar toolbar;
    public final RelativeLayout footerLayout;
    public final PccTextView footerView;

    protected OccupancyBinding2(Object bindingComponent, View root, int localFieldCount
        , Button button
        , RecyclerView recyclerView
        , PccTextView titleView
        , LinearLayout contentLayout
        , PccTextView subtitleView
        , PccToolbar toolbar
        , RelativeLayout footerLayout
        , PccTextView footerView
        ) {
        // localFieldCount sets how many observable registrations a subclass can use. The views
        // arrive already cast from the subclass's bindings array.
        super(bindingComponent, root, localFieldCount);
        this.button = button;
        this.recyclerView = recyclerView;
        this.titleView = titleView;
        this.contentLayout = contentLayout;
        this.subtitleView = subtitleView;
        this.toolbar = toolbar;
        this.footerLayout = footerLayout;
        this.footerView = footerView;
    }
    /**
     * There is no default here, so each concrete subclass decides what storing a new view model
     * triggers.
     */
    public abstract void setViewModel(OccupancyFacilityListFragment viewModel);

}
