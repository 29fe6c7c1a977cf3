/*
 * Lets the user edit up to six phone entries, one per type id 1 to 6, stored in an
 * IEditablePhoneList. selectedTypes holds the type ids shown, in row order, and an add row follows
 * them while fewer than six are shown. setEditablePhoneList must be called before any row exists,
 * since every listener and refreshViews read `phoneList`. Typing writes through to that list and
 * calls onPhoneChanged. A tap on a row's type asks the host via onTypesRequested, and
 * replacePhoneType applies the chosen type. selectedTypes survives instance-state saving, while
 * the rows themselves are rebuilt only by refreshViews.
 */
package com.norsatix.crmandroid.ui.uicomponent;

import android.animation.LayoutTransition;
import android.content.Context;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.norsatix.crmandroid.CrmApplication;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.api.mpi.model.PhoneType;

import crm.util.StringUtil;

import java.util.ArrayList;

public class EditablePhoneListView extends LinearLayout {
    /**
     * Row order matches this list. addPhoneItem only adds ids not already present.
     */
    private ArrayList<Integer> selectedTypes = new ArrayList<>();
    private LayoutTransition layoutTransition;
    private SingleLineStackableItemView addPhoneButton;
    private PhoneListListener phoneListListener;
    private IEditablePhoneList phoneList;

    public EditablePhoneListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPhoneListListener(PhoneListListener phoneListListener) {
        this.phoneListListener = phoneListListener;
    }

