/*
 * Opens the contact list screen, placing the list fragment in the main slot. When the themed
 * navigator is used, an empty placeholder with a prompt fills the second pane. Every start marks
 * the contacts item in the navigation.
 */
package com.norsatix.crmandroid.ui.contact;

import android.os.Bundle;

import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.ui.EmptySecondaryFragment;
import com.norsatix.crmandroid.ui.MainActivity;

/**
 * The main activity for displaying a list of contacts.
 */
public class ContactListActivity extends MainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        replaceFragmentForResult(new ContactListFragment(), 2);

        // Configure the two-pane layout
        if (usesThemedNavigator()) {
            EmptySecondaryFragment fragment = EmptySecondaryFragment.newInstance(
                    "", getString(R.string.empty_selected_contact));
            showFragmentForResult(fragment, 3);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Set in onStart rather than onCreate so the contacts item is checked again whenever the
        // activity comes back to the foreground.
        setCheckedNavItem(R.id.nav_contacts);
    }
}
