/*
 * Binds an Activity, its type and an EditActivityFragment handler onto a detail screen of info
 * items, containers and three two-way text fields. Setters and observable callbacks only OR bits
 * into mDirtyFlags and request a rebind. executeBindings later takes a snapshot of those bits and
 * clears them, derives display strings, visibilities and a click listener from the current values,
 * and writes only to the views whose inputs changed. Bits 0x1, 0x2 and 0x4 mark subject,
 * description and location changes; 0x8, 0x10 and 0x20 mark the three variables; 0x40 marks a full
 * invalidate. Higher bits are set during a pass to record which branch a condition took.
 */
package crm.binding2;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norsatix.android.ui.twowaybinding.BindableEditText;
import com.norsatix.android.ui.twowaybinding.ObservableObject;
import com.norsatix.android.ui.uicomponent.PccTextView;
import com.norsatix.android.ui.uicomponent.PccToolbar;
import com.norsatix.crmandroid.api.account.model.PccUser;
import com.norsatix.crmandroid.api.activity.model.Activity;
import com.norsatix.crmandroid.api.picklist.model.PickListItem;
import com.norsatix.crmandroid.ui.activities.EditActivityFragment;
import com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView;
import crm.binding.TextViewBindings;
import crm.binding3.TextViewBinder;
import crm.binding3.ViewClickBinder;
import crm.util.DateUtil;

import java.util.Date;

public class ActivityDetailBinding extends ActivityBaseBinding{

    /**
     * There are no included layouts, so mapBindings finds every bound view either by its tag or
     * through sViewsWithIds.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array. The ids in the static block land at slots 27
     * to 32, which the constructor casts to the toolbar, scroll view, header texts and list
     * container.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Created lazily on the first pass that has a non-null event handler and rebound on later
     * passes, so one listener instance is shared by every clickable item.
     */
    private ClickHandler clickHandler;
    /**
     * Starts with every bit set, so hasPendingBindings reports true even before the constructor's
     * invalidateAll narrows it to 0x40.
     */
    private long mDirtyFlags = -1;
    /**
     * These root-level layouts at slots 0 and 1 are not passed to the base class; the constructor
     * only clears their tags.
     */
    private final LinearLayout infoLayout;
    private final LinearLayout detailsLayout;

    static {
        sViewsWithIds.put(com.norsatix.crmandroid.R.id.toolbar_actionbar, 27);
        sViewsWithIds.put(com.norsatix.crmandroid.R.id.scroll_view, 28);
        sViewsWithIds.put(com.norsatix.crmandroid.R.id.info_header, 29);
        sViewsWithIds.put(com.norsatix.crmandroid.R.id.details_header, 30);
        sViewsWithIds.put(com.norsatix.crmandroid.R.id.activity_with_list, 31);
        sViewsWithIds.put(com.norsatix.crmandroid.R.id.notes_header, 32);
    }

