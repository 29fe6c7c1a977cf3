/*
 * Lets the user create or edit a CRM activity: its fields, schedule, owner, participants and an
 * optional follow-up. The activity comes in through the fragment arguments and is edited in place
 * by picklists, date pickers and contact pickers. Their results come back through onActivityResult
 * and onDateTimeSelected, and each path ends in refreshParticipants plus onFormChanged, which
 * redraw the rows and recheck validity. Server calls run asynchronously and answer through
 * main-thread event subscribers, which dismiss the loading indicator and apply the outcome. A
 * successful save returns the activity as the result, closes the screen and may open a new editor
 * for a follow-up activity.
 */
package com.norsatix.crmandroid.ui.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.norsatix.android.ui.twowaybinding.ViewActionListener;
import com.norsatix.android.ui.uicomponent.PccToolbar;
import com.norsatix.android.ui.uicomponent.indexheaderlist.Identifiable;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.api.CrmBaseEntity;
import com.norsatix.crmandroid.api.CrmBaseRelationModel;
import com.norsatix.crmandroid.api.account.model.PccUser;
import com.norsatix.crmandroid.api.activity.ActivityApi;
import com.norsatix.crmandroid.api.activity.model.Activity;
import com.norsatix.crmandroid.api.activity.model.EntityParticipant;
import com.norsatix.crmandroid.api.contact.model.Contact;
import com.norsatix.crmandroid.api.entity.model.Entity;
import com.norsatix.crmandroid.api.picklist.PicklistApi;
import com.norsatix.crmandroid.api.picklist.model.PickListSelectable;
import com.norsatix.crmandroid.ui.BaseFragment;
import com.norsatix.crmandroid.ui.contact.ContactListFragment;
import com.norsatix.crmandroid.ui.uicomponent.DateTimePickerHelper;
import com.norsatix.crmandroid.ui.uicomponent.SingleLineStackableItemView;
import com.norsatix.crmandroid.ui.uicomponent.picklist.PickableObject;

