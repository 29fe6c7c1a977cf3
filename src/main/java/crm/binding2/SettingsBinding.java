/*
 * Binds the settings layout, which has no variables. It only locates the toolbar, scroll view,
 * device-time switch and its container, timezone text and change-password container, and passes
 * them to the base class. executeBindings has nothing to apply and just clears the dirty flag that
 * the constructor's invalidateAll set.
 */
package crm.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norsatix.android.ui.uicomponent.PccTextView;
import com.norsatix.android.ui.uicomponent.PccToolbar;
import com.norsatix.crmandroid.R;

public class SettingsBinding extends BaseSettingsBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views found by id take slots 2 to 7 of the 8-slot array. Slots 0 and 1, the root and the
        // settings container, are found through their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_actionbar, 2);
        sViewsWithIds.put(R.id.scroll_view, 3);
        sViewsWithIds.put(R.id.show_device_time_container, 4);
        sViewsWithIds.put(R.id.show_device_time, 5);
        sViewsWithIds.put(R.id.debug_timezone_info, 6);
        sViewsWithIds.put(R.id.change_password_container, 7);
    }
    private final LinearLayout mRoot;
    private final LinearLayout mSettingsContainer;
    // dirty bit 0x1: full rebind
    private long mDirtyFlags = -1L;

    public SettingsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private SettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[7]
            , (PccTextView) bindings[6]
            , (ScrollView) bindings[3]
            , (Switch) bindings[5]
            , (LinearLayout) bindings[4]
            , (PccToolbar) bindings[2]
            );
        this.mRoot = (LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        this.mSettingsContainer = (LinearLayout) bindings[1];
        this.mSettingsContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit marks a pending pass, and only this method sets it after
                // construction.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base constructor is told there are 0 observed fields, so no change is ever handled
        // here.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is all the pass does, so hasPendingBindings returns false afterward.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
