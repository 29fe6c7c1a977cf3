/*
 * Binds one user-defined field to a UdfWidgetView that is itself the layout root. The title comes
 * from the field's value object display name, and the value comes from its observable
 * itemDescription. setField sets dirty bit 0x2, a change to the registered description sets 0x1,
 * and invalidateAll sets 0x4. executeBindings takes and clears those bits under the lock,
 * re-registers the description observable, and updates the title only on 0x6 but the value on any
 * bit of 0x7. So a description change alone refreshes just the value.
 */
package crm.binding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norsatix.android.ui.twowaybinding.ObservableObject;
import com.norsatix.crmandroid.api.udf.model.UserDefinedField;
import com.norsatix.crmandroid.ui.uicomponent.UdfWidgetView;

public class UdfItemBinding extends UdfWidgetBindingBase  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Null because no view is found by id; the single slot is filled from the root's binding tag.
     */
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Every bit starts set, but the constructor's invalidateAll replaces this with 0x4.
     */
    private long mDirtyFlags = -1L;

    public UdfItemBinding(DataBindingComponent bindingComponent, View root) {
        // One slot, holding the root UdfWidgetView.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private UdfItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 1 because the field's itemDescription observable is tracked in local
        // slot 0.
        super(bindingComponent, root, 1
                ,(UdfWidgetView) bindings[0]
        );

        // Clears the binding tag read by mapBindings.
        this.udfWidget.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only tracked observable; any other slot returns false, which requests no
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeItemDescription((ObservableObject<String>) object, fieldId);
            
        }
        return false;
    }

    private boolean onChangeItemDescription(ObservableObject<String> itemDescription, int fieldId) {
        // 0 is the id of "all properties"
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        // 30 is the field variable's id; other ids return false.
        if (30 == variableId) {
            setField((UserDefinedField) value);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setField(UserDefinedField Field) {
        // The field is stored before the dirty bit is set, so the queued rebind reads the new
        // field.
        this.mField = Field;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies listeners of variable 30 before the view update is queued.
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The bits are taken and cleared under the lock, so changes during this pass set fresh
            // bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // variable bind
        ObservableObject<String> fieldItemDescription = null;
        String fieldUserDefinedFieldVoDisplayName = null;
        
        UserDefinedField field = mField;
        
        // bind
        if ((dirtyFlags & 0x7L) != 0) {

                if (field != null) {
                    // read Field.itemDescription
                    fieldItemDescription = field.itemDescription;
                }
                // Moves the slot-0 listener to the current field's description; with a null field
                // a null observable is passed here.
                updateRegistration(0, fieldItemDescription);

                // The display name depends only on the field, so a description-only change (0x1)
                // skips this read.
                if ((dirtyFlags & 0x6L) != 0) {
                    UserDefinedField.UserDefinedFieldVO fieldUserDefinedFieldVo = null;
                    if (field != null) {
                        // read Field.userDefinedFieldVo
                        fieldUserDefinedFieldVo = field.userDefinedFieldVo;
                    }
                    if (fieldUserDefinedFieldVo != null) {
                        // read Field.userDefinedFieldVo.displayName
                        fieldUserDefinedFieldVoDisplayName = fieldUserDefinedFieldVo.getDisplayName();
                    }
                }
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {
            // The title may be null when the field or its value object is null.
            this.udfWidget.setItemTitle(fieldUserDefinedFieldVoDisplayName);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Runs on any change, including description-only updates.
            this.udfWidget.setItemValue(ObservableObject.convertObservableString(fieldItemDescription));
        }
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
            // Bit 0x4 is included in both the 0x6 and 0x7 masks, so title and value are both
            // refreshed.
            this.mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
}
