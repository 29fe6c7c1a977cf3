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
        AccountsActivity screen = Robolectric.buildActivity(AccountsActivity.class, nextStarted(landing)).setup().get();
        idle();
        return screen;
    }

    static Fragment top(FragmentActivity screen) {
        return screen.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    /** The text of every row of the list (laid out at a fixed size so each row exists), one line a row. */
    static String rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        StringBuilder all = new StringBuilder();
        if (list.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < list.getChildCount(); i++) {
                all.append(text(list.getChildAt(i))).append('\n');
            }
        }
        return all.toString();
    }

    /** Taps the row showing this text. */
    protected void tapRow(RecyclerView list, String text) {
        waitFor(() -> rows(list).contains(text));
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i)).contains(text)) {
                list.getChildAt(i).performClick();
                idle();
                return;
            }
        }
    }

    static String text(View view) {
        StringBuilder out = new StringBuilder();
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
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return text(view).contains(text) ? view : null;
    }
}
