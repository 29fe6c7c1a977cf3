/*
 * A LinearLayoutManager subclass that only same-package or subclass code can create, passing a
 * null Context to the superclass.
 */
package com.norsatix.crmandroid.ui.uicomponent;

import androidx.recyclerview.widget.LinearLayoutManager;

public class ScrollingLinearLayoutManager extends LinearLayoutManager {

    protected ScrollingLinearLayoutManager() {
        super(null);
    }
}
