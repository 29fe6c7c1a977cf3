package com.norsatix.crmandroid.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.Switch;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.navigation.NavigationView;
import com.norsatix.crmandroid.AppTestBase;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.ui.login.ResetPasswordFragment;
import com.norsatix.crmandroid.ui.settings.CrmSettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The CRM settings screen, reached from the drawer after sign-in: its switch is saved, and its
 * change-password row opens the reset screen, which back closes.
 */
@RunWith(RobolectricTestRunner.class)
public class CrmSettingsTest extends AppTestBase {

    private Activity openSettings() throws Exception {
        Activity landing = signIn();
        ((NavigationView) landing.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_settings, 0);
        return launch(nextStarted(landing));
    }

    @Test
    public void switchIsSaved() throws Exception {
        Activity settings = openSettings();
        Switch showDeviceTime = settings.findViewById(R.id.show_device_time);
        boolean before = showDeviceTime.isChecked();
        settings.findViewById(R.id.show_device_time_container).performClick();
        assertEquals(!before, showDeviceTime.isChecked());
        assertEquals(!before, settings.getSharedPreferences("crm_settings", 0).getBoolean("show_device_time", before));

        Activity reopened = launch(new Intent(settings, CrmSettingsActivity.class));
        assertEquals(!before, ((Switch) reopened.findViewById(R.id.show_device_time)).isChecked());
    }

    @Test
    public void changePasswordOpensResetScreen() throws Exception {
        Activity settings = openSettings();
        settings.findViewById(R.id.change_password_container).performClick();
        Intent next = nextStarted(settings);
        assertEquals(CrmContainerActivity.class.getName(), next.getComponent().getClassName());
        Activity reset = launch(next);
        assertTrue(((FragmentActivity) reset).getSupportFragmentManager()
                .findFragmentById(R.id.main_container) instanceof ResetPasswordFragment);
        assertTrue(reset.findViewById(R.id.current_password).isShown());

        reset.onBackPressed();
        assertTrue(reset.isFinishing());
    }
}
