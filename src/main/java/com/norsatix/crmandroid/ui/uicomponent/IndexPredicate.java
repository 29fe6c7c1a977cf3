/*
 * Single-method callback that answers true or false for an integer index.
 */
package com.norsatix.crmandroid.ui.uicomponent;

public interface IndexPredicate {
    boolean test(int index);
}
