/*
 * Checks that the device-time switch on the CRM settings screen, opened from the drawer after
 * sign-in, is stored and shown again on a fresh screen. Tapping its container flips the switch,
 * writes the new value to the "crm_settings" preferences, and a newly launched CrmSettingsActivity
 * shows the same state.
 */
package com.norsatix.crmandroid.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.Switch;

import com.google.android.material.navigation.NavigationView;
import com.norsatix.crmandroid.AppTestBase;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.ui.settings.CrmSettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The CRM settings screen, reached from the drawer after sign-in: its switch is saved.
 */
@RunWith(RobolectricTestRunner.class)
public class CrmSettingsTest extends AppTestBase {

    private Activity openSettings() throws Exception {
        Activity landing = signIn();
        ((NavigationView) landing.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_settings, 0);
        // The drawer action only starts an intent; launch builds the settings activity from that
        // started intent.
        return launch(nextStarted(landing));
    }

    @Test
    public void switchIsSaved() throws Exception {
        Activity settings = openSettings();
        Switch showDeviceTime = settings.findViewById(R.id.show_device_time);
        boolean before = showDeviceTime.isChecked();
        // The click goes to the row container, not the switch, so the test covers the container
        // toggling the switch.
        settings.findViewById(R.id.show_device_time_container).performClick();
        assertEquals(!before, showDeviceTime.isChecked());
        // The stored default is the old value, so a missing key reads as unchanged and fails the
        // assertion.
        assertEquals(!before, settings.getSharedPreferences("crm_settings", 0).getBoolean("show_device_time", before));

        // A new activity instance can only show the flipped state by reading it back from storage.
        Activity reopened = launch(new Intent(settings, CrmSettingsActivity.class));
        assertEquals(!before, ((Switch) reopened.findViewById(R.id.show_device_time)).isChecked());
    }
}
