/*
 * Activity with no behavior of its own, since its onCreate simply calls MainActivity.
 */
package com.norsatix.crmandroid.ui.lead;

import android.os.Bundle;

import com.norsatix.crmandroid.ui.MainActivity;

public class LeadDetailActivity extends MainActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
