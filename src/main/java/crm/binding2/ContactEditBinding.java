/*
 * Holds direct references to every view of the contact edit form: info rows for the name, birth
 * date, gender, address parts, contact details, relationship, source and notes, several labels, a
 * notes edit text, an editable phone list, the scroll view and the toolbar. A subclass passes the
 * views to the constructor, which stores each one in a final public field. The subclass also
 * implements setContact and setFragment to supply the bound contact and the edit fragment. The
 * protected variables mContact and mContactFragment are there for the subclass's binding code to
 * read.
 */
package crm.binding2;

import android.view.View;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;

import com.norsatix.android.ui.twowaybinding.BindableEditText;
import com.norsatix.android.ui.uicomponent.PccTextView;
import com.norsatix.android.ui.uicomponent.PccToolbar;
import com.norsatix.crmandroid.api.contact.model.Contact;
import com.norsatix.crmandroid.ui.contact.EditContactFragment;
import com.norsatix.crmandroid.ui.uicomponent.EditablePhoneListView;
import com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView;

public abstract class ContactEditBinding extends ViewDataBinding {

    // View caching from binding class
    public final SingleLineInfoItemView firstNameItem;
    public final SingleLineInfoItemView lastNameItem;
    public final SingleLineInfoItemView birthDateItem;
    public final SingleLineInfoItemView genderItem;
    public final PccTextView titleLabel;
    public final PccTextView nameLabel;
    public final SingleLineInfoItemView addressItem;
    public final SingleLineInfoItemView cityItem;
    public final SingleLineInfoItemView stateItem;
    public final SingleLineInfoItemView zipItem;
    public final SingleLineInfoItemView countryItem;
    public final SingleLineInfoItemView notesItem;
    public final BindableEditText notesEditText;
    public final PccTextView notesLabel;
    public final PccTextView phonesLabel;
    public final EditablePhoneListView phoneList;
    public final SingleLineInfoItemView emailItem;
    public final SingleLineInfoItemView websiteItem;
    public final ScrollView scrollView;
    public final SingleLineInfoItemView relationshipItem;
    public final PccToolbar toolbar;
    public final SingleLineInfoItemView sourceItem;



    // DataBinding variable declarations
    protected EditContactFragment mContactFragment;
    /**
     * Java leaves this null until a value is stored, so binding code that reads it must allow for
     * null.
     */
    protected Contact mContact;

    /**
     * The parameters must arrive in exactly the order the subclass passes them; many share the
     * type SingleLineInfoItemView, so swapping two of them still compiles but wires the wrong row.
     */
    protected ContactEditBinding(final Object bindingComponent, final View root, final int localFieldCount, final SingleLineInfoItemView firstNameItem, final SingleLineInfoItemView lastNameItem, final SingleLineInfoItemView birthDateItem, final SingleLineInfoItemView genderItem, final PccTextView titleLabel, final PccTextView nameLabel, final SingleLineInfoItemView addressItem, final SingleLineInfoItemView cityItem, final SingleLineInfoItemView stateItem, final SingleLineInfoItemView zipItem, final SingleLineInfoItemView countryItem, final SingleLineInfoItemView notesItem, final BindableEditText notesEditText, final PccTextView notesLabel, final PccTextView phonesLabel, final EditablePhoneListView phoneList, final SingleLineInfoItemView emailItem, final SingleLineInfoItemView websiteItem, final ScrollView scrollView, final SingleLineInfoItemView relationshipItem, final PccToolbar toolbar, final SingleLineInfoItemView sourceItem) {
        super(bindingComponent, root, localFieldCount);
        this.firstNameItem = firstNameItem;
        this.lastNameItem = lastNameItem;
        this.birthDateItem = birthDateItem;
        this.genderItem = genderItem;
        this.titleLabel = titleLabel;
        this.nameLabel = nameLabel;
        this.addressItem = addressItem;
        this.cityItem = cityItem;
        this.stateItem = stateItem;
        this.zipItem = zipItem;
        this.countryItem = countryItem;
        this.notesItem = notesItem;
        this.notesEditText = notesEditText;
        this.notesLabel = notesLabel;
        this.phonesLabel = phonesLabel;
        this.phoneList = phoneList;
        this.emailItem = emailItem;
        this.websiteItem = websiteItem;
        this.scrollView = scrollView;
        this.relationshipItem = relationshipItem;
        this.toolbar = toolbar;
        this.sourceItem = sourceItem;
    }

    public abstract void setContact(Contact Contact);

    /**
     * The parameter is typed as EditContactFragment, so only that fragment class can be bound to
     * the form.
     */
    public abstract void setFragment(EditContactFragment ContactFragment);
}
