/*
 * Abstract binding that exposes a toolbar and a RecyclerView for occupancy entries; a subclass
 * stores a FacilityDetailFragment through setPresenter.
 */
package crm.binding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.norsatix.android.ui.uicomponent.PccToolbar;
import com.norsatix.crmandroid.ui.occupancy.FacilityDetailFragment;

public abstract class OccupancyBinding extends ViewDataBinding {
    public final PccToolbar toolbar;
    public final RecyclerView occupancyList;
    /**
     * Implementations keep the value in the presenter field.
     */
    public abstract void setPresenter(FacilityDetailFragment presenter);
    protected FacilityDetailFragment presenter;
    /**
     * The views are assigned once and never replaced.
     */
    protected OccupancyBinding(Object bindingComponent, View root, int localFieldCount,
        PccToolbar toolbar, RecyclerView occupancyList) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
        this.occupancyList = occupancyList;
    }
}
