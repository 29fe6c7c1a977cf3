/*
 * Shows a read-only activity and, when a phone number can be found, offers a call dialog. onCreate
 * takes the activity from the arguments and loadAssociatedEntity requests its linked contact or
 * lead. Responses arrive on the event bus on the main thread and are filtered by this host's
 * receiver id. A lead with an mpiId triggers a further MPI request, and a contact or resident with
 * a phone number becomes phoneSource for onCallClick. The Edit menu opens EditActivityFragment for
 * a result, after which the activity is reloaded by id and the participant rows are rebuilt by
 * refreshView.
 */
package com.norsatix.crmandroid.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.google.common.base.Strings;
import com.norsatix.android.network.api.PccRawBaseRequest;
import com.norsatix.android.ui.uicomponent.PccToolbar;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.api.CrmBaseEntity;
import com.norsatix.crmandroid.api.activity.ActivityApi;
import com.norsatix.crmandroid.api.activity.model.Activity;
import com.norsatix.crmandroid.api.activity.model.EntityParticipant;
import com.norsatix.crmandroid.api.contact.ContactApi;
import com.norsatix.crmandroid.api.lead.LeadApi;
import com.norsatix.crmandroid.api.mpi.MpiApi;
import com.norsatix.crmandroid.ui.BaseFragment;
import com.norsatix.crmandroid.ui.uicomponent.IEditablePhoneList;

