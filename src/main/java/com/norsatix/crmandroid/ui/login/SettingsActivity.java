/*
 * Settings screen that names license.txt as its acknowledgements file.
 */
package com.norsatix.crmandroid.ui.login;

public class SettingsActivity extends com.norsatix.android.ui.settings.SettingsActivity
{

    @Override
    protected String getAcknowledgementsFile()
    {
        return "license.txt";
    }
}
