/*
 * Declares the views and variables shared by contact information bindings. Eight item views and a
 * scroll view are passed in once by a subclass constructor and kept in final fields. A contact and
 * a fragment presenter are set through the two abstract setters and read by the subclass during
 * its binding pass.
 */
package crm.binding2;

import android.view.View;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;

import com.norsatix.crmandroid.api.contact.model.Contact;
import com.norsatix.crmandroid.ui.contact.ContactInfoFragment;
import com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView;

public abstract class ContactInfoBinding extends ViewDataBinding {
  public final SingleLineInfoItemView cellPhoneItem;

  public final SingleLineInfoItemView emailItem;

  public final SingleLineInfoItemView faxItem;

  public final SingleLineInfoItemView homePhoneItem;

  public final ScrollView scrollView;

  public final SingleLineInfoItemView officePhoneItem;

  public final SingleLineInfoItemView otherPhoneItem;

  public final SingleLineInfoItemView pagerItem;

  /**
   * Subclasses read this in executeBindings. A null is allowed; in ContactPhoneBinding it leaves
   * every phone row GONE.
   */
  protected Contact mContact;

  protected ContactInfoFragment mPresenter;

  protected ContactInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SingleLineInfoItemView cellPhoneItem, SingleLineInfoItemView emailItem,
      SingleLineInfoItemView faxItem, SingleLineInfoItemView homePhoneItem, ScrollView scrollView,
      SingleLineInfoItemView officePhoneItem, SingleLineInfoItemView otherPhoneItem,
      SingleLineInfoItemView pagerItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cellPhoneItem = cellPhoneItem;
    this.emailItem = emailItem;
    this.faxItem = faxItem;
    this.homePhoneItem = homePhoneItem;
    this.scrollView = scrollView;
    this.officePhoneItem = officePhoneItem;
    this.otherPhoneItem = otherPhoneItem;
    this.pagerItem = pagerItem;
  }

  /**
   * Implementations store the contact, mark it dirty and request a rebind; the views change on the
   * later pass, not inside the setter.
   */
  public abstract void setContact(Contact contact);

  public abstract void setPresenter(ContactInfoFragment presenter);
}
