/*
 * Covers lead 401's Insurance tab from viewing a coverage to adding a new one. The Medicare
 * coverage is opened and its eligibility check is run from the subtitle. Its ranking and group
 * number are then edited on a separate screen, and the changes are checked on the coverage view. A
 * new coverage starts with Done disabled until a company and an insured are picked, and saving it
 * leaves both coverages in the list. done asserts the toolbar action's clickable state and clicks
 * it only when it is enabled.
 */
package com.norsatix.crmandroid.ui.lead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.norsatix.android.ui.uicomponent.PccToolbar;
import com.norsatix.crmandroid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import crm.binding2.CoverageBindingBase;
import crm.binding2.LeadCoverageBinding;

/**
 * Insurance tab of a lead: a coverage's view, its eligibility check, its edit, and a new coverage
 * that is refused until its required fields are filled.
 */
@RunWith(RobolectricTestRunner.class)
public class LeadTabInsuranceTest extends LeadTabTestBase {

    @Test
    public void coverageViewedVerifiedEditedAndAdded() throws Exception {
        FragmentActivity screen = openLead(401);
        LeadInsuranceFragment tab = openTab(screen, R.string.tab_insurance, LeadInsuranceFragment.class);
        tapRow(tab.getView(), "Medicare");
        waitFor(() -> top(screen) instanceof InsuranceCoverageFragment);
        LeadCoverageBinding view = (LeadCoverageBinding) top(screen).getView().getTag(R.id.dataBinding);
        // The member id shows once the coverage has loaded into the view.
        waitFor(() -> hasText(view.getRoot(), "1EG4-TE5-MK72"));

        // eligibility
        assertEquals(screen.getString(R.string.insurance_verify), view.subtitleText.getText().toString());
        // Tapping the Verify subtitle runs the eligibility check. An approved result sets the
        // header and turns the subtitle into Reverify.
        view.subtitleText.performClick();
        waitFor(() -> screen.getString(R.string.insurance_status_approved).contentEquals(view.headerText.getText()));
        assertEquals(screen.getString(R.string.insurance_reverify), view.subtitleText.getText().toString());

        // edit: ranking and group number
        view.fab.performClick();
        FragmentActivity edit = nextScreen();
        edit.findViewById(R.id.ranking).performClick();
        pick(edit, "Secondary");
        tapAndType(((CoverageBindingBase) top(edit).getView().getTag(R.id.dataBinding)).groupNumberItem, "G-77");
        done(edit, true);
        backFrom(edit, true);
        waitFor(() -> hasText(view.getRoot(), "Secondary") && hasText(view.getRoot(), "G-77"));

        // add: refused until company and insured are chosen
        screen.onBackPressed();
        idle();
        tab = openTab(screen, R.string.tab_insurance, LeadInsuranceFragment.class);
        tapAction(screen, R.id.fab_new_insurance);
        edit = nextScreen();
        // done with false only asserts that the action is not clickable and clicks nothing.
        done(edit, false);
        assertFalse(edit.isFinishing());
        edit.findViewById(R.id.company_name).performClick();
        pick(edit, "Blue Shield");
        edit.findViewById(R.id.insured_name).performClick();
        pick(edit, "Self");
        done(edit, true);
        backFrom(edit, true);
        View list = openTab(screen, R.string.tab_insurance, LeadInsuranceFragment.class).getView();
        // Both rows must show, so the added coverage sits beside Medicare rather than replacing
        // it.
        waitFor(() -> findRow(list, "Blue Shield") != null && findRow(list, "Medicare") != null);
    }

    private void done(FragmentActivity edit, boolean enabled) {
        PccToolbar toolbar = edit.findViewById(R.id.toolbar_actionbar);
        assertEquals(enabled, toolbar.getActionButton().isClickable());
        // Idling after the click lets the save and the screen's finish run before the caller goes
        // on.
        if (enabled) {
            toolbar.getActionButton().performClick();
            idle();
        }
    }
}
