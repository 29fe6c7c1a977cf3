package com.norsatix.android.ui.twowaybinding;

import android.view.View;

/**
 * Has a single abstract method, so it can be supplied as a lambda.
 */
public interface ViewActionListener {

    /**
     * Callback when view action is invoked
     */
    void onViewAction(View view);
}
