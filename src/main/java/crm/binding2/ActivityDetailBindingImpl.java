/*
 * Binds an Activity and a CreateMandatoryActivityFragment presenter to a detail screen made of
 * info items, section layouts and a notes field. Setters store a variable, OR its bit into
 * dirtyFlags and request a rebind; the observable subject and description report their changes
 * through onFieldChange into the same flags. executeBindings then takes and clears the flags under
 * the lock, computes only the values whose input bits are set, and writes only the views guarded
 * by those same bits. Clicks on the info items reach the presenter through one cached
 * ClickListener.
 */
package crm.binding2;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import com.norsatix.android.ui.twowaybinding.ObservableObject;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.api.activity.model.Activity;
import com.norsatix.crmandroid.api.picklist.model.PickListItem;
import com.norsatix.crmandroid.ui.activities.CreateMandatoryActivityFragment;

import java.util.Date;

public class ActivityDetailBindingImpl extends ActivityDetailBinding3  {

    /**
     * Maps the layout's view ids to slots 14 to 19 of the bindings array that mapBindings fills;
     * there are no included layouts.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_actionbar, 14);
        sViewsWithIds.put(R.id.scroll_view, 15);
        sViewsWithIds.put(R.id.info_header, 16);
        sViewsWithIds.put(R.id.appointment_with_header, 17);
        sViewsWithIds.put(R.id.appointment_with_list, 18);
        sViewsWithIds.put(R.id.notes_header, 19);
    }
    // views
    private final LinearLayout headerContainer;
    private final LinearLayout bodyContainer;
    // variables
    private ClickListener clickListener;

    // runtime flags: 0x1 subject, 0x2 description, 0x8 activity, 0x10 presenter, 0x20 all
    private long dirtyFlags = -1L;
    /**
     * mapBindings walks root and fills a 20-slot array, which the private constructor then casts
     * into the base class's view fields.
     */
    public ActivityDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ActivityDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields: slot 0 is the subject and slot 1 the
        // description, matching onFieldChange. Each cast picks a slot by index, so the arguments
        // must follow the parameter order of ActivityDetailBinding3's constructor.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[8]
            , (com.norsatix.android.ui.uicomponent.PccTextView) bindings[17]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[3]
            , (com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView) bindings[4]
            , (com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView) bindings[5]
            , (com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView) bindings[7]
            , (android.widget.LinearLayout) bindings[11]
            , (com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView) bindings[12]
            , (com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView) bindings[10]
            , (com.norsatix.android.ui.uicomponent.PccTextView) bindings[16]
            , (com.norsatix.android.ui.twowaybinding.BindableEditText) bindings[13]
            , (com.norsatix.android.ui.uicomponent.PccTextView) bindings[19]
            , (android.widget.ScrollView) bindings[15]
            , (com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView) bindings[9]
            , (com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView) bindings[2]
            , (android.widget.LinearLayout) bindings[6]
            , (com.norsatix.android.ui.uicomponent.PccToolbar) bindings[14]
            );
        // Views in slots 0 to 13 have their layout tags cleared once they are mapped; the views
        // found by id in slots 14 to 19 are not touched.
        this.containerLayout.setTag(null);
        this.rightLayout.setTag(null);
        this.firstInfoItem.setTag(null);
        this.secondInfoItem.setTag(null);
        this.thirdInfoItem.setTag(null);
        this.middleLayout.setTag(null);
        this.fourthInfoItem.setTag(null);
        this.fifthInfoItem.setTag(null);
        this.headerContainer = (android.widget.LinearLayout) bindings[0];
        this.headerContainer.setTag(null);
        this.bodyContainer = (android.widget.LinearLayout) bindings[1];
        this.bodyContainer.setTag(null);
        this.notesEditText.setTag(null);
        this.sixthInfoItem.setTag(null);
        this.seventhInfoItem.setTag(null);
        this.bottomLayout.setTag(null);
        setRootTag(root);
        // Ensures the first executeBindings pass fills every view, because this replaces the -1
        // start value with the all bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, because 0x20 alone is enough: every mask tested in
                // executeBindings includes it.
                dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the -1 start value before the constructor
            // finishes.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Maps variable ids 3, 2 and 8 to their setters. Any other id returns false, so the caller
        // can tell it was not accepted.
        boolean variableSet = true;
        if (3 == variableId) {
            setActivityType((com.norsatix.crmandroid.api.activity.model.Activity.Type) variable);
        }
        else if (2 == variableId) {
            setActivity((com.norsatix.crmandroid.api.activity.model.Activity) variable);
        }
        else if (8 == variableId) {
            setActivityPresenter((com.norsatix.crmandroid.ui.activities.CreateMandatoryActivityFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(com.norsatix.crmandroid.api.activity.model.Activity Activity) {
        // Stores the activity, then marks bit 0x8. notifyPropertyChanged(2) uses the same id that
        // setVariable maps to setActivity, and requestRebind schedules executeBindings.
        this.mActivity = Activity;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setActivityType(com.norsatix.crmandroid.api.activity.model.Activity.Type ActivityType) {
        // Only stores the type. executeBindings derives the visibilities from activity.type, not
        // from this field.
        this.mActivityType = ActivityType;
    }
    @Override
    public void setActivityPresenter(com.norsatix.crmandroid.ui.activities.CreateMandatoryActivityFragment ActivityPresenter) {
        // Marks bit 0x10 and notifies with id 8, the id that setVariable routes here.
        this.mPresenter = ActivityPresenter;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration: 0 for the subject and 1 for the
        // description. Any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onSubjectChanged((com.norsatix.android.ui.twowaybinding.ObservableObject<java.lang.String>) object, fieldId);
            case 1 :
                return onDescriptionChanged((com.norsatix.android.ui.twowaybinding.ObservableObject<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onSubjectChanged(com.norsatix.android.ui.twowaybinding.ObservableObject<java.lang.String> ActivitySubject, int fieldId) {
        // Only fieldId 0, the catch-all change id, marks the subject dirty; returning true tells
        // the base class a rebind is needed.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onDescriptionChanged(com.norsatix.android.ui.twowaybinding.ObservableObject<java.lang.String> ActivityDescription, int fieldId) {
        // Works the same way as onSubjectChanged but sets bit 0x2 for the description.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and clearing under the lock means a change arriving during binding sets fresh
        // bits and triggers another pass, instead of being wiped out.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Activity activity = this.mActivity;
        CreateMandatoryActivityFragment activityPresenter = this.mPresenter;
        int goneVisibility = View.GONE;
        int activityTypeId;
        boolean activityTypeIsFour;
        int typeThreeVisibility;
        int typeOneVisibility;
        int typeFiveVisibility;
        Date activityScheduledEnd;
        boolean hasScheduledEnd;
        String scheduledStartText;
        ClickListener presenterClickListener;
        Drawable contactItemIcon;
        boolean contactManagementEnabled;
        ObservableObject<String> activitySubject;
        String presenterScheduledStart;
        ObservableObject<String> activityDescription;
        String callToInfo;
        // 0x3b covers every variable bit, so this block is skipped only when nothing was dirty.
        if ((dirtyFlags & 0x3bL) != 0L) {
            // The subject is re-read when the subject, activity, presenter or all bit is set.
            // updateRegistration(0, …) moves the observer to the current observable; with null,
            // slot 0 watches nothing.
            if ((dirtyFlags & 0x39L) != 0L) {
                if (activity != null) {
                    activitySubject = activity.subject;
                } else {
                    activitySubject = null;
                }
                updateRegistration(0, activitySubject);
            } else {
                activitySubject = null;
            }
            // The type section runs only for the activity bit (0x8) or the all bit (0x20).
            long typeDirtyFlags = dirtyFlags & 0x28L;
            if (typeDirtyFlags != 0L) {
                PickListItem activityType;
                if (activity != null) {
                    activityType = activity.type;
                    callToInfo = activity.getCallToInfo();
                } else {
                    activityType = null;
                    callToInfo = null;
                }
                // safeUnbox turns a missing type or id into 0, so a null activity gives id 0 and
                // every type-specific section ends up GONE.
                activityTypeId = safeUnbox(activityType != null ? activityType.getId() : null);
                boolean activityTypeIsThree = activityTypeId == 3;
                activityTypeIsFour = activityTypeId == 4;
                boolean activityTypeIsOne = activityTypeId == 1;
                boolean activityTypeIsFive = activityTypeId == 5;
                // These ORs record which branch was chosen in the local copy. Of them, only 0x4000
                // (type is not 4) is read again, when the container visibility is worked out.
                if (typeDirtyFlags != 0L) {
                    dirtyFlags |= activityTypeIsThree ? 131072L : 65536L;
                }
                if ((dirtyFlags & 0x28L) != 0L) {
                    if (activityTypeIsFour) {
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                    }
                }
                if ((dirtyFlags & 0x28L) != 0L) {
                    dirtyFlags |= activityTypeIsOne ? 128L : 64L;
                }
                if ((dirtyFlags & 0x28L) != 0L) {
                    dirtyFlags |= activityTypeIsFive ? 2048L : 1024L;
                }
                // For example, id 1 shows rightLayout only, id 5 shows middleLayout only and id 3
                // shows bottomLayout only; any other id hides all three.
                typeThreeVisibility = activityTypeIsThree ? View.VISIBLE : View.GONE;
                typeOneVisibility = activityTypeIsOne ? View.VISIBLE : View.GONE;
                typeFiveVisibility = activityTypeIsFive ? View.VISIBLE : View.GONE;
            } else {
                // These are placeholders that no view receives, because every write of these
                // values sits behind the same 0x28 test.
                activityTypeId = 0;
                typeFiveVisibility = 0;
                typeThreeVisibility = 0;
                activityTypeIsFour = false;
                typeOneVisibility = 0;
                callToInfo = null;
            }
            // The dates recompute on the activity, presenter or all bit, since the presenter does
            // the formatting.
            long dateDirtyFlags = dirtyFlags & 0x38L;
            if (dateDirtyFlags != 0L) {
                Date activityScheduledStart;
                if (activity != null) {
                    activityScheduledEnd = activity.scheduledEnd;
                    activityScheduledStart = activity.scheduledStart;
                } else {
                    activityScheduledEnd = null;
                    activityScheduledStart = null;
                }
                // Bit 0x80000 records that an end date exists; after this block it gates the
                // presenter's formatting of that end date.
                hasScheduledEnd = activityScheduledEnd != null;
                if (dateDirtyFlags != 0L) {
                    if (hasScheduledEnd) {
                        dirtyFlags |= 0x80000L;
                    } else {
                        dirtyFlags |= 0x40000L;
                    }
                }
                // The presenter's formatted start becomes the text of the second, fourth and sixth
                // items; with no presenter they get null.
                if (activityPresenter != null) {
                    presenterScheduledStart = activityPresenter.formatDate(activityScheduledStart);
                } else {
                    presenterScheduledStart = null;
                }
                // The third item instead uses DateUtil.dateTimeFormat. It is set only when the
                // activity or all bit is set and a start exists.
                scheduledStartText = (dirtyFlags & 0x28L) != 0L && activityScheduledStart != null
                        ? crm.util.DateUtil.dateTimeFormat.format(activityScheduledStart) : null;
            } else {
                activityScheduledEnd = null;
                scheduledStartText = null;
                presenterScheduledStart = null;
                hasScheduledEnd = false;
            }
            // The description follows the same pattern as the subject, using observer slot 1 and
            // bit 0x2.
            if ((dirtyFlags & 0x3aL) != 0L) {
                if (activity != null) {
                    activityDescription = activity.description;
                } else {
                    activityDescription = null;
                }
                updateRegistration(1, activityDescription);
            } else {
                activityDescription = null;
            }
            // The click handling and the icon depend only on the presenter and all bits.
            long presenterDirtyFlags = dirtyFlags & 0x30L;
            if (presenterDirtyFlags != 0L) {
                if (activityPresenter != null) {
                    contactManagementEnabled = activityPresenter.isContactManagementEnabled();
                    // One ClickListener is created lazily and then reused. setListener points it
                    // at the current presenter and returns null when there is none, so the views
                    // get no listener.
                    ClickListener listener = this.clickListener;
                    if (listener == null) {
                        listener = new ClickListener();
                        this.clickListener = listener;
                    }
                    presenterClickListener = listener.setListener(activityPresenter);
                } else {
                    presenterClickListener = null;
                    contactManagementEnabled = false;
                }
                if (presenterDirtyFlags != 0L) {
                    dirtyFlags |= contactManagementEnabled ? 8192L : 4096L;
                }
                // The right-arrow icon appears only when contact management is enabled; otherwise
                // the item's icon is set to null.
                contactItemIcon = contactManagementEnabled
                        ? androidx.appcompat.content.res.AppCompatResources.getDrawable(this.firstInfoItem.getContext(), R.drawable.ic_right_arrow) : null;
            } else {
                contactItemIcon = null;
                contactManagementEnabled = false;
                presenterClickListener = null;
            }
        } else {
            // Nothing was dirty, so these defaults are set but never written to a view: each view
            // write below tests a mask that this pass lacks.
            callToInfo = null;
            contactItemIcon = null;
            contactManagementEnabled = false;
            presenterScheduledStart = null;
            activityTypeId = 0;
            typeFiveVisibility = 0;
            typeThreeVisibility = 0;
            activityTypeIsFour = false;
            typeOneVisibility = 0;
            activityScheduledEnd = null;
            scheduledStartText = null;
            presenterClickListener = null;
            activitySubject = null;
            activityDescription = null;
            hasScheduledEnd = false;
        }
        // The end date is formatted only when 0x80000 says it exists and a presenter is set;
        // otherwise this is null.
        String presenterScheduledEnd = (dirtyFlags & 0x80000L) != 0L && activityPresenter != null
                ? activityPresenter.formatDate(activityScheduledEnd) : null;
        // the container shows for activity types 4 and 6
        boolean showContainer = (dirtyFlags & 0x4000L) != 0L && activityTypeId == 6;
        // For example, id 4 sets 0x8000 and not 0x4000, so showContainer starts false and the
        // branch below turns it true. Id 6 sets 0x4000 and matches. Id 2 sets 0x4000 but fails the
        // id test, so the container is GONE.
        long typeDirtyFlags = dirtyFlags & 0x28L;
        int containerVisibility;
        if (typeDirtyFlags != 0L) {
            if (activityTypeIsFour) {
                showContainer = true;
            }
            if (typeDirtyFlags != 0L) {
                dirtyFlags |= showContainer ? 512L : 256L;
            }
            containerVisibility = showContainer ? View.VISIBLE : goneVisibility;
        } else {
            containerVisibility = 0;
        }
        long dateDirtyFlags = dirtyFlags & 0x38L;
        // When the date bits are set, an activity with no end date gives the fifth item an empty
        // value, which clears any old text; an activity with an end date gives the presenter's
        // formatting.
        String scheduledEndText = dateDirtyFlags != 0L ? (hasScheduledEnd ? presenterScheduledEnd : "") : null;
        // Each group of view writes is guarded by the mask that computed its values, so values
        // left at their defaults are never applied.
        if ((dirtyFlags & 0x28L) != 0L) {
            this.containerLayout.setVisibility(containerVisibility);
            this.rightLayout.setVisibility(typeOneVisibility);
            this.firstInfoItem.setItemValue(callToInfo);
            this.thirdInfoItem.setItemValue(scheduledStartText);
            this.middleLayout.setVisibility(typeFiveVisibility);
            this.bottomLayout.setVisibility(typeThreeVisibility);
        }
        if ((dirtyFlags & 0x30L) != 0L) {
            // firstInfoItem is made clickable only when contact management is on. The next five
            // lines pass the same listener object, or null, for the second through sixth items.
            this.firstInfoItem.setItemIcon(contactItemIcon);
            crm.binding3.ViewClickBinder.setClickListenerAndClickable(this.firstInfoItem, presenterClickListener, contactManagementEnabled);
            com.appdynamics.eumagent.runtime.c.x(this.secondInfoItem, presenterClickListener);
            com.appdynamics.eumagent.runtime.c.x(this.thirdInfoItem, presenterClickListener);
            com.appdynamics.eumagent.runtime.c.x(this.fourthInfoItem, presenterClickListener);
            com.appdynamics.eumagent.runtime.c.x(this.fifthInfoItem, presenterClickListener);
            com.appdynamics.eumagent.runtime.c.x(this.sixthInfoItem, presenterClickListener);
        }
        if (dateDirtyFlags != 0L) {
            // The second, fourth and sixth items all show the same presenter-formatted start date.
            this.secondInfoItem.setItemValue(presenterScheduledStart);
            this.fourthInfoItem.setItemValue(presenterScheduledStart);
            this.fifthInfoItem.setItemValue(scheduledEndText);
            this.sixthInfoItem.setItemValue(presenterScheduledStart);
        }
        if ((dirtyFlags & 0x3aL) != 0L) {
            // The notes field is re-bound when the description bit (or activity, presenter or all)
            // is set, and the presenter is passed along with the observable.
            crm.binding.TextViewBindings.bindStringText(this.notesEditText, activityDescription, activityPresenter);
        }
        if ((dirtyFlags & 0x39L) != 0L) {
            // The seventh item carries the subject observable and is re-bound under the subject
            // mask 0x39.
            crm.binding.TextViewBindings.bindStringText(this.seventhInfoItem, activitySubject, activityPresenter);
        }
    }

    // forwards clicks to the presenter
    public static class ClickListener implements android.view.View.OnClickListener{
        /**
         * Kept as a field so that setListener can retarget the listener on each rebind without
         * creating a new one.
         */
        private com.norsatix.crmandroid.ui.activities.CreateMandatoryActivityFragment listener;

        public ClickListener setListener(com.norsatix.crmandroid.ui.activities.CreateMandatoryActivityFragment listener){
            this.listener = listener;
            // Returning null for a null presenter lets the binding hand null to the views, leaving
            // them with no listener.
            return (listener == null) ? null : this;
        }

        @Override
                public void onClick(android.view.View callbackArg_0) {

            // Every click is forwarded with the view that was clicked, so one presenter method
            // serves all the info items.
            listener.onClick(callbackArg_0);

        }

    }

}
