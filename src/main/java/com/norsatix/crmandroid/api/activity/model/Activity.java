/*
 * Models a CRM activity as sent to and received from the activity endpoints, along with its
 * picklist types and participants. getDefaultTemplate builds a new activity from the picklist
 * cache and the current session. Before an activity is sent, setMandatoryActivityRequestParam must
 * be called to turn the Date fields into the string date and time fields and to fill contactIds.
 * Display helpers read participants through getParticipantsByRole. subject, description and
 * location are final ObservableObject holders, so views bind to them and change the held value
 * rather than replacing the field.
 */
package com.norsatix.crmandroid.api.activity.model;

import android.text.TextUtils;
import android.text.format.DateUtils;

import com.google.common.base.Strings;
import com.norsatix.android.ui.twowaybinding.ObservableObject;
import com.norsatix.android.ui.uicomponent.search.Searchable;
import com.norsatix.crmandroid.CrmApplication;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.api.CrmBaseEntity;
import com.norsatix.crmandroid.api.CrmBaseModel;
import com.norsatix.crmandroid.api.account.model.PccUser;
import com.norsatix.crmandroid.api.entity.model.Entity;
import com.norsatix.crmandroid.api.lead.model.Lead;
import com.norsatix.crmandroid.api.picklist.model.PickListItem;
import com.norsatix.crmandroid.api.picklist.model.PickListSelectable;