import crm.binding2.ActivityBaseBinding;
import crm.content.ColorUtils;
import app.net.UiUtils;
import crm.copy.PlacementCopier;
import crm.feature.FeatureFlag;
import crm.feature.FeatureFlags;
import app.session.PicklistCache;
import app.session.Session;
import crm.util.DateUtil;
import crm.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditActivityFragment extends BaseFragment implements View.OnClickListener, DateTimePickerHelper.DateTimeSelectionListener, ViewActionListener {

    /**
     * The same key carries the activity in the arguments built by createArguments and in the
     * result intent sent back after a save.
     */
    private static final String EXTRA_ACTIVITY = "extra_activity";
    private static final String EXTRA_NEW = "extra_new";
    private static final String EXTRA_MANDATORY = "extra_mandatory";

    /**
     * Data binding for the form layout, set in onCreateView; refreshParticipants pushes the
     * activity and follow-up type into it.
     */
    private ActivityBaseBinding binding;

    /**
     * The activity being edited; every handler writes into this object, and it is what gets sent
     * to the server and returned as the result.
     */
    private Activity activity;
    private boolean isNew;
    /**
     * Starts false, so setupToolbar shows the Done button dimmed and unclickable until
     * onFormChanged finds the form valid.
     */
    private boolean saveEnabled = false;
    /**
     * Kept so showDatePicker can see whether a picker from an earlier tap is still on screen.
     */
    private DateTimePickerHelper dateDialog;
    /**
     * Set by onFormChanged and cleared only after a successful create or update; while set, back
     * press asks for confirmation instead of leaving.
     */
    private boolean hasUnsavedChanges = false;
    /**
     * Follow-up activity type. Null or id 0 counts as no follow-up in both onSaveClicked and
     * openFollowUpTemplate.
     */
    private Activity.Type followUpType;
    /**
     * Set for account-related activities and possibly by the follow-up default response; it lets
     * onSaveClicked warn before completing without a follow-up.
     */
    private boolean showFollowUpWarning;

    /**
     * Toolbar action button, taken from the toolbar in setupToolbar; setSaveEnabled must not run
     * before that.
     */
    private TextView actionButton;

    // contact chosen as the primary participant, returned with the update result
    private CrmBaseEntity pendingContact;

    /**
     * Empty public constructor; the editor is configured only through the arguments bundle.
     */
    public EditActivityFragment() {
    }

    /// * *
    // Lifecycle Methods
    // * * /

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Without arguments, activity stays null; getTitle then returns an empty string and
        // refreshParticipants draws nothing.
        final Bundle extras = getArguments();
        if (extras != null) {
            isNew = extras.getBoolean(EXTRA_NEW);
            this.activity = PlacementCopier.copy((Activity) extras.getSerializable(EXTRA_ACTIVITY));
            // Must run after activity is assigned, since it reads the related entity from that
            // field.
            handleAssociatedEntity(activity);
        }

        getHostRef().setRegistered(true);
        setHasOptionsMenu(true);
    }

    /**
     * Decides the follow-up setup from the entity the activity relates to. A lead ("L") sends an
     * async FollowUpDefault request tagged with this fragment's receiver id, answered in
     * onEventFollowUpDefault. An account ("A") makes the activity's own type the follow-up and
     * turns the warning on. Any other type, or a missing entity or id, leaves both fields at their
     * defaults.
     */
    private void handleAssociatedEntity(Activity activity) {
        CrmBaseEntity regardingEntity = activity.getActivityAssociatedEntity();
        if(regardingEntity != null && regardingEntity.entityId != null) {
            if("L".equals(regardingEntity.entityType)) {
                hostActivity.showLoading();
                new ActivityApi.FollowUpDefault(regardingEntity.entityId).setTargetReceiverId(getHostRef().getReceiverId()).postRequestAsync();
            }
            else if("A".equals(regardingEntity.entityType)) {
                followUpType = this.activity.type;
                showFollowUpWarning = true;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        // The binding is created before bindListeners and setupToolbar, since both read it.
        this.binding = DataBindingUtil.inflate(inflater, R.layout.fragment_edit_activity, container, false);
        bindListeners();
        setupToolbar();
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshParticipants();
    }

    @Override
    public boolean onBackPressed() {
        // Returning true consumes the back press, so the screen stays open while the user answers
        // the dialog.
        if (hasUnsavedChanges) {
            createUnsavedChangesDialog().show();
            return true;
        }
        return super.onBackPressed();
    }

    private void bindListeners() {
        binding.setEventHandler(this);
    }

    private void setupToolbar() {
        int navigationIcon = R.drawable.ic_clear_white_24dp;

        PccToolbar toolbar = binding.toolbar;
        // Done runs onSaveClicked; the navigation icon goes through the host's back handling, so
        // it also hits the unsaved-changes check.
        toolbar.setupWith(hostActivity, true, getTitle(), true, navigationIcon)
                .setActionButtonVisible(true)
                .setActionButtonText(getString(R.string.done))
                .setActionButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onSaveClicked();
                    }
                })
                .setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        hostActivity.handleBackPress();
                    }
                });
        actionButton = toolbar.getActionButton();
        // Applies the current flag to the freshly obtained button, which starts disabled because
        // saveEnabled is false at first.
        setSaveEnabled(saveEnabled);

        if (UiUtils.isTablet(getContext())) setDirty(true);
    }

    /**
     * Bound in the layout; the completed-only area shows only when the status has id 2, and a null
     * status hides it.
     */
    public int getCompletedVisibility() {
        return activity.status != null && activity.status.isIdEqual(Integer.valueOf(2)) ? View.VISIBLE : View.GONE;
    }


    /**
     * When the session reports a time zone mismatch, a format from DateUtil.getDateTimeFormat() is
     * used instead of the shared dateTimeFormat; a null date is left to formatOrNull.
     */
    public String formatDate(Date date) {
        java.text.SimpleDateFormat dateStr = Session.getInstance().hasTimeZoneMismatch() ? DateUtil.getDateTimeFormat() : DateUtil.dateTimeFormat;
        return DateUtil.formatOrNull(dateStr, date);
    }

    /**
     * Same condition that onSaveClicked uses to keep a result: type id 1 and status id 2. In every
     * other case the result field is hidden.
     */
    public int getResultVisibility() {
        return ((activity.type != null && activity.type.isIdEqual(1)) &&
                (activity.status != null && activity.status.isIdEqual(2)))
                ? View.VISIBLE
                : View.GONE;
    }

    public String getTitle() {
        if (activity == null) {
            return "";
        }
        // Type display name goes into the new or edit title string, chosen by the isNew flag from
        // the arguments.
        return getString(isNew ? R.string.new_title : R.string.edit_title, activity.type.getDisplayName());
    }

    /**
     * Rebinds the activity and follow-up type, then rebuilds the participant rows for the role of
     * the current type. It runs on resume and after every edit, so rows always reflect the
     * activity's current participant list.
     */
    protected void refreshParticipants() {
        if (activity == null) return;

        binding.setActivity(activity);
        binding.setActivityType(followUpType);

        // Rows are recreated from scratch each time, so removals and additions need no
        // bookkeeping.
        binding.detailsContainer.removeAllViews();

        List<EntityParticipant> participants = activity.getParticipantsByRole(activity.type.getRoleId());

        // one row per participant plus a trailing row for adding another
        final int count = participants.size() + 1;
        // Runs one more time than there are participants; the last pass builds the add row. With 2
        // participants it makes rows 0 and 1 for people and row 2 for adding.
        for (int i = 0; i <= participants.size(); i++) {
            // Only the first row gets the required label, whether it shows a participant or is the
            // add row.
            final SingleLineStackableItemView child = new SingleLineStackableItemView(hostActivity, i == 0 ? getString(R.string.required) : null);
            if (i < participants.size()) {
                final EntityParticipant participant = participants.get(i);
                // Lead participants are shown through the lead_contact string so they stand apart
                // from ordinary contacts.
                child.setTitle("L".equals(participant.entity.entityType) ? getString(R.string.lead_contact, participant.entity.displayName) : participant.entity.displayName);
                child.setIconWithColor(R.drawable.ic_remove_circle_black_24dp, R.color.red);
                child.setIconListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        confirmRemoveParticipant(participant);
                    }
                });
            } else {
                child.setIconWithColor(R.drawable.ic_add_circle_black_24dp, R.color.darkPrimaryColorIcon);
                // With contact management on, the listener made here sends request code 2 and the
                // type's role id to onAddContactClicked.
                if (isContactManagementEnabled()) {
                    com.appdynamics.eumagent.runtime.c.x(child, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onAddContactClicked(2, activity.type.getRoleId());
                        }
                    });
                } else {
                    // Feature off: the add row is shown disabled.
                    child.setEnabled(false);

                    // count - 1 equals the participant count. With 2 participants count is 3, so
                    // the loop stops before adding the disabled row. With none it is added, so the
                    // form never has zero rows.
                    if ((count - 1) > 0) {
                        // participants have been added so hide disabled 'Add Participant'
                        break;
                    }
                }
            }
            binding.detailsContainer.addView(child);
        }
    }

    public boolean isContactManagementEnabled() {
        return FeatureFlags.getInstance().isEnabled("contactManagement", FeatureFlag.ENABLED);
    }

    /**
     * Asks before removing. The message falls back to an empty subject, and OK removes the
     * participant, redraws and marks the form changed. Cancel changes nothing.
     */
    private void confirmRemoveParticipant(final EntityParticipant participant) {
        hostActivity.showAlertDialog(hostActivity, getString(R.string.warning),
                getString(R.string.delete_contact_dialog_text, participant.entity.displayName, !activity.subject.isEmpty() ? activity.subject.get() : ""),
                getString(R.string.ok), getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.entityParticipants.remove(participant);
                        refreshParticipants();
                        onFormChanged();
                    }
                }, null)
                .show();
    }


    /**
     * Fills the single role-2 participant. The first existing one is reused, or a new one is
     * appended when none exists. Its entity is always replaced by a new one built from the picked
     * entity. The picked entity is also kept in pendingContact so a successful update can return
     * it.
     */
    private void setPrimaryParticipant(CrmBaseEntity entity, String entityType) {
        List<EntityParticipant> participants = activity.getParticipantsByRole(2);
        EntityParticipant participant;
        if (participants.size() == 0) {
            participant = new EntityParticipant();
            participant.role = new EntityParticipant.Role(2);
            activity.entityParticipants.add(participant);
        } else {
            participant = participants.get(0);
        }
        participant.entity = new Entity();
        participant.entity.displayName = getEntityDisplayName(entity);
        participant.entity.entityId = entity.entityId;
        participant.entity.entityType = entityType;

        pendingContact = entity;
    }

    /**
     * Appends a participant for the current type's role unless one with the same entity id is
     * already there. A duplicate shows a warning and returns false, which onActivityResult uses to
     * leave the form unchanged.
     */
    private boolean addEntityParticipant(CrmBaseEntity entity, String entityType) {
        for (EntityParticipant participant : activity.getParticipantsByRole(activity.type.getRoleId())) {
            if (participant.entity.entityId.intValue() == entity.entityId.intValue()) {
                // warn about duplicate participant and return false
                hostActivity.showAlertDialog(hostActivity, getString(R.string.warning),
                        getString(R.string.redundancy_warning_relationship, entity.getDisplayName()),
                        getString(R.string.ok), null, null, null).show();
                return false;
            }
        }

        EntityParticipant participant = new EntityParticipant();
        participant.role = new EntityParticipant.Role(activity.type.getRoleId());
        participant.entity = new Entity();
        participant.entity.displayName = getEntityDisplayName(entity);
        participant.entity.entityId = entity.entityId;
        participant.entity.entityType = entityType;

        activity.entityParticipants.add(participant);
        return true;
    }

    /**
     * Uses the entity's own display name when present. For relation models without one, it takes
     * the primary contact's name, and otherwise returns an empty string.
     */
    private String getEntityDisplayName(CrmBaseEntity entity) {
        if (!TextUtils.isEmpty(entity.displayName)) return entity.displayName;

        String name = "";
        if (entity instanceof CrmBaseRelationModel) {
            CrmBaseRelationModel relationEntity = (CrmBaseRelationModel) entity;
            if (relationEntity.primaryContact != null) {
                name = relationEntity.primaryContact.displayName;
            }
        }
        return name;
    }

    /**
     * Loads the users the activity can be assigned to, scoped by the related entity's id, or null
     * when there is none. The answer arrives in onEventPicklistUsers, which opens the owner
     * picker.
     */
    private void loadAssignableUsers() {
        hostActivity.showLoading();
        CrmBaseEntity relatedTo = activity.getActivityAssociatedEntity();
        Integer accountId = relatedTo != null ? relatedTo.entityId : null;

        PicklistApi.RetrieveUsers request = new PicklistApi.RetrieveUsers(accountId);
        request.postRequestAsync();
    }

    private void openContactPicker(int requestCode) {
        // The chosen contact comes back through onActivityResult under the given request code: 1
        // sets the primary participant and 2 adds one.
        ContactListFragment contactList = ContactListFragment.newInstance(this, requestCode, 1, null, 0, true, false);
        hostActivity.showFragment(contactList);
    }

    /**
     * Opens a picklist whose choice returns under requestCode. Constant 5 (sub-types) keeps only
     * entries whose activityTypeId matches the activity's type id. Constant 4 (follow-up types)
     * keeps only supported types. Every other constant uses the base class picklist unfiltered.
     */
    private void showPickList(int constantId, int requestCode, String title, Identifiable selectedItem) {
        ArrayList<PickListSelectable> pickListSelectables;

        if (constantId == 5) {
            List<? extends PickListSelectable> subTypes = PicklistCache.getInstance().getPickListItems(constantId);

            pickListSelectables = new ArrayList<>();
            for (PickListSelectable subType : subTypes) {
                if (subType instanceof Activity.SubType) {
                    if (StringUtil.integersEqual(((Activity.SubType) subType).activityTypeId, activity.type.id)) {
                        pickListSelectables.add(subType);
                    }
                }
            }
            showIndexedSelectablePickList(requestCode, pickListSelectables, selectedItem, title, 1);
        } else if (constantId == 4) {
            List<? extends PickListSelectable> types = PicklistCache.getInstance().getPickListItems(constantId);

            pickListSelectables = new ArrayList<>();
            for (PickListSelectable t : types) {
                if (((Activity.Type) t).isSupportedType()) {
                    pickListSelectables.add(t);
                }
            }
            super.showIndexedSelectablePickList(requestCode, pickListSelectables, selectedItem, title, 1);
        } else {
            super.showIndexedPickList(requestCode, constantId, selectedItem, title, 1);
        }
    }

    /**
     * The tag names the field the result belongs to and comes back in onDateTimeSelected. The end
     * picker gets the start as its minimum date.
     */
    private void showDatePicker(Date date, String tag, Date minDate, Date maxDate) {
        // don't open another picker while one is still showing
        if (dateDialog != null && dateDialog.isShowing2()) return;

        dateDialog = new DateTimePickerHelper();
        if (date == null) {
            if ("end_date".equals(tag) && activity.scheduledStart != null) {
                date = new Date(activity.scheduledStart.getTime() + 3600000L);  // default end times should be +1 hr
            } else {
                date = new Date();
            }
        }
        dateDialog.show(this, hostActivity.getFragmentManager(), tag, date, minDate, maxDate);
    }

    /**
     * Normalises participant roles, drops a result that does not apply, then saves, or first asks
     * for confirmation when completing without a follow-up.
     */
    private void onSaveClicked() {
        // fill in roles that lack a code or id before saving
        for (EntityParticipant participant : activity.getParticipantsByRole(3)) {
            // Only role objects missing a code or an id are rebuilt from the role id; participants
            // with no role object are skipped.
            if ((participant.role != null) && (participant.role.code == null || participant.role.id == 0)) {
                participant.role.initRoleById(3);
            }
        }
        final int roleId = activity.type.getRoleId();
        // Same repair for the role the current type uses for its participants.
        for (EntityParticipant participant : activity.getParticipantsByRole(roleId)) {
            if ((participant.role != null) && (participant.role.code == null || participant.role.id == 0)) {
                participant.role.initRoleById(roleId);
            }
        }

        // a result only applies to completed phone calls
        if (activity.type == null || !activity.type.isIdEqual(1) || activity.status == null || !activity.status.isIdEqual(2)) {
            activity.result = null;
        }

        // Warns when the status id is 2, no follow-up type is chosen (null or id 0) and the
        // warning flag is on. The entity word in the message is the account label for "A" and the
        // lead label for anything else. OK saves and Cancel leaves the form open.
        CrmBaseEntity regarding = activity.getActivityAssociatedEntity();
        // warn before completing an activity without a follow up
        if (activity.status.isIdEqual(2) && ((followUpType == null) || followUpType.isIdEqual(0)) && showFollowUpWarning) {
            String entityName = "A".equals(regarding.entityType) ? hostActivity.getString(R.string.account_name_field) : hostActivity.getString(R.string.lead_name_field);
            hostActivity.showAlertDialog(getContext(), getString(R.string.warning), getString(R.string.no_follow_up_warning, entityName.toLowerCase()), getString(R.string.ok), getString(R.string.cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            saveActivity();
                        }
                    }, null).show();
        } else {
            saveActivity();
        }
    }

    /**
     * Create for new activities and Update for existing ones; the answers arrive in
     * onEventCreateActivity or onEventUpdateActivity.
     */
    private void saveActivity() {
        hostActivity.showLoading();

        (isNew ? new ActivityApi.Create(activity) : new ActivityApi.Update(activity)).postRequestAsync();
    }

    /**
     * Any edit marks the form dirty even if it ends up invalid, then enables Done only for a valid
     * form.
     */
    private void onFormChanged() {
        hasUnsavedChanges = true;
        setSaveEnabled(isFormValid());
    }

    /**
     * Every activity needs a subject, priority, owner, status and start. Type id 1 also needs a
     * role-2 participant. Type id 4 also needs an end and a role-1 participant. Type id 6 also
     * needs an end and a role-4 participant. For example, a type 4 activity with an end but no
     * role-1 participant stays invalid.
     */
    private boolean isFormValid() {
        return !activity.subject.isEmpty() && activity.priority != null &&
                activity.owner != null && activity.status != null && activity.scheduledStart != null &&
                ((activity.type.id.intValue() != 1) || activity.getParticipantsByRole(2).size() > 0) &&
                ((activity.type.id.intValue() != 4) || activity.scheduledEnd != null && activity.getParticipantsByRole(1).size() > 0) &&
                ((activity.type.id.intValue() != 6) || activity.scheduledStart != null && activity.scheduledEnd != null && activity.getParticipantsByRole(4).size() > 0);
    }

    /**
     * Besides storing the flag, it dims the button text and turns off clicking, so an invalid form
     * cannot be saved from the toolbar.
     */
    private void setSaveEnabled(boolean enable) {
        saveEnabled = enable;
        actionButton.setTextColor(ColorUtils.getColor(getContext(), enable ? R.color.white : R.color.lightPrimaryColor));
        actionButton.setClickable(enable);
    }

    /// * *
    // Event Handlers
    // * * /

    // * * Request / Response Events * * /
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCreateActivity(ActivityApi.Create.Response response) {
        // The loading indicator is dismissed on success and on failure alike.
        hostActivity.dismissLoading();
        if (response != null && response.isSuccess()) {
            // Cleared before the back press below, so the unsaved-changes dialog does not block
            // leaving.
            hasUnsavedChanges = false;
            Intent intent = new Intent();
            intent.putExtra(EXTRA_ACTIVITY, activity);
            // Hands the saved activity back to the caller before the screen is closed.
            finishWithResult(android.app.Activity.RESULT_OK, intent);

            hostActivity.onBackPressed();
            // Runs after closing this screen, so a follow-up editor opens in its place.
            openFollowUpTemplate();
        } else {
            showError(response);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdateActivity(ActivityApi.Update.Response response) {
        // Same flow as create, except the result may also carry the contact set as the primary
        // participant.
        hostActivity.dismissLoading();
        if (response != null && response.isSuccess()) {
            hasUnsavedChanges = false;
            Intent intent = new Intent();
            intent.putExtra(EXTRA_ACTIVITY, activity);
            // Present only when setPrimaryParticipant ran during this edit.
            if(pendingContact != null) intent.putExtra("extra_ct_contact", pendingContact);

            finishWithResult(android.app.Activity.RESULT_OK, intent);

            hostActivity.onBackPressed();
            openFollowUpTemplate();
        } else {
            showError(response);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventFollowUpDefault(ActivityApi.FollowUpDefault.Response response) {
        // Responses addressed to another receiver id are ignored, so only the request sent from
        // handleAssociatedEntity is handled here.
        if(!response.isTargetReceiverId(getHostRef().getReceiverId()))return;

        hostActivity.dismissLoading();
        // The warning flag is assigned only when the request succeeded. Success with
        // default-to-yes sets the warning, gives followUp false and keeps the activity's type as
        // the follow-up. Success without it clears the warning and the follow-up type. On failure
        // the warning is untouched and the activity's type is kept.
        boolean followUp = response.isSuccess() && !(showFollowUpWarning = response.isFollowupDefaultToYes);
        followUpType = followUp ? null : activity.type;
        refreshParticipants();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventPicklistUsers(PicklistApi.RetrieveUsers.Response response) {
        hostActivity.dismissLoading();
        // On success the owner picker opens; failure shows a snackbar and leaves the owner
        // unchanged.
        if (response != null && response.isSuccess()) {
            populateOwners(response.users);
        } else {
            showErrorSnackbar(response);
        }
    }

    /**
     * Builds the owner choices from the returned users. The current owner is appended if absent,
     * so it can stay selected, and the list is sorted by display name. With a null list the picker
     * opens empty. The choice returns under request code 9.
     */
    private void populateOwners(List<PccUser> users) {
        ArrayList<PickListSelectable> owners = new ArrayList<>();
        if (users != null) {
            owners.addAll(users);

            // make sure the current owner is in the list
            boolean ownerFound = false;
            for (PccUser user : users) {
                if (user.isIdEqual(activity.owner.getId())) {
                    ownerFound = true;
                    break;
                }
            }
            if (!ownerFound) owners.add(activity.owner);
            Collections.sort(owners, PickListSelectable.PickListComparators.displayNameComparator);
        }
        showIndexedSelectablePickList(9, owners, activity.owner, getString(R.string.users_title), 2);
    }

    /**
     * Only for status id 2 with a follow-up type other than null or id 0. It builds the default
     * template for that type and the same regarding entity, and copies over the participants whose
     * role id is 3. It then opens a fresh editor for it as a new activity.
     */
    private void openFollowUpTemplate() {
        if(activity.status.isIdEqual(2) && followUpType != null && !followUpType.isIdEqual(0)) {
            Activity followUpTemplate = Activity.getDefaultTemplate(followUpType.getId(), activity.regardingEntity);
            followUpTemplate.entityParticipants = new ArrayList<>();
            for (EntityParticipant participant : activity.entityParticipants) {
                if(participant.role.isIdEqual(3))followUpTemplate.entityParticipants.add(participant);
            }
            hostActivity.startContainerActivity(EditActivityFragment.class, createArguments(followUpTemplate, true, false));
        }
    }

    // * * View events * * /
    @Override
    public void onClick(View view) {
        // Each picklist pairs a constant id with a request code that onActivityResult maps back to
        // a field. For example, priority uses constant 1 and returns under code 4, which writes
        // activity.priority.
        switch (view.getId()) {
            case R.id.subtype_field:
                showPickList(5, 3, getString(R.string.sub_type), activity.activitySubType);
                break;
            case R.id.priority_field:
                showPickList(1, 4, getString(R.string.priority), activity.priority);
                break;
            case R.id.assigned_to_field:
                loadAssignableUsers();
                break;
            case R.id.status_field:
                showPickList(3, 5, getString(R.string.status), activity.status);
                break;
            case R.id.result_field:
                showPickList(2, 7, getString(R.string.result), activity.result);
                break;
            // All single-date fields edit the scheduled start.
            case R.id.call_when_field:
            case R.id.email_when_field:
            case R.id.due_date_field:
            case R.id.start_date_field:
                showDatePicker(activity.scheduledStart, "start_date", null, null);
                break;
            case R.id.end_date_field:
                showDatePicker(activity.scheduledEnd, "end_date", activity.scheduledStart, null);
                break;
            case R.id.direction_field:
                PickableObject<Integer> direction = null;
                if(!TextUtils.isEmpty(activity.direction)) {
                    // The stored text becomes a picklist key: "Outgoing" in any case is 1, any
                    // other non-empty value is 2. An empty direction opens the picker with nothing
                    // selected.
                    int key = activity.direction.equalsIgnoreCase("Outgoing") ? 1 : 2;
                    direction = new PickableObject<>(key);
                }
                showPickList(100, 6, getString(R.string.direction), direction);
                break;
            case R.id.call_to_field:
                // The call-to field sets the primary participant, with role 2 and request code 1.
                onAddContactClicked(1, 2);
                break;
            case R.id.follow_up:
                showPickList(4, 8, getString(R.string.follow_up), followUpType);
                break;
        }
    }

    /**
     * When the activity relates to a lead and no participant in the given role is a lead yet, the
     * user first chooses between the lead and other contacts. In every other case the contact
     * picker opens directly.
     */
    private void onAddContactClicked(int requestCode, int roleType) {
        boolean openContactPickerOnly = true;
        CrmBaseEntity leadEntity = null;
        if(activity != null) {
            CrmBaseEntity relatedTo = activity.getActivityAssociatedEntity();
            if(relatedTo != null && "L".equals(relatedTo.entityType)) {
                boolean hasLeadParticipant = false;
                for (EntityParticipant participant : activity.getParticipantsByRole(roleType)) {
                    if("L".equals(participant.entity.entityType)) {
                        hasLeadParticipant = true;
                        break;
                    }
                }

                if(!hasLeadParticipant) {
                    openContactPickerOnly = false;
                    leadEntity = relatedTo;
                }
            }
        }
        if (openContactPickerOnly) openContactPicker(requestCode);
        else showContactChoiceDialog(requestCode, leadEntity);
    }

    private void showContactChoiceDialog(final int requestCode, final CrmBaseEntity regarding) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.pick_contact_title)
            .setItems(new CharSequence[]{getString(R.string.lead_contact, getEntityDisplayName(regarding)), getString(R.string.other_contacts)}, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // The 'which' argument contains the index position of the selected item
                    if (which == 0) {
                        // Request code 1 replaces the primary participant and 2 appends one, both
                        // typed "L". Any other code adds nothing but still redraws and marks the
                        // form changed.
                        if (requestCode == 1) {
                            setPrimaryParticipant(regarding, "L");
                        } else if (requestCode == 2) {
                            addEntityParticipant(regarding, "L");
                        }
                        refreshParticipants();
                        onFormChanged();
                    } else {
                        openContactPicker(requestCode);
                    }
                }
            });
        builder.create().show();
    }

    @Override
    public void onDateTimeSelected(String tag, Date selectedDate) {
        if (activity == null) return;
        Date startDate = null, endDate = null;
        if ("start_date".equals(tag)) {
            startDate = selectedDate;
            endDate = activity.scheduledEnd;
        } else if ("end_date".equals(tag)) {
            startDate = activity.scheduledStart;
            endDate = selectedDate;
        }

        boolean dateConflict = startDate != null && endDate != null && startDate.compareTo(endDate) > 0;
        if (dateConflict) {
            if ("start_date".equals(tag)) {
                // if start date was selected later, set to that value and clear end date
                activity.scheduledStart = selectedDate;
                activity.scheduledEnd = null;
            } else {
                // if end date was selected earlier, show warning and abort
                hostActivity.showAlertDialog(hostActivity, getString(R.string.error_title), getString(R.string.date_input_warning_text), getString(R.string.ok), null, null, null).show();
                return;
            }
        } else {
            // dates are valid
            activity.scheduledStart = startDate;
            activity.scheduledEnd = endDate;
        }
        refreshParticipants();
        onFormChanged();
    }

    @Override
    public void onViewAction(View v) {
        // user action on the screen
        onFormChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed pickers leave the form untouched, with no redraw.
        if (resultCode != android.app.Activity.RESULT_OK) return;

        boolean valuesChanged = false;

        // Read for every request code; the contact codes 1 and 2 use a different extra.
        PickListSelectable selection = (PickListSelectable) data.getSerializableExtra("extra_selected_item");

        switch (requestCode) {
            case 1:
                Contact contact = (Contact) data.getSerializableExtra("extra_contact");
                setPrimaryParticipant(contact, "C");
                valuesChanged = true;
                break;
            case 2:
                contact = (Contact) data.getSerializableExtra("extra_contact");
                // A duplicate contact returns false, so the form is not marked changed.
                valuesChanged = addEntityParticipant(contact, "C");
                break;
            case 6:
                // Stored in upper case and compared without regard to case, so picking the current
                // direction again is not counted as a change.
                String direction = selection != null ? selection.getDisplayName().toUpperCase() : null;
                if (!TextUtils.equals(activity.direction == null ? null : activity.direction.toUpperCase(), direction)) {
                    activity.direction = direction;
                    valuesChanged = true;
                }
                break;
            case 7:
                valuesChanged = !PickListSelectable.isEqual(activity.result, selection);
                activity.result = (Activity.Result) selection;
                break;
            case 3:
                valuesChanged = !PickListSelectable.isEqual(activity.activitySubType, selection);
                activity.activitySubType = (Activity.SubType) selection;
                break;
            case 5:
                valuesChanged = !PickListSelectable.isEqual(activity.status, selection);
                activity.status = (Activity.Status) selection;
                break;
            case 8:
                // Always counted as a change, even when the same follow-up type is picked again.
                valuesChanged = true;
                followUpType = (Activity.Type) selection;
                break;
            case 4:
                valuesChanged = !PickListSelectable.isEqual(activity.priority, selection);
                activity.priority = (Activity.Priority) selection;
                break;
            case 9:
                valuesChanged = !PickListSelectable.isEqual(activity.owner, selection);
                activity.owner = (PccUser) selection;
                break;
        }

        // redraw the fragment and see if the form is valid
        refreshParticipants();
        if (valuesChanged) onFormChanged();
    }

    /**
     * Builds the bundle onCreate reads. openFollowUpTemplate uses it with isNew true and
     * isMandatory false.
     */
    public static Bundle createArguments(Activity activity, boolean isNew, boolean isMandatory) {
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_ACTIVITY, activity);
        args.putBoolean(EXTRA_NEW, isNew);
        args.putBoolean(EXTRA_MANDATORY, isMandatory);
        return args;
    }
}
