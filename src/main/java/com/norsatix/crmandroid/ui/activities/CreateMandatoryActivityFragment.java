/*
 * Builds an edit form for a mandatory activity taken from the fragment arguments and returns the
 * edited activity to the caller. onCreate copies the activity and lead, onCreateView binds them
 * and builds the toolbar's Done button, and onResume draws the single participant row. Field
 * clicks open a date picker or a contact dialog. Their callbacks write into mandatoryActivity and
 * then call refreshParticipants and refreshDoneButton, so Done follows isValid() after each
 * change. submitActivity turns the chosen participant entity into a request id before closing.
 */
package com.norsatix.crmandroid.ui.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.norsatix.android.ui.twowaybinding.ViewActionListener;
import com.norsatix.android.ui.uicomponent.PccToolbar;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.api.CrmBaseEntity;
import com.norsatix.crmandroid.api.activity.model.Activity;
import com.norsatix.crmandroid.api.activity.model.EntityParticipant;
import com.norsatix.crmandroid.api.contact.model.Contact;
import com.norsatix.crmandroid.api.entity.model.Entity;
import com.norsatix.crmandroid.api.lead.model.Lead;
import com.norsatix.crmandroid.ui.BaseFragment;
import com.norsatix.crmandroid.ui.contact.ContactListFragment;
import com.norsatix.crmandroid.ui.uicomponent.DateTimePickerHelper;
import com.norsatix.crmandroid.ui.uicomponent.SingleLineStackableItemView;

import crm.binding2.ActivityDetailBinding3;
import crm.content.ColorUtils;
import crm.feature.FeatureFlag;
import crm.feature.FeatureFlags;
import crm.copy.PlacementCopier;
import app.net.UiUtils;
import app.session.Session;
import crm.util.DateUtil;
import crm.util.StringUtil;

import java.util.Date;
import java.util.List;

/**
 * Edits the Activity from the arguments and hands it back through closeWithResult with RESULT_OK.
 * Done stays disabled until isValid() passes.
 */
