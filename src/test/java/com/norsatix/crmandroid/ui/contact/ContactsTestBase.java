package com.norsatix.crmandroid.ui.contact;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.norsatix.crmandroid.AppTestBase;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.ui.uicomponent.picklist.PickListFragment2;

import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** What the contact tests share: the Contacts screen from the drawer, its rows, other screens on top of it. */
abstract class ContactsTestBase extends AppTestBase {

    /** Signs in and opens Contacts through the drawer. */
    protected FragmentActivity openContacts() throws Exception {
        Activity landing = signIn();
        ((NavigationView) landing.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_contacts, 0);
        return launch(nextStarted(landing));
    }

    static Fragment top(FragmentActivity screen) {
        return screen.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    /** Names of the contact rows (not the letter headers), in list order. */
    static List<String> names(RecyclerView list) {
        ContactListAdapter adapter = (ContactListAdapter) list.getAdapter();
        List<String> out = new ArrayList<>();
        if (list.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < adapter.getItemCount(); i++) {
                if (adapter.getItemViewType(i) == 0) {
                    out.add(adapter.getContact(i).displayName);
                }
            }
        }
        return out;
    }

    /** Waits for the contact row with this name and taps it. */
    protected void tapContact(RecyclerView list, String name) {
        waitFor(() -> names(list).contains(name));
        ContactListAdapter adapter = (ContactListAdapter) list.getAdapter();
        int position = -1;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItemViewType(i) == 0 && name.equals(adapter.getContact(i).displayName)) {
                position = i;
            }
        }
        list.scrollToPosition(position);
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** Runs the main looper past a delay, such as the search box's. */
    protected void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The screen that one starts next, opened over it. */
    protected FragmentActivity next(FragmentActivity from) throws Exception {
        Intent request = nextStarted(from);
        pending.add(0, shadowOf(from).getNextStartedActivityForResult().requestCode);
        return launch(request);
    }

    /** Request codes of the screens opened by next, the latest first. */
    private final List<Integer> pending = new ArrayList<>();

    /**
     * Waits for the screen to close and hands its result to the one that started it, under the
     * request code it was started with (the shadow's own lookup by intent mixes up screens of one class).
     */
    protected void resultTo(FragmentActivity next, FragmentActivity from) {
        waitFor(next::isFinishing);
        ReflectionHelpers.callInstanceMethod(from, "onActivityResult", ClassParameter.from(int.class, pending.remove(0)),
                ClassParameter.from(int.class, shadowOf(next).getResultCode()), ClassParameter.from(Intent.class, shadowOf(next).getResultIntent()));
        idle();
    }

    static boolean hasVisibleText(View view, String text) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE
                && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasVisibleText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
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
        return hasVisibleText(view, text) ? view : null;
    }

    /** In the pick list now on top, taps the item shown with this text and goes back with it. */
    protected void pick(FragmentActivity screen, String text) {
        waitFor(() -> top(screen) instanceof PickListFragment2 && top(screen).getView() != null);
        RecyclerView items = top(screen).getView().findViewById(R.id.item_list);
        waitFor(() -> findRow(items, text) != null);
        findRow(items, text).performClick();
        idle();
        screen.onBackPressed();
        idle();
    }

    private static View findRow(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (hasVisibleText(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
