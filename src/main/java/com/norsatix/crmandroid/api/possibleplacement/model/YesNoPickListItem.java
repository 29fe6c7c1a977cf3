/*
 * Yes/no pick list item: value ID_YES (1) gets the label Yes and getBoolean true, and every other
 * value, such as 2 or 0, gets No and false.
 */
package com.norsatix.crmandroid.api.possibleplacement.model;

import com.norsatix.crmandroid.api.picklist.model.PickListItem;

public class YesNoPickListItem extends PickListItem {
    public static final String YES = "Yes";
    public static final String NO = "No";

    public static final int ID_YES = 1;
    public static final int ID_NO = 2;

    public YesNoPickListItem(int value) {
        super(value, value == ID_YES ? YES : NO);
    }

    public boolean getBoolean() {
        return id == ID_YES;
    }
}