import crm.binding2.ActivityDetailBindingBase;
import crm.feature.FeatureFlag;
import crm.feature.FeatureFlags;
import app.session.Session;
import crm.util.DateUtil;
import crm.util.StringUtil;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ViewActivityFragment extends BaseFragment {
    private ActivityDetailBindingBase binding;
    private Activity viewedActivity;
    /**
     * Kept so that an open dialog is dismissed before a new one is shown.
     */
    private PhoneListDialog callDialog;
    /**
     * Null until a contact or MPI response carries a phone number. onCallClick and hasPhone depend
     * on it.
     */
    private IEditablePhoneList phoneSource;

    //-----------------------------------------------------------------------------------------
    //                                  INITIALIZATION
    //-----------------------------------------------------------------------------------------
    private void loadActivity(int activityId) {
        // The matching response is handled by onEventActivityById, which hides the loading
        // indicator.
        this.activity.showLoading();
        new ActivityApi.RetrieveById(activityId).setTargetReceiverId(getHostRef().getReceiverId()).postRequestAsync();
    }

    /**
     * Reads participants from viewedActivity rather than the parameter, so callers pass viewedActivity. Type
     * 1 loads the first role-2 entity as a contact ("C") or a lead ("L"). Type 4 loads the first
     * role-1 entity that is a lead.
     */
    private void loadAssociatedEntity(Activity activity) {
        if (activity == null || activity.type == null) {
            return;
        }

        PccRawBaseRequest req = null;

        if (activity.type.id == 1) {
            List<EntityParticipant> participants = this.viewedActivity.getParticipantsByRole(2);
            if (participants.size() <= 0) {
                return;
            }
            CrmBaseEntity entity = participants.get(0).entity;
            if (entity == null) {
                return;
            }
            if ("C".equals(entity.entityType)) {
                req = new ContactApi.RetrieveById(entity.entityId);
            } else if ("L".equals(entity.entityType)) {
                req = new LeadApi.RetrieveById(entity.entityId);
            }
        } else if (activity.type.id == 4) {
            List<EntityParticipant> participants = this.viewedActivity.getParticipantsByRole(1);
            if (participants.size() <= 0) {
                return;
            }

            for (Iterator<EntityParticipant> it = participants.iterator(); it.hasNext(); ) {
                EntityParticipant entityParticipant = it.next();
                CrmBaseEntity entity = entityParticipant.entity;
                if (entity != null && "L".equals(entity.entityType)) {
                    req = new LeadApi.RetrieveById(entity.entityId);
                    break;
                }
            }
        }

        // Other type ids, and entity types other than "C" or "L", leave req null. In that case no
        // loading indicator is shown and nothing is fetched.
        if(req == null){
            return;
        }

        // Hidden by the matching response handler. For a lead with an mpiId it stays visible until
        // the MPI response arrives.
        this.activity.showLoading();
        req.setTargetReceiverId(this.getHostRef().getReceiverId())
                .postRequestAsync();
    }

    private void setupList() {
        this.binding.setPresenter(this);
        // Stays hidden until refreshView finds participants to list.
        this.binding.ownerContainer.setVisibility(View.GONE);
    }

    private void setupToolbar() {
        PccToolbar toolbar = binding.toolbar;
        // nullToEmpty covers a missing display name, but viewedActivity and its type must be set
        // before the view is created.
        activity.setupToolbar(this, toolbar, Strings.nullToEmpty(viewedActivity.type.getDisplayName()));
    }

    // -------------------------------------------------------------------
    // CONFIG
    // -------------------------------------------------------------------

    public static ViewActivityFragment newInstance(Activity activity) {
        // The "extra_activity" key is the one onCreate reads back.
        ViewActivityFragment f = new ViewActivityFragment();
        Bundle args = new Bundle();
        args.putSerializable("extra_activity", activity);
        f.setArguments(args);
        return f;
    }

    // -------------------------------------------------------------------
    // LIFECYCLE EVENTS
    // -------------------------------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
        // Set before loadAssociatedEntity posts a request whose response is addressed to this
        // host's receiver id.
        getHostRef().setRegistered(true);
        setUsesToolbar(true);

        Bundle b = getArguments();
        if(b != null) {
            if(b.containsKey("extra_activity")) {
                viewedActivity = (Activity) b.getSerializable("extra_activity");
                loadAssociatedEntity(viewedActivity);
            }
        }
    }

    public void onCallClick(View view) {
        // Does nothing until a phone source is known. Any previous dialog is dismissed, so only
        // one call dialog is open at a time.
        if (this.phoneSource == null) {
            return;
        }
        if (this.callDialog != null) {
            this.callDialog.dismiss();
        }
        this.callDialog = PhoneListDialog.newInstance(this.phoneSource);
        this.callDialog.show(this.activity.getSupportFragmentManager(), "CallToDialog");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Edit appears only for an account-linked activity with account management enabled, or a
        // lead-linked one with lead management enabled, and only if the status id is not 3. For
        // example, a lead-linked activity with status 3 gets no menu.
        CrmBaseEntity entity = this.viewedActivity.getActivityAssociatedEntity();
        boolean showEditButton = false;
        if(entity != null) {
            if(("A".equals(entity.entityType) && FeatureFlags.getInstance().isEnabled("accountManagement", FeatureFlag.ENTITY_MANAGEMENT)) ||
               ("L".equals(entity.entityType) && FeatureFlags.getInstance().isEnabled("leadManagement", FeatureFlag.ENTITY_MANAGEMENT))){
                if(viewedActivity.status != null && !viewedActivity.status.isIdEqual(3)){
                    showEditButton = true;
                }
            }
        }

        if(showEditButton) {
            inflater.inflate(R.menu.view_activity_menu, menu);
        }
    }

    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = DataBindingUtil.inflate(inflater, R.layout.fragment_view_activity, container, false);
        setupToolbar();
        setupList();
        return binding.getRoot();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.edit_activity) {
            // Request code 1 is the one onActivityResult handles.
            activity.startContainerActivityForResult(this, EditActivityFragment.class, EditActivityFragment.createArguments(this.viewedActivity, false, false), 1);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    // -------------------------------------------------------------------
    // UI HANDLING
    // -------------------------------------------------------------------

    @Override
    public void onResume() {
        super.onResume();
        refreshView();
    }

    // -------------------------------------------------------------------
    // EVENT BUS
    // -------------------------------------------------------------------

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventActivityById(ActivityApi.RetrieveById.Response resp) {
        // Each handler first drops responses addressed to another receiver, since every fragment
        // listening for the same response type is notified.
        if (!resp.isTargetReceiverId(getHostRef().getReceiverId())) return;
        this.activity.dismissLoading();
        if (resp.isSuccess()) {
            if (resp.activity != null) {
                this.viewedActivity = resp.activity;
                // The view is not redrawn here; the contact, lead or MPI response that follows
                // calls refreshView. Without a follow-up request, nothing redraws.
                loadAssociatedEntity(this.viewedActivity);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventContactById(ContactApi.RetrieveById.Response resp) {
        if (!resp.isTargetReceiverId(getHostRef().getReceiverId())) return;
        this.activity.dismissLoading();
        if (resp.isSuccess()) {
            if (resp.contactVo != null) {
                if (resp.contactVo.hasPhoneNumber()) {
                    // A contact without a phone number leaves any earlier phoneSource in place.
                    // The view refreshes whether or not the call succeeded.
                    this.phoneSource = resp.contactVo;
                }
            }
        }
        refreshView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLeadById(LeadApi.RetrieveById.Response resp) {
        if (!resp.isTargetReceiverId(getHostRef().getReceiverId())) return;
        if (resp.isSuccess()) {
            if (resp.lead != null) {
                // A lead with an mpiId is merged into the activity and chained to an MPI lookup.
                // The early return keeps the loading indicator and skips the refresh until that
                // response arrives. Every other outcome hides loading and redraws.
                if(resp.lead.mpiId != null){
                    this.viewedActivity.updateLeadContact(resp.lead);
                    new MpiApi.RetrieveById(resp.lead.mpiId)
                            .setTargetReceiverId(this.getHostRef().getReceiverId())
                            .postRequestAsync();
                    return;
                }
            }
        }
        this.activity.dismissLoading();
        refreshView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMpiById(MpiApi.RetrieveById.Response resp) {
        if (!resp.isTargetReceiverId(getHostRef().getReceiverId())) return;
        this.activity.dismissLoading();
        if (resp.isSuccess()) {
            // A resident with a phone number replaces phoneSource; otherwise the earlier value is
            // kept.
            if (resp.resident != null && resp.resident.hasPhoneNumber()) {
                this.phoneSource = resp.resident;
            }
        }
        refreshView();
    }


    // -------------------------------------------------------------------
    // BINDINGS
    // -------------------------------------------------------------------

    public String formatDate(Date date) {
        // Picks the session-specific formatter on a time zone mismatch, otherwise the shared one,
        // and formats through DateUtil.formatOrNull.
        if (Session.getInstance().hasTimeZoneMismatch()) {
            return DateUtil.formatOrNull(DateUtil.getDateTimeFormat(), date);
        }

        return DateUtil.formatOrNull(DateUtil.dateTimeFormat, date);
    }

    public int getCallButtonVisibility(Activity activity) {
        // The call button shows only for activity type 1 with status 2; every other combination,
        // including a missing type or status, hides it.
        return (activity.type != null && activity.type.isIdEqual(1) &&
                activity.status != null && activity.status.isIdEqual(2))
                ? View.VISIBLE : View.GONE;
    }

    public String formatOptionalTime(Date date) {
        // Adds a parenthesised time-zone-formatted time only when the session reports a mismatch;
        // otherwise it returns an empty string, so nothing extra is shown.
        if (Session.getInstance().hasTimeZoneMismatch()) {
            return "(" + DateUtil.formatOrNull(DateUtil.dateTimeZoneFormat, date) + ")";
        }

        return "";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the edit started in onOptionsItemSelected. The returned activity is
        // shown at once and reloaded by id. The menu is rebuilt because a new status can hide Edit.
        if (resultCode == android.app.Activity.RESULT_OK) {

            switch (requestCode) {
                case 1:
                    // The edited activity is shown at once and then replaced by the reload's
                    // response.
                    this.viewedActivity = (Activity) data.getSerializableExtra("extra_activity");
                    this.loadActivity(this.viewedActivity.activityId);
                    this.refreshView();
                    this.activity.invalidateOptionsMenu();
                    break;
            }
        }
    }

    public boolean hasPhone() {
        return this.phoneSource != null;
    }


    protected void refreshView() {
        if (this.viewedActivity == null) {
            return;
        }
        // Presenter and activity are set again so the bound fields reflect the current
        // viewedActivity, then the detail rows are rebuilt from scratch.
        this.binding.setPresenter(this);
        this.binding.setActivity(this.viewedActivity);
        binding.detailsContainer.removeAllViews();

        // Lists participants of the role the activity type reports, and hides the container when
        // there are none. Rows are inflated against ownerContainer but added to detailsContainer.
        List<EntityParticipant> participants = this.viewedActivity.getParticipantsByRole(this.viewedActivity.type.getRoleId());

        if (StringUtil.isListEmpty(participants)) {
            binding.ownerContainer.setVisibility(View.GONE);
        } else {
            binding.ownerContainer.setVisibility(View.VISIBLE);
            LayoutInflater inflater = LayoutInflater.from(this.activity);
            ViewGroup containerView = this.binding.ownerContainer;

            TextView tv;
            View viewToAdd;
            for (EntityParticipant participant : participants) {
                // Participants without an entity get no row, so the container can be visible yet
                // empty.
                if (participant.entity == null) {
                    continue;
                }
                viewToAdd = inflater.inflate(R.layout.list_item_activity_with, containerView, false);
                tv = (TextView) viewToAdd.findViewById(R.id.name);
                // Lead entries use the lead_contact string, and other entries show their display
                // name as is.
                tv.setText("L".equals(participant.entity.entityType) ?
                        getString(R.string.lead_contact, participant.entity.displayName):
                        participant.entity.displayName);
                binding.detailsContainer.addView(viewToAdd);
            }
        }
    }
}
