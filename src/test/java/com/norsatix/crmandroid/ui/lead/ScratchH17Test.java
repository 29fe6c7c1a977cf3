package com.norsatix.crmandroid.ui.lead;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import crm.resident.edit.EditResidentFragment;

@RunWith(RobolectricTestRunner.class)
public class ScratchH17Test extends LeadTestBase {

    private Activity searchScreen(LeadListActivity screen, int[] code) throws Exception {
        shown(screen, LeadListFragment.class);
        tapFab(screen, R.id.fab_new_lead_add_resident);
        return next(screen, code);
    }

    @Test
    public void ssnAndMpi() throws Exception {
        LeadListActivity screen = openLeadList();
        int[] c = new int[1];
        Activity search = searchScreen(screen, c);
        shown(search, SearchResidentFragment2.class);
        search.findViewById(R.id.search_field_by_sn).performClick();
        idle();
        shown(search, SearchResidentFragment.class);
        EditText ssn = ((SingleLineInfoItemView) search.findViewById(R.id.search_resident_field_sn)).getEditText();
        for (char ch : "345678901".toCharArray()) { ssn.append(String.valueOf(ch)); idle(); }
        System.out.println("DBG ssn=" + ssn.getText());
        search.findViewById(R.id.search_resident_btn).performClick();
        ResidentSearchResultFragment results = shown(search, ResidentSearchResultFragment.class);
        RecyclerView residents = results.getView().findViewById(R.id.resident_list_view);
        try { waitFor(() -> residents.getVisibility() == View.VISIBLE && rows(residents).contains("Hill")); }
        finally { System.out.println("DBG ssn results " + text(results.getView())); }
        search.onBackPressed(); idle();
        search.onBackPressed(); idle();
        shown(search, SearchResidentFragment2.class);
        search.findViewById(R.id.search_field_by_mpi).performClick();
        idle();
        ((SingleLineInfoItemView) search.findViewById(R.id.search_resident_field_mpi)).getEditText().setText("302");
        search.findViewById(R.id.search_resident_btn).performClick();
        ResidentSearchResultFragment r2 = shown(search, ResidentSearchResultFragment.class);
        RecyclerView res2 = r2.getView().findViewById(R.id.resident_list_view);
        try { waitFor(() -> res2.getVisibility() == View.VISIBLE && rows(res2).contains("Clark")); }
        finally { System.out.println("DBG mpi results " + text(r2.getView())); }
        // name + dob
        search.onBackPressed(); idle();
        search.onBackPressed(); idle();
        search.findViewById(R.id.search_field_by_name).performClick();
        idle();
        SearchResidentFragment f = shown(search, SearchResidentFragment.class);
        ((SingleLineInfoItemView) search.findViewById(R.id.search_resident_field_first_name)).getEditText().setText("Ed");
        f.onDateTimeSelected("dob", new java.text.SimpleDateFormat("yyyy-MM-dd").parse("1938-11-02"));
        idle();
        search.findViewById(R.id.search_resident_btn).performClick();
        ResidentSearchResultFragment r3 = shown(search, ResidentSearchResultFragment.class);
        RecyclerView res3 = r3.getView().findViewById(R.id.resident_list_view);
        try { waitFor(() -> res3.getVisibility() == View.VISIBLE && rows(res3).contains("Clark")); }
        finally { System.out.println("DBG dob results " + text(r3.getView())); }
    }

    @Test
    public void createResident() throws Exception {
        LeadListActivity screen = openLeadList();
        int[] c = new int[1];
        Activity search = searchScreen(screen, c);
        search.findViewById(R.id.search_field_by_name).performClick();
        idle();
        ((SingleLineInfoItemView) search.findViewById(R.id.search_resident_field_first_name)).getEditText().setText("Ruth");
        ((SingleLineInfoItemView) search.findViewById(R.id.search_resident_field_last_name)).getEditText().setText("Young");
        search.findViewById(R.id.search_resident_btn).performClick();
        ResidentSearchResultFragment results = shown(search, ResidentSearchResultFragment.class);
        waitFor(() -> results.getView().findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        search.findViewById(R.id.new_lead_create_resident_btn).performClick();
        idle();
        int[] c2 = new int[1];
        Activity create = next(search, c2);
        EditResidentFragment er = shown(create, EditResidentFragment.class);
        System.out.println("DBG create form: " + text(er.getView()));
        System.out.println("DBG done clickable " + action(create).isClickable());
        action(create).performClick();
        idle();
        try { waitFor(create::isFinishing); } finally {
            System.out.println("DBG after done: " + text(er.getView()) + " dialog " + org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog());
        }
        resultTo(create, search, c2[0]);
        resultTo(search, screen, c[0]);
        int[] c3 = new int[1];
        Activity form = next(screen, c3);
        NewLeadFragment nl = shown(form, NewLeadFragment.class);
        assertEquals("Young, Ruth", nl.getResidentName());
    }

    @Test
    public void contact() throws Exception {
        LeadListActivity screen = openLeadList();
        shown(screen, LeadListFragment.class);
        tapFab(screen, R.id.fab_new_lead_add_contact);
        int[] c = new int[1];
        Activity pick = next(screen, c);
        idle();
        RecyclerView list = pick.findViewById(R.id.contact_list_view);
        System.out.println("DBG list " + list + " frag " + ((androidx.fragment.app.FragmentActivity) pick).getSupportFragmentManager().findFragmentById(R.id.main_container));
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        tapRow(list, "Brown");
        resultTo(pick, screen, c[0]);
        int[] c3 = new int[1];
        Activity form = next(screen, c3);
        NewLeadFragment nl = shown(form, NewLeadFragment.class);
        assertEquals("Brown, Diane", nl.getContactName());
    }

    private Activity next(Activity from, int[] code) throws Exception {
        Intent request = nextStarted(from);
        code[0] = shadowOf(from).getNextStartedActivityForResult().requestCode;
        return launch(request);
    }

    private void resultTo(Activity finished, Activity caller, int code) {
        waitFor(finished::isFinishing);
        ReflectionHelpers.callInstanceMethod(caller, "onActivityResult", ClassParameter.from(int.class, code),
                ClassParameter.from(int.class, shadowOf(finished).getResultCode()),
                ClassParameter.from(Intent.class, shadowOf(finished).getResultIntent()));
        idle();
    }
}
