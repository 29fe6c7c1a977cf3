/*
 * Inserts a separator character into an EditText's text at fixed positions while the user types,
 * with optional character filtering and upper-casing. The positions index into the filtered text,
 * and a separator goes in front of the character at each listed index. A single deleted separator
 * is flagged in beforeTextChanged, and afterTextChanged turns it into a deletion of the character
 * before it. The updating flag keeps the watcher from reacting to its own rewrites.
 */
package com.norsatix.crmandroid.ui.uicomponent;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import crm.util.StringUtil;

public class MaskedTextWatcher
        implements TextWatcher {

    /**
     * With separator '-', A turns "123456789" into "123-45-6789", B turns "1234567890" into
     * "123-456-7890", and C turns "ABCDEFGH" into "ABCD-EFG-H"; positions past the end of the text
     * add nothing.
     */
    public static final int[] SEPARATOR_POSITIONS_A = {3, 5};

    public static final int[] SEPARATOR_POSITIONS_B = {3, 6};

    public static final int[] SEPARATOR_POSITIONS_C = {4, 7};

    private EditText editText;

    private int[] separatorPositions;

    private char separator;

    private boolean deleting;

    private boolean updating;

    // 1: digits only, 2: alphanumeric only, otherwise unfiltered
    private int mode;

    private boolean upperCase = false;

    public MaskedTextWatcher(EditText editText, int[] separatorPositions, char separator, int mode) {
        this.editText = editText;
        this.separatorPositions = separatorPositions;
        this.separator = separator;
        this.mode = mode;
    }

    /**
     * Returns this so the call can be chained onto the constructor.
     */
    public MaskedTextWatcher setUpperCase(boolean upperCase) {

        this.upperCase = upperCase;
        return this;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (updating) {
            return;
        }

        int selectionStart = editText.getSelectionStart();
        int currentLength = s.toString().length();

        updating = true;

        // Backspacing over a separator also deletes the character before the cursor: "123-4" with
        // the cursor after '-' becomes "1234", then "124".
        if (deleting) {
            deleting = false;
            s.delete(selectionStart - 1, selectionStart);
        }

        String formattedString = "";

        if (mode == 1) {
            formattedString = StringUtil.decimalDigitsOnly(s.toString());
        } else {
            formattedString = s.toString();

            if (mode == 2) {
                formattedString = StringUtil.stripNonAlphanumeric(formattedString);
            }
        }

        if (!TextUtils.isEmpty(formattedString)) {
            StringBuilder sb = new StringBuilder();

            int index = 0;
            //Insert separators
            for (; index < formattedString.length(); index++) {
                // Every position is checked for each index, and break limits it to one separator
                // even if a position is listed twice.
                for (int position : separatorPositions) {
                    if (index == position) {
                        sb.append(separator);
                        break;
                    }
                }
                sb.append(formattedString.charAt(index));
            }
            formattedString = sb.toString();
        }

        // Measured before upper-casing, which runs after the separators are in place.
        int lengthDiff = formattedString.length() - currentLength;

        if (upperCase) {
            formattedString = formattedString.toUpperCase();
        }

        int newSelection = selectionStart + lengthDiff;
        //Make sure the newSelection is not negative.
        newSelection = newSelection < 0 ? 0 : newSelection;

        editText.setText(formattedString);
        editText.setSelection(newSelection);

        updating = false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (count == 1 && after == 0 && s.charAt(start) == separator) {
            deleting = true;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