import app.session.PicklistCache;
import app.session.Session;
import crm.copy.PlacementCopier;
import crm.util.DateUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class Activity extends CrmBaseModel implements Comparable<Activity>, Searchable {

    public Integer activityId;
    public Type type;
    public SubType activitySubType;
    public final ObservableObject<String> subject = new ObservableObject<>();

    /**
     * Each entry ties an entity to the activity with a role; getParticipantsByRole also falls back
     * to entity type when the role is missing.
     */
    public List<EntityParticipant> entityParticipants;

    /**
     * setMandatoryActivityRequestParam replaces this list with a single contact id when it is
     * given one.
     */
    public List<Integer> contactIds;
    public List<UserParticipant> userParticipants;
    public String direction;

    public Status status;
    public Priority priority;
    public Result result;

    /**
     * Java transient, so it is left out of serialization and never goes over the wire.
     */
    public transient boolean isSeparator = false;
    /**
     * These Date values are the source for the four string fields below, which are only filled by
     * setMandatoryActivityRequestParam.
     */
    public Date scheduledStart;
    public Date scheduledEnd;

    public PccUser owner;

    public final ObservableObject<String> description = new ObservableObject<>();
    public final ObservableObject<String> location = new ObservableObject<>();

    /**
     * Set by getDefaultTemplate from the first participant's entity; isRegardingLead and
     * getLeadContactDisplayName read it.
     */
    public Entity regardingEntity;
    public String scheduledStartDate;
    public String scheduledStartTime;
    public String scheduledEndDate;
    public String scheduledEndTime;

    public static Activity getDefaultTemplate(int typeId, CrmBaseEntity baseEntity) {

        Activity activity = new Activity();

        // The typeId is looked up in the cached picklist with key 4, and a hit is cast to
        // Activity.Type, so that list must hold Type objects; on a miss type stays null.
        PickListSelectable type = PicklistCache.getInstance().findById(4, typeId);
        if (type != null) {
            activity.type = (Activity.Type) type;
        }

        // A fresh Priority is built that copies only the id and display name from the cache, so
        // its rank stays null.
        PickListSelectable priority = PicklistCache.getInstance().findById(1, Activity.Priority.PRIORITY_HIGH);
        if (priority != null) {
            Activity.Priority p = new Activity.Priority();
            activity.priority = p;
            p.id = Activity.Priority.PRIORITY_HIGH;
            p.description = priority.getDisplayName();
        }
        PickListSelectable status = PicklistCache.getInstance().findById(3, Activity.Status.ID_SCHEDULED);
        if (status != null) {
            Activity.Status s = new Activity.Status();
            activity.status = s;
            s.id = Activity.Status.ID_SCHEDULED;
            s.description = status.getDisplayName();
        }
        activity.scheduledStart = DateUtil.roundUpToQuarterHour(new Date());
        // Calls get an uppercased direction. Appointments and tours get a one-hour slot, e.g. a
        // start of 10:15 gives an end of 11:15. Every other type keeps a null scheduledEnd.
        switch (typeId) {
            case Activity.Type.ID_CAL:
                activity.direction = Direction.OUTGOING.toUpperCase();
                break;
            case Activity.Type.ID_APT:
            case Activity.Type.ID_TUR:
                activity.scheduledEnd = new Date(activity.scheduledStart.getTime() + DateUtils.HOUR_IN_MILLIS);
                break;
            default:
                break;
        }
        EntityParticipant ep;
        if (baseEntity != null) {
            activity.entityParticipants = new ArrayList<>();

            ep = new EntityParticipant();
            ep.entity = new Entity();
            // A lead is marked "L" and takes its name from getDisplayName(); any other entity is
            // marked "A" and takes the raw displayName field.
            ep.entity.entityType = baseEntity instanceof Lead ? "L" : "A";
            ep.entity.entityId = baseEntity.entityId;
            ep.entity.displayName = baseEntity instanceof Lead ? baseEntity.getDisplayName() : baseEntity.displayName;
            ep.role = new EntityParticipant.Role(EntityParticipant.Role.ID_REGARDING);
            activity.entityParticipants.add(ep);

            // keep a copy of the participant entity as the regarding entity
            activity.regardingEntity = PlacementCopier.copy(ep.entity);
        }

        // The owner and createdBy both come from the current Session, so a session must be active
        // before a template is built.
        activity.owner = new PccUser();
        activity.owner.userId = Session.getInstance().getUserId();
        activity.owner.longUserName = Session.getInstance().getUserName();

        activity.createdBy = Session.getInstance().getUserName();
        return activity;
    }

    @Override
    public int compareTo(Activity o) {
        if (scheduledStart != null && o.scheduledStart != null) {
            int byStart = scheduledStart.compareTo(o.scheduledStart);
            if (byStart != 0 || activityId == null || o.activityId == null) {
                return byStart;
            }
            return activityId.compareTo(o.activityId);
        }
        if (scheduledStart != null) {
            return -1;
        }
        if (o.scheduledStart != null) {
            return 1;
        }
        return activityId.compareTo(o.activityId);
    }

    public static class Direction extends PickListItem {
        public static final String OUTGOING = "Outgoing";
        public static final int ID_OUTGOING = 1;
        public static final String INCOMING = "Incoming";
        public static final int ID_INCOMING = 2;

        /**
         * Only id 1 maps to "Outgoing"; any other id, e.g. 7, yields "Incoming".
         */
        public Direction(int id) {
            super(id, id == ID_OUTGOING ? OUTGOING : INCOMING);
        }
    }

    public static class Status extends PickListSelectable<Integer> {
        public static final int ID_SCHEDULED = 1;
        public static final int ID_COMPLETED = 2;
        public static final int ID_CANCELLED = 3;

        public int id;
        public String description;

        @Override
        public Integer getId() {
            return id;
        }

        @Override
        public String getDisplayName() {
            return description;
        }
    }

    public static class Type extends PickListItem {
        public static final int ID_CAL = 1;
        public static final int ID_TSK = 3;
        public static final int ID_APT = 4;
        public static final int ID_EML = 5;
        public static final int ID_TUR = 6;

        /**
         * Only ids 1, 3, 4, 5 and 6 are supported; isSupportedType checks the inherited id against
         * this list.
         */
        private static transient List<Integer> supportedType = Arrays.asList(ID_CAL, ID_TSK, ID_APT, ID_EML, ID_TUR);

        public List<Activity.SubType> activitySubType;
        public String code;

        public boolean isSupportedType() {
            return supportedType.contains(id);
        }

        /**
         * Maps a type to the participant role that names its counterpart. Tasks, emails and
         * unknown types return 0, which matches no EntityParticipant.Role constant.
         */
        public int getRoleId() {
            switch (id) {
                case Type.ID_CAL:
                    return EntityParticipant.Role.ID_CALLTO;
                case Type.ID_APT:
                    return EntityParticipant.Role.ID_APTWITH;
                case Type.ID_TUR:
                    return EntityParticipant.Role.ID_TOURWITH;
            }

            return 0;
        }

        public int getActivityIcon() {
            // Tasks and any id not listed fall through to the task icon.
            switch (id) {
                case Activity.Type.ID_CAL:
                    return R.drawable.ic_call_grey;
                case Activity.Type.ID_APT:
                    return R.drawable.ic_appt_grey;
                case Activity.Type.ID_EML:
                    return R.drawable.ic_email_grey;
                case Activity.Type.ID_TUR:
                    return R.drawable.ic_tour_grey;
                default:
                    return R.drawable.ic_task_grey;
            }
        }
    }

    public static class SubType extends PickListItem {
        public Integer activityTypeId;
        public String activityTypeDescription;
    }

    public static class Priority extends PickListSelectable<Integer> {
        public static final int PRIORITY_LOW = 1;
        public static final int PRIORITY_MEDIUM = 2;
        public static final int PRIORITY_HIGH = 3;
        public static final int PRIORITY_URGENT = 4;

        public int id;
        public String description;
        public Integer rank;

        @Override
        public Integer getId() {
            return id;
        }

        @Override
        public String getDisplayName() {
            return description;
        }
    }

    public static class Result extends PickListSelectable<Integer> {
        public int id;
        public String description;

        @Override
        public Integer getId() {
            return id;
        }

        @Override
        public String getDisplayName() {
            return description;
        }
    }

    @Override
    public Integer getId() {
        return activityId;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || !this.getClass().equals(obj.getClass())) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (activityId == null || !activityId.equals(((Activity) obj).activityId)) {
            return false;
        }
        return true;
    }

    public CrmBaseEntity getActivityAssociatedEntity() {
        // Returns the entity of the first participant typed lead ("L") or "A", or null when there
        // is none. Each participant visited must have a non-null entity.
        if (entityParticipants != null && entityParticipants.size() != 0) {
            for (EntityParticipant ep : entityParticipants) {
                if (TextUtils.equals(ep.entity.entityType, "L")
                        || TextUtils.equals(ep.entity.entityType, "A")) {
                    return ep.entity;
                }
            }
        }
        return null;
    }

    public void updateLeadContact(Lead leadContact) {
        // entityParticipants must be non-null here; every lead participant gets the lead's contact
        // display name.
        for (EntityParticipant each : entityParticipants) {
            if ("L".equals(each.entity.entityType)) {
                each.entity.displayName = leadContact.getLeadContactDisplayName();
            }
        }
    }

    public String getLeadContactDisplayName() {
        // Returns an empty string rather than null when there is no regarding entity.
        return regardingEntity != null ? regardingEntity.getDisplayName() : "";
    }

    public void setMandatoryActivityRequestParam(Integer regardingContactId) {
        // A null Date leaves the matching string fields unchanged, so values from an earlier call
        // are still sent.
        if (scheduledStart != null) {
            scheduledStartDate = DateUtil.formatOrNull(DateUtil.usDateFormat, scheduledStart);
            scheduledStartTime = DateUtil.formatOrNull(DateUtil.compactTimeFormat, scheduledStart);
        }
        if (scheduledEnd != null) {
            scheduledEndDate = DateUtil.formatOrNull(DateUtil.usDateFormat, scheduledEnd);
            scheduledEndTime = DateUtil.formatOrNull(DateUtil.compactTimeFormat, scheduledEnd);
        }

        // A non-null id makes contactIds exactly [regardingContactId], reusing the existing list
        // when there is one; null leaves contactIds untouched.
        if (regardingContactId != null) {
            if (contactIds != null) {
                contactIds.clear();
            } else {
                contactIds = new ArrayList<>();
            }
            contactIds.add(regardingContactId);
        }
    }

    public String getMandatoryActivityDescription() {
        // Builds e.g. "Call - Follow up" from a type named Call and the subject "Follow up";
        // without a type it is just the subject.
        return (type != null ? (type.getDisplayName() + " - ") : "")
                + subject.get();
    }

    @Override
    public String getSearchableContent() {
        return subject.get();
    }

    public boolean isRegardingLead() {
        return regardingEntity != null && "L".equals(regardingEntity.entityType);
    }

    public List<EntityParticipant> getParticipantsByRole(int roleId) {
        // A participant matches when its role has a code and the requested id. Otherwise, call-to
        // and appointment-with match contact ("C") entities and regarding matches non-contacts.
        // For example, asking for call-to also returns a regarding-role contact, because its role
        // id differs and the entity-type fallback applies. Tour-with matches only through an
        // explicit role. In the fallback, entityType must be non-null.
        List<EntityParticipant> result = new ArrayList<>();
        if (entityParticipants != null) {
            for (EntityParticipant each : entityParticipants) {
                if (each.role != null && each.role.code != null && roleId == each.role.id) {
                    result.add(each);
                } else if (each.entity != null &&
                        ((roleId == EntityParticipant.Role.ID_CALLTO
                                && each.entity.entityType.equals("C")) ||
                                (roleId == EntityParticipant.Role.ID_APTWITH
                                        && each.entity.entityType.equals("C")) ||
                                (roleId == EntityParticipant.Role.ID_REGARDING
                                        && !each.entity.entityType.equals("C")))) {
                    result.add(each);
                }
            }
        }
        return result;
    }

    public String getCallToInfo() {
        StringBuilder sb = new StringBuilder();
        List<EntityParticipant> callStoList = getParticipantsByRole(EntityParticipant.Role.ID_CALLTO);
        // Only the first call-to participant is shown; a lead name is then wrapped in the
        // lead_contact string resource.
        if (callStoList.size() > 0 && callStoList.get(0).entity != null) {
            sb.append(Strings.nullToEmpty(callStoList.get(0).entity.getDisplayName()));
            //If the call-to participant is a lead, format the name as a lead contact.
            if ("L".equals(callStoList.get(0).entity.entityType)) {
                String leadDisplayName = sb.toString();
                sb = new StringBuilder();
                sb.append(CrmApplication.instance.getString(R.string.lead_contact, leadDisplayName));
            }
        }
        return sb.toString();
    }

    public String getRegardingInfo() {
        List<EntityParticipant> regardingList = getParticipantsByRole(EntityParticipant.Role.ID_REGARDING);
        // Produces "Name, <id label>: 123" from the first regarding participant, using the
        // not_available text when the name is null, and returns an empty string when there is
        // none.
        if (regardingList.size() > 0 && regardingList.get(0).entity != null) {
            String regardingName = regardingList.get(0).entity.getDisplayName();
            if (regardingName == null) {
                regardingName = CrmApplication.instance.getString(R.string.not_available);
            }

            return regardingName + ", " +
                    CrmApplication.instance.getString(R.string.id) + ": " +
                    regardingList.get(0).entity.entityId;
        }
        return "";
    }
}
