/*
 * Binds a Contact and an EditContactFragment to the contact edit form. setContact and setFragment
 * store their object, set a dirty bit and request a rebind. Each observed string field of the
 * contact and its address is registered under a local id, and onFieldChange turns a change in that
 * field into its own dirty bit. executeBindings takes and clears the bits under the lock, reads
 * only the values whose masks overlap the taken bits, and re-registers the observed fields. It
 * then pushes text, visibility, item titles and the click listener into the views, and
 * invalidateAll sets the one bit that every mask contains.
 */
package crm.binding2;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norsatix.android.ui.twowaybinding.BindableEditText;
import com.norsatix.android.ui.twowaybinding.ObservableObject;
import com.norsatix.android.ui.uicomponent.PccTextView;
import com.norsatix.android.ui.uicomponent.PccToolbar;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.api.account.model.Title;
import com.norsatix.crmandroid.api.contact.model.Address;
import com.norsatix.crmandroid.api.contact.model.Contact;
import com.norsatix.crmandroid.api.contact.model.Country;
import com.norsatix.crmandroid.api.contact.model.ProvState;
import com.norsatix.crmandroid.ui.contact.EditContactFragment;
import com.norsatix.crmandroid.ui.uicomponent.EditablePhoneListView;
import com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView;
import crm.binding.TextViewBindings;
import crm.binding3.TextViewBinder;