public class CreateMandatoryActivityFragment extends BaseFragment
        implements View.OnClickListener, DateTimePickerHelper.DateTimeSelectionListener, ViewActionListener {

    private ActivityDetailBinding3 binding;
    /**
     * Working copy that every picker and dialog edits in place; it is the object put into the
     * result Intent.
     */
    private Activity mandatoryActivity;
    private Lead lead;

    private DateTimePickerHelper datePicker;
    /**
     * Null until setupToolbar runs, and setDoneEnabled dereferences it, so validation refreshes
     * only work once the view exists.
     */
    private TextView actionButton;

    /**
     * Entity picked in a contact dialog; submitActivity derives the request id from it. It stays
     * null if nothing is picked.
     */
    private CrmBaseEntity participantEntity;

    /**
     * Remembered so that setupToolbar can apply the current enabled state to a freshly created
     * action button.
     */
    private boolean doneEnabled = false;

    // -------------------------------------------------------------------
    // VIEW CREATION & BINDING
    // -------------------------------------------------------------------

    private void initBinding() {
        // Hands the fragment to the binding as presenter, alongside the activity and its type, so
        // binding expressions can reach its public methods and listeners.
        binding.setActivityPresenter(this);
        binding.setActivity(mandatoryActivity);
        binding.setActivityType(mandatoryActivity.type);
    }

    private void setupToolbar() {
        PccToolbar toolbar = binding.toolbar;

        // Done runs submitActivity. The navigation icon goes through the host's back handling
        // rather than closing directly.
        toolbar.setupWith(activity,
                true,
                getString(R.string.new_title, this.mandatoryActivity.type.getDisplayName()),
                true,
                R.drawable.ic_clear_white_24dp).setActionButtonVisible(true)
                .setActionButtonText(getString(R.string.done))
                .setActionButtonClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                CreateMandatoryActivityFragment.this.submitActivity();
                            }
                        })
                .setNavigationOnClickListener(
                        new View.OnClickListener() {
                            public void onClick(View v) {
                                activity.handleBackPress();
                            }
                        });
        // The action button exists only after setupWith, so the stored state (initially disabled)
        // is applied here.
        actionButton = toolbar.getActionButton();
        setDoneEnabled(doneEnabled);

        if (UiUtils.isTablet(getContext())) {
            setDirty(true);
        }
    }

    // -------------------------------------------------------------------
    // CONFIG
    // -------------------------------------------------------------------

    public static Bundle newArguments(Activity mandatoryActivity, Lead lead) {
        Bundle b = new Bundle();
        b.putSerializable("extra_activity", mandatoryActivity);
        b.putSerializable("extra_lead", lead);
        return b;
    }

    /**
     * Chooses the participant id for the request: null when nothing was picked, contactId for a
     * Contact, otherwise getId() with 0 mapped to -1. For example, a lead with id 0 gives -1, and
     * a lead with id 57 gives 57.
     */
    private void submitActivity() {

        Integer pid = null;
        if (this.participantEntity != null) {
            if (this.participantEntity instanceof Contact) {
                pid = ((Contact) this.participantEntity).contactId;
            } else {
                pid = this.participantEntity.getId() == 0 ? -1 : this.participantEntity.getId();
            }
        }


        mandatoryActivity.setMandatoryActivityRequestParam(pid);
        Intent data = new Intent();
        data.putExtra("extra_activity", mandatoryActivity);
        // The edited mandatoryActivity goes back under the same "extra_activity" key it arrived
        // with.
        closeWithResult(android.app.Activity.RESULT_OK, data);
    }

    private void refreshDoneButton() {
        setDoneEnabled(isValid());
    }

    /**
     * Besides the colour change, the button is made unclickable, so submitActivity cannot be
     * reached from the toolbar while the form is invalid.
     */
    private void setDoneEnabled(boolean enable) {
        this.doneEnabled = enable;
        if (this.doneEnabled) {
            this.actionButton.setTextColor(ColorUtils.getColor(getContext(), R.color.white));
            this.actionButton.setClickable(true);
        } else {
            this.actionButton.setTextColor(ColorUtils.getColor(getContext(), R.color.lightPrimaryColor));
            this.actionButton.setClickable(false);
        }
    }

    /**
     * Keeps one participant per role. The first existing participant of roleType is reused,
     * otherwise a new one is appended, and its entity is replaced by a new Entity holding the
     * display name, id and type code. Picking twice for the same role therefore overwrites rather
     * than duplicates.
     */
    private void addParticipant(CrmBaseEntity entity, String entityType, int roleType) {
        EntityParticipant participant = null;
        List<EntityParticipant> participants = mandatoryActivity.getParticipantsByRole(roleType);
        if (StringUtil.isListEmpty(participants)) {
            participant = new EntityParticipant();
            participant.role = new EntityParticipant.Role(roleType);
            mandatoryActivity.entityParticipants.add(participant);
        } else {
            participant = participants.get(0);
        }

        participant.entity = new Entity();
        participant.entity.displayName = entity.getDisplayName();
        participant.entity.entityId = entity.entityId;
        participant.entity.entityType = entityType;
    }

    /**
     * Shows the contact list with this fragment as its target and the requested role passed
     * through.
     */
    private void openContactPicker(int roleType) {
        ContactListFragment f = ContactListFragment.newInstance(
                this,
                roleType,
                1,
                null,
                0,
                true,
                false);
        activity.showFragment(f);
    }

    private void showDatePicker(Date selectedDate, String key, Date minDate, Date maxDate) {

        // Ignores the click while a picker is already showing, so repeated taps never stack
        // dialogs.
        if (datePicker != null && datePicker.isShowing2())
            return;

        datePicker = new DateTimePickerHelper();
        if (selectedDate == null) {
            // default end date is one hour after the scheduled start
            if ("end_date".equals(key) && this.mandatoryActivity.scheduledStart != null) {
                // For example, a start of 10:00 opens the end picker at 11:00. Without a start,
                // the end picker opens at the current time.
                selectedDate = new Date(this.mandatoryActivity.scheduledStart.getTime() + 3600000L);
            } else {
                selectedDate = new Date();
            }

        }
        datePicker.show(this, activity
                .getFragmentManager(), key, selectedDate, minDate, maxDate);
    }

    /**
     * Proxy leads offer their primary contact and other leads offer the lead itself. Both paths
     * read lead fields, so lead must be set.
     */
    private void pickContact(int roleType) {
        if (this.mandatoryActivity != null) {
            if (this.lead.isProxyLead()) {
                showPrimaryContactDialog(roleType, lead);
            } else {
                showLeadContactDialog(roleType, lead);
            }
        }
    }

    /**
     * Single-item chooser. Picking the item stores the lead as participantEntity and records it
     * under the swapped role: role 1 becomes 2, and any other role becomes 1. For example,
     * pickContact(2) from the participant row stores the lead under role 1, which is the role
     * refreshParticipants displays.
     */
    private void showLeadContactDialog(int roleType, Lead lead) {
        final Lead l = lead;
        final int r = roleType;

        CharSequence[] items = new CharSequence[]{
                getString(R.string.lead_contact, lead.displayName)
        };

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());
        alertBuilder.setTitle(R.string.pick_contact_title)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0: {
                                participantEntity = l;
                                addParticipant(l, "L", r == 1 ? 2 : 1);
                                refreshParticipants();
                                refreshDoneButton();
                                break;
                            }

                            case 1: {
                                openContactPicker(r);
                                break;
                            }
                        }
                    }
                });


        AlertDialog alert = alertBuilder.create();
        alert.show();
    }

    /**
     * Same flow as showLeadContactDialog, except participantEntity becomes the lead's
     * primaryContact. The participant entry still names the lead with type "L", while
     * submitActivity reads its id from the primary contact.
     */
    private void showPrimaryContactDialog(int roleType, Lead lead) {
        final Lead l = lead;
        final int r = roleType;

        CharSequence[] items = new CharSequence[]{
                getString(R.string.primary_contact_picker_title, lead.getDisplayName())
        };

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());
        alertBuilder.setTitle(R.string.pick_contact_title)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0: {
                                participantEntity = l.primaryContact;
                                addParticipant(l, "L", r == 1 ? 2 : 1);
                                refreshParticipants();
                                refreshDoneButton();
                                break;
                            }

                            case 1: {
                                openContactPicker(r);
                                break;
                            }
                        }
                    }
                });


        AlertDialog alert = alertBuilder.create();
        alert.show();
    }

    /**
     * The message names the participant and the subject, or an empty string when there is no
     * subject. Only OK removes the entry and re-validates; Cancel has no listener.
     */
    private void confirmRemoveParticipant(final EntityParticipant participant) {
        final Dialog dialog = activity.showAlertDialog(activity,
                getString(R.string.warning),
                getString(R.string.delete_contact_dialog_text, participant.entity.displayName,
                        !this.mandatoryActivity.subject.isEmpty() ? this.mandatoryActivity.subject.get() : ""),
                getString(R.string.ok),
                getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        CreateMandatoryActivityFragment.this.mandatoryActivity.entityParticipants.remove(participant);
                        CreateMandatoryActivityFragment.this.refreshParticipants();
                        CreateMandatoryActivityFragment.this.refreshDoneButton();
                    }
                },
                null);
        dialog.show();
    }

    /**
     * @return True if all of the required fields have been set correctly.
     */
    private boolean isValid() {
        // Fields every type needs. Failing any of them keeps Done disabled.
        if (this.mandatoryActivity.subject.isEmpty() ||
                this.mandatoryActivity.priority == null ||
                this.mandatoryActivity.owner == null ||
                this.mandatoryActivity.status == null ||
                this.mandatoryActivity.scheduledStart == null) {
            return false;
        }


        // Type-specific rules by type id. Type 1 needs a role-2 participant, and types 4 and 6
        // need both an end date and a role-1 participant. For example, a type 4 activity with a
        // start but no end is invalid.
        if (this.mandatoryActivity.type.id == 1 &&
                this.mandatoryActivity.getParticipantsByRole(2).size() <= 0) {
            return false;
        }

        if (this.mandatoryActivity.type.id == 4) {
            if (this.mandatoryActivity.scheduledEnd == null ||
                    this.mandatoryActivity.getParticipantsByRole(1).size() <= 0) {
                return false;
            }
        }

        if (this.mandatoryActivity.type.id == 6) {
            if (this.mandatoryActivity.scheduledEnd == null ||
                    this.mandatoryActivity.getParticipantsByRole(1).size() <= 0) {
                return false;
            }
        }

        return true;
    }

    // -------------------------------------------------------------------
    // LIFECYCLE EVENTS
    // -------------------------------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle b = getArguments();

        if (b != null) {
            // Both objects pass through PlacementCopier.copy before use. initBinding and
            // setupToolbar later dereference mandatoryActivity, so the fragment depends on these
            // arguments being present.
            this.mandatoryActivity = PlacementCopier.copy((Activity) b.getSerializable("extra_activity"));
            this.lead = PlacementCopier.copy((Lead) b.getSerializable("extra_lead"));
            this.lead.isProxyLead();
        }

        setUsesToolbar(true);
    }

    /**
     * refreshParticipants uses this to decide whether the empty participant row can be tapped.
     */
    public boolean isContactManagementEnabled() {
        return FeatureFlags.getInstance()
                .isEnabled("contactManagement", FeatureFlag.CONTACT_MANAGEMENT);
    }

    /**
     * Uses the session-specific formatter when the session reports a time zone mismatch, otherwise
     * the shared dateTimeFormat.
     */
    public String formatDate(Date date) {
        if (Session.getInstance().hasTimeZoneMismatch()) {
            return DateUtil.getDateTimeFormat().format(date);
        } else {
            return DateUtil.dateTimeFormat.format(date);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        this.binding = DataBindingUtil.inflate(inflater, R.layout.fragment_create_mandatory_activity, container, false);


        // initBinding must run first because setupToolbar reads binding.toolbar and
        // mandatoryActivity.type.
        initBinding();
        setupToolbar();

        return this.binding.getRoot();
    }

    /**
     * Rebinds the activity and type so bound views pick up changes, then rebuilds leftLayout with
     * a single row. The row shows the first role-1 participant with a remove icon, or an add icon
     * when there is none.
     */
    protected void refreshParticipants() {
        if (this.mandatoryActivity == null) return;
        this.binding.setActivity(this.mandatoryActivity);
        this.binding.setActivityType(this.mandatoryActivity.type);
        binding.leftLayout.removeAllViews();

        final List<EntityParticipant> participants = this.mandatoryActivity.getParticipantsByRole(1);
        final SingleLineStackableItemView participantView = new SingleLineStackableItemView(activity, getString(R.string.required));


        if (participants.size() > 0) {
            final EntityParticipant participant = participants.get(0);
            // Lead participants are shown through the lead_contact string, and other entity types
            // by their plain display name.
            participantView.setTitle("L"
                    .equals(participant.entity.entityType) ? getString(R.string.lead_contact, participant.entity.displayName)
                    : participant.entity.displayName);
            participantView.setIconWithColor(R.drawable.ic_remove_circle_black_24dp, R.color.red);
            participantView.setIconListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmRemoveParticipant(participant);
                }
            });
        } else {
            participantView.setIconWithColor(R.drawable.ic_add_circle_black_24dp, R.color.darkPrimaryColorIcon);
            // Without the contact management flag, the empty row is disabled and has no click
            // handler.
            if (this.isContactManagementEnabled()) {
                com.appdynamics.eumagent.runtime.c.x(participantView, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Role 2 is swapped to role 1 by the contact dialogs, so the picked lead
                        // fills this same row.
                        pickContact(2);
                    }
                });
            } else {
                participantView.setEnabled(false);
            }
        }

        binding.leftLayout.addView(participantView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the participant row on each resume, for example after returning from the
        // contact list.
        refreshParticipants();
    }

    /**
     * Date picker callback for {@link #showDatePicker(Date, String, Date, Date)} dialog
     */
    @Override
    public void onDateTimeSelected(String key, Date selectedDate) {
        // Merges the picked date with the other stored bound. A start later than the existing end
        // is kept and the end is cleared. An end earlier than the start shows an error and changes
        // nothing. Otherwise both are stored. For example, with 14:00 to 15:00, picking a start of
        // 16:00 leaves 16:00 with no end.
        if (this.mandatoryActivity == null) {
            return;
        }

        // validate the dates
        Date startDate = null;
        Date endDate = null;
        if ("start_date".equals(key)) {
            startDate = selectedDate;
            endDate = this.mandatoryActivity.scheduledEnd;
        } else if ("end_date".equals(key)) {
            startDate = this.mandatoryActivity.scheduledStart;
            endDate = selectedDate;
        }

        if (startDate != null && endDate != null && startDate.compareTo(endDate) > 0) {

            if ("start_date".equals(key)) {
                this.mandatoryActivity.scheduledStart = startDate;
                this.mandatoryActivity.scheduledEnd = null;
            } else {
                final Dialog dialog = this.activity.showAlertDialog(this.activity,
                        getString(R.string.error_title),
                        getString(R.string.date_input_warning_text),
                        getString(R.string.ok),
                        null,
                        null,
                        null);
                dialog.show();
                // Returns without refreshing because nothing on the activity changed.
                return;
            }

        } else {
            this.mandatoryActivity.scheduledStart = startDate;
            this.mandatoryActivity.scheduledEnd = endDate;
        }

        refreshParticipants();
        // Clearing the end can make types 4 and 6 invalid, so validation runs again here.
        refreshDoneButton();
    }

    /**
     * {@link View.OnClickListener} callback for the contact, date and time fields.
     */
    @Override
    public void onClick(View v) {
        // The four start-style fields all edit scheduledStart. The end picker gets scheduledStart
        // as its minimum date.
        switch (v.getId()) {
            case R.id.call_to_field: {
                pickContact(1);
                break;
            }
            case R.id.due_date_field:
            case R.id.call_when_field:
            case R.id.email_when_field:
            case R.id.start_date_field:
                showDatePicker(this.mandatoryActivity.scheduledStart, "start_date", null, null);
                break;
            case R.id.end_date_field:
                showDatePicker(this.mandatoryActivity.scheduledEnd, "end_date", this.mandatoryActivity.scheduledStart, null);
                break;
        }

    }

    @Override
    public void onViewAction(View view) {
        refreshDoneButton();
    }

}
