/*
 * Binds a user-defined field to a single UdfWidgetView as a money input. Each setter stores its
 * value, sets a dirty bit and requests a rebind, and a change to the field's observable
 * description also sets a bit. executeBindings then snapshots and clears the bits under the lock,
 * and pushes the title, maximum length and currency text into the widget, each only when its bits
 * are set.
 */
package crm.binding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.norsatix.android.ui.twowaybinding.ObservableObject;
import com.norsatix.android.ui.twowaybinding.ViewActionListener;
import com.norsatix.crmandroid.api.udf.model.UserDefinedField;
import com.norsatix.crmandroid.ui.uicomponent.UdfWidgetView;
import crm.binding.TextViewBindings;

public class UdfWidgetMoneyBinding extends UdfWidgetBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Dirty bits are 0x1 description changed, 0x2 field set, 0x4 listener set, and 0x8 full
     * invalidate. The value starts at all ones, but the constructor's invalidateAll replaces it
     * with 0x8.
     */
    private long mDirtyFlags = -1L;

    public UdfWidgetMoneyBinding(final androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private UdfWidgetMoneyBinding(final androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (UdfWidgetView) bindings[0]);
        // Clears the widget tag, records this binding on the root, then marks everything dirty so
        // the first pass applies all values.
        this.udfWidget.setTag(null);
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
            // This assigns rather than ORs. 0x8 alone is enough because both masks used in
            // executeBindings, 0xa and 0xf, contain it.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onItemDescriptionChanged((ObservableObject<String>) object, fieldId);
        }
        return false;
    }
    private boolean onItemDescriptionChanged(ObservableObject<String> ItemDescription, int fieldId) {
        // Only fieldId 0 marks the description dirty; changes under any other id are ignored.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // The ids 30 and 5 match those the setters pass to notifyPropertyChanged. Unknown ids
        // return false.
        if (30 == variableId) {
            setUserDefinedField((UserDefinedField) variable);
        }
        else if (5 == variableId) {
            setViewActionListener((ViewActionListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewActionListener(ViewActionListener viewActionListener) {
        this.twoWayBinding = viewActionListener;
        synchronized (this) {
            // Bit 0x4 is covered only by the 0xf mask, so a new listener rebinds the currency text
            // but not the title or maximum length.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    public void setUserDefinedField(UserDefinedField userDefinedField) {
        this.userDefinedField = userDefinedField;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        UserDefinedField userDefinedField = this.userDefinedField;
        ViewActionListener twoWayBinding = this.twoWayBinding;
        ObservableObject<String> ItemDescription = null;
        int maxLength = 0;
        String title = null;
        UserDefinedField.UserDefinedFieldVO userDefinedFieldVO = null;

        if ((dirtyFlags & 0xfL) != 0) {


            if (userDefinedField != null) {
                ItemDescription = userDefinedField.itemDescription;
            }
            // Registers the current description as local field 0 so its later changes reach
            // onFieldChange. A null field registers null, dropping the earlier observer.
            updateRegistration(0, ItemDescription);


        // 0xa means field set or full invalidate. For example, after only setViewActionListener
        // the flags are 0x4, and 0x4 & 0xa is 0, so this block is skipped.
        if ((dirtyFlags & 0xaL) != 0) {


                if (userDefinedField != null) {
                    userDefinedFieldVO = userDefinedField.userDefinedFieldVo;
                }


                // With a null field or value object, maxLength stays 0 and title stays null, and
                // these defaults are still pushed below.
                if (userDefinedFieldVO != null) {
                    // read userDefinedField.userDefinedFieldVO.displayName
                    maxLength = userDefinedFieldVO.getMaxLength();
                    title = userDefinedFieldVO.getDisplayName();
                }
            }
        }
        if ((dirtyFlags & 0xaL) != 0) {

            this.udfWidget.setMaxLength(maxLength);
            this.udfWidget.setItemTitle(title);
        }
        if ((dirtyFlags & 0xfL) != 0) {

            // Runs for any dirty bit and may pass a null description or listener.
            TextViewBindings.bindCurrencyText(this.udfWidget, ItemDescription, twoWayBinding);
        }
    }

}
