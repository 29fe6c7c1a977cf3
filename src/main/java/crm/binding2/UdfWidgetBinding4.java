/*
 * Binds one user-defined field to a UdfWidgetView. The field's VO supplies the input type, max
 * length and title, and its itemDescription observable goes to TextViewBindings together with a
 * ViewActionListener. Setters and itemDescription changes OR bits into mDirtyFlags (0x1
 * description change, 0x2 field, 0x4 listener, 0x8 full refresh) and request a rebind.
 * executeBindings then takes and clears those bits and refreshes only what depends on them.
 */
package crm.binding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norsatix.android.ui.twowaybinding.ObservableObject;
import com.norsatix.android.ui.twowaybinding.ViewActionListener;
import com.norsatix.crmandroid.api.udf.model.UserDefinedField;
import com.norsatix.crmandroid.ui.uicomponent.UdfWidgetView;
import crm.binding.TextViewBindings;

public class UdfWidgetBinding4 extends UdfWidgetBinding3 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags = -1L;

    public UdfWidgetBinding4(DataBindingComponent bindingComponent, View root) {
        // mapBindings is given one slot because the root itself is the UdfWidgetView, which the
        // superclass stores as udfWidget.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private UdfWidgetBinding4(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 matches the single registration, id 0, used for
        // itemDescription.
        super(bindingComponent, root, 1
            , (UdfWidgetView) bindings[0]
            );
        this.udfWidget.setTag(null);
        setRootTag(root);
        // invalidateAll replaces the initial -1 with 0x8, so the first pass applies every value.
        invalidateAll();
    }
    /**
     * Only fieldId 0 sets bit 0x1 and returns true; other ids mark nothing.
     */
    private boolean onChangeItemDescription(ObservableObject<String> ItemDescription, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    /**
     * Variable id 30 takes the field and id 5 the listener. A value of the wrong type throws
     * ClassCastException at the cast, and unknown ids return false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (30 == variableId) {
            setUserDefinedField((UserDefinedField) variable);
        }
        else if (5 == variableId) {
            setListener((ViewActionListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The listener is stored in valueBinding. Bit 0x4 lies outside mask 0xa, so a new listener
     * rebinds only the description text, not the input type, length or title.
     */
    public void setListener(ViewActionListener Listener) {
        this.valueBinding = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    /**
     * Bit 0x2 falls in both masks 0xa and 0xf, so a new field refreshes the widget's settings and
     * its text.
     */
    public void setUserDefinedField(UserDefinedField UserDefinedField) {
        this.userDefinedField = UserDefinedField;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeItemDescription((ObservableObject) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and zeroes the pending bits under the lock, so changes made during the pass set
        // fresh bits.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableObject<String> ItemDescription = null;
        int userDefinedFieldUserDefinedFieldVoInputType = 0;
        UserDefinedField.UserDefinedFieldVO userDefinedFieldUserDefinedFieldVo = null;
        UserDefinedField userDefinedField = this.userDefinedField;
        java.lang.String userDefinedFieldUserDefinedFieldVoDisplayName = null;
        int userDefinedFieldUserDefinedFieldVoMaxLength = 0;
        ViewActionListener listener = this.valueBinding;


        // Mask 0xf is every bit, so the itemDescription registration is refreshed on any change;
        // with a null field, id 0 is registered with null.
        if (((dirtyFlags & 0xfL) != 0)) {
                if (userDefinedField != null) {
                    // read UserDefinedField.itemDescription
                    ItemDescription = userDefinedField.itemDescription;
                }
                updateRegistration(0, ItemDescription);
        }
        // Example: setUserDefinedField sets 0x2, and 0x2 & 0xa is nonzero, so input type, max
        // length and title are re-read. If the field or its userDefinedFieldVo is null, the widget
        // still receives 0, 0 and null.
        if (((dirtyFlags & 0xaL) != 0)) {
                if (userDefinedField != null) {
                    // read UserDefinedField.userDefinedFieldVo
                    userDefinedFieldUserDefinedFieldVo = userDefinedField.userDefinedFieldVo;
                }
                if (userDefinedFieldUserDefinedFieldVo != null) {
                    // read UserDefinedField.userDefinedFieldVo.inputType
                    userDefinedFieldUserDefinedFieldVoInputType = userDefinedFieldUserDefinedFieldVo.getInputType();
                    // read UserDefinedField.userDefinedFieldVo.maxLength
                    userDefinedFieldUserDefinedFieldVoMaxLength = userDefinedFieldUserDefinedFieldVo.getMaxLength();
                    // read UserDefinedField.userDefinedFieldVo.displayName
                    userDefinedFieldUserDefinedFieldVoDisplayName = userDefinedFieldUserDefinedFieldVo.getDisplayName();
                }
        }
        if ((dirtyFlags & 0xaL) != 0) {
                this.udfWidget.setInputType(userDefinedFieldUserDefinedFieldVoInputType);
                this.udfWidget.setMaxLength(userDefinedFieldUserDefinedFieldVoMaxLength);
                this.udfWidget.setItemTitle(userDefinedFieldUserDefinedFieldVoDisplayName);
        }
        if ((dirtyFlags & 0xfL) != 0) {
            // This runs on every pass, and the listener is passed alongside the observable.
            TextViewBindings.bindStringText(this.udfWidget, ItemDescription, listener);
        }
    }
}
