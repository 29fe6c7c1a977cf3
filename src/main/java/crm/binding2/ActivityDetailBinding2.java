/*
 * Binds an activity record and a presenter fragment to an activity detail screen through Android
 * data binding. The setters and three observable callbacks (subject, description and location) OR
 * bits into a shared dirtyFlags mask under the object's monitor and then request a rebind.
 * executeBindings later snapshots and clears that mask, and updates only the view groups whose
 * bits are set. The activity's type id picks which sections are visible and which screen header is
 * shown. The presenter supplies date and time formatting, the call button visibility and the call
 * click handler, and a reused PresenterClickListener forwards call-item clicks to the current
 * presenter.
 */
package crm.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norsatix.android.ui.twowaybinding.ObservableObject;
import com.norsatix.android.ui.uicomponent.PccTextView;
import com.norsatix.android.ui.uicomponent.PccToolbar;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.api.account.model.PccUser;
import com.norsatix.crmandroid.api.activity.model.Activity;
import com.norsatix.crmandroid.api.picklist.model.PickListItem;
import com.norsatix.crmandroid.ui.activities.ViewActivityFragment;
import com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView;
import crm.binding3.TextViewBinder;

import java.util.Date;

public class ActivityDetailBinding2 extends ActivityDetailBindingBase {

    /**
     * There are no included layouts, so mapBindings resolves only views that belong to this
     * layout.
     */
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps view resource ids to slots in the mapped view array for views found by id rather than
     * by binding tag; the static block at the end fills it.
     */
    private static final SparseIntArray viewIds;

    // Bits 0-2: subject, description, location; bit 3: activity; bit 4: presenter; bit 5: full rebind.
    private long dirtyFlags;
    /**
     * Created on the first binding pass that has a presenter and dirty presenter or full-rebind
     * bits, then reused; later passes only swap its presenter.
     */
    private PresenterClickListener clickListener;

    /**
     * These two layouts are held here rather than in the base class, and they are only untagged in
     * the constructor; no binding expression updates them.
     */
    private final LinearLayout innerLayout;
    private final LinearLayout outerLayout;

    public ActivityDetailBinding2(DataBindingComponent bindingComponent, View view) {
        // mapBindings walks the inflated view tree into an array of 34 slots, and the private
        // constructor then casts each slot to its view type.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 34, includes, viewIds));
    }

