/*
 * Declares the 43 views of a resident's information screen for data binding. They are a toolbar, a
 * scroll view, two containers, title, section and note texts, two check boxes, an editable phone
 * list, and single-line info rows. The rows cover names, birth and death dates, address parts,
 * identifiers, languages, ethnicity, races, religion, gender, marital status, education and
 * occupations. The resident and the edit fragment acting as view model are held in protected
 * fields with abstract setters, leaving a subclass to decide how a new value refreshes the views.
 */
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

public abstract class ResidentInfoBinding extends ViewDataBinding {
  public final SingleLineInfoItemView address1Item;

  public final SingleLineInfoItemView address2Item;

  public final SingleLineInfoItemView address3Item;

  public final SingleLineInfoItemView dateOfBirthItem;

  public final SingleLineInfoItemView placeOfBirthItem;

  public final SingleLineInfoItemView citizenshipItem;

  public final SingleLineInfoItemView cityItem;

  /**
   * A text view, not to be mixed up with titleItem below, which is an info row with a similar
   * name.
   */
  public final PccTextView titleText;

  public final SingleLineInfoItemView countryItem;

  public final SingleLineInfoItemView countyItem;

  public final SingleLineInfoItemView deceasedDateItem;

  /**
   * One of two plain CheckBox fields, with highRiskCheckBox. A subclass passing them by position
   * must not swap them, because both have the same type.
   */
  public final CheckBox doNotMergeCheckBox;

  /**
   * primaryContainer and secondaryContainer are plain LinearLayouts; the layout decides which rows
   * each one holds, not this class.
   */
  public final LinearLayout primaryContainer;

  public final SingleLineInfoItemView educationItem;

  public final SingleLineInfoItemView emailAddressItem;

  public final SingleLineInfoItemView ethnicityItem;

  public final SingleLineInfoItemView firstNameItem;

  public final CheckBox highRiskCheckBox;

  public final LinearLayout secondaryContainer;

  public final SingleLineInfoItemView lastNameItem;

  public final SingleLineInfoItemView maidenNameItem;

  public final SingleLineInfoItemView maritalStatusItem;

  public final SingleLineInfoItemView mbiNumberItem;

  public final PccTextView sectionTitle;

  public final SingleLineInfoItemView medicareNumberItem;

  public final SingleLineInfoItemView middleNameItem;

  public final SingleLineInfoItemView occupationsItem;

  /**
   * A plain text view, unlike the info rows around it.
   */
  public final PccTextView noteText;

  /**
   * The only field of type EditablePhoneListView, so phone numbers go here rather than into an
   * info row.
   */
  public final EditablePhoneListView phoneList;

  public final SingleLineInfoItemView postalCodeItem;

  public final SingleLineInfoItemView titleItem;

  public final SingleLineInfoItemView primaryLanguageItem;

  public final SingleLineInfoItemView racesItem;

  public final SingleLineInfoItemView religionItem;

  public final ScrollView scrollView;

  public final SingleLineInfoItemView secondaryLanguageItem;

  public final SingleLineInfoItemView genderItem;

  public final SingleLineInfoItemView sinItem;

  public final SingleLineInfoItemView ssnItem;

  public final SingleLineInfoItemView provStateItem;

  public final SingleLineInfoItemView suffixItem;

  public final PccToolbar toolbar;

  public final SingleLineInfoItemView zipCodeItem;

  /**
   * Null until a subclass's setResident stores a record.
   */
  protected Resident resident;

  /**
   * The edit-resident fragment serves as the view model.
   */
  protected EditResidentFragment viewModel;

