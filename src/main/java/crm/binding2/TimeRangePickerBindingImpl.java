/*
 * A concrete binding that extends DashboardBinding. It maps the layout's views into
 * DashboardBinding's fields, stores a header, a subheader and a presenter, and copies them onto
 * two item views. Each setter records a bit in mDirtyFlags and requests a rebind; executeBindings
 * later takes and clears the flags under the lock and updates only the views whose bits are set.
 * The presenter is wrapped in a reusable click listener attached to both items, created on the
 * first bind with a non-null presenter.
 */
package crm.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.ui.dashboard.DashboardPresenter;

public class TimeRangePickerBindingImpl extends DashboardBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array. Slots 0 to 2 are not listed here; they hold
     * the views whose tags the constructor clears.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolbar_actionbar, 3);
        sViewsWithIds.put(R.id.time_range_picker_scroll_view, 4);
        sViewsWithIds.put(R.id.time_range_picker_scroll_layout, 5);
    }
    // views
    private final LinearLayout mPickerContainer;

    private DashboardPresenterOnClickListener1 mListener;

    /**
     * Bits: 0x1 header, 0x2 subheader, 0x4 presenter, 0x8 full invalidation. The -1 start value is
     * replaced by 0x8 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public TimeRangePickerBindingImpl(DataBindingComponent bindingComponent, View root) {
            // Six slots is the largest index used, 5, plus one.
            this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private TimeRangePickerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields, in line with onFieldChange ignoring every change. Array slots 1,
        // 5, 4, 2 and 3 are handed to the DashboardBinding constructor in its parameter order.
        super(bindingComponent, root, 0
                , (com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView) bindings[1]
                , (android.widget.LinearLayout) bindings[5]
                , (android.widget.ScrollView) bindings[4]
                , (com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView) bindings[2]
                , (com.norsatix.android.ui.uicomponent.PccToolbar) bindings[3]
                );
        this.firstItem.setTag(null);
        this.mPickerContainer = (android.widget.LinearLayout) bindings[0];
        this.mPickerContainer.setTag(null);
        this.secondItem.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment rather than OR, because 0x8 alone already satisfies every mask
            // tested in executeBindings (0xc, 0x9 and 0xa).
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // The ids 15, 29 and 8 match the ids each setter passes to notifyPropertyChanged. Any
            // other id returns false and changes no state.
            if (15 == variableId) {
                setHeader((String) variable);
            }
            else if (29 == variableId) {
                setSubheader((String) variable);
            }
            else if (8 == variableId) {
                setPresenter((DashboardPresenter) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setPresenter(DashboardPresenter Presenter) {
        this.presenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setHeader(String Header) {
        this.header = Header;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public void setSubheader(String Subheader) {
        this.subheader = Subheader;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String header = this.header;
        java.lang.String subheader = this.subheader;
        com.norsatix.crmandroid.ui.dashboard.DashboardPresenter presenter = this.presenter;
        DashboardPresenterOnClickListener1 presenterOnClickListener1ToString = null;

        // 0xc covers a presenter change or a full invalidation. Example: after only setHeader,
        // dirtyFlags is 0x1, so this block and the subheader block are skipped and only firstItem
        // gets the new header.
        if ((dirtyFlags & 0xcL) != 0) {
            if(presenter != null) {
                    // read presenter::onClick
                    if (mListener == null) {
                        mListener = new DashboardPresenterOnClickListener1();
                    }
                    // setValue returns null only for a null value, which cannot reach this branch,
                    // so mListener stays non-null and the same instance is reused across rebinds.
                    mListener = mListener.setValue(presenter);
                presenterOnClickListener1ToString = mListener;
            }
        }

        // When presenter is null, presenterOnClickListener1ToString stays null, and both items
        // receive null.
        if ((dirtyFlags & 0xcL) != 0) {
            com.appdynamics.eumagent.runtime.c.x(this.firstItem, presenterOnClickListener1ToString);
            com.appdynamics.eumagent.runtime.c.x(this.secondItem, presenterOnClickListener1ToString);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            this.firstItem.setItemValue(header);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.secondItem.setItemValue(subheader);
        }
    }
    public static class DashboardPresenterOnClickListener1 implements android.view.View.OnClickListener{
        private DashboardPresenter value;
        public DashboardPresenterOnClickListener1 setValue(DashboardPresenter value) {
            this.value = value;
            // Returning null for a null presenter lets callers hand out null instead of a listener
            // whose onClick would dereference a null value.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Delegates each click, with the clicked view, to the presenter stored by the latest
            // setValue.
            this.value.onClick(arg0);
        }
    }
}