    private ActivityDetailBinding2(DataBindingComponent bindingComponent, View view, Object[] objects) {

        // The 3 is the number of observable local fields this binding registers: subject,
        // description and location, which are slots 0 to 2 in onFieldChange. The array indexes
        // must agree with the layout and with the viewIds table, or the casts here throw
        // ClassCastException.
        super(bindingComponent, view, 3, (LinearLayout) objects[24]
                , (PccTextView) objects[25]
                , (LinearLayout) objects[32]
                , (LinearLayout) objects[13]
                , (SingleLineInfoItemView) objects[6]
                , (LinearLayout) objects[20]
                , (LinearLayout) objects[8]
                , (SingleLineInfoItemView) objects[9]
                , (SingleLineInfoItemView) objects[10]
                , (PccTextView) objects[31]
                , (SingleLineInfoItemView) objects[21]
                , (SingleLineInfoItemView) objects[12]
                , (LinearLayout) objects[17]
                , (SingleLineInfoItemView) objects[18]
                , (SingleLineInfoItemView) objects[15]
                , (PccTextView) objects[30]
                , (SingleLineInfoItemView) objects[5]
                , (SingleLineInfoItemView) objects[16]
                , (PccTextView) objects[26]
                , (PccTextView) objects[33]
                , (SingleLineInfoItemView) objects[19]
                , (SingleLineInfoItemView) objects[7]
                , (SingleLineInfoItemView) objects[23]
                , (ScrollView) objects[29]
                , (SingleLineInfoItemView) objects[14]
                , (SingleLineInfoItemView) objects[22]
                , (SingleLineInfoItemView) objects[3]
                , (SingleLineInfoItemView) objects[4]
                , (LinearLayout) objects[11]
                , (PccToolbar) objects[1]
                , (RelativeLayout) objects[27]
                , (PccTextView) objects[28]
        );

        // Starts with every bit set, but invalidateAll at the end of the constructor replaces the
        // mask with just the full-rebind bit.
        this.dirtyFlags = -1;
        // Clears the tags that mapBindings used to locate the bound views, so the views no longer
        // carry them.
        this.ownerContainer.setTag(null);
        this.titleText.setTag(null);
        this.typeLayout.setTag(null);
        this.ownerItem.setTag(null);
        this.startLayout.setTag(null);
        this.endLayout.setTag(null);
        this.callItem.setTag(null);
        this.startTimeItem.setTag(null);
        this.directionItem.setTag(null);
        this.scheduledItem.setTag(null);
        this.leadContactLayout.setTag(null);
        this.dueItem.setTag(null);
        this.endItem.setTag(null);
        this.leadContactItem.setTag(null);
        this.locationItem.setTag(null);
        this.outerLayout = (LinearLayout) objects[0];
        this.outerLayout.setTag(null);
        this.innerLayout = (LinearLayout) objects[2];
        this.innerLayout.setTag(null);
        this.descriptionText.setTag(null);
        this.priorityItem.setTag(null);
        this.regardingItem.setTag(null);
        this.resultItem.setTag(null);
        this.reminderItem.setTag(null);
        this.statusItem.setTag(null);
        this.subjectItem.setTag(null);
        this.subTypeItem.setTag(null);
        this.recurrenceLayout.setTag(null);
        this.toolbar.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(view);
        // Schedules the first full pass; nothing from the activity or the presenter is shown until
        // executeBindings runs.
        invalidateAll();
    }

