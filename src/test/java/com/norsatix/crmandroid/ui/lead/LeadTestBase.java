package com.norsatix.crmandroid.ui.lead;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.norsatix.android.ui.uicomponent.PccToolbar;
import com.norsatix.crmandroid.AppTestBase;
import com.norsatix.crmandroid.R;

import org.robolectric.shadows.ShadowActivity;

import app.session.Session;

/**
 * What the lead tests share: the lead list after sign-in, the fragment a screen shows, the rows
 * of a list, a tap on a row, and handing a finished screen's result back to its caller.
 */
abstract class LeadTestBase extends AppTestBase {

    protected LeadListActivity openLeadList() throws Exception {
        // the filters a user chose live in the session, which outlives one test in this JVM
        Session.getInstance().setLeadScreen(null);
        Activity landing = signIn();
        return launch(new Intent(landing, LeadListActivity.class));
    }

    /** Signs in, opens the lead list and taps the lead with that name; returns the detail. */
    protected LeadDetailFragment openLead(LeadListActivity screen, String name) {
        shown(screen, LeadListFragment.class);
        RecyclerView leads = screen.findViewById(R.id.lead_list_view);
        waitFor(() -> rows(leads).contains(name));
        tapRow(leads, name);
        LeadDetailFragment detail = shown(screen, LeadDetailFragment.class);
        waitFor(() -> text(detail.getView().findViewById(R.id.lead_header_view)).contains(name));
        return detail;
    }

    /** Taps a button of the detail's action menu (the menu opens first, as a user does). */
    protected void tapFab(Activity screen, int id) {
        ((com.github.clans.fab.FloatingActionMenu) screen.findViewById(R.id.fab_menu)).open(false);
        idle();
        screen.findViewById(id).performClick();
        idle();
    }

    /** The toolbar's action button (Done, Save) of a screen. */
    protected View action(Activity screen) {
        return ((PccToolbar) screen.findViewById(R.id.toolbar_actionbar)).getActionButton();
    }

    protected static <T extends View> T find(View root, Class<T> type) {
        java.util.List<T> found = all(root, type);
        if (found.isEmpty()) {
            throw new AssertionError("no " + type.getSimpleName());
        }
        return found.get(0);
    }

    protected static <T extends View> java.util.List<T> all(View root, Class<T> type) {
        java.util.List<T> found = new java.util.ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    protected static String text(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    @SuppressWarnings("unchecked")
    protected <F extends Fragment> F shown(Activity activity, Class<F> type) {
        Fragment[] found = new Fragment[1];
        waitFor(() -> type.isInstance(found[0] = ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentById(R.id.main_container)));
        return (F) found[0];
    }

    /** Lays the list out at a fixed size, so every row exists even where its parent gives it none. */
    protected RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list;
    }

    /** The text of every row, its TextViews joined; rows are brought on screen one by one. */
    protected String rows(RecyclerView list) {
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            collect(row(list, i), all);
            all.append('\n');
        }
        return all.toString();
    }

    private View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        laidOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAdapterPosition(list.getChildAt(i)) == position) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("row " + position + " not laid out");
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append(' ');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Taps the first row whose text holds the given words. */
    protected void tapRow(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (text(row(list, i)).contains(text)) {
                row(list, i).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no row with " + text + " in " + rows(list));
    }

    /** The screen a container start opened, started and resumed. */
    protected <T extends Activity> T opened(Activity from) throws Exception {
        return launch(nextStarted(from));
    }

    /** Hands what a finished screen set as its result to the screen that started it. */
    protected void returnResult(Activity caller, Activity finished) {
        ShadowActivity shadow = shadowOf(finished);
        shadowOf(caller).receiveResult(finished.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        idle();
    }
}
