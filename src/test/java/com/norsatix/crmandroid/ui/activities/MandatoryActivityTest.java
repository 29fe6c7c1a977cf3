/*
 * Creates a new lead's mandatory follow-up activity across four activities under Robolectric. The
 * leads screen asks for a contact, and the contact-picker result is faked. A new-lead screen is
 * then opened, and from it the mandatory activity form. The form's Done button becomes clickable
 * only after a subject and a call-to person are set. The form's result is delivered back to the
 * new-lead screen, whose summary is checked.
 */
package com.norsatix.crmandroid.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.navigation.NavigationView;
import com.norsatix.android.ui.uicomponent.fab.FloatingActionMenu;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.api.contact.model.Contact;
import com.norsatix.crmandroid.ui.lead.NewLeadFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import crm.binding2.ActivityDetailBinding3;
import crm.binding2.PlacementBindingBase;

/**
 * The mandatory follow-up activity of a new lead: chosen by type on the new-lead screen, filled
 * in (Done refused until the required fields are set) and handed back to the new lead.
 */
@RunWith(RobolectricTestRunner.class)
public class MandatoryActivityTest extends ActivitiesTestBase {

    @Test
    public void mandatoryActivityIsHandedBackToNewLead() throws Exception {
        FragmentActivity screen = (FragmentActivity) signIn();
        ((NavigationView) screen.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_leads, 0);
        FragmentActivity leads = launch(nextStarted(screen));
        ((FloatingActionMenu) leads.findViewById(R.id.fab_menu)).open(false);
        idle();
        leads.findViewById(R.id.fab_new_lead_add_contact).performClick();
        idle();
        // the contact picker (the contacts screens' job) hands back the lead's contact
        Intent contactPicker = nextStarted(leads);
        // The contact is built by hand and returned under the extra_contact key, as the picker's
        // result would be.
        Contact contact = new Contact();
        contact.contactId = 202;
        contact.entityId = 202;
        contact.displayName = "Walker, Tom";
        shadowOf(leads).receiveResult(contactPicker, Activity.RESULT_OK, new Intent().putExtra("extra_contact", contact));
        FragmentActivity newLeadScreen = launch(nextStarted(leads));
        NewLeadFragment newLead = (NewLeadFragment) newLeadScreen.getSupportFragmentManager().findFragmentById(R.id.main_container);

        ((PlacementBindingBase) newLead.getView().getTag(R.id.dataBinding)).activityTypeItem.performClick();
        // Tapping the type starts the mandatory form, so no back press follows.
        tapItem(newLeadScreen, "Call");
        Intent toMandatory = nextStarted(newLeadScreen);
        FragmentActivity form = launch(toMandatory);
        CreateMandatoryActivityFragment mandatory = (CreateMandatoryActivityFragment) form.getSupportFragmentManager().findFragmentById(R.id.main_container);
        ActivityDetailBinding3 binding = (ActivityDetailBinding3) mandatory.getView().getTag(R.id.dataBinding);
        View done = binding.toolbar.getActionButton();
        // Done starts out not clickable, since no required field has been filled yet.
        assertFalse(done.isClickable());

        tapAndType(binding.seventhInfoItem, "Welcome call");
        form.findViewById(R.id.call_to_field).performClick();
        AlertDialog choice = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The first person in the call-to choice dialog is taken.
        choice.getListView().performItemClick(null, 0, 0);
        idle();
        assertTrue(done.isClickable());
        done.performClick();
        idle();
        assertTrue(form.isFinishing());

        // The form's result code and Intent are passed by hand to the new-lead screen against the
        // request that started the form.
        shadowOf(newLeadScreen).receiveResult(toMandatory, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        idle();
        // The summary joins the type and the subject with a spaced dash: Call and Welcome call
        // give "Call - Welcome call".
        assertEquals("Call - Welcome call", newLead.getMandatoryActivityText());
    }
}
