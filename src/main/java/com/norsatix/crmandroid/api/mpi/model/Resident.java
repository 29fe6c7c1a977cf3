/*
 * Holds one master patient index resident as exchanged with the server, with name and identifier
 * fields wrapped in ObservableObject for two-way UI binding and the rest as plain fields. It
 * serves phone-list editors through IEditablePhoneList by mapping PhoneType ids onto its separate
 * phone fields, and identifies itself to indexed lists by mpiId. getDefaultTemplate supplies a
 * blank resident with a preset country for new entries.
 */
package com.norsatix.crmandroid.api.mpi.model;

import android.text.TextUtils;

import com.google.common.base.Strings;
import com.norsatix.android.network.retrofit.TaggedField;
import com.norsatix.android.ui.twowaybinding.ObservableObject;
import com.norsatix.android.ui.uicomponent.indexheaderlist.Identifiable;
import com.norsatix.crmandroid.CrmApplication;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.api.account.model.Title;
import com.norsatix.crmandroid.api.contact.model.Address;
import com.norsatix.crmandroid.api.picklist.model.PickListItem;
import com.norsatix.crmandroid.ui.uicomponent.IEditablePhoneList;

import app.session.PicklistCache;

import java.util.List;

public class Resident
    implements IEditablePhoneList, Identifiable<Integer> {

  public static final int MBINUMBER_VALID_LENGTH = 11;

  public static class Gender extends PickListItem {

    public static final int ID_MALE = 1;
    public static final String MALE = "Male";

    public static final int ID_FEMALE = 2;
    public static final String FEMALE = "Female";

    public Gender(int id) {
      // Id 1 gives Male; every other id gives Female.
      super(id, id == ID_MALE ? MALE : FEMALE);
    }
  }

  public static class Race extends PickListItem {

    public int sequence;
  }

  public static Resident getDefaultTemplate() {
    Resident resident = new Resident();
    // The Address made by the field initialiser is always present on a new Resident, so its
    // country can be set directly.
    resident.address.country = PicklistCache.getInstance().findCountry();
    return resident;
  }

  /**
   * Returns the resident's full name 'lastName, firstName' suitable for display.
   */
  public String getDisplayName() {
    // Null parts become empty strings, so a resident with neither name yields ", ".
    return Strings.nullToEmpty(lastName.get()) + ", " + Strings.nullToEmpty(firstName.get());
  }

  @Override
  public String getPhoneDisplayName() {
    // Formats the display name through the lead_contact string resource.
    return CrmApplication.instance.getString(R.string.lead_contact, getDisplayName());
  }

  public String getRacesDisplayString() {
    StringBuilder sb = new StringBuilder();

    // A null list yields an empty string; descriptions are joined with ", ", so races described
    // "A" and "B" give "A, B".
    if (races != null) {
      for (int i = 0; i < races.size(); i++) {
        if (i != 0) {
          sb.append(", ");
        }
        sb.append(races.get(i).description);
      }
    }

    return sb.toString();
  }

  /**
   * isIdEqual treats 0 as the value matching a null id.
   */
  public int mpiId;

  public final ObservableObject<String> firstName = new ObservableObject<>();
  public final ObservableObject<String> lastName = new ObservableObject<>();
  public final ObservableObject<String> middleName = new ObservableObject<>();
  public final ObservableObject<String> maidenName = new ObservableObject<>();
  public final ObservableObject<String> ssnSin = new ObservableObject<>();
  public final ObservableObject<String> placeOfBirth = new ObservableObject<>();
  public final ObservableObject<String> occupations = new ObservableObject<>();
  public final ObservableObject<String> emailAddress = new ObservableObject<>();

  public String dateOfBirth;
  public String deceasedDate;
  public final ObservableObject<String> medicareNumber = new ObservableObject<>();
  public final ObservableObject<String> mbiNumber = new ObservableObject<>();

  public PickListItem primaryLanguage;
  public PickListItem secondaryLanguage;
  public PickListItem maritalStatus;
  public PickListItem religion;
  public PickListItem ethnicity;
  public PickListItem citizenship;
  public PickListItem suffix;
  public PickListItem education;

  public String gender;

  public Address address = new Address();

  public String phoneHome;
  public String phoneCell;
  public String phoneOffice;
  public String phoneOfficeExt;
  public String phonePager;
  public String fax;
  public String phoneOther;

  public String highRisk;
  public String doNotMerge;

  public List<Race> races;
  public Title title;

  //flag to indicate a new resident being created
  @TaggedField
  private boolean newResident;

  @Override
  public Integer getId() {
    return mpiId;
  }

  public boolean isIdEqual(Integer id) {
    // A non-null id is unboxed and compared by value, so 5 matches mpiId 5; a null id matches only
    // when mpiId is 0.
    if (id != null) {
      return id == mpiId;
    }
    return mpiId == 0;
  }

  public boolean isNewResident() {
    return newResident;
  }

  public void setNewResident(boolean newResident) {
    this.newResident = newResident;
  }

  @Override
  public void setPhonePrimary(int position, String phoneNumber) {
    // position takes a PhoneType id; any value outside TYPE_HOME to TYPE_OTHER is silently
    // ignored.
    switch (position) {
      case PhoneType.TYPE_HOME:
        phoneHome = phoneNumber;
        break;

      case PhoneType.TYPE_CELL:
        phoneCell = phoneNumber;
        break;

      case PhoneType.TYPE_OFFICE:
        phoneOffice = phoneNumber;
        break;

      case PhoneType.TYPE_PAGER:
        phonePager = phoneNumber;
        break;

      case PhoneType.TYPE_FAX:
        fax = phoneNumber;
        break;

      case PhoneType.TYPE_OTHER:
        phoneOther = phoneNumber;
        break;
    }
  }

  @Override
  public void setPhoneExt(int position, String ext) {
    // Only the office number carries an extension; extensions for other positions are dropped.
    switch (position) {
      case PhoneType.TYPE_OFFICE:
        phoneOfficeExt = ext;
        break;
    }
  }

  @Override
  public String getPhonePrimary(int position) {
    String result = null;

    // Unknown positions leave result null, the same as an unset number.
    switch (position) {
      case PhoneType.TYPE_HOME:
        result = phoneHome;
        break;

      case PhoneType.TYPE_CELL:
        result = phoneCell;
        break;

      case PhoneType.TYPE_OFFICE:
        result = phoneOffice;
        break;

      case PhoneType.TYPE_PAGER:
        result = phonePager;
        break;

      case PhoneType.TYPE_FAX:
        result = fax;
        break;

      case PhoneType.TYPE_OTHER:
        result = phoneOther;
        break;
    }
    return result;
  }

  @Override
  public String getPhoneExt(int position) {
    switch (position) {
      case PhoneType.TYPE_OFFICE:
        return phoneOfficeExt;

      default:
        return null;
    }
  }

  @Override
  public boolean hasPhoneNumber() {
    // TextUtils.isEmpty treats null and "" alike, so true means at least one of home, cell,
    // office, pager or other holds text.
    return !TextUtils.isEmpty(phoneHome) || !TextUtils.isEmpty(phoneCell) || !TextUtils
        .isEmpty(phoneOffice) || !TextUtils.isEmpty(phonePager) || !TextUtils.isEmpty(phoneOther);
  }
}
