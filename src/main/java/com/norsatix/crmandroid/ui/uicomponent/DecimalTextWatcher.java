/*
 * Reformats an EditText's content as a number on every change and keeps the cursor in step.
 * beforeTextChanged flags a deleted comma. afterTextChanged then also removes the character before
 * the cursor, strips the text to decimal digits, formats it with one of two StringUtil formats and
 * writes it back. The updating flag makes the watcher ignore the changes its own edits cause.
 */
package com.norsatix.crmandroid.ui.uicomponent;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import crm.util.StringUtil;

public class DecimalTextWatcher
        implements TextWatcher {

    private EditText editText;

    /**
     * Set by beforeTextChanged and consumed once by the next afterTextChanged.
     */
    private boolean commaDeleted = false;

    private boolean updating;

    public DecimalTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (updating) {
            return;
        }

        int selectionStart = editText.getSelectionStart();
        int currentLength = s.toString().length();

        String formattedString = "";
        String appendStr;

        // Captured before formatting and appended after, so a trailing "." or ".0" being typed
        // stays in the field.
        if(s.toString().endsWith(".0")){
            appendStr = ".0";
        } else if(s.toString().endsWith(".")) {
            appendStr = ".";
        } else{
            appendStr = "";
        }

        // Backspacing over a comma also removes the character before it: "1,234" with the cursor
        // after the comma becomes "1234" with the cursor at 1, and this delete leaves "234".
        if (commaDeleted) {
            commaDeleted = false;
            updating = true;
            s.delete(selectionStart - 1, selectionStart);
            updating = false;
        }

        formattedString = StringUtil.decimalDigitsOnly(s.toString());

        try {
            if (!TextUtils.isEmpty(formattedString)) {
                Double d;
                d = Double.parseDouble(formattedString);

                // A leading "." goes through wholeCurrencyFormat and anything else through
                // floorCurrencyFormat; if parsing fails, the digits-only string is written as it
                // is.
                if (formattedString.startsWith(".")) {
                    formattedString = StringUtil.wholeCurrencyFormat.format(d) + appendStr;
                } else {
                    formattedString = StringUtil.floorCurrencyFormat.format(d) + appendStr;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // currentLength was taken before the comma-triggered delete, so the cursor shift covers
        // that removal plus any characters the formatting added or removed.
        int lengthDiff = formattedString.length() - currentLength;

        updating = true;

        editText.setText(formattedString);

        int newSelection = selectionStart + lengthDiff;

        //Make sure the newSelection is not negative.
        newSelection = newSelection <= 0 ? 0 : newSelection;
        editText.setSelection(newSelection);
        updating = false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (count == 1 && after == 0 && s.charAt(start) == ',') {
            commaDeleted = true;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
