/*
 * Holds one row of the header list: a display name, the item it refers to, and a position that
 * matchesPosition compares with a list index to tell header rows from item rows.
 */
package com.norsatix.android.ui.uicomponent.indexheaderlist;

import java.util.Locale;

public class IndexItem {

    private String name;
    private String sectionKey;
    private int position;
    private Identifiable item;

    /**
     * Returns the first character upper-cased in the default locale, or an empty string for null
     * or empty input.
     */
    public static String getInitial(final String name) {
        if (name == null || name.isEmpty()) { return ""; }
        return name.substring(0, 1).toUpperCase(Locale.getDefault());
    }

    public IndexItem(final String name) {
        this.name = name;
    }

    public IndexItem(final String name, final String sectionKey, final Identifiable item, final int pos) {
        this.item = item;
        this.sectionKey = sectionKey;
        this.name = name;
        this.position = pos;
    }

    public Identifiable getItem() {
        return item;
    }

    public void setItem(final Identifiable item) {
        this.item = item;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(final int position) {
        this.position = position;
    }

    /**
     * True when the stored position equals the given index, which is how HeaderListAdapter
     * recognises header rows.
     */
    public boolean matchesPosition(final int listPosition) {
        return position == listPosition;
    }
}
