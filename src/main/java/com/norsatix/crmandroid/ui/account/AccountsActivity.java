/*
 * Accounts screen that shows the account list as its main content and marks the accounts item in
 * the navigation.
 */
package com.norsatix.crmandroid.ui.account;

import android.os.Bundle;

import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.ui.EmptySecondaryFragment;
import com.norsatix.crmandroid.ui.MainActivity;

public class AccountsActivity extends MainActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The list takes request code 2; when usesThemedNavigator is true, an empty placeholder
        // with no title also opens under code 3.
        replaceFragmentForResult(new AccountListFragment(), 2);

        if (usesThemedNavigator()) {
            showFragmentForResult(EmptySecondaryFragment.newInstance("", getString(R.string.empty_selected_account)), 3);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs on each start, so the accounts item is checked again whenever the activity returns
        // to the foreground.
        setCheckedNavItem(R.id.nav_accounts);
    }
}
