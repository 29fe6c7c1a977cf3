package com.norsatix.android.ui.uicomponent.indexheaderlist;

/**
 * HeaderListAdapter passes getId() to isSelected when styling rows and finding the selected item.
 */
public interface Identifiable<T extends Comparable<T>> {
    /**
     * Provides the Comparable ID of the item.
     */
    T getId();
}
