/*
 * Models a CRM contact for editing. Name, email, notes and job title are two-way bindable, while
 * phones are plain strings reached by numeric type through the phone-list interface. The
 * categories decide whether the contact counts as professional or resident. getDefaultTemplate
 * gives a new contact ready for a create form, and getContactName builds its list label.
 */
package com.norsatix.crmandroid.api.contact.model;

import android.text.TextUtils;

import com.norsatix.android.ui.twowaybinding.ObservableObject;
import com.norsatix.crmandroid.api.CrmBaseRelationModel;
import com.norsatix.crmandroid.api.account.model.PccUser;
import com.norsatix.crmandroid.api.account.model.Title;
import com.norsatix.crmandroid.api.contact.ContactCategory;
import com.norsatix.crmandroid.ui.uicomponent.IEditablePhoneList;

import app.session.PicklistCache;

import java.util.ArrayList;
import java.util.List;

public class Contact extends CrmBaseRelationModel implements IEditablePhoneList{
    public int contactId;
    public final ObservableObject<String> firstName = new ObservableObject<>();
    public final ObservableObject<String> lastName = new ObservableObject<>();
    public final ObservableObject<String> middleName = new ObservableObject<>();
    public PccUser owner;
    public Title title;
    public final ObservableObject<String> emailAddress = new ObservableObject<>();
    public String phoneHome;
    public String phoneCell;
    public String phoneOffice;
    public String phoneOfficeExt;
    public String phoneOther;
    public String phonePager;
    public String fax;
    public Address address;
    public final ObservableObject<String> notes = new ObservableObject<>();
    public final ObservableObject<String> jobTitle = new ObservableObject<>();
    public List<ContactCategory> contactCategory;

    /**
     * Starts a blank contact with an empty Address whose country comes from PicklistCache. The
     * category list is empty, so the type checks loop over nothing instead of reading null.
     */
    public static Contact getDefaultTemplate() {
        Contact contact = new Contact();
        contact.address = new Address();
        contact.address.country = PicklistCache.getInstance().findCountry();
        contact.contactCategory = new ArrayList<>();

        return contact;
    }

    /**
     * Joins last, first and middle names with ", " and skips empty ones, so Smith, Ann and B give
     * "Smith, Ann, B". When neither last nor first name is set, displayName is appended.
     */
    public String getContactName() {
        StringBuilder builder = new StringBuilder();
        boolean hasValue = false;
        if (!lastName.isEmpty()) {
            builder.append(lastName.get());
            hasValue = true;
        }

        if (!firstName.isEmpty()) {
            if (hasValue) {
                builder.append(", ");
            }

            builder.append(firstName.get());
            hasValue = true;
        }

        if (!middleName.isEmpty()) {
            if (hasValue) {
                builder.append(", ");
            }
            builder.append(middleName.get());
        }

        if (!hasValue) {
            builder.append(displayName);
        }

        return builder.toString();
    }

    @Override
    public boolean hasPhoneNumber() {
        // Counts home, cell, office, pager and other numbers. Fax and the office extension are not
        // checked, so a contact with only a fax reports no phone number.
        return !TextUtils.isEmpty(phoneHome)
            || !TextUtils.isEmpty(phoneCell)
            || !TextUtils.isEmpty(phoneOffice)
            || !TextUtils.isEmpty(phonePager)
            || !TextUtils.isEmpty(phoneOther);
    }

    @Override
    public String getPhoneDisplayName() {
        return displayName;
    }

    @Override
    public String getPhonePrimary(int phoneType) {
        // Type codes map 1 to home, 2 to cell, 3 to office, 4 to fax, 5 to pager and 6 to other;
        // any other code returns null.
        String phoneNumber = null;
        switch(phoneType){
            case 1:
                phoneNumber = phoneHome;
                break;
            case 2:
                phoneNumber = phoneCell;
                break;
            case 3:
                phoneNumber = phoneOffice;
                break;
            case 4:
                phoneNumber = fax;
                break;
            case 5:
                phoneNumber = phonePager;
                break;
            case 6:
                phoneNumber = phoneOther;
                break;
        }

        return phoneNumber;
    }

    @Override
    public void setPhonePrimary(int phoneType, String phoneNumber) {
        // Uses the same codes as getPhonePrimary, and an unknown code changes nothing.
        switch(phoneType){
            case 1:
                 phoneHome = phoneNumber;
                break;
            case 2:
                phoneCell = phoneNumber;
                break;
            case 3:
                 phoneOffice = phoneNumber;
                break;
            case 4:
                fax = phoneNumber;
                break;
            case 5:
                phonePager = phoneNumber;
                break;
            case 6:
                phoneOther = phoneNumber;
                break;
        }
    }


    @Override
    public String getPhoneExt(int phoneType) {
        // Only the office line, code 3, has an extension, so every other code yields null.
        String ext = null;
        switch(phoneType){
            case 3:
                ext = phoneOfficeExt;
                break;
        }
        return ext;
    }

    @Override
    public void setPhoneExt(int phoneType, String ext) {
        // An extension given for any code other than 3 is dropped without effect.
        switch(phoneType){
            case 3:
                phoneOfficeExt = ext;
                break;
        }
    }

    /**
     * True when any category in the list matches professional, and false for a null or empty list.
     * A contact that carries both categories is both professional and resident.
     */
    public boolean isProfessionalType() {
        if (contactCategory != null) {
            for (ContactCategory cc : contactCategory) {
                if (cc.isProfessionalType()) {
                    return true;
                }
            }
        }

        return false;
    }

    public boolean isResidentType() {
        if (contactCategory != null) {
            for (ContactCategory cc : contactCategory) {
                if (cc.isResidentType()) {
                    return true;
                }
            }
        }

        return false;
    }
}
