/*
 * Binds a LocationSearchFragment to the location search form. setOccupancy stores the fragment and
 * marks bit 1, invalidateAll marks bit 2, and executeBindings reads the fragment's city, zipcode
 * and selected filters into the name, code, filters and location items. The region flag from
 * FeatureFlags is read only on an invalidateAll pass and decides which of the code and location
 * items is visible. No fields are observed, so only the setter and invalidateAll create work.
 */
package crm.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norsatix.android.ui.uicomponent.PccToolbar;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.api.occupancy.model.AvailabilityStateProvFilter;
import com.norsatix.crmandroid.api.picklist.model.PickListSelectable;
import com.norsatix.crmandroid.ui.occupancy.LocationSearchFragment;
import com.norsatix.crmandroid.ui.uicomponent.MultiLineDisplayItemView;
import com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView;
import crm.feature.FeatureFlags;

import java.util.List;

public class OccupancySearchBinding2 extends OccupancySearchBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @Nullable
    private OccupancySearchClickListener clickListener;
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Bit 1 marks a new fragment and bit 2 marks invalidateAll; the constructor's call to
     * invalidateAll replaces the -1 start value.
     */
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.occupancy_search_location_toolbar, 5);
        sViewsWithIds.put(R.id.occupancy_search_scroll, 6);
        sViewsWithIds.put(R.id.occupancy_search_scroll_layout, 7);
    }

    public OccupancySearchBinding2(DataBindingComponent bindingComponent, View view) {
        // 8 is the slot count, 0 through 7.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, sIncludes, sViewsWithIds));
    }

    private OccupancySearchBinding2(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (PccToolbar) bindings[5], (ScrollView) bindings[6], (LinearLayout) bindings[7], (SingleLineInfoItemView) bindings[2], (SingleLineInfoItemView) bindings[4], (MultiLineDisplayItemView) bindings[1], (SingleLineInfoItemView) bindings[3]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameItem.setTag(null);
        this.codeItem.setTag(null);
        this.filtersView.setTag(null);
        this.locationItem.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int i, @Nullable Object obj) {
        boolean z = true;
        // Only variable id 8 is accepted; a non-fragment object for it throws ClassCastException.
        if (8 != i) {
            z = false;
        } else {
            setOccupancy((LocationSearchFragment) obj);
        }
        return z;
    }

    @Override // crm.binding2.OccupancySearchBindingBase
    public void setOccupancy(@Nullable LocationSearchFragment locationSearchFragment) {
        this.occupancy = locationSearchFragment;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LocationSearchFragment locationSearchFragment = this.occupancy;
        // FeatureFlags.isUsRegion() is read only when bit 2 is set, after invalidateAll. A change
        // in the flag reaches the views only on the next invalidateAll.
        long flagDirty = dirty & 2;
        if (flagDirty != 0) {
            if (flagDirty != 0) {
                long flags;
                long extraFlag;
                if (FeatureFlags.isUsRegion()) {
                    flags = dirty | 8;
                    extraFlag = 32;
                } else {
                    flags = dirty | 4;
                    extraFlag = 16;
                }
                dirty = flags | extraFlag;
            }
        }
        // Mask 3 runs the fragment reads for either a new fragment or an invalidateAll pass.
        long occupancyDirty = dirty & 3;
        List<AvailabilityStateProvFilter> list = null;
        String city = null;
        OccupancySearchClickListener occupancySearchClickListener;
        String location;
        String filtersText;
        if (occupancyDirty != 0) {
            if (locationSearchFragment != null) {
                // zipcode feeds both codeItem and locationItem, so the two always carry the same
                // value and the flag only chooses which one is visible.
                location = locationSearchFragment.zipcode;
                // The click listener is made once and reused; withHandler points it at the current
                // fragment.
                OccupancySearchClickListener listener = this.clickListener;
                if (listener == null) {
                    listener = new OccupancySearchClickListener();
                    this.clickListener = listener;
                }
                occupancySearchClickListener = listener.withHandler(locationSearchFragment);
                city = locationSearchFragment.city;
                list = locationSearchFragment.selectedFilters;
            } else {
                // Without a fragment the items get null values, and list stays null when it goes
                // into joinListDesc.
                location = null;
                occupancySearchClickListener = null;
                city = null;
            }
            filtersText = PickListSelectable.joinListDesc(list);
        } else {
            location = null;
            occupancySearchClickListener = null;
            filtersText = null;
        }
        if (occupancyDirty != 0) {
            this.nameItem.setItemValue(city);
            this.codeItem.setItemValue(location);
            com.appdynamics.eumagent.runtime.c.x(this.filtersView, occupancySearchClickListener);
            this.filtersView.setItemValue(filtersText);
            this.locationItem.setItemValue(location);
        }
        if ((dirty & 2) != 0) {
            // With the flag on, locationItem shows and codeItem hides; with it off, the reverse.
            this.codeItem.setVisibility(FeatureFlags.isUsRegion() ? View.GONE : View.VISIBLE);
            this.locationItem.setVisibility(FeatureFlags.isUsRegion() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 2 is set, which satisfies both mask 3 and mask 2, so the next pass rebinds
            // the values and the visibilities.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    public static class OccupancySearchClickListener implements View.OnClickListener {
        private LocationSearchFragment handler;

        /**
         * Returns null for a null fragment; otherwise returns itself with the handler replaced.
         */
        public OccupancySearchClickListener withHandler(LocationSearchFragment locationSearchFragment) {
            this.handler = locationSearchFragment;
            return locationSearchFragment == null ? null : this;
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View view) {
            // Forwards the click to the fragment last given to withHandler.
            this.handler.onClick(view);
        }
    }
}