  /**
   * Views are matched by position, and 33 of the 43 parameters share SingleLineInfoItemView. A
   * subclass that swaps two of them still compiles but shows values in the wrong rows. The
   * parameter order follows the field declarations.
   */
  protected ResidentInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SingleLineInfoItemView address1Item, SingleLineInfoItemView address2Item,
      SingleLineInfoItemView address3Item, SingleLineInfoItemView dateOfBirthItem,
      SingleLineInfoItemView placeOfBirthItem, SingleLineInfoItemView citizenshipItem,
      SingleLineInfoItemView cityItem, PccTextView titleText, SingleLineInfoItemView countryItem,
      SingleLineInfoItemView countyItem, SingleLineInfoItemView deceasedDateItem, CheckBox doNotMergeCheckBox,
      LinearLayout primaryContainer, SingleLineInfoItemView educationItem,
      SingleLineInfoItemView emailAddressItem, SingleLineInfoItemView ethnicityItem,
      SingleLineInfoItemView firstNameItem, CheckBox highRiskCheckBox,
      LinearLayout secondaryContainer, SingleLineInfoItemView lastNameItem,
      SingleLineInfoItemView maidenNameItem, SingleLineInfoItemView maritalStatusItem,
      SingleLineInfoItemView mbiNumberItem, PccTextView sectionTitle,
      SingleLineInfoItemView medicareNumberItem, SingleLineInfoItemView middleNameItem,
      SingleLineInfoItemView occupationsItem, PccTextView noteText,
      EditablePhoneListView phoneList, SingleLineInfoItemView postalCodeItem,
      SingleLineInfoItemView titleItem, SingleLineInfoItemView primaryLanguageItem,
      SingleLineInfoItemView racesItem, SingleLineInfoItemView religionItem, ScrollView scrollView,
      SingleLineInfoItemView secondaryLanguageItem, SingleLineInfoItemView genderItem,
      SingleLineInfoItemView sinItem, SingleLineInfoItemView ssnItem,
      SingleLineInfoItemView provStateItem, SingleLineInfoItemView suffixItem, PccToolbar toolbar,
      SingleLineInfoItemView zipCodeItem) {
    // The local field count passed up tells the base class how many observable fields this layout
    // tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.address1Item = address1Item;
    this.address2Item = address2Item;
    this.address3Item = address3Item;
    this.dateOfBirthItem = dateOfBirthItem;
    this.placeOfBirthItem = placeOfBirthItem;
    this.citizenshipItem = citizenshipItem;
    this.cityItem = cityItem;
    this.titleText = titleText;
    this.countryItem = countryItem;
    this.countyItem = countyItem;
    this.deceasedDateItem = deceasedDateItem;
    this.doNotMergeCheckBox = doNotMergeCheckBox;
    this.primaryContainer = primaryContainer;
    this.educationItem = educationItem;
    this.emailAddressItem = emailAddressItem;
    this.ethnicityItem = ethnicityItem;
    this.firstNameItem = firstNameItem;
    this.highRiskCheckBox = highRiskCheckBox;
    this.secondaryContainer = secondaryContainer;
    this.lastNameItem = lastNameItem;
    this.maidenNameItem = maidenNameItem;
    this.maritalStatusItem = maritalStatusItem;
    this.mbiNumberItem = mbiNumberItem;
    this.sectionTitle = sectionTitle;
    this.medicareNumberItem = medicareNumberItem;
    this.middleNameItem = middleNameItem;
    this.occupationsItem = occupationsItem;
    this.noteText = noteText;
    this.phoneList = phoneList;
    this.postalCodeItem = postalCodeItem;
    this.titleItem = titleItem;
    this.primaryLanguageItem = primaryLanguageItem;
    this.racesItem = racesItem;
    this.religionItem = religionItem;
    this.scrollView = scrollView;
    this.secondaryLanguageItem = secondaryLanguageItem;
    this.genderItem = genderItem;
    this.sinItem = sinItem;
    this.ssnItem = ssnItem;
    this.provStateItem = provStateItem;
    this.suffixItem = suffixItem;
    this.toolbar = toolbar;
    this.zipCodeItem = zipCodeItem;
  }

  /**
   * Abstract, so storing the record in resident, marking views dirty and requesting a rebind are
   * all the subclass's job.
   */
  public abstract void setResident(Resident resident);

  /**
   * Same contract as setResident, for the fragment that serves as view model.
   */
  public abstract void setViewModel(EditResidentFragment viewModel);
}
