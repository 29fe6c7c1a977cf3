/*
 * Concrete change-password binding that locates each view of the inflated layout and hands it to
 * ChangePasswordBinding. sViewsWithIds gives every view id a slot number, mapBindings fills an
 * eight-slot array from the root, and the private constructor casts each slot to its field. The
 * layout binds no variables, so the dirty flag only moves between pending and clear, with no data
 * to apply.
 */
package com.norsatix.crmandroid.ui;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norsatix.android.ui.uicomponent.PccTextView;
import com.norsatix.android.ui.uicomponent.PccToolbar;
import com.norsatix.crmandroid.R;

public class ChangePasswordBindingImpl extends ChangePasswordBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 7 come from these ids, and slot 0 is left for the root LinearLayout, which is
        // why mapBindings is asked for 8 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_actionbar, 1);
        sViewsWithIds.put(R.id.current_password_title, 2);
        sViewsWithIds.put(R.id.current_password, 3);
        sViewsWithIds.put(R.id.new_password_title, 4);
        sViewsWithIds.put(R.id.new_password, 5);
        sViewsWithIds.put(R.id.confirm_password_title, 6);
        sViewsWithIds.put(R.id.confirm_password, 7);
    }
    // views
    @NonNull
    private final LinearLayout contentLayout;

    public ChangePasswordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ChangePasswordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parameter order of ChangePasswordBinding, not slot order; for
        // example, confirmPassword comes from slot 7 and the toolbar from slot 1.
        super(bindingComponent, root, 0
            , (EditText) bindings[7]
            , (PccTextView) bindings[6]
            , (EditText) bindings[3]
            , (PccTextView) bindings[2]
            , (EditText) bindings[5]
            , (PccTextView) bindings[4]
            , (PccToolbar) bindings[1]
            );
        this.contentLayout = (LinearLayout) bindings[0];
        this.contentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Value 1 marks a rebind as pending, so hasPendingBindings reports true until
            // executeBindings clears it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every variableId and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }



    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because the binding observes no fields, so no change triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
