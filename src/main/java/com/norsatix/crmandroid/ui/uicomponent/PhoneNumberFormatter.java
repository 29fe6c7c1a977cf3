/*
 * Reformats the digits in its EditText as the user types. beforeTextChanged remembers a single
 * deleted character, and afterTextChanged, if that character was a separator, deletes the
 * character before it too, then strips non-digits and rebuilds the text: up to seven digits as
 * 123-4567, eight to ten as (123) 456-7890, and more than ten as bare digits. The result is
 * written back while ignoreChange is set, and the cursor moves by the change in length.
 */
package com.norsatix.crmandroid.ui.uicomponent;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import crm.util.StringUtil;

public class PhoneNumberFormatter implements TextWatcher {

    private EditText editText;
    /**
     * Set only while afterTextChanged writes its own result, so the callback that setText triggers
     * returns at once.
     */
    private boolean ignoreChange = false;
    private static final Pattern shortPattern = Pattern.compile("^(\\d{0,3})(\\d{0,4})$");
    private static final Pattern fullPattern = Pattern.compile("^(\\d{0,3})(\\d{0,3})(\\d{0,4})$");

    public PhoneNumberFormatter(EditText editText){
        this.editText = editText;
    }

    private char lastChar;

    @Override
    public void afterTextChanged(Editable text) {

        if ( ignoreChange ) {
            return;
        }

        int cursorPosition = editText.getSelectionStart();
        int inputLength = text.toString().length();

        if ( lastChar == '-' || lastChar == ')' || lastChar == ' ') {
            // A separator was deleted, so also delete the character(s) before it
            editText.removeTextChangedListener(this);
            // A dash or parenthesis takes one more character and a space takes two: deleting the
            // space in (123) 456 leaves (123)456 with the cursor at 5, so positions 3 to 5 go,
            // leaving (12456, which is reformatted as 124-56.
            int posToDelete = lastChar == '-' || lastChar == ')' ? cursorPosition - 1 : cursorPosition - 2;
            text.delete(posToDelete, cursorPosition);
            editText.addTextChangedListener(this);
            lastChar = 0;
        }

        String phoneNumber = StringUtil.digitsOnly(text.toString());
        // Example: 12345 becomes 123-45, and 12345678 becomes (123) 456-78.
        if (phoneNumber.length() > 7) {
            Matcher matcher = fullPattern.matcher(phoneNumber);

            if (matcher.find()) {

                if (!TextUtils.isEmpty(matcher.group(3))) {
                    phoneNumber = "(" + matcher.group(1) + ") " + matcher.group(2) + "-" + matcher.group(3);

                } else
                if (!TextUtils.isEmpty(matcher.group(2))) {
                    phoneNumber = "(" + matcher.group(1) + ") " + matcher.group(2);
                } else
                if (!TextUtils.isEmpty(matcher.group(1))) {
                    phoneNumber = matcher.group(1);
                } else {
                    phoneNumber = "";
                }
            } else {
                // More than ten digits: keep them unformatted rather than discard them.
                phoneNumber = StringUtil.digitsOnly(text.toString());
            }
        }
        else {
            Matcher matcher = shortPattern.matcher(phoneNumber);
            if (matcher.find()) {
                if (!TextUtils.isEmpty(matcher.group(2))) {
                    phoneNumber = matcher.group(1) + "-" + matcher.group(2);
                } else
                if (!TextUtils.isEmpty(matcher.group(1))) {
                    phoneNumber = matcher.group(1);
                } else {
                    phoneNumber = "";
                }
            } else {
                phoneNumber = "";
            }
        }

        // inputLength and cursorPosition were read before the separator deletion, so that deletion
        // counts in the shift: 123-4567 with its dash deleted becomes 124-567, and the cursor
        // stays at 3, just before the dash.
        int lengthDifference = phoneNumber.length() - inputLength;
        ignoreChange = true;
        editText.setText(phoneNumber);

        int newPosition = cursorPosition + lengthDifference;
        if (newPosition <= 0) {
            newPosition = 0;
        }
        editText.setSelection(newPosition);
        ignoreChange = false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Only a deletion of exactly one character with no replacement text is recorded.
        if ( count == 1 && after == 0) {
            lastChar = s.charAt(start);
        }

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
