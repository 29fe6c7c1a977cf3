/*
 * Opens the account list as a picker inside CrmContainerActivity, with AccountListFragment and its
 * arguments given in the intent. Tapping the external facility Riverside Home Health makes it an
 * account on the server. The picker then finishes with RESULT_OK and hands that account back under
 * "extra_account". The test also checks that the filter is hidden and inactive accounts are not
 * listed.
 */
package com.norsatix.crmandroid.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.api.account.model.Account;
import com.norsatix.crmandroid.ui.CrmContainerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import crm.navigation.FragmentNavigator;

/**
 * The account list as the lead screens open it to pick an account (active ones only, no filter):
 * an external facility not yet an account is made one on the server and handed back.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountPickerTest extends AccountsTestBase {

    @Test
    public void pickExternalFacility() throws Exception {
        Activity landing = signIn();
        // The fragment class and its arguments travel in the intent, which is how the container
        // activity knows what to show.
        Intent request = new Intent(landing, CrmContainerActivity.class)
                .putExtras(AccountListFragment.createArguments(false, true))
                .putExtra(FragmentNavigator.getExtraFragmentClass(), AccountListFragment.class);
        FragmentActivity picker = launch(request);
        // GONE means the filter is not shown at all here, so the picker cannot switch to inactive
        // accounts.
        assertEquals(View.GONE, picker.findViewById(R.id.toolbar_filter).getVisibility());
        RecyclerView list = picker.findViewById(R.id.account_list_view);
        tapRow(list, "Riverside Home Health");
        // The picker finishes only after the server answers, so the test waits rather than
        // checking at once.
        waitFor(picker::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Account picked = (Account) shadowOf(picker).getResultIntent().getSerializableExtra("extra_account");
        assertEquals("Riverside Home Health", picked.accountName.get());
        // A positive entityId shows the server created the account before it was handed back.
        assertTrue(picked.entityId > 0);
        assertFalse(rows(list).contains("Northside Clinic"));
    }
}
