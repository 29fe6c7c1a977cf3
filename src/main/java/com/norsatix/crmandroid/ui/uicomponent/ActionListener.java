/*
 * Single-method callback that takes no arguments and returns nothing.
 */
package com.norsatix.crmandroid.ui.uicomponent;

public interface ActionListener {
    void onAction();
}