    /**
     * Every listener reads phoneItem.getType() when it fires, not typeId, so it follows a type
     * later changed through replacePhoneType.
     */
    private PhoneNumberView createPhoneItem(int typeId) {
        final PhoneNumberView phoneItem = new PhoneNumberView(getContext(), typeId);
        phoneItem.setIconListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int type = phoneItem.getType();
                // Notes whether data existed before clearing, so removing an empty row does not
                // report a change.
                boolean hadNumber = !TextUtils.isEmpty(phoneList.getPhonePrimary(type)) ||
                        !TextUtils.isEmpty(phoneList.getPhoneExt(type));
                // Removes by value; passing an int here would remove by index instead.
                selectedTypes.remove(Integer.valueOf(type));

                phoneList.setPhonePrimary(type, null);
                phoneList.setPhoneExt(type, null);
                removeView(phoneItem);

                // Brings the add row back when it was missing. For example, with all six rows
                // shown the last child is a phone row, so removing one re-adds the button.
                if(getChildCount() == 0 || getChildAt(getChildCount() - 1) instanceof PhoneNumberView) {
                    addView(addPhoneButton);
                }
                if(hadNumber && phoneListListener != null)
                    phoneListListener.onPhoneChanged();
            }
        });
        phoneItem.setTypeClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showTypeOptions(phoneItem.getType());
            }
        });

        phoneItem.addPrimaryNumberTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                String phonePrimary = phoneList.getPhonePrimary(phoneItem.getType());
                if (phonePrimary == null)
                    phonePrimary = "";
                // Compares the trimmed text with the stored value, treating null as "". Text set
                // from stored data, as in refreshViews, therefore neither saves nor notifies.
                if (!TextUtils.equals(phonePrimary, s.toString().trim())) {
                    savePhoneNumber(phoneItem.getType(), s.toString().trim());
                    if (phoneListListener != null)
                        phoneListListener.onPhoneChanged();
                }
            }
        });


        phoneItem.addExtensionTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                String phoneExt = phoneList.getPhoneExt(phoneItem.getType());
                if (phoneExt == null)
                    phoneExt = "";
                if (!TextUtils.equals(phoneExt, s.toString().trim())) {
                    // The extension text is saved through setPhoneExtension whatever this row's
                    // own type is.
                    setPhoneExtension(s.toString().trim());
                    if (phoneListListener != null)
                        phoneListListener.onPhoneChanged();
                }
            }
        });
        return phoneItem;
    }

    private void savePhoneNumber(int typeId, String phoneNumber) {
        phoneList.setPhonePrimary(typeId, phoneNumber);
    }

    private void showTypeOptions(int selectedType) {
        ArrayList<PhoneType> types = new ArrayList<>();
        // Builds all six options, so list index i - 1 holds type i.
        for(int i = 1; i <= 6; i++) {
            types.add(new PhoneType(i));
        }
        // The current row's type is marked selected, and types used by other rows become
        // unselectable. With [1, 3] shown and type 3 requested, type 1 is locked, 3 is selected
        // and 2, 4, 5, 6 stay free.
        for ( int i : selectedTypes) {
            PhoneType t = types.get(i - 1);
            if (i == selectedType) {
                t.setSelected(true);
            } else {
                t.setSelectable(false);
            }
        }
        if(phoneListListener != null)
            phoneListListener.onTypesRequested(types, new PhoneType(selectedType));
    }

    // Only phone type 3 carries an extension
    private void setPhoneExtension(String phoneExt) {
        phoneList.setPhoneExt(3, phoneExt);
    }

    public void addPhoneItem() {
        // All six types are already shown, so nothing is added.
        if (selectedTypes.size() >= 6) {
            return;
        }
        for (int i = 1; i <= 6; i++) {
            if (!selectedTypes.contains(i)) {
                // Takes the lowest unused id, e.g. [1, 3] adds 2. The row is inserted before the
                // last child, where the add row sits.
                addView(createPhoneItem(i), getChildCount() - 1);
                selectedTypes.add(i);
                break;
            }
        }

        // Once all six types are used, the add row is removed.
        if (selectedTypes.size() >= 6) {
            removeView(addPhoneButton);
        }
    }

    public void refreshViews() {
        removeAllViews();
        // Transitions are off while rebuilding, so the rebuild is not animated. They are restored
        // at the end.
        setLayoutTransition(null);
        for (int typeId : selectedTypes) {
            PhoneNumberView phoneItem = createPhoneItem(typeId);
            phoneItem.setPrimaryNumber(phoneList.getPhonePrimary(typeId));
            phoneItem.setExtension(phoneList.getPhoneExt(typeId));
            addView(phoneItem);
        }

        // One row exists per selected type, so this matches fewer than six types in use.
        if (getChildCount() < 6) {
            addView(addPhoneButton);
        }
        setLayoutTransition(layoutTransition);
    }

    public void replacePhoneType(PhoneType oldType, PhoneType newType) {
        // Does nothing when no new type was chosen or the type did not change.
        if (newType == null || oldType.isIdEqual(newType.getId()))
            return;

        for (int i = 0; i < getChildCount(); i++) {
            View itemView = getChildAt(i);
            if (itemView instanceof PhoneNumberView) {
                PhoneNumberView phoneItem = (PhoneNumberView) itemView;
                if (oldType.isIdEqual(phoneItem.getType())) {
                    phoneItem.setType(newType.getId());
                    // Moves the number from the old id to the new one and clears the old entry.
                    // The shared extension is cleared if either side is type 3. Example: changing
                    // a type-3 row to type 1 moves its number to 1 and clears type 3's number and
                    // extension.
                    savePhoneNumber(newType.getId(), phoneItem.getPrimaryNumber());
                    savePhoneNumber(oldType.getId(), null);
                    if (newType.isIdEqual(3) || oldType.isIdEqual(3))
                        setPhoneExtension(null);

                    // The id is replaced in place, so the row keeps its position after a refresh.
                    for(int j = 0; j < selectedTypes.size(); j++) {
                        if (oldType.isIdEqual(selectedTypes.get(j))) {
                            selectedTypes.set(j, newType.getId());
                            return;
                        }
                    }
                    return;
                }
            }
        }
    }

    /**
     * Returns an error message for the first invalid selected type, or null when all are valid or
     * no list is set. A type with an empty number and no extension passes.
     */
    public String validatePhones(){
        if(phoneList != null){
            for(int selectedTypeId: selectedTypes){
                String phonePrimaryNumber = phoneList.getPhonePrimary(selectedTypeId);
                //Ensure an extension has a phone number
                if(selectedTypeId == 3 && !TextUtils.isEmpty(phoneList.getPhoneExt(selectedTypeId))
                        && TextUtils.isEmpty(phonePrimaryNumber))
                    return CrmApplication.instance.getString(R.string.invalid_phone_number_error,
                            PhoneType.getTypeStringFromId(selectedTypeId));

                if (!TextUtils.isEmpty(phonePrimaryNumber)
                        && !StringUtil.isValidPhoneNumber(phonePrimaryNumber))
                    return CrmApplication.instance.getString(R.string.invalid_phone_number_error,
                            PhoneType.getTypeStringFromId(selectedTypeId));
            }
        }
        return null;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The add row is built here but not attached; refreshViews or the remove handler adds it.
        addPhoneButton = new SingleLineStackableItemView(getContext(), (String) null);
        addPhoneButton.setTitleStyle(getContext().getString(R.string.phone), R.color.secondaryText, null);
        addPhoneButton.setIconWithColor(R.drawable.ic_add_circle_black_24dp, R.color.darkPrimaryColorIcon);
        com.appdynamics.eumagent.runtime.c.x(addPhoneButton, new OnClickListener() {
            @Override
            public void onClick(View v) {
                addPhoneItem();
            }
        });

        layoutTransition = new LayoutTransition();
        // On API 16 and above, animations for removed rows and for the shifts they cause are
        // disabled, so a removal takes effect at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            layoutTransition.disableTransitionType(LayoutTransition.DISAPPEARING);
            layoutTransition.disableTransitionType(LayoutTransition.CHANGE_DISAPPEARING);
        }
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if(!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        // Only the type list is restored here; the rows are not rebuilt.
        selectedTypes = savedState.selectedTypes;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.selectedTypes = selectedTypes;
        return savedState;
    }

    /**
     * Only types with a non-empty primary number are added, in id order, so a type holding just an
     * extension starts hidden.
     */
    public void setEditablePhoneList(IEditablePhoneList phoneList) {
        this.phoneList = phoneList;
        for(int i = 1; i <= 6; i++) {
            if (!TextUtils.isEmpty(phoneList.getPhonePrimary(i))) {
                selectedTypes.add(i);
            }
        }
    }

    /**
     * onTypesRequested receives the six options and the current type. onPhoneChanged follows edits
     * that changed stored data, or removal of a row that held data.
     */
    public interface PhoneListListener {
        void onTypesRequested(ArrayList<PhoneType> types, PhoneType selectedType);
        void onPhoneChanged();
    }

    static class SavedState extends BaseSavedState {
        ArrayList<Integer> selectedTypes;
        public SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            selectedTypes = new ArrayList<>();
            // Reads the list that writeToParcel wrote after the superclass state, in the same
            // order.
            in.readList(selectedTypes, Integer.class.getClassLoader());
        }

        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeList(selectedTypes);
        }
    }
}
