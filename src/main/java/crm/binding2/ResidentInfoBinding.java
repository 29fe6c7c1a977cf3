package crm.binding2;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;

import com.norsatix.android.ui.uicomponent.PccTextView;
import com.norsatix.android.ui.uicomponent.PccToolbar;
import com.norsatix.crmandroid.api.mpi.model.Resident;
import com.norsatix.crmandroid.ui.uicomponent.EditablePhoneListView;
import com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView;

import crm.resident.edit.EditResidentFragment;

/**
 * Base binding for the resident info layout. The concrete subclass looks up every view and passes
 * it up through the constructor. The fields are public and final, so screen code reaches each view
 * directly, and none changes after construction.
 */
public abstract class ResidentInfoBinding extends ViewDataBinding {
  public final SingleLineInfoItemView addressItem;

  public final SingleLineInfoItemView phoneItem;

  public final SingleLineInfoItemView birthdayItem;

  public final SingleLineInfoItemView genderItem;

  public final SingleLineInfoItemView maritalItem;

  public final SingleLineInfoItemView languageItem;

  public final SingleLineInfoItemView religionItem;

  public final PccTextView titleText;

  public final SingleLineInfoItemView emailItem;

  public final SingleLineInfoItemView faxItem;

  public final SingleLineInfoItemView mobileItem;

  public final CheckBox primaryCheckBox;

  public final LinearLayout primaryContainer;

  public final SingleLineInfoItemView homeItem;

  public final SingleLineInfoItemView workItem;

  public final SingleLineInfoItemView otherItem;

  public final SingleLineInfoItemView extensionItem;

  public final CheckBox secondaryCheckBox;

  public final LinearLayout secondaryContainer;

  public final SingleLineInfoItemView nextOfKinNameItem;

  public final SingleLineInfoItemView nextOfKinPhoneItem;

  public final SingleLineInfoItemView nextOfKinRelationItem;

  public final SingleLineInfoItemView nextOfKinAddressItem;

  public final PccTextView sectionTitle;

  public final SingleLineInfoItemView contactNameItem;

  public final SingleLineInfoItemView contactPhoneItem;

  public final SingleLineInfoItemView contactEmailItem;

  public final PccTextView noteText;

  public final EditablePhoneListView phoneList;

  public final SingleLineInfoItemView insuranceItem;

  public final SingleLineInfoItemView policyItem;

  public final SingleLineInfoItemView groupItem;

  public final SingleLineInfoItemView planItem;

  public final SingleLineInfoItemView expiryItem;

  public final ScrollView scrollView;

  public final SingleLineInfoItemView memberItem;

  public final SingleLineInfoItemView dateItem;

  public final SingleLineInfoItemView statusItem;

  public final SingleLineInfoItemView reasonItem;

  public final SingleLineInfoItemView commentItem;

  public final SingleLineInfoItemView extraItem;

  public final PccToolbar toolbar;

  public final SingleLineInfoItemView footerItem;

  /**
   * Layout variables. They are protected, so only binding classes write them, and the setters
   * below are the public way to change them.
   */
  protected Resident mResident;

  /**
   * The view model variable is the fragment itself rather than a separate model class.
   */
  protected EditResidentFragment mViewModel;

  /**
   * Parameter order must match exactly what the concrete subclass passes. Most parameters share
   * the type SingleLineInfoItemView, so swapping two of them still compiles but wires fields to
   * the wrong rows. _localFieldCount is the number of observed fields, handed straight to
   * ViewDataBinding.
   */
  protected ResidentInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SingleLineInfoItemView addressItem, SingleLineInfoItemView phoneItem,
      SingleLineInfoItemView birthdayItem, SingleLineInfoItemView genderItem,
      SingleLineInfoItemView maritalItem, SingleLineInfoItemView languageItem,
      SingleLineInfoItemView religionItem, PccTextView titleText, SingleLineInfoItemView emailItem,
      SingleLineInfoItemView faxItem, SingleLineInfoItemView mobileItem, CheckBox primaryCheckBox,
      LinearLayout primaryContainer, SingleLineInfoItemView homeItem,
      SingleLineInfoItemView workItem, SingleLineInfoItemView otherItem,
      SingleLineInfoItemView extensionItem, CheckBox secondaryCheckBox,
      LinearLayout secondaryContainer, SingleLineInfoItemView nextOfKinNameItem,
      SingleLineInfoItemView nextOfKinPhoneItem, SingleLineInfoItemView nextOfKinRelationItem,
      SingleLineInfoItemView nextOfKinAddressItem, PccTextView sectionTitle,
      SingleLineInfoItemView contactNameItem, SingleLineInfoItemView contactPhoneItem,
      SingleLineInfoItemView contactEmailItem, PccTextView noteText,
      EditablePhoneListView phoneList, SingleLineInfoItemView insuranceItem,
      SingleLineInfoItemView policyItem, SingleLineInfoItemView groupItem,
      SingleLineInfoItemView planItem, SingleLineInfoItemView expiryItem, ScrollView scrollView,
      SingleLineInfoItemView memberItem, SingleLineInfoItemView dateItem,
      SingleLineInfoItemView statusItem, SingleLineInfoItemView reasonItem,
      SingleLineInfoItemView commentItem, SingleLineInfoItemView extraItem, PccToolbar toolbar,
      SingleLineInfoItemView footerItem) {
    // ViewDataBinding is constructed first; the view fields are assigned only afterward.
    super(_bindingComponent, _root, _localFieldCount);
    this.addressItem = addressItem;
    this.phoneItem = phoneItem;
    this.birthdayItem = birthdayItem;
    this.genderItem = genderItem;
    this.maritalItem = maritalItem;
    this.languageItem = languageItem;
    this.religionItem = religionItem;
    this.titleText = titleText;
    this.emailItem = emailItem;
    this.faxItem = faxItem;
    this.mobileItem = mobileItem;
    this.primaryCheckBox = primaryCheckBox;
    this.primaryContainer = primaryContainer;
    this.homeItem = homeItem;
    this.workItem = workItem;
    this.otherItem = otherItem;
    this.extensionItem = extensionItem;
    this.secondaryCheckBox = secondaryCheckBox;
    this.secondaryContainer = secondaryContainer;
    this.nextOfKinNameItem = nextOfKinNameItem;
    this.nextOfKinPhoneItem = nextOfKinPhoneItem;
    this.nextOfKinRelationItem = nextOfKinRelationItem;
    this.nextOfKinAddressItem = nextOfKinAddressItem;
    this.sectionTitle = sectionTitle;
    this.contactNameItem = contactNameItem;
    this.contactPhoneItem = contactPhoneItem;
    this.contactEmailItem = contactEmailItem;
    this.noteText = noteText;
    this.phoneList = phoneList;
    this.insuranceItem = insuranceItem;
    this.policyItem = policyItem;
    this.groupItem = groupItem;
    this.planItem = planItem;
    this.expiryItem = expiryItem;
    this.scrollView = scrollView;
    this.memberItem = memberItem;
    this.dateItem = dateItem;
    this.statusItem = statusItem;
    this.reasonItem = reasonItem;
    this.commentItem = commentItem;
    this.extraItem = extraItem;
    this.toolbar = toolbar;
    this.footerItem = footerItem;
  }

  /**
   * Implemented by the concrete binding, which decides when a new resident reaches the views.
   */
  public abstract void setResident(Resident resident);

  public abstract void setViewModel(EditResidentFragment viewModel);
}
