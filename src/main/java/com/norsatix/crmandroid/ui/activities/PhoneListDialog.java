/*
 * Shows a dialog that lists a contact's phone numbers and dials the one the user taps. onCreate
 * reads the phone list from the "extra_contact" argument. onCreateDialog builds a "label: number"
 * string for each of five numbered phone types and skips the empty ones. The click handler parses
 * the chosen string back into a bare number before dialing.
 */
package com.norsatix.crmandroid.ui.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.ui.uicomponent.IEditablePhoneList;
import crm.util.UiHelper;

import java.util.ArrayList;
import java.util.List;

public class PhoneListDialog extends androidx.fragment.app.DialogFragment {

    private IEditablePhoneList phoneList;

    public static PhoneListDialog newInstance(IEditablePhoneList phoneList) {
        PhoneListDialog fragment = new PhoneListDialog();
        Bundle args = new Bundle();
        args.putSerializable("extra_contact", phoneList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onCreateDialog reads phoneList, so the "extra_contact" argument must be present when onCreate runs.
        phoneList = (IEditablePhoneList) getArguments().getSerializable("extra_contact");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Final so the click listener can map the tapped index back to its display string.
        final List<String> items = new ArrayList<>();
        String phoneText;
        if (!TextUtils.isEmpty(phoneList.getPhonePrimary(1))) {
            phoneText = getString(R.string.phone_home) +
                    ": " + phoneList.getPhonePrimary(1);
            items.add(phoneText);
        }
        if (!TextUtils.isEmpty(phoneList.getPhonePrimary(2))) {
            phoneText = getString(R.string.phone_cell) +
                    ": " + phoneList.getPhonePrimary(2);
            items.add(phoneText);
        }
        // Type 3 is the only one that may have an extension added, for example "555 ext 12" before
        // the office label is prefixed.
        if (!TextUtils.isEmpty(phoneList.getPhonePrimary(3))) {
            phoneText = phoneList.getPhonePrimary(3);
            if (!TextUtils.isEmpty(phoneList.getPhoneExt(3))) {
                phoneText = phoneText + " ext " + phoneList.getPhoneExt(3);
            }
            phoneText = getString(R.string.phone_office) +
                    ": " + phoneText;
            items.add(phoneText);
        }
        if (!TextUtils.isEmpty(phoneList.getPhonePrimary(5))) {
            phoneText = getString(R.string.phone_pager) +
                    ": " + phoneList.getPhonePrimary(5);
            items.add(phoneText);
        }
        if (!TextUtils.isEmpty(phoneList.getPhonePrimary(6))) {
            phoneText = getString(R.string.phone_other) +
                    ": " + phoneList.getPhonePrimary(6);
            items.add(phoneText);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The title is the call_to string followed by the phone list's display name.
        builder.setTitle(getString(R.string.call_to) + ": " + phoneList.getPhoneDisplayName());
        builder.setItems(items.toArray(new CharSequence[items.size()]),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String phoneNumberTextField = items.get(which);
                        // Takes the text after the first colon, so this relies on the label
                        // containing no colon, and a colon inside the number would cut it short.
                        String[] strings = phoneNumberTextField.split(":");
                        String phoneNumber = strings[1].trim();
                        // Drops any " ext …" suffix, so "<label>: 555 ext 12" dials "555".
                        strings = phoneNumber.split("ext");
                        phoneNumber = strings[0].trim();
                        UiHelper.dialPhoneNumber(phoneNumber, getContext());
                    }
                }
        );
        return builder.create();

    }
}
