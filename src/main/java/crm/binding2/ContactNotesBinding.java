/*
 * Binds a contact's observable notes into notesText. Setting the contact, or a change event from
 * the registered notes object, raises a bit in dirtyFlags and asks for a rebind. executeBindings
 * later takes and clears those bits under the lock, re-registers a listener on the current notes
 * object and copies its text into the view. The bits are 1 for a notes change, 2 for a new contact
 * and 4 for invalidateAll.
 */
package crm.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norsatix.android.ui.twowaybinding.ObservableObject;
import com.norsatix.android.ui.uicomponent.PccTextView;
import com.norsatix.crmandroid.api.contact.model.Contact;

public class ContactNotesBinding extends ContactBinding  {
    
    private static final ViewDataBinding.IncludedLayouts sentinelBinding = null;
    
    private static final SparseIntArray sentinelViewMap = null;

    
    private final LinearLayout rootLayout;
    
    private long dirtyFlags = -1L;

    public ContactNotesBinding(DataBindingComponent bindingComponent, View view) {
        // With no view-id map, every view is found by its binding tag. Slot 0 is the scroll view,
        // slot 1 the root layout and slot 2 the notes text.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, sentinelBinding, sentinelViewMap));
    }

    
    private ContactNotesBinding(DataBindingComponent bindingComponent, View view, Object[] objects) {
        super(bindingComponent, view, 1, (ScrollView) objects[0], (PccTextView) objects[2]);
        this.scrollView.setTag(null);
        this.rootLayout = (LinearLayout) objects[1];
        this.rootLayout.setTag(null);
        
        this.notesText.setTag(null);
        
        setRootTag(view);
        // Forces a first pass, so the text is written even if setContact is never called.
        invalidateAll();
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {  
        boolean variableSet = true;
        if (7 == variableId) {
            setContact((Contact) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
    
    @Override
    public void setContact(Contact contact) {

        this.contact = contact;
        synchronized (this) {
            dirtyFlags |= 2;
        }
        // Id 7 is the same id that setVariable routes to this setter.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and then zeroing inside the lock keeps any flag set while the views update
            // for the next pass instead of losing it.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.norsatix.android.ui.twowaybinding.ObservableObject<java.lang.String> contactNotes = null;
        com.norsatix.crmandroid.api.contact.model.Contact contact = this.contact;

        if ((dirtyFlags & 0x7L) != 0) {

                if (contact != null) {
                    // read contact.notes
                    contactNotes = contact.notes;
                }
            // Moves local field 0, the single slot declared by the count of 1 in the constructor,
            // to the current notes object, so events from a previous contact's notes stop marking
            // this binding dirty. With a null contact the slot is given null.
            updateRegistration(0, contactNotes);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            crm.binding3.TextViewBinder.setTextIfChanged(this.notesText, ObservableObject.convertObservableString(contactNotes));
        }
    }
    /**
     * @return true if the field data has been changed based on listeners, or false otherwise.
     */
    private boolean onChangeNotes(ObservableObject<String> notes, int fieldId) {
        // Only field id 0 sets bit 1. Any other id returns false, and the text is left as it is.
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(
            int localFieldId, Object object, 
            int fieldId) {
        switch (localFieldId) {
            case 0 :
                 return onChangeNotes((ObservableObject<String>) object, fieldId);

        }
        return false;
    }
}