    /**
     * Called through onFieldChange when the description observable registered in slot 1 fires.
     * Field id 0 is data binding's catch-all property id, so only whole-object notifications mark
     * bit 1 (value 2) and return true to ask for a rebind; any other id is ignored.
     */
    private boolean onDescriptionChanged( ObservableObject<String> activityDescription, int id) {
        if (id == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Follows the same pattern for the location observable in slot 2 and marks bit 2 (value 4).
     */
    private boolean onLocationChanged( ObservableObject<String> activityLocation, int id) {
        if (id == 0) {
            synchronized (this) {
                this.dirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Follows the same pattern for the subject observable in slot 0 and marks bit 0 (value 1).
     */
    private boolean onSubjectChanged( ObservableObject<String> activitySubject, int id) {
        if (id == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Generic entry point used by the binding framework. Variable id 2 goes to setActivity and id
     * 8 goes to setPresenter; any other id returns false so the caller knows this binding has no
     * such variable.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean result = true;
        if (2 == variableId) {
            setActivity((Activity) variable);
        } else if (8 == variableId) {
            setPresenter((ViewActivityFragment) variable);
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Marks bit 3 (value 8), which executeBindings tests through masks 40, 41, 42, 44 and 56, so a
     * new activity refreshes every section. The flag update is synchronized because the observable
     * callbacks write the same field. The rebind itself runs later, not inside this call.
     */
    @Override
    public void setActivity(Activity activity) {
        this.activity = activity;
        synchronized (this) {
            this.dirtyFlags |= 8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Marks bit 4 (value 16). Only masks 48 and 56 include this bit, so a new presenter refreshes
     * the call item's listener and icon plus every formatted date, but not the activity's text
     * fields.
     */
    @Override
    public void setPresenter(ViewActivityFragment presenter) {
        this.presenter = presenter;
        synchronized (this) {
            this.dirtyFlags |= 16L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    /**
     * Runs on the binding's rebind pass. Example: after only setActivity, dirties is 8. Then 8 &
     * 40 reads the activity fields, 8 & 41, 42 and 44 re-register the three observables, and 8 &
     * 56 formats the dates, while 8 & 48 is 0 so the click listener block is skipped.
     */
    @Override
    protected void executeBindings() {
        long dirties;
        // Snapshot and clear under the lock, so a change that arrives during this pass sets fresh
        // bits for the next pass instead of being lost.
        synchronized (this) {
            dirties = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        Activity localActivity = this.activity;
        ViewActivityFragment presenter = this.presenter;
        ObservableObject<String> subject;
        boolean hasEndDate;
        String resultStr;
        String typeName;
        String subTypeStr;
        String regardingInfo;
        ObservableObject<String> description;
        boolean isPhoneCall;
        int leadContactVisibility;
        Date startDate;
        Date endDate;
        String callTo;
        int appointmentVisibility;
        int taskVisibility;
        int onLineEventVisibility;
        boolean isTour;
        String screenTitle;
        String priorityStr;
        String statusStr;
        ObservableObject<String> location;
        String ownerUsername;
        String direction;
        String leadContact;
        // Mask 63 covers bits 0 to 5. When none of them is set, every local stays null or zero and
        // every apply block below is skipped as well.
        if ((dirties & 63L) != 0L) {
            // Mask 40 is activity (8) plus full rebind (32); all type-driven visibility and text
            // values are derived inside this block.
            if ((dirties & 40L) != 0L) {
                Activity.Result result;
                Activity.Priority priority;
                PickListItem activityType;
                PickListItem activitySubType;
                PccUser pccUser;
                boolean isFromLead;
                Activity.Status status;
                // A null activity leaves every derived value null and isFromLead false, so the
                // rows are cleared rather than left showing old data.
                if (localActivity != null) {
                    result = localActivity.result;
                    priority = localActivity.priority;
                    direction = localActivity.direction;
                    activityType = localActivity.type;
                    regardingInfo = localActivity.getRegardingInfo();
                    activitySubType = localActivity.activitySubType;
                    leadContact = localActivity.getLeadContactDisplayName();
                    pccUser = localActivity.owner;
                    isFromLead = localActivity.isRegardingLead();
                    callTo = localActivity.getCallToInfo();
                    status = localActivity.status;
                } else {
                    status = null;
                    pccUser = null;
                    activityType = null;
                    priority = null;
                    direction = null;
                    activitySubType = null;
                    leadContact = null;
                    result = null;
                    regardingInfo = null;
                    callTo = null;
                    isFromLead = false;
                }
                if ((dirties & 40L) != 0L) {
                    if (isFromLead) {
                        dirties |= 2097152L;
                    } else {
                        dirties |= 1048576L;
                    }
                }
                resultStr = result != null ? result.getDisplayName() : null;
                priorityStr = priority != null ? priority.description : null;
                Integer typeId;
                if (activityType != null) {
                    typeName = activityType.getDisplayName();
                    typeId = activityType.getId();
                } else {
                    typeName = null;
                    typeId = null;
                }
                subTypeStr = activitySubType != null ? activitySubType.description : null;
                ownerUsername = pccUser != null ? pccUser.longUserName : null;
                // The lead contact row shows only when the activity is regarding a lead.
                leadContactVisibility = isFromLead ? View.VISIBLE : View.GONE;
                statusStr = status != null ? status.description : null;
                // safeUnbox turns a missing type id into 0, which matches none of the comparisons
                // below. All type-specific sections then hide and the title falls back to the
                // appointment header.
                int typeInt = ViewDataBinding.safeUnbox(typeId);
                // Each type id selects one flag. For example, type id 5 makes isTask true and
                // taskVisibility VISIBLE, while the other flags stay false and their sections
                // GONE.
                boolean isAppt = typeInt == 3;
                isTour = typeInt == 6;
                boolean isOnLineEvent = typeInt == 1;
                isPhoneCall = typeInt == 4;
                boolean isTask = typeInt == 5;
                if ((dirties & 40L) != 0L) {
                    if (isAppt) {
                        dirties |= 131072L;
                    } else {
                        dirties |= 65536L;
                    }
                }
                if ((dirties & 40L) != 0L) {
                    if (isTour) {
                        dirties |= 32768L;
                    } else {
                        dirties |= 16384L;
                    }
                }
                if ((dirties & 40L) != 0L) {
                    if (isOnLineEvent) {
                        dirties |= 2048L;
                    } else {
                        dirties |= 1024L;
                    }
                }
                if ((dirties & 40L) != 0L) {
                    if (isPhoneCall) {
                        dirties |= 512L;
                    } else {
                        dirties |= 256L;
                    }
                }
                if ((dirties & 40L) != 0L) {
                    if (isTask) {
                        dirties |= 128L;
                    } else {
                        dirties |= 64L;
                    }
                }
                appointmentVisibility = isAppt ? View.VISIBLE : View.GONE;
                // The title is chosen before isTour is widened for phone calls further down, so
                // phone calls still get the appointment header.
                if (isTour) {
                    screenTitle = this.titleText.getResources().getString(R.string.tour_with_header);
                } else {
                    screenTitle = this.titleText.getResources().getString(R.string.appointment_with_header);
                }
                taskVisibility = isTask ? View.VISIBLE : View.GONE;
                onLineEventVisibility = isOnLineEvent ? View.VISIBLE : View.GONE;
            } else {
                screenTitle = null;
                ownerUsername = null;
                subTypeStr = null;
                direction = null;
                leadContact = null;
                regardingInfo = null;
                statusStr = null;
                callTo = null;
                resultStr = null;
                priorityStr = null;
                typeName = null;
                onLineEventVisibility = 0;
                isTour = false;
                taskVisibility = 0;
                isPhoneCall = false;
                appointmentVisibility = 0;
                leadContactVisibility = 0;
            }
            // Mask 41 adds bit 0, so a subject change re-reads the subject. updateRegistration
            // moves the listener from any earlier subject observable to the current one, or drops
            // it when the subject is null.
            if ((dirties & 41L) != 0L) {
                if (localActivity != null) {
                    subject = localActivity.subject;
                } else {
                    subject = null;
                }
                updateRegistration(0, subject);
            } else {
                subject = null;
            }
            // Does the same for the description, in slot 1 under mask 42.
            if ((dirties & 42L) != 0L) {
                if (localActivity != null) {
                    description = localActivity.description;
                } else {
                    description = null;
                }
                updateRegistration(1, description);
            } else {
                description = null;
            }
            // Mask 56 covers activity, presenter and full rebind, because the date text depends
            // both on the activity's dates and on the presenter's formatters.
            if ((dirties & 56L) != 0L) {
                if (localActivity != null) {
                    startDate = localActivity.scheduledStart;
                    endDate = localActivity.scheduledEnd;
                } else {
                    endDate = null;
                    startDate = null;
                }
                // hasEndDate later decides whether the end item shows a formatted end date or an
                // empty string.
                hasEndDate = endDate != null;
                if ((dirties & 56L) != 0L) {
                    if (hasEndDate) {
                        dirties |= 524288L;
                    } else {
                        dirties |= 262144L;
                    }
                }
            } else {
                endDate = null;
                startDate = null;
                hasEndDate = false;
            }
            // Does the same for the location, in slot 2 under mask 44.
            if ((dirties & 44L) != 0L) {
                if (localActivity != null) {
                    location = localActivity.location;
                } else {
                    location = null;
                }
                updateRegistration(2, location);
            } else {
                location = null;
            }
        } else {
            leadContact = null;
            endDate = null;
            screenTitle = null;
            direction = null;
            ownerUsername = null;
            startDate = null;
            callTo = null;
            description = null;
            subject = null;
            location = null;
            subTypeStr = null;
            statusStr = null;
            regardingInfo = null;
            priorityStr = null;
            resultStr = null;
            typeName = null;
            onLineEventVisibility = 0;
            leadContactVisibility = 0;
            taskVisibility = 0;
            isPhoneCall = false;
            isTour = false;
            appointmentVisibility = 0;
            hasEndDate = false;
        }
        // This local shadows the field of the same name; the field only caches the listener object
        // between passes.
        PresenterClickListener clickListener;
        int callButtonVisibility;
        boolean hasPhone;
        String startTime;
        String endTime;
        String startDateStr;
        if ((dirties & 56L) != 0L) {
            // The listener and the phone flag are built only when presenter or full-rebind bits
            // are dirty and a presenter exists. With a null presenter the call item gets a null
            // listener and its icon is hidden.
            if ((dirties & 48L) != 0L && presenter != null) {
                hasPhone = presenter.hasPhone();
                PresenterClickListener listener = this.clickListener;
                if (listener == null) {
                    listener = new PresenterClickListener();
                    this.clickListener = listener;
                }
                // For a non-null presenter, setPresenter returns the listener itself, so the same
                // instance is reattached on each pass with the new target.
                clickListener = listener.setPresenter(presenter);
            } else {
                clickListener = null;
                hasPhone = false;
            }
            // Without a presenter nothing can be formatted, so every date string is null and
            // callButtonVisibility is 0, which equals View.VISIBLE.
            if (presenter != null) {
                startTime = presenter.formatOptionalTime(startDate);
                callButtonVisibility = presenter.getCallButtonVisibility(localActivity);
                startDateStr = presenter.formatDate(startDate);
                endTime = presenter.formatOptionalTime(endDate);
            } else {
                startTime = null;
                startDateStr = null;
                endTime = null;
                callButtonVisibility = 0;
            }
        } else {
            clickListener = null;
            startTime = null;
            startDateStr = null;
            endTime = null;
            hasPhone = false;
            callButtonVisibility = 0;
        }
        // Bit 524288 is set above only when an end date exists under mask 56. The end date is
        // therefore formatted only when there is one and a presenter to format it.
        String endDateStr = (dirties & 524288L) != 0L && presenter != null ? presenter.formatDate(endDate) : null;
        int typeLayoutVisibility;
        // Example: type id 4 sets isPhoneCall, isTour becomes true here, and typeLayout turns
        // VISIBLE. Type id 3 leaves both flags false and the layout GONE.
        if ((dirties & 40L) != 0L) {
            // The type layout is shown for tours and phone calls.
            if (isPhoneCall) {
                isTour = true;
            }
            if ((dirties & 40L) != 0L) {
                if (isTour) {
                    dirties |= 8192L;
                } else {
                    dirties |= 4096L;
                }
            }
            typeLayoutVisibility = isTour ? View.VISIBLE : View.GONE;
        } else {
            typeLayoutVisibility = 0;
        }
        // Null when no date input changed, in which case the value is unused. An empty string when
        // the activity has no end date; otherwise the formatted end date, which is itself null
        // without a presenter.
        String endDateText = (dirties & 56L) != 0L ? (hasEndDate ? endDateStr : "") : null;
        // Applies the activity-derived text and visibility. The start and end layouts follow the
        // online-event flag, and the recurrence layout follows the appointment flag.
        if ((dirties & 40L) != 0L) {
            TextViewBinder.setTextIfChanged(this.titleText, screenTitle);
            this.typeLayout.setVisibility(typeLayoutVisibility);
            this.ownerItem.setItemValue(ownerUsername);
            this.startLayout.setVisibility(onLineEventVisibility);
            this.endLayout.setVisibility(onLineEventVisibility);
            this.callItem.setItemValue(callTo);
            this.directionItem.setItemValue(direction);
            this.leadContactLayout.setVisibility(taskVisibility);
            this.leadContactItem.setVisibility(leadContactVisibility);
            this.leadContactItem.setItemValue(leadContact);
            this.priorityItem.setItemValue(priorityStr);
            this.regardingItem.setItemValue(regardingInfo);
            this.resultItem.setItemValue(resultStr);
            this.statusItem.setItemValue(statusStr);
            this.subTypeItem.setItemValue(subTypeStr);
            this.recurrenceLayout.setVisibility(appointmentVisibility);
            this.toolbar.setTitle(typeName);
        }
        // Applies the presenter-driven state of the call item: its click listener and the phone
        // icon, which is hidden when the presenter reports no phone or is null.
        if ((dirties & 48L) != 0L) {
            com.appdynamics.eumagent.runtime.c.x(callItem, clickListener);
            callItem.setIconVisible(hasPhone);
        }
        // The same formatted start date and time go to the start, scheduled, due and reminder
        // items. The result row's visibility comes from the presenter's call-button rule.
        if ((dirties & 56L) != 0L) {
            startTimeItem.setAdditionalInfo(startTime);
            startTimeItem.setItemValue(startDateStr);
            scheduledItem.setAdditionalInfo(startTime);
            scheduledItem.setItemValue(startDateStr);
            dueItem.setAdditionalInfo(startTime);
            dueItem.setItemValue(startDateStr);
            endItem.setAdditionalInfo(endTime);
            endItem.setItemValue(endDateText);
            resultItem.setVisibility(callButtonVisibility);
            reminderItem.setAdditionalInfo(startTime);
            reminderItem.setItemValue(startDateStr);
        }
        // The observable-backed fields are applied last, each under its own mask. An observable
        // change alone, such as dirties = 4 for the location, refreshes only its one view.
        if ((dirties & 44L) != 0L) {
            locationItem.setItemValue(ObservableObject.convertObservableString(location));
        }
        if ((dirties & 42L) != 0L) {
            TextViewBinder.setTextIfChanged(descriptionText, ObservableObject.convertObservableString(description));
        }
        if ((dirties & 41L) != 0L) {
            subjectItem.setItemValue(ObservableObject.convertObservableString(subject));
        }
    }

    /**
     * Any leftover bit, including one set by an observable after the last pass, means a rebind is
     * still pending.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0 ) {
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces the mask with the full-rebind bit 32. Every mask in executeBindings includes that
     * bit, so the next pass refreshes every view.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 32L;
        }
        requestRebind();
    }

    /**
     * Routes observable callbacks by the slot given to updateRegistration: 0 is subject, 1 is
     * description and 2 is location. Each handler ignores the observable object and looks only at
     * fieldId.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return this.onSubjectChanged((ObservableObject) observable, fieldId);
            case 1:
                return this.onDescriptionChanged((ObservableObject) observable, fieldId);
            case 2:
                return this.onLocationChanged((ObservableObject) observable, fieldId);
            default:
                return false;
        }
    }

    static {
        // Slots 27 to 33 are views looked up by id. The constructor casts these same indexes, so
        // the two lists must stay in step.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.toolbar_layout, 27);
        viewIds.put(R.id.toolbar_title, 28);
        viewIds.put(R.id.scroll_view, 29);
        viewIds.put(R.id.info_header, 30);
        viewIds.put(R.id.details_header, 31);
        viewIds.put(R.id.activity_with_list, 32);
        viewIds.put(R.id.notes_header, 33);
    }

    /**
     * A click handler shared across binding passes. It holds the latest presenter and forwards
     * call-item clicks to that presenter's onCallClick.
     */
    public static class PresenterClickListener implements View.OnClickListener {
        private ViewActivityFragment presenter;

        @Override
        public void onClick( View arg0) {
            // Relies on a presenter having been set; executeBindings attaches this listener only
            // after calling setPresenter with a non-null presenter.
            presenter.onCallClick(arg0);
        }

        /**
         * Returns null for a null presenter, so the caller attaches no listener rather than one
         * that has no presenter to forward clicks to.
         */
        public PresenterClickListener setPresenter( ViewActivityFragment presenter) {
            this.presenter = presenter;
            if (presenter == null) {
                return null;
            }
            return this;
        }
    }

}
