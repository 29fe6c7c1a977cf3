/*
 * Shows a user-defined field in a UdfWidgetView, with the field's display name as the title and
 * its itemDescription, reformatted as a date, as the value. setField sets bit 2 and invalidateAll
 * sets bit 4, while a change in the observed itemDescription sets bit 1 through onFieldChange.
 * Each pass that touches the value registers itemDescription as local field 0. So when the field
 * is swapped, the binding stops observing the old description and starts observing the new one.
 */
package crm.binding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norsatix.android.ui.twowaybinding.ObservableObject;
import com.norsatix.crmandroid.api.udf.model.UserDefinedField;
import com.norsatix.crmandroid.ui.uicomponent.UdfWidgetView;

import crm.util.DateUtil;

public class UdfWidgetBindingImpl  extends UdfWidgetBinding
{

    // ==========================
    // # Included layouts
    // ==========================

    /**
     * Included layouts
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because the root UdfWidgetView is the only view, so mapBindings needs just slot 0.
     */
    private static final SparseIntArray sViewsWithIds = null;

    
    // Binding flags for different View ex: 0=2^0, 1, 2=2^2 ...
    private long mDirtyFlags = -1L;


    // ================================
    // # Initialize bindable Views
    // ================================


    /**
     * Constructor
     */
    public UdfWidgetBindingImpl(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    /**
     * Creates the references to all Views or bindable Views based on given Ids
     * Initialize bindable Views from xml, this is principal logic for binding from Android Databinding library
     */
    private UdfWidgetBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // One local field is declared, for the observed itemDescription.
        super(bindingComponent, root, 1, (UdfWidgetView) bindings[0]);
        this.udfWidget.setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    /**
     * Setters to trigger view bindings
     */
    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // Id 30 is the only variable; any other id returns false.
        if (30 == variableId) {
            setField((UserDefinedField) variable);
            return true;
        }
        return false;
    }

    public void setField(final UserDefinedField Field) {
        this.mField = Field;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }





    // ================================
    // # Binding Methods
    // ================================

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

        String fieldTitle = null;
        String itemDescriptionValue = null;
        UserDefinedField field = this.mField;

        if ((dirtyFlags & 7L) != 0L) {
            ObservableObject<String> itemDescription = null;
            if (field != null) {
                itemDescription = field.itemDescription;
            }

            // Registering null when the field or its description is missing clears any earlier
            // registration, so changes to an old description no longer trigger rebinds.
            updateRegistration(0, itemDescription);
            if (itemDescription != null) {
                itemDescriptionValue = itemDescription.get();
            }

            // Runs even when the description is null, converting from DateUtil.usDateFormat to
            // DateUtil.mediumDateFormat.
            itemDescriptionValue = DateUtil.reformatDate(itemDescriptionValue, DateUtil.usDateFormat, DateUtil.mediumDateFormat);

            // The title depends only on the field itself, so a change to the description alone
            // (bit 1) skips it.
            if ((dirtyFlags & 6L) != 0L) {

                if (field != null) {
                    UserDefinedField.UserDefinedFieldVO userDefinedFieldVo = field.userDefinedFieldVo;
                    if (userDefinedFieldVo != null) {
                        fieldTitle = userDefinedFieldVo.getDisplayName();
                    }
                }
            }
        }

        // Example: a new itemDescription value gives dirty 1; 1 & 7 updates the value, while 1 & 6
        // is 0, so the title stays as it was.
        if ((dirtyFlags & 6L) != 0L) {
            this.udfWidget.setItemTitle(fieldTitle);
        }

        if ((dirtyFlags & 7L) != 0L) {
            this.udfWidget.setItemValue(itemDescriptionValue);
        }
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Only local field 0 exists, the description registered in executeBindings.
        if (localFieldId == 0) {
            return this.onChangeItemDescription((ObservableObject) object, fieldId);
        }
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
            // Bit 4 is in both mask 6 and mask 7, so a full invalidation refreshes both the title
            // and the value.
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }


    // ================================
    // # Private Methods
    // ================================

    private boolean onChangeItemDescription(final ObservableObject<String> itemDescription, final int fieldId) {
        // Field id 0 signals that the whole observable changed; returning true makes the runtime
        // request a rebind with bit 1 set.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }


}
