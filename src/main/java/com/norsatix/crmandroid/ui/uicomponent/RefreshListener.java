package com.norsatix.crmandroid.ui.uicomponent;

/**
 * Callback with no arguments, invoked when a refresh happens.
 */
public interface RefreshListener {
    void onRefresh();
}
