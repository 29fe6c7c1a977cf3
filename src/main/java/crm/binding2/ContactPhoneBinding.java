/*
 * Fills a contact's phone, fax, pager and email rows from a Contact and links their clicks to a
 * ContactInfoFragment. setContact, setPresenter, invalidateAll and a change in the contact's email
 * observable each set a bit in dirtyFlags and request a rebind. executeBindings then takes the
 * bits and updates only the views whose inputs changed. The email observable is registered as
 * local field 0, so onFieldChange feeds its changes back into the same cycle. One click listener
 * of each kind is created lazily, reused, and pointed at the current presenter on each rebind.
 */
package crm.binding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.norsatix.android.ui.twowaybinding.ObservableObject;
import com.norsatix.crmandroid.api.contact.model.Contact;
import com.norsatix.crmandroid.ui.contact.ContactInfoFragment;

public class ContactPhoneBinding extends ContactInfoBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Null means mapBindings finds all eight views by their binding tags, none by id. The array
     * has slots 0 to 7, with the scroll view in slot 0.
     */
    private static final SparseIntArray viewsWithIds = null;
    private ContactPhoneClickListener phoneClickListener;
    private ContactEmailClickListener emailClickListener;
    /**
     * The bits are 0x1 for an email observable change, 0x2 for a new contact, 0x4 for a new
     * presenter and 0x8 for invalidateAll. The constructor's invalidateAll replaces the initial -1
     * with 0x8.
     */
    private long dirtyFlags = -1;
    public ContactPhoneBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8,
                includes, viewsWithIds));
    }
    private ContactPhoneBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
                                Object[] bindings) {
        // The 1 reserves one observed local field: the email address that executeBindings
        // registers at slot 0.
        super(bindingComponent, root, 1
                , (com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView) bindings[2]
                , (com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView) bindings[7]
                , (com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView) bindings[4]
                , (com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView) bindings[1]
                , (android.widget.ScrollView) bindings[0]
                , (com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView) bindings[3]
                , (com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView) bindings[6]
                , (com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView) bindings[5]
        );
        // Clears the binding tags that mapBindings used to locate these views.
        this.cellPhoneItem.setTag(null);
        this.emailItem.setTag(null);
        this.faxItem.setTag(null);
        this.homePhoneItem.setTag(null);
        this.scrollView.setTag(null);
        this.officePhoneItem.setTag(null);
        this.otherPhoneItem.setTag(null);
        this.pagerItem.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Ids 7 and 8 are the same ids the setters pass to notifyPropertyChanged. Any other id
        // returns false, so the caller knows the variable was not taken.
        if (7 == variableId) {
            setContact((Contact) variable);
        }
        else if (8 == variableId) {
            setPresenter((ContactInfoFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setContact(Contact Contact) {
        this.mContact = Contact;
        synchronized(this) {
            // 0x2 matches the 0xa, 0xb and 0xf masks in executeBindings. A new contact therefore
            // refreshes the phone rows and the email row, but does not rebind the phone listener.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setPresenter(ContactInfoFragment Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // 0x4 matches only the 0xc and 0xf masks. The phone listener and the email row's
            // listener are refreshed, but the numbers are not reread.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock lets changes that arrive during the pass set
            // fresh bits for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Contact ContactObject = mContact;
        ContactInfoFragment Presenter = mPresenter;
        boolean EmailAddressIsNotNull = false;
        String ContactPhoneHome = null;
        String ContactPhonePager = null;
        String ContactPhoneCell = null;
        String ContactFax = null;
        String ContactPhoneOffice = null;
        String ContactPhoneOther = null;
        ObservableObject<String> ContactEmailAddress = null;
        int ContactPhoneHomePhoneHomeVisibilityGone = 0;
        int ContactPhonePagerPagerItemVisibilityGone = 0;
        int ContactPhoneCellPhoneCellVisibilityGone = 0;
        int ContactFaxFaxItemVisibilityGone = 0;
        int ContactPhoneOfficeOfficePhoneItemVisibilityGone = 0;
        int ContactPhoneOtherOtherPhoneItemVisibilityGone = 0;
        ContactPhoneClickListener PresenterPhoneListener = null;
        ContactEmailClickListener PresenterEmailListener = null;
        ContactEmailClickListener EmailItemListener = null;

        // 0xf means any of the four bits is set. The email registration and the null check below
        // run on every pass that has work.
        if ((dirtyFlags & 0xfL) != 0) {

            // 0xa means a new contact or invalidateAll. For example, setContact alone gives 0x2,
            // and 0x2 & 0xa = 0x2, so the six numbers are reread. With a null contact they all
            // stay null and every row becomes GONE.
            if ((dirtyFlags & 0xaL) != 0) {
                if (ContactObject != null) {
                    ContactPhoneHome = ContactObject.phoneHome;
                    ContactPhonePager = ContactObject.phonePager;
                    ContactPhoneCell = ContactObject.phoneCell;
                    ContactFax = ContactObject.fax;
                    ContactPhoneOffice = ContactObject.phoneOffice;
                    ContactPhoneOther = ContactObject.phoneOther;
                }
                // each number item is shown only when the contact has that number
                ContactPhoneHomePhoneHomeVisibilityGone = ContactPhoneHome != null ? View.VISIBLE : View.GONE;
                ContactPhonePagerPagerItemVisibilityGone = ContactPhonePager != null ? View.VISIBLE : View.GONE;
                ContactPhoneCellPhoneCellVisibilityGone = ContactPhoneCell != null ? View.VISIBLE : View.GONE;
                ContactFaxFaxItemVisibilityGone = ContactFax != null ? View.VISIBLE : View.GONE;
                ContactPhoneOfficeOfficePhoneItemVisibilityGone = ContactPhoneOffice != null ? View.VISIBLE : View.GONE;
                ContactPhoneOtherOtherPhoneItemVisibilityGone = ContactPhoneOther != null ? View.VISIBLE : View.GONE;
            }
                // With a null contact the address stays null, and null is what gets registered at
                // slot 0.
                if (ContactObject != null) {
                    ContactEmailAddress = ContactObject.emailAddress;
                }
                // Registers the observable as local field 0, so its later changes reach
                // onFieldChange with localFieldId 0.
                updateRegistration(0, ContactEmailAddress);

                EmailAddressIsNotNull = (ContactEmailAddress != null ? ContactEmailAddress.get() : null) != null;
                // These bits are set only on the local copy, never on the field, so they steer
                // this pass alone. 0x800 enables the email listener below and 0x400 leaves it
                // unset.
                dirtyFlags |= EmailAddressIsNotNull ? 0x800L : 0x400L;
            }
        // 0xc means a new presenter or invalidateAll. Without a presenter, PresenterPhoneListener
        // stays null.
        if (((dirtyFlags & 0xcL) != 0) && (Presenter != null)) {
                if (this.phoneClickListener == null) {
                    this.phoneClickListener = new ContactPhoneClickListener();
                }
                // For a non-null presenter, updatePresenter returns the same instance, so one
                // listener object serves every rebind.
                PresenterPhoneListener = this.phoneClickListener.updatePresenter(Presenter);
        }
        if (((dirtyFlags & 0x800L) != 0) && (Presenter != null)) {
                if (this.emailClickListener == null) {
                    this.emailClickListener = new ContactEmailClickListener();
                }
                PresenterEmailListener = this.emailClickListener.updatePresenter(Presenter);
        }
        // the email item only gets a click listener when an address is set
        if ((dirtyFlags & 0xfL) != 0) {
            // If an address exists but no presenter is set, PresenterEmailListener was never
            // assigned, so this is still null.
            EmailItemListener = EmailAddressIsNotNull ? PresenterEmailListener : null;
        }

        // PresenterPhoneListener is passed along with each of the six phone rows, including when
        // it is null because no presenter is set.
        if ((dirtyFlags & 0xcL) != 0) {
            com.appdynamics.eumagent.runtime.c.x(this.cellPhoneItem, PresenterPhoneListener);
            com.appdynamics.eumagent.runtime.c.x(this.faxItem, PresenterPhoneListener);
            com.appdynamics.eumagent.runtime.c.x(this.homePhoneItem, PresenterPhoneListener);
            com.appdynamics.eumagent.runtime.c.x(this.officePhoneItem, PresenterPhoneListener);
            com.appdynamics.eumagent.runtime.c.x(this.otherPhoneItem, PresenterPhoneListener);
            com.appdynamics.eumagent.runtime.c.x(this.pagerItem, PresenterPhoneListener);
        }
        // Each row's visibility and value come from the same field read above. A null number gives
        // a row that is both GONE and holds a null value.
        if ((dirtyFlags & 0xaL) != 0) {
            this.cellPhoneItem.setVisibility(ContactPhoneCellPhoneCellVisibilityGone);
            this.cellPhoneItem.setItemValue(ContactPhoneCell);
            this.faxItem.setVisibility(ContactFaxFaxItemVisibilityGone);
            this.faxItem.setItemValue(ContactFax);
            this.homePhoneItem.setVisibility(ContactPhoneHomePhoneHomeVisibilityGone);
            this.homePhoneItem.setItemValue(ContactPhoneHome);
            this.officePhoneItem.setVisibility(ContactPhoneOfficeOfficePhoneItemVisibilityGone);
            this.officePhoneItem.setItemValue(ContactPhoneOffice);
            this.otherPhoneItem.setVisibility(ContactPhoneOtherOtherPhoneItemVisibilityGone);
            this.otherPhoneItem.setItemValue(ContactPhoneOther);
            this.pagerItem.setVisibility(ContactPhonePagerPagerItemVisibilityGone);
            this.pagerItem.setItemValue(ContactPhonePager);
        }
        if ((dirtyFlags & 0xfL) != 0) {
            com.appdynamics.eumagent.runtime.c.x(this.emailItem, EmailItemListener);
        }
        // 0xb means an email change, a new contact or invalidateAll; a new presenter alone leaves
        // the text as it was. convertObservableString receives the observable itself, which may be
        // null.
        if ((dirtyFlags & 0xbL) != 0) {
            this.emailItem.setItemValue(ObservableObject.convertObservableString(ContactEmailAddress));
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 sets no other bit but matches every mask used in executeBindings (0xa, 0xb,
                // 0xc and 0xf), so the next pass redoes all views.
                dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the email observable, is observed. Changes reported for any other slot are
        // ignored.
        switch (localFieldId) {
            case 0 :
                return this.onEmailChanged((com.norsatix.android.ui.twowaybinding.ObservableObject) object, fieldId);
        }
        return false;
    }
    private boolean onEmailChanged(com.norsatix.android.ui.twowaybinding.ObservableObject<String> contactEmailAddress, int fieldId) {
        // Only fieldId 0 counts as a change. It sets 0x1, which matches the 0xb and 0xf masks, so
        // the next pass rereads the address and its listener. Returning true reports the change as
        // handled.
        if (fieldId == 0) {
            synchronized (this) {
                    this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Holds the presenter from the latest updatePresenter call and forwards each click, with the
     * clicked view, to onValueClicked.
     */
    public static class ContactPhoneClickListener implements android.view.View.OnClickListener {
        private ContactInfoFragment presenter;
        public ContactPhoneClickListener updatePresenter(ContactInfoFragment presenter) {
            this.presenter = presenter;
            return (presenter == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.presenter.onValueClicked(view);
        }
    }
    /**
     * Follows the same pattern as the phone listener, but forwards each click to
     * onValueLongClicked.
     */
    public static class ContactEmailClickListener implements android.view.View.OnClickListener {
        private ContactInfoFragment presenter;
        public ContactEmailClickListener updatePresenter(ContactInfoFragment presenter) {
            this.presenter = presenter;
            return (presenter == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.presenter.onValueLongClicked(view);
        }
    }
}
