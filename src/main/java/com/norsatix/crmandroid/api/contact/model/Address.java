/*
 * Holds a postal address as two-way bindable text lines plus picklist objects for county, province
 * or state, and country, and flattens them into one display line.
 */
package com.norsatix.crmandroid.api.contact.model;

import com.norsatix.android.network.retrofit.IRetrofitDataObj;
import com.norsatix.android.ui.twowaybinding.ObservableObject;

import crm.util.StringUtil;

public class Address implements IRetrofitDataObj{
    public final ObservableObject<String> address1 = new ObservableObject<>();
    public final ObservableObject<String> address2 = new ObservableObject<>();
    public final ObservableObject<String> address3 = new ObservableObject<>();
    public final ObservableObject<String> city = new ObservableObject<>();
    public County county;
    public ProvState provState;
    public final ObservableObject<String> postalZip = new ObservableObject<>();
    public Country country;

    public String toAddressStr() {
        StringBuilder sb = new StringBuilder();
        sb.append(StringUtil.observableToString(address1));
        // Only null is skipped here, so an empty but non-null part still adds its separator.
        sb.append(address2.get() != null? ", " + address2.get():"");
        sb.append(address3.get() != null? ", " + address3.get():"");
        sb.append(county != null && county.getDisplayName() != null ? ", " + county.getDisplayName() : "");
        sb.append(city.get() != null? ", " + city.get():"");
        sb.append(provState != null && provState.getDisplayName() != null ? ", " + provState.getDisplayName() : "");
        sb.append(postalZip.get() != null? " " + postalZip.get():"");
        sb.append(country != null && country.getDisplayName() != null ? ", " + country.getDisplayName() : "");

        String address = sb.toString();
        if (address.startsWith(", ")) {
            return address.substring(2); // Removing the leading comma and space when address line 1 adds nothing
        }

        return address;
    }
}
