/*
 * Shared helpers for the account tests, built on AppTestBase's signIn, launch, nextStarted, idle
 * and waitFor. openAccounts signs in, opens Accounts through the drawer and builds the started
 * activity. rows and tapRow read and click the list through its AccountListAdapter, using view
 * type 0 for account rows and bubble text for section rows. text and findText walk a view tree's
 * visible TextViews to read or locate text on screen.
 */
package com.norsatix.crmandroid.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.norsatix.crmandroid.AppTestBase;
import com.norsatix.crmandroid.R;

import org.robolectric.Robolectric;

/** What the account tests share: the Accounts screen from the drawer, its rows, text on screen. */
abstract class AccountsTestBase extends AppTestBase {

    /** Signs in and opens Accounts through the drawer. */
    protected AccountsActivity openAccounts() throws Exception {
        Activity landing = signIn();
        ((NavigationView) landing.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_accounts, 0);
        // The intent the drawer started is built directly into AccountsActivity, so a different
        // started screen would fail here.
        AccountsActivity screen = Robolectric.buildActivity(AccountsActivity.class, nextStarted(landing)).setup().get();
        // Idling lets work posted during setup run before a test starts reading the list.
        idle();
        return screen;
    }

    static Fragment top(FragmentActivity screen) {
        // The top fragment is whichever one currently sits in main_container, such as the list or
        // an account's detail.
        return screen.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    /** The list as the adapter holds it: "[X]" for a letter section, then the account names under it. */
    static String rows(RecyclerView list) {
        AccountListAdapter adapter = (AccountListAdapter) list.getAdapter();
        StringBuilder all = new StringBuilder();
        // A list that is not VISIBLE yields an empty string, so waits on its contents keep waiting
        // until it is shown.
        if (list.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < adapter.getItemCount(); i++) {
                // For example, an "O" section holding one account gives "[O]\nOakview Senior
                // Center\n".
                all.append(adapter.getItemViewType(i) == 0 ? adapter.getItem(i).accountName.get()
                        : "[" + adapter.getBubbleText(i) + "]").append('\n');
            }
        }
        return all.toString();
    }

    /** Waits for the account row with this name and taps it. */
    protected void tapRow(RecyclerView list, String name) {
        // Waiting first means the adapter already holds the row when the matching position is
        // searched for.
        waitFor(() -> rows(list).contains(name));
        AccountListAdapter adapter = (AccountListAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItemViewType(i) == 0 && name.equals(adapter.getItem(i).accountName.get())) {
                // Scrolling and idling lay the row out; otherwise findViewHolderForAdapterPosition
                // can return null for an off-screen position.
                list.scrollToPosition(i);
                idle();
                list.findViewHolderForAdapterPosition(i).itemView.performClick();
                idle();
                // Only the first matching account row is tapped; if none matches, nothing is
                // clicked.
                return;
            }
        }
    }

    static String text(View view) {
        StringBuilder out = new StringBuilder();
        // Visible TextViews add their text plus a space, depth first; a hidden ViewGroup skips its
        // whole subtree, and other views add nothing.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.append(((TextView) view).getText()).append(' ');
        } else if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** The innermost visible view under root that shows this text. */
    static View findText(View view, String text) {
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children are searched before the view itself, so the deepest view whose text
                // contains the string is returned.
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // A string split across two TextViews, such as "a b" from "a" and "b", matches only their
        // common parent.
        return text(view).contains(text) ? view : null;
    }
}