public class ContactFormBinding extends ContactEditBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @Nullable
    private ContactFormClickListener clickListener;
    @NonNull
    private final LinearLayout contentLayout;
    @NonNull
    private final LinearLayout headerLayout;
    /**
     * Bit layout: 1 city, 2 firstName, 4 lastName, 8 postalZip, 16 notes, 32 emailAddress, 64
     * middleName, 128 address1, 256 address3, 512 jobTitle, 1024 address2, 2048 contact, 4096
     * fragment, 8192 invalidateAll. The constructor's call to invalidateAll replaces the -1 start
     * value.
     */
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.toolbar_actionbar, 18);
        sViewsWithIds.put(R.id.scroll_view, 19);
        sViewsWithIds.put(R.id.personal_info_header, 20);
        sViewsWithIds.put(R.id.contact_info_header, 21);
        sViewsWithIds.put(R.id.phone_list, 22);
        sViewsWithIds.put(R.id.notes_header, 23);
    }

    public ContactFormBinding(DataBindingComponent bindingComponent, View view) {
        // 24 is the slot count, 0 through 23.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 24, sIncludes, sViewsWithIds));
    }

    private ContactFormBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 11 passed up is the number of observed-field ids, 0 through 10, that
        // updateRegistration and onFieldChange use.
        super(bindingComponent, view, 11, (SingleLineInfoItemView) bindings[8], (SingleLineInfoItemView) bindings[9], (SingleLineInfoItemView) bindings[10], (SingleLineInfoItemView) bindings[11], (PccTextView) bindings[16], (PccTextView) bindings[21], (SingleLineInfoItemView) bindings[15], (SingleLineInfoItemView) bindings[7], (SingleLineInfoItemView) bindings[3], (SingleLineInfoItemView) bindings[6], (SingleLineInfoItemView) bindings[5], (SingleLineInfoItemView) bindings[4], (BindableEditText) bindings[17], (PccTextView) bindings[23], (PccTextView) bindings[20], (EditablePhoneListView) bindings[22], (SingleLineInfoItemView) bindings[14], (SingleLineInfoItemView) bindings[2], (ScrollView) bindings[19], (SingleLineInfoItemView) bindings[12], (PccToolbar) bindings[18], (SingleLineInfoItemView) bindings[13]);
        // Clears the tag on each view that this binding writes to.
        this.firstNameItem.setTag(null);
        this.lastNameItem.setTag(null);
        this.birthDateItem.setTag(null);
        this.genderItem.setTag(null);
        this.titleLabel.setTag(null);
        this.addressItem.setTag(null);
        this.cityItem.setTag(null);
        this.stateItem.setTag(null);
        this.zipItem.setTag(null);
        this.countryItem.setTag(null);
        this.contentLayout = (LinearLayout) bindings[0];
        this.contentLayout.setTag(null);
        this.headerLayout = (LinearLayout) bindings[1];
        this.headerLayout.setTag(null);
        this.notesItem.setTag(null);
        this.notesEditText.setTag(null);
        this.emailItem.setTag(null);
        this.websiteItem.setTag(null);
        this.relationshipItem.setTag(null);
        this.sourceItem.setTag(null);
        // invalidateAll runs last, after every view field is assigned, so the first
        // executeBindings pass finds all of them set.
        setRootTag(view);
        invalidateAll();
    }

    /**
     * Each on...Changed handler accepts only property id 0; any other id returns false and leaves
     * the flags unchanged. A match ORs in the field's own bit, which lets executeBindings rebind
     * just that field's view, and returns true.
     */
    private boolean onAddress1Changed(ObservableObject<String> observableObject, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 128;
        }
        return true;
    }

    private boolean onAddress2Changed(ObservableObject<String> observableObject, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1024;
        }
        return true;
    }

    private boolean onAddress3Changed(ObservableObject<String> observableObject, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 256;
        }
        return true;
    }

    private boolean onCityChanged(ObservableObject<String> observableObject, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    private boolean onEmailAddressChanged(ObservableObject<String> observableObject, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 32;
        }
        return true;
    }

    private boolean onFirstNameChanged(ObservableObject<String> observableObject, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        return true;
    }

    private boolean onJobTitleChanged(ObservableObject<String> observableObject, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 512;
        }
        return true;
    }

    private boolean onLastNameChanged(ObservableObject<String> observableObject, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        return true;
    }

    private boolean onMiddleNameChanged(ObservableObject<String> observableObject, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 64;
        }
        return true;
    }

    private boolean onNotesChanged(ObservableObject<String> observableObject, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 16;
        }
        return true;
    }

    private boolean onPostalZipChanged(ObservableObject<String> observableObject, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        return true;
    }

    @Override
    public boolean setVariable(int i, @Nullable Object obj) {
        // Id 7 stores the contact and id 8 the fragment; any other id returns false to show the
        // variable is not handled here. An object of the wrong type for 7 or 8 throws
        // ClassCastException.
        if (7 == i) {
            setContact((Contact) obj);
        } else if (8 != i) {
            return false;
        } else {
            setFragment((EditContactFragment) obj);
        }
        return true;
    }

    @Override
    public void setContact(@Nullable Contact contact) {
        // The field is written before the bit is set, so the pass that the bit triggers reads the
        // new contact.
        this.mContact = contact;
        synchronized (this) {
            this.dirtyFlags |= 2048;
        }
        notifyPropertyChanged(7);
        // requestRebind only schedules executeBindings; the setter itself touches no view.
        super.requestRebind();
    }

    @Override
    public void setFragment(@Nullable EditContactFragment editContactFragment) {
        // Bit 4096 re-reads the header text, header visibility, state-or-province choice and click
        // listener. Every text-field mask also contains 4096, so all text bindings receive the new
        // fragment.
        this.mContactFragment = editContactFragment;
        synchronized (this) {
            this.dirtyFlags |= 4096;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirty;
        synchronized (this) {
            // The flags are copied and cleared in one locked step, so a change that arrives during
            // the rest of this pass sets fresh bits and schedules another pass instead of being
            // lost.
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Contact contact = this.mContact;
        // Copying the fields into locals once means the whole pass works on one contact and one
        // fragment.
        EditContactFragment fragment = this.mContactFragment;
        ObservableObject<String> lastName;
        ObservableObject<String> emailAddress;
        ObservableObject<String> notes;
        String provStateName;
        ObservableObject<String> middleName;
        ObservableObject<String> jobTitle;
        ObservableObject<String> firstName;
        int headerVisibility;
        ContactFormClickListener onClickListener;
        String provStateTitle;
        ObservableObject<String> city;
        ObservableObject<String> address1;
        String countryName;
        String headerText;
        int emailItemVisibility;
        int sourceItemVisibility;
        ObservableObject<String> address3;
        ObservableObject<String> address2;
        String titleName;
        ObservableObject<String> postalZip;
        // 16383 covers every bit from 1 to 8192; when none is set, every value stays null and no
        // view is touched.
        if ((dirty & 16383) != 0) {
            // Each field mask is the contact, fragment and invalidate bits (14336) plus that
            // field's own bit, for example 14338 = 14336 + 2 for firstName. updateRegistration(1,
            // firstName) then registers under id 1 the current ObservableObject, or null when
            // there is no contact.
            if ((dirty & 14338) != 0) {
                if (contact != null) {
                    firstName = contact.firstName;
                } else {
                    firstName = null;
                }
                updateRegistration(1, firstName);
            } else {
                firstName = null;
            }
            if ((dirty & 14340) != 0) {
                if (contact != null) {
                    lastName = contact.lastName;
                } else {
                    lastName = null;
                }
                updateRegistration(2, lastName);
            } else {
                lastName = null;
            }
            if ((dirty & 14352) != 0) {
                if (contact != null) {
                    notes = contact.notes;
                } else {
                    notes = null;
                }
                updateRegistration(4, notes);
            } else {
                notes = null;
            }
            if ((dirty & 14368) != 0) {
                if (contact != null) {
                    emailAddress = contact.emailAddress;
                } else {
                    emailAddress = null;
                }
                updateRegistration(5, emailAddress);
            } else {
                emailAddress = null;
            }
            // 10240 holds only the contact and invalidate bits. Title, country and province names
            // are therefore read once per contact, and a change inside Title, Country or ProvState
            // reaches the views only through setContact or invalidateAll.
            long displayNamesDirty = dirty & 10240;
            if (displayNamesDirty != 0) {
                Title title = contact != null ? contact.title : null;
                if (title != null) {
                    titleName = title.getDisplayName();
                } else {
                    titleName = null;
                }
            } else {
                titleName = null;
            }
            if ((dirty & 14400) != 0) {
                if (contact != null) {
                    middleName = contact.middleName;
                } else {
                    middleName = null;
                }
                updateRegistration(6, middleName);
            } else {
                middleName = null;
            }
            if ((dirty & 14848) != 0) {
                if (contact != null) {
                    jobTitle = contact.jobTitle;
                } else {
                    jobTitle = null;
                }
                updateRegistration(9, jobTitle);
            } else {
                jobTitle = null;
            }
            // 15753 is 14336 plus the bits of the five observed address fields (1 + 8 + 128 + 256
            // + 1024), so the address is read when the contact changes or any of those fields
            // fires. With a null contact or a null address, each field becomes null.
            if ((dirty & 15753) != 0) {
                Address address = contact != null ? contact.address : null;
                if ((dirty & 14337) != 0) {
                    if (address != null) {
                        city = address.city;
                    } else {
                        city = null;
                    }
                    updateRegistration(0, city);
                } else {
                    city = null;
                }
                if (displayNamesDirty != 0) {
                    Country country;
                    ProvState provState;
                    if (address != null) {
                        country = address.country;
                        provState = address.provState;
                    } else {
                        country = null;
                        provState = null;
                    }
                    if (country != null) {
                        countryName = country.getDisplayName();
                    } else {
                        countryName = null;
                    }
                    if (provState != null) {
                        provStateName = provState.getDisplayName();
                    } else {
                        provStateName = null;
                    }
                } else {
                    countryName = null;
                    provStateName = null;
                }
                if ((dirty & 14344) != 0) {
                    if (address != null) {
                        postalZip = address.postalZip;
                    } else {
                        postalZip = null;
                    }
                    updateRegistration(3, postalZip);
                } else {
                    postalZip = null;
                }
                if ((dirty & 14464) != 0) {
                    if (address != null) {
                        address1 = address.address1;
                    } else {
                        address1 = null;
                    }
                    updateRegistration(7, address1);
                } else {
                    address1 = null;
                }
                if ((dirty & 14592) != 0) {
                    if (address != null) {
                        address3 = address.address3;
                    } else {
                        address3 = null;
                    }
                    updateRegistration(8, address3);
                } else {
                    address3 = null;
                }
                if ((dirty & 15360) != 0) {
                    if (address != null) {
                        address2 = address.address2;
                    } else {
                        address2 = null;
                    }
                    updateRegistration(10, address2);
                } else {
                    address2 = null;
                }
            } else {
                address2 = null;
                city = null;
                address3 = null;
                address1 = null;
                countryName = null;
                provStateName = null;
                postalZip = null;
            }
            // 12288 is the fragment and invalidate bits; the fragment-derived values below are
            // recomputed only for these, not for a contact change.
            long fragmentDirty = dirty & 12288;
            if (fragmentDirty != 0) {
                boolean stateRegion;
                if (fragment != null) {
                    headerText = fragment.getAssociationInfo();
                    headerVisibility = fragment.getAssociationVisibility();
                    // One click listener is created lazily and kept; withHandler swaps its
                    // fragment on each pass instead of allocating a new listener.
                    ContactFormClickListener listener = this.clickListener;
                    if (listener == null) {
                        listener = new ContactFormClickListener();
                        this.clickListener = listener;
                    }
                    onClickListener = listener.withHandler(fragment);
                    // isNonDefaultCountry sets the state-or-province mode used below for
                    // relationshipItem's title and for the choice between showing sourceItem and
                    // emailItem.
                    stateRegion = fragment.isNonDefaultCountry();
                } else {
                    // With no fragment, stateRegion is false and headerVisibility is 0, which
                    // equals View.VISIBLE, so the title label stays visible with null text.
                    onClickListener = null;
                    headerText = null;
                    headerVisibility = 0;
                    stateRegion = false;
                }
                if (fragmentDirty != 0) {
                    long flags;
                    long extraFlag;
                    if (stateRegion) {
                        flags = dirty | 32768 | 131072;
                        extraFlag = 524288;
                    } else {
                        flags = dirty | 16384 | 65536;
                        extraFlag = 262144;
                    }
                    dirty = flags | extraFlag;
                }
                Resources resources;
                int stringId;
                if (stateRegion) {
                    // stateRegion picks R.string.state and otherwise R.string.province, read
                    // through relationshipItem's resources and later set as that item's title.
                    resources = this.relationshipItem.getResources();
                    stringId = R.string.state;
                } else {
                    resources = this.relationshipItem.getResources();
                    stringId = R.string.province;
                }
                provStateTitle = resources.getString(stringId);
                // In a state region sourceItem shows and emailItem hides; otherwise the reverse.
                sourceItemVisibility = stateRegion ? View.VISIBLE : View.GONE;
                emailItemVisibility = stateRegion ? View.GONE : View.VISIBLE;
            } else {
                emailItemVisibility = 0;
                headerVisibility = 0;
                onClickListener = null;
                provStateTitle = null;
                sourceItemVisibility = 0;
                headerText = null;
            }
        } else {
            emailItemVisibility = 0;
            sourceItemVisibility = 0;
            address2 = null;
            address3 = null;
            city = null;
            headerVisibility = 0;
            address1 = null;
            headerText = null;
            onClickListener = null;
            provStateTitle = null;
            countryName = null;
            titleName = null;
            provStateName = null;
            emailAddress = null;
            firstName = null;
            jobTitle = null;
            lastName = null;
            middleName = null;
            notes = null;
            postalZip = null;
        }
        // Each text binding below passes the fragment as well as the observable, which is why
        // every mask also holds 4096 and 2048. Example: a change to address1 alone gives dirty =
        // 128, and of the masks below only 14464 matches, so only this one view is rebound.
        if ((dirty & 14464) != 0) {
            TextViewBindings.bindStringText(this.firstNameItem, address1, fragment);
        }
        if ((dirty & 15360) != 0) {
            TextViewBindings.bindStringText(this.lastNameItem, address2, fragment);
        }
        if ((dirty & 14592) != 0) {
            TextViewBindings.bindStringText(this.birthDateItem, address3, fragment);
        }
        if ((dirty & 14337) != 0) {
            TextViewBindings.bindStringText(this.genderItem, city, fragment);
        }
        // Fragment-driven updates: header text and visibility, the onClickListener value passed
        // with addressItem, websiteItem and relationshipItem, relationshipItem's title, and the
        // paired visibility of emailItem and sourceItem.
        if ((dirty & 12288) != 0) {
            TextViewBinder.setTextIfChanged(this.titleLabel, headerText);
            this.titleLabel.setVisibility(headerVisibility);
            com.appdynamics.eumagent.runtime.c.x(this.addressItem, onClickListener);
            this.emailItem.setVisibility(emailItemVisibility);
            com.appdynamics.eumagent.runtime.c.x(this.websiteItem, onClickListener);
            com.appdynamics.eumagent.runtime.c.x(this.relationshipItem, onClickListener);
            this.relationshipItem.setItemTitle(provStateTitle);
            this.sourceItem.setVisibility(sourceItemVisibility);
        }
        // Display names become the values of addressItem, websiteItem and relationshipItem; a null
        // contact, address, title, country or province leaves the matching value null.
        if ((dirty & 10240) != 0) {
            this.addressItem.setItemValue(countryName);
            this.websiteItem.setItemValue(titleName);
            this.relationshipItem.setItemValue(provStateName);
        }
        if ((dirty & 14368) != 0) {
            TextViewBindings.bindStringText(this.cityItem, emailAddress, fragment);
        }
        if ((dirty & 14338) != 0) {
            TextViewBindings.bindStringText(this.stateItem, firstName, fragment);
        }
        if ((dirty & 14848) != 0) {
            TextViewBindings.bindStringText(this.zipItem, jobTitle, fragment);
        }
        if ((dirty & 14340) != 0) {
            TextViewBindings.bindStringText(this.countryItem, lastName, fragment);
        }
        if ((dirty & 14400) != 0) {
            TextViewBindings.bindStringText(this.notesItem, middleName, fragment);
        }
        if ((dirty & 14352) != 0) {
            TextViewBindings.bindStringText(this.notesEditText, notes, fragment);
        }
        // postalZip is bound to both emailItem and sourceItem, and the visibility set above
        // decides which of the two is shown.
        if ((dirty & 14344) != 0) {
            TextViewBindings.bindStringText(this.emailItem, postalZip, fragment);
            TextViewBindings.bindStringText(this.sourceItem, postalZip, fragment);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 8192 on its own satisfies every mask in executeBindings because each mask includes
            // that bit, so the next pass rebinds all views.
            this.dirtyFlags = 8192;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        // The case number is the local id that executeBindings passed to updateRegistration, and
        // each case goes to the handler for the field registered under that id.
        switch (i) {
            case 0:
                return onCityChanged((ObservableObject) obj, i2);
            case 1:
                return onFirstNameChanged((ObservableObject) obj, i2);
            case 2:
                return onLastNameChanged((ObservableObject) obj, i2);
            case 3:
                return onPostalZipChanged((ObservableObject) obj, i2);
            case 4:
                return onNotesChanged((ObservableObject) obj, i2);
            case 5:
                return onEmailAddressChanged((ObservableObject) obj, i2);
            case 6:
                return onMiddleNameChanged((ObservableObject) obj, i2);
            case 7:
                return onAddress1Changed((ObservableObject) obj, i2);
            case 8:
                return onAddress3Changed((ObservableObject) obj, i2);
            case 9:
                return onJobTitleChanged((ObservableObject) obj, i2);
            case 10:
                return onAddress2Changed((ObservableObject) obj, i2);
            default:
                return false;
        }
    }

    /**
     * One instance is kept per binding, and executeBindings swaps its fragment through
     * withHandler.
     */
    public static class ContactFormClickListener implements View.OnClickListener {
        private EditContactFragment handler;

        /**
         * Returns null when given null, so no listener value exists without a fragment; otherwise
         * returns itself with the new handler.
         */
        public ContactFormClickListener withHandler(EditContactFragment editContactFragment) {
            this.handler = editContactFragment;
            return editContactFragment == null ? null : this;
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View view) {
            // Passes every click to the fragment last set through withHandler.
            this.handler.onClick(view);
        }
    }
}