    public ActivityDetailBinding(DataBindingComponent bindingComponent,
                                       View root) {
        // Scans the inflated tree for 33 bound views. The array slots are fixed, so each cast in
        // the private constructor must match the view at that slot.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }

    private ActivityDetailBinding(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
    ) {
        // The 3 is the number of observable fields this binding can register, matching local ids 0
        // to 2 used by updateRegistration and onFieldChange.
        super(
                bindingComponent,
                root,
                3,
                (LinearLayout) bindings[24],
                (PccTextView) bindings[25],
                (LinearLayout) bindings[31],
                (LinearLayout) bindings[12],
                (SingleLineInfoItemView) bindings[5],
                (LinearLayout) bindings[19],
                (LinearLayout) bindings[7],
                (SingleLineInfoItemView) bindings[8],
                (SingleLineInfoItemView) bindings[9],
                (PccTextView) bindings[30],
                (SingleLineInfoItemView) bindings[20],
                (SingleLineInfoItemView) bindings[11],
                (LinearLayout) bindings[16],
                (SingleLineInfoItemView) bindings[17],
                (SingleLineInfoItemView) bindings[14],
                (SingleLineInfoItemView) bindings[23],
                (PccTextView) bindings[29],
                (SingleLineInfoItemView) bindings[4],
                (SingleLineInfoItemView) bindings[15],
                (BindableEditText) bindings[26],
                (PccTextView) bindings[32],
                (SingleLineInfoItemView) bindings[18],
                (SingleLineInfoItemView) bindings[6],
                (SingleLineInfoItemView) bindings[22],
                (ScrollView) bindings[28],
                (SingleLineInfoItemView) bindings[13],
                (SingleLineInfoItemView) bindings[21],
                (SingleLineInfoItemView) bindings[2],
                (SingleLineInfoItemView) bindings[3],
                (LinearLayout) bindings[10],
                (PccToolbar) bindings[27]);

        // Each bound view's tag is cleared once mapBindings has mapped it into the array.
        ownerContainer.setTag(null);
        titleText.setTag(null);
        listContainer.setTag(null);
        ownerItem.setTag(null);
        relatedContainer.setTag(null);
        relatedDivider.setTag(null);
        callToItem.setTag(null);
        startItem.setTag(null);
        directionItem.setTag(null);
        startTimeItem.setTag(null);
        reminderLayout.setTag(null);
        endItem.setTag(null);
        endTimeItem.setTag(null);
        activityTypeItem.setTag(null);
        relatedLeadItem.setTag(null);
        locationText.setTag(null);
        infoLayout = (LinearLayout) bindings[0];
        infoLayout.setTag(null);
        detailsLayout = (LinearLayout) bindings[1];
        detailsLayout.setTag(null);
        descriptionEdit.setTag(null);
        priorityItem.setTag(null);
        regardingItem.setTag(null);
        resultItem.setTag(null);
        dueDateItem.setTag(null);
        statusItem.setTag(null);
        subjectText.setTag(null);
        subTypeItem.setTag(null);
        footerLayout.setTag(null);

        // Ties this binding to the root view; invalidateAll then schedules the first full pass
        // with bit 0x40.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending, including leftover bits from the initial -1. The check
        // runs under the same lock the setters write under.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. Bit 0x40 alone is contained in every mask executeBindings
            // tests, so the next pass rewrites all views.
            mDirtyFlags = 0x40L;
        }
        requestRebind();

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids follow the updateRegistration calls in executeBindings: 0 for subject, 1 for
        // description, 2 for location. Returning true asks for a rebind, and unknown ids return
        // false.
        switch (localFieldId) {
            case 0:
                return onSubjectChanged((ObservableObject<String>) object, fieldId);
            case 1:
                return onDescriptionChanged((ObservableObject<String>) object, fieldId);
            case 2:
                return onLocationChanged((ObservableObject<String>) object, fieldId);
        }
        return false;
    }
    private boolean onSubjectChanged(ObservableObject<String> Subject, int fieldId) {
        // Only fieldId 0, a change of the whole observable, marks bit 0x1; notifications for any
        // other property id are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onDescriptionChanged(ObservableObject<String> Description, int fieldId) {
        // Same rule as for the subject, marking bit 0x2 so that only the description edit is
        // rebound.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onLocationChanged(ObservableObject<String> Location, int fieldId) {
        // Same rule again with bit 0x4, which limits the rebind to locationText.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Routes a variable id to its typed setter: 3 to the activity type, 2 to the activity and
        // 8 to the event handler. Any other id leaves state untouched and returns false, while a
        // value of the wrong class fails the cast.
        boolean variableSet = true;
        if (3 == variableId) {
            setActivityType((Activity.Type) variable);
        }
        else if (2 == variableId) {
            setActivity((Activity) variable);
        }
        else if (8 == variableId) {
            setEventHandler((EditActivityFragment) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setActivity(Activity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setActivityType(Activity.Type ActivityType) {
        this.mActivityType = ActivityType;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setEventHandler(EditActivityFragment EventHandler) {
        this.mEventHandler = EventHandler;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The snapshot is taken and cleared under the lock. A change arriving during the pass
            // therefore sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PickListItem activityType = mActivityType;
        Activity activity = mActivity;
        EditActivityFragment eventHandler = mEventHandler;
        String activityTypeDisplayName;
        // Mask 0x48 covers an activity type change or a full invalidate. Example: setActivityType
        // alone leaves only 0x8, so at the end just activityTypeItem is rewritten.
        if ((dirtyFlags & 0x48L) != 0L && activityType != null) {
            activityTypeDisplayName = activityType.getDisplayName();
        } else {
            activityTypeDisplayName = null;
        }
        boolean scheduledEndSet;
        boolean scheduledStartSet;
        String statusDescription;
        String resultDisplayName;
        String subTypeDescription;
        int resultVisibility;
        int completedVisibility;
        Drawable callToIcon;
        boolean contactManagementEnabled;
        int footerVisibility;
        String callToInfo;
        Date scheduledStart;
        Date scheduledEnd;
        boolean activityTypeEquals4;
        String leadContactDisplayName;
        ObservableObject<String> location;
        String direction;
        int reminderVisibility;
        String headerText;
        String regardingInfo;
        ObservableObject<String> subject;
        int relatedLeadVisibility;
        String ownerName;
        int relatedVisibility;
        ObservableObject<String> description;
        String priorityDescription;
        boolean activityTypeEquals6;
        ClickHandler clickListener;
        String formattedStart;
        // Mask 0x77 excludes only the activity type bit. A pure type change skips this whole
        // block, and every local takes its default in the final else branch.
        if ((dirtyFlags & 0x77L) != 0L) {
            long activityFlags = dirtyFlags & 0x50L;
            if (activityFlags != 0L) {
                Activity.Result result;
                Activity.Priority priority;
                PickListItem type;
                PickListItem activitySubType;
                PccUser owner;
                boolean regardingLead;
                Activity.Status status;
                // A null activity yields nulls and regardingLead false, so every item gets a null
                // value and the related-lead row is hidden.
                if (activity != null) {
                    result = activity.result;
                    priority = activity.priority;
                    direction = activity.direction;
                    type = activity.type;
                    regardingInfo = activity.getRegardingInfo();
                    activitySubType = activity.activitySubType;
                    leadContactDisplayName = activity.getLeadContactDisplayName();
                    owner = activity.owner;
                    regardingLead = activity.isRegardingLead();
                    callToInfo = activity.getCallToInfo();
                    status = activity.status;
                } else {
                    status = null;
                    activitySubType = null;
                    result = null;
                    owner = null;
                    priority = null;
                    direction = null;
                    type = null;
                    regardingInfo = null;
                    leadContactDisplayName = null;
                    regardingLead = false;
                    callToInfo = null;
                }
                if (activityFlags != 0L) {
                    dirtyFlags |= regardingLead ? 0x4000000L : 0x2000000L;
                }
                resultDisplayName = result != null ? result.getDisplayName() : null;
                priorityDescription = priority != null ? priority.description : null;
                // The id is boxed because the picklist item may be absent; safeUnbox turns null
                // into 0. Zero matches none of the compared ids, so an activity without a type
                // gets the appointment header and hides the footer, reminder, related and owner
                // sections.
                Integer typeId = type != null ? type.getId() : null;
                subTypeDescription = activitySubType != null ? activitySubType.description : null;
                ownerName = owner != null ? owner.longUserName : null;
                relatedLeadVisibility = regardingLead ? View.VISIBLE : View.GONE;
                statusDescription = status != null ? status.description : null;
                int typeIdValue = ViewDataBinding.safeUnbox(typeId);
                boolean activityTypeEquals3 = typeIdValue == 3;
                activityTypeEquals6 = typeIdValue == 6;
                boolean activityTypeEquals1 = typeIdValue == 1;
                activityTypeEquals4 = typeIdValue == 4;
                boolean activityTypeEquals5 = typeIdValue == 5;
                if ((dirtyFlags & 0x50L) != 0L) {
                    dirtyFlags |= activityTypeEquals3 ? 0x400000L : 0x200000L;
                }
                if ((dirtyFlags & 0x50L) != 0L) {
                    dirtyFlags |= activityTypeEquals6 ? 0x10000L : 0x8000L;
                }
                if ((dirtyFlags & 0x50L) != 0L) {
                    dirtyFlags |= activityTypeEquals1 ? 0x1000L : 0x800L;
                }
                if ((dirtyFlags & 0x50L) != 0L) {
                    dirtyFlags |= activityTypeEquals4 ? 0x400L : 0x200L;
                }
                if ((dirtyFlags & 0x50L) != 0L) {
                    dirtyFlags |= activityTypeEquals5 ? 0x100L : 0x80L;
                }
                // Example: type id 3 shows the footer, 5 the reminder layout, and 1 the related
                // container and divider. Type 6 selects the tour header text, and any other id the
                // appointment header.
                footerVisibility = activityTypeEquals3 ? View.VISIBLE : View.GONE;
                if (activityTypeEquals6) {
                    headerText = titleText.getResources().getString(com.norsatix.crmandroid.R.string.tour_with_header);
                } else {
                    headerText = titleText.getResources().getString(com.norsatix.crmandroid.R.string.appointment_with_header);
                }
                reminderVisibility = activityTypeEquals5 ? View.VISIBLE : View.GONE;
                relatedVisibility = activityTypeEquals1 ? View.VISIBLE : View.GONE;
            } else {
                // None of these defaults reach a view. Every write of them below is guarded by
                // mask 0x50, which is clear whenever this branch runs.
                headerText = null;
                relatedVisibility = 0;
                reminderVisibility = 0;
                activityTypeEquals4 = false;
                priorityDescription = null;
                footerVisibility = 0;
                ownerName = null;
                relatedLeadVisibility = 0;
                direction = null;
                activityTypeEquals6 = false;
                regardingInfo = null;
                leadContactDisplayName = null;
                statusDescription = null;
                callToInfo = null;
                resultDisplayName = null;
                subTypeDescription = null;
            }
            // Mask 0x71 includes the handler bit because bindStringText also receives the event
            // handler. updateRegistration makes local id 0 watch the current subject observable,
            // so later subject edits arrive through onFieldChange.
            if ((dirtyFlags & 0x71L) != 0L) {
                if (activity != null) {
                    subject = activity.subject;
                } else {
                    subject = null;
                }
                updateRegistration(0, subject);
            } else {
                subject = null;
            }
            if ((dirtyFlags & 0x72L) != 0L) {
                if (activity != null) {
                    description = activity.description;
                } else {
                    description = null;
                }
                updateRegistration(1, description);
            } else {
                description = null;
            }
            // The schedule dates are read whenever the activity or the handler changes, because
            // the formatted strings come from the handler's formatDate.
            long scheduleFlags = dirtyFlags & 0x70L;
            if (scheduleFlags != 0L) {
                if (activity != null) {
                    scheduledStart = activity.scheduledStart;
                    scheduledEnd = activity.scheduledEnd;
                } else {
                    scheduledEnd = null;
                    scheduledStart = null;
                }
                if (eventHandler != null) {
                    formattedStart = eventHandler.formatDate(scheduledStart);
                } else {
                    formattedStart = null;
                }
                // Bit 0x1000000 records that an end date exists. Only when it is set is
                // formattedEnd computed after this block.
                scheduledEndSet = scheduledEnd != null;
                if (scheduleFlags != 0L) {
                    if (scheduledEndSet) {
                        dirtyFlags |= 0x1000000L;
                    } else {
                        dirtyFlags |= 0x800000L;
                    }
                }
                // The start-exists bit feeds only startTimeItem, which is written under mask 0x50,
                // so a handler-only change skips this check.
                long startFlags = dirtyFlags & 0x50L;
                if (startFlags != 0L) {
                    scheduledStartSet = scheduledStart != null;
                    if (startFlags != 0L) {
                        if (scheduledStartSet) {
                            dirtyFlags |= 0x100000L;
                        } else {
                            dirtyFlags |= 0x80000L;
                        }
                    }
                } else {
                    scheduledStartSet = false;
                }
            } else {
                scheduledEnd = null;
                scheduledStart = null;
                formattedStart = null;
                scheduledEndSet = false;
                scheduledStartSet = false;
            }
            // Location follows the same pattern as the subject, using mask 0x74 and local id 2.
            if ((dirtyFlags & 0x74L) != 0L) {
                if (activity != null) {
                    location = activity.location;
                } else {
                    location = null;
                }
                updateRegistration(2, location);
            } else {
                location = null;
            }
            long handlerFlags = dirtyFlags & 0x60L;
            if (handlerFlags != 0L) {
                // Without a handler the listener is null, and the result and completed
                // visibilities stay 0, which is View.VISIBLE, so those items remain shown.
                if (eventHandler != null) {
                    contactManagementEnabled = eventHandler.isContactManagementEnabled();
                    resultVisibility = eventHandler.getResultVisibility();
                    completedVisibility = eventHandler.getCompletedVisibility();
                    ClickHandler handler = this.clickHandler;
                    if (handler == null) {
                        handler = new ClickHandler();
                        this.clickHandler = handler;
                    }
                    clickListener = handler.bind(eventHandler);
                } else {
                    contactManagementEnabled = false;
                    clickListener = null;
                    resultVisibility = 0;
                    completedVisibility = 0;
                }
                if (handlerFlags != 0L) {
                    dirtyFlags |= contactManagementEnabled ? 0x40000L : 0x20000L;
                }
                // The arrow icon is loaded only when contact management is enabled. The same flag
                // below decides whether callToItem is clickable.
                callToIcon = contactManagementEnabled ? androidx.appcompat.content.res.AppCompatResources.getDrawable(callToItem.getContext(), com.norsatix.crmandroid.R.drawable.ic_right_arrow) : null;
            } else {
                contactManagementEnabled = false;
                callToIcon = null;
                clickListener = null;
                resultVisibility = 0;
                completedVisibility = 0;
            }
        } else {
            // Reached only when just the activity type changed. Every later view write except
            // activityTypeItem is masked out in that case, so these defaults are not written.
            relatedLeadVisibility = 0;
            callToInfo = null;
            scheduledEnd = null;
            direction = null;
            headerText = null;
            leadContactDisplayName = null;
            priorityDescription = null;
            scheduledStart = null;
            relatedVisibility = 0;
            ownerName = null;
            reminderVisibility = 0;
            activityTypeEquals4 = false;
            subject = null;
            description = null;
            location = null;
            contactManagementEnabled = false;
            activityTypeEquals6 = false;
            callToIcon = null;
            footerVisibility = 0;
            regardingInfo = null;
            scheduledEndSet = false;
            scheduledStartSet = false;
            statusDescription = null;
            resultDisplayName = null;
            subTypeDescription = null;
            clickListener = null;
            formattedStart = null;
            resultVisibility = 0;
            completedVisibility = 0;
        }
        // Bit 0x100000 is set above only when a start date exists, so format never receives a null
        // date here. Example: a full pass with no scheduled start leaves the bit clear, and the
        // check below turns the null into an empty string.
        String startDateTime = (dirtyFlags & 0x100000L) != 0L ? DateUtil.dateTimeFormat.format(scheduledStart) : null;
        // Example: an end date with no handler gives null here. A missing end date is turned into
        // an empty string below.
        String formattedEnd = (dirtyFlags & 0x1000000L) != 0L && eventHandler != null ? eventHandler.formatDate(scheduledEnd) : null;
        long typeFlags = dirtyFlags & 0x50L;
        int ownerVisibility;
        if (typeFlags != 0L) {
            // owner section is shown for type ids 6 and 4
            boolean showOwner = activityTypeEquals6;
            if (activityTypeEquals4) {
                showOwner = true;
            }
            if (typeFlags != 0L) {
                dirtyFlags |= showOwner ? 0x4000L : 0x2000L;
            }
            ownerVisibility = showOwner ? View.VISIBLE : View.GONE;
        } else {
            ownerVisibility = 0;
        }
        // Separates an activity that changed but has no start (empty string, which clears the
        // item) from an untouched activity (null, where startTimeItem is not written at all).
        long activityFlags = dirtyFlags & 0x50L;
        if (activityFlags != 0L) {
            if (!scheduledStartSet) {
                startDateTime = "";
            }
        } else {
            startDateTime = null;
        }
        long scheduleFlags = dirtyFlags & 0x70L;
        if (scheduleFlags != 0L) {
            if (!scheduledEndSet) {
                formattedEnd = "";
            }
        } else {
            formattedEnd = null;
        }

        // All activity-derived values are written together under mask 0x50. listContainer shares
        // the owner visibility.
        if (activityFlags != 0L) {
                ownerContainer.setVisibility(ownerVisibility);
                TextViewBinder.setTextIfChanged(this.titleText, headerText);
                listContainer.setVisibility(ownerVisibility);
                ownerItem.setItemValue(ownerName);
                relatedContainer.setVisibility(relatedVisibility);
                relatedDivider.setVisibility(relatedVisibility);
                callToItem.setItemValue(callToInfo);
                directionItem.setItemValue(direction);
                startTimeItem.setItemValue(startDateTime);
                reminderLayout.setVisibility(reminderVisibility);
                relatedLeadItem.setVisibility(relatedLeadVisibility);
                relatedLeadItem.setItemValue(leadContactDisplayName);
                priorityItem.setItemValue(priorityDescription);
                regardingItem.setItemValue(regardingInfo);
                resultItem.setItemValue(resultDisplayName);
                statusItem.setItemValue(statusDescription);
                subTypeItem.setItemValue(subTypeDescription);
                footerLayout.setVisibility(footerVisibility);
            }
                // Handler-derived bindings. The same click listener, or null when there is no
                // handler, is passed with each clickable item, and callToItem's clickability
                // follows the contact-management flag.
                if ((dirtyFlags & 0x60L) != 0) {
                com.appdynamics.eumagent.runtime.c.x(ownerItem, clickListener);
                callToItem.setItemIcon(callToIcon);
                ViewClickBinder.setClickListenerAndClickable(callToItem, clickListener, contactManagementEnabled);
                com.appdynamics.eumagent.runtime.c.x(startItem, clickListener);
                com.appdynamics.eumagent.runtime.c.x(directionItem, clickListener);
                com.appdynamics.eumagent.runtime.c.x(startTimeItem, clickListener);
                com.appdynamics.eumagent.runtime.c.x(endItem, clickListener);
                com.appdynamics.eumagent.runtime.c.x(endTimeItem, clickListener);
                com.appdynamics.eumagent.runtime.c.x(activityTypeItem, clickListener);
                // The visibilities of activityTypeItem and resultItem come from the handler, not
                // from the activity.
                activityTypeItem.setVisibility(completedVisibility);
                com.appdynamics.eumagent.runtime.c.x(priorityItem, clickListener);
                com.appdynamics.eumagent.runtime.c.x(resultItem, clickListener);
                resultItem.setVisibility(resultVisibility);
                com.appdynamics.eumagent.runtime.c.x(dueDateItem, clickListener);
                com.appdynamics.eumagent.runtime.c.x(statusItem, clickListener);
                com.appdynamics.eumagent.runtime.c.x(subTypeItem, clickListener);
        }
        // startItem and dueDateItem both show the handler-formatted start, while endItem and
        // endTimeItem both show the formatted end or an empty string.
        if (scheduleFlags != 0L) {
                startItem.setItemValue(formattedStart);
                endItem.setItemValue(formattedEnd);
                endTimeItem.setItemValue(formattedEnd);
                dueDateItem.setItemValue(formattedStart);
        }
        if ((dirtyFlags & 0x48L) != 0) {
                activityTypeItem.setItemValue(activityTypeDisplayName);
        }
        if ((dirtyFlags & 0x74L) != 0) {
                // Each of the three text fields is rebound with its observable and the handler
                // whenever either changes, under the same mask used for its registration.
                TextViewBindings.bindStringText(locationText, location, eventHandler);
        }
        if ((dirtyFlags & 0x72L) != 0) {
                TextViewBindings.bindStringText(descriptionEdit, description, eventHandler);
        }
        if ((dirtyFlags & 0x71L) != 0) {
                TextViewBindings.bindStringText(subjectText, subject, eventHandler);
        }
    }
    /**
     * Forwards every click to the presenter it was last bound to. executeBindings keeps one
     * instance and rebinds it on each handler change.
     */
    public static class ClickHandler implements android.view.View.OnClickListener {
        private EditActivityFragment presenter;

        public ActivityDetailBinding.ClickHandler bind(EditActivityFragment presenter) {
            this.presenter = presenter;
            // Returning null for a null presenter means a listener is only handed out when onClick
            // has a presenter to call.
            return (presenter == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            presenter.onClick(view);
        }
    }
}
