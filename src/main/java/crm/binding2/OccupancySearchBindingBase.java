/*
 * Declares the views of the location search layout and the fragment field that a concrete binding
 * fills and binds. The constructor only stores the views it receives, and subclasses implement
 * setOccupancy to set occupancy and schedule a rebind.
 */
package crm.binding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.norsatix.android.ui.uicomponent.PccToolbar;
import com.norsatix.crmandroid.ui.occupancy.LocationSearchFragment;
import com.norsatix.crmandroid.ui.uicomponent.MultiLineDisplayItemView;
import com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView;

public abstract class OccupancySearchBindingBase extends ViewDataBinding {
    @NonNull
    public final SingleLineInfoItemView codeItem;
    @NonNull
    public final MultiLineDisplayItemView filtersView;
    @NonNull
    public final SingleLineInfoItemView locationItem;
    @NonNull
    public final SingleLineInfoItemView nameItem;
    @NonNull
    public final LinearLayout scrollLayout;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final PccToolbar toolbar;
    /**
     * Written by setOccupancy in the subclass and read on each executeBindings pass; a null value
     * leaves the items empty.
     */
    protected LocationSearchFragment occupancy;

    /**
     * The int is handed to ViewDataBinding unchanged as the observed-field count;
     * OccupancySearchBinding2 passes 0.
     */
    protected OccupancySearchBindingBase(Object obj, View view, int i, PccToolbar pccToolbar, ScrollView scrollView, LinearLayout scrollLayout, SingleLineInfoItemView nameItem, SingleLineInfoItemView codeItem, MultiLineDisplayItemView filtersView, SingleLineInfoItemView locationItem) {
        super(obj, view, i);
        this.toolbar = pccToolbar;
        this.scrollView = scrollView;
        this.scrollLayout = scrollLayout;
        this.nameItem = nameItem;
        this.codeItem = codeItem;
        this.filtersView = filtersView;
        this.locationItem = locationItem;
    }

    public abstract void setOccupancy(@Nullable LocationSearchFragment locationSearchFragment);
}
