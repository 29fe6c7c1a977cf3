/*
 * Binds the time range picker screen to two variables, a TimePickerQuery and the
 * TimeRangePickerFragment. It fills the start, range and end rows with display names from the
 * fragment and routes their clicks back to it. Each setter stores its value, sets its own dirty
 * bit, notifies the property and requests a rebind, while invalidateAll sets bit 4.
 * executeBindings recomputes the row text when any bit is set, but redoes click handling only when
 * the fragment changed or everything was invalidated, reusing one FragmentClickListener across
 * passes.
 */
package crm.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norsatix.android.ui.uicomponent.PccToolbar;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.ui.dashboard.TimeRangePickerFragment;
import com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView;

public class TimeRangePickerBinding2 extends TimeRangePickerBinding  {

    // ==========================
    // # Included layouts
    // ==========================

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only slots 4 to 6 are listed; slots 1 to 3 are the three bound rows found through their
     * binding tags, and slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // ==========================
    // # Local variables
    // ==========================

    // Binding flags for different View ex: 0=2^0, 1, 2=2^2 ...
    private long mDirtyFlags = -1L;

    // Group layout of the xml
     private final LinearLayout mRoot;

    /**
     * Created on the first pass that has a fragment and then kept, so later passes rebind it
     * instead of creating a new listener.
     */
    private FragmentClickListener mClickListener;

    // ================================
    // # Initialize bindable Views
    // ================================
    static {
        /**
         * View ids mapped to their index in the bindings array
         */
        sViewsWithIds.put(R.id.toolbar_actionbar, 4);
        sViewsWithIds.put(R.id.time_range_picker_scroll_view,5);

        sViewsWithIds.put(R.id.time_range_picker_scroll_layout, 6);

    }

    /**
     * Constructor
     */
    public TimeRangePickerBinding2(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    /**
     * Creates the references to all Views or bindable Views based on given Ids
     */
    private TimeRangePickerBinding2(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // The three rows whose tags are cleared below come from slots 1 to 3, and the root
        // LinearLayout comes from slot 0.
        super(bindingComponent, root, 0, (SingleLineInfoItemView) bindings[2], (LinearLayout) bindings[6], (ScrollView) bindings[5], (PccToolbar) bindings[4], (SingleLineInfoItemView) bindings[1], (SingleLineInfoItemView) bindings[3]);
        this.mRoot = (LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        this.endTimeItem.setTag(null);
        this.rangeItem.setTag(null);
        this.startTimeItem.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Setters to trigger view bindings
     */
    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // Id 23 carries the query and id 8 the fragment; any other id returns false.
        if (23 == variableId) {
            setQuery((TimeRangePickerFragment.TimePickerQuery) variable);
        } else if (8 == variableId) {
            setFragment((TimeRangePickerFragment) variable);
        }  else {
            return false;
        }
        return true;
    }

    @Override
    public void setFragment(final TimeRangePickerFragment Fragment) {
        mFragment = Fragment;
        synchronized (this) {
            // Bit 2 marks a fragment change; together with bit 4 it forms mask 6, the only case in
            // which click handling is redone.
            this.mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void setQuery(final TimeRangePickerFragment.TimePickerQuery Query) {
        mQuery = Query;
        synchronized (this) {
            // Bit 1 marks a query change, which affects only the row text.
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    // ================================
    // # Binding Methods
    // ================================

    /**
     * Forwards clicks to the bound fragment
     */
    public static class FragmentClickListener implements View.OnClickListener {
        private TimeRangePickerFragment mFragment;

        /**
         * Stores the fragment and returns this listener, or null when the fragment is null, so a
         * missing fragment yields no listener.
         */
        public FragmentClickListener bindFragment(TimeRangePickerFragment fragment) {
            this.mFragment = fragment;
            return fragment == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Forwards to the fragment bound last; executeBindings only ever binds a non-null
            // fragment.
            this.mFragment.onClick(view);
        }
    }

    /**
     * This is call by running thread,  apply new data changes after dirty flags
     */
    @Override
    protected void executeBindings() {

        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        String startTimeValue = null;
        String rangeValue = null;
        String endTimeValue = null;
        FragmentClickListener clickListener = null;
        TimeRangePickerFragment.TimePickerQuery fragmentQuery = this.mQuery;
        TimeRangePickerFragment fragmentFragment = this.mFragment;

        if ((dirtyFlags & 7L) != 0L) {
            if (fragmentFragment != null) {
                // Each row asks the fragment for the query's display name under its own type code;
                // without a fragment all three values stay null.
                startTimeValue = fragmentFragment.getDisplayNameIfType(fragmentQuery, 3);
                rangeValue = fragmentFragment.getDisplayNameIfType(fragmentQuery, 1);
                endTimeValue = fragmentFragment.getDisplayNameIfType(fragmentQuery, 2);
            }

            // Example: setQuery alone gives dirty 1, so 1 & 7 refreshes the row text while 1 & 6
            // is 0 and the listener is left alone.
            if ((dirtyFlags & 6L) != 0L && fragmentFragment != null) {
                if (this.mClickListener == null) {
                    this.mClickListener = new FragmentClickListener();
                }

                clickListener = this.mClickListener.bindFragment(fragmentFragment);
            }
        }

        // When this runs with no fragment, clickListener is still null and null is passed for all
        // three rows.
        if ((dirtyFlags & 6L) != 0L) {
            com.appdynamics.eumagent.runtime.c.x(this.endTimeItem, clickListener);
            com.appdynamics.eumagent.runtime.c.x(this.rangeItem, clickListener);
            com.appdynamics.eumagent.runtime.c.x(this.startTimeItem, clickListener);
        }

        if ((dirtyFlags & 7L) != 0L) {
            this.endTimeItem.setItemValue(endTimeValue);
            this.rangeItem.setItemValue(rangeValue);
            this.startTimeItem.setItemValue(startTimeValue);
        }
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    // =======================================================================================================
    // # Dirty flag handling
    // =======================================================================================================

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 is outside both setter bits but inside masks 6 and 7, so a full invalidation
            // redoes both the text and the click handling.
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

}
