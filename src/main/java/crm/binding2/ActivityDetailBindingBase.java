/*
 * Declares an abstract data-binding base for an activity detail screen. It keeps final references
 * to the screen's rows, text views, layout groups, scroll view, toolbar and footer, plus two data
 * slots: a ViewActivityFragment presenter and an Activity record. A subclass constructor locates
 * the views and passes them up in a fixed order. The subclass also implements the two abstract
 * setters through which data reaches the binding.
 */
package crm.binding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;

import com.norsatix.android.ui.uicomponent.PccTextView;
import com.norsatix.android.ui.uicomponent.PccToolbar;
import com.norsatix.crmandroid.api.activity.model.Activity;
import com.norsatix.crmandroid.ui.activities.ViewActivityFragment;
import com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView;

/**
 * Extends ViewDataBinding, which receives the component, root view and observable field count. How
 * values flow into the views is left to the subclass.
 */
public abstract class ActivityDetailBindingBase extends ViewDataBinding {
    // views
    public final LinearLayout ownerContainer;
    /**
     * View fields are public and final, so holders of the binding read the views directly, and no
     * view can be replaced after construction.
     */
    public final PccTextView titleText;
    public final LinearLayout detailsContainer;
    public final LinearLayout typeLayout;
    public final SingleLineInfoItemView ownerItem;
    public final LinearLayout startLayout;
    public final LinearLayout endLayout;
    public final SingleLineInfoItemView callItem;
    public final SingleLineInfoItemView startTimeItem;
    public final PccTextView detailsHeader;
    public final SingleLineInfoItemView directionItem;
    public final SingleLineInfoItemView scheduledItem;
    public final LinearLayout leadContactLayout;
    public final SingleLineInfoItemView dueItem;
    public final SingleLineInfoItemView endItem;
    public final PccTextView dueDateText;
    public final SingleLineInfoItemView leadContactItem;
    public final SingleLineInfoItemView locationItem;
    public final PccTextView descriptionText;
    public final PccTextView statusText;
    public final SingleLineInfoItemView priorityItem;
    public final SingleLineInfoItemView regardingItem;
    public final SingleLineInfoItemView resultItem;
    public final ScrollView scrollView;
    public final SingleLineInfoItemView reminderItem;
    public final SingleLineInfoItemView statusItem;
    public final SingleLineInfoItemView subjectItem;
    public final SingleLineInfoItemView subTypeItem;
    public final LinearLayout recurrenceLayout;
    public final PccToolbar toolbar;
    public final RelativeLayout footerContainer;
    public final PccTextView toolbarTitle;

    // data
    protected ViewActivityFragment presenter;
    /**
     * Nothing in this class assigns presenter or activity. Both read as null until a subclass
     * setter stores a value.
     */
    protected Activity activity;

    /**
     * The parameter order must match the order the subclass passes views in. Many adjacent
     * parameters share a type, so swapping two SingleLineInfoItemView arguments still compiles but
     * ties a field to the wrong row.
     */
    protected ActivityDetailBindingBase(Object bindingComponent, View root, int localFieldCount,
                                        LinearLayout ownerContainer,
                                        PccTextView titleText,
                                        LinearLayout detailsContainer,
                                        LinearLayout typeLayout,
                                        SingleLineInfoItemView ownerItem,
                                        LinearLayout startLayout,
                                        LinearLayout endLayout,
                                        SingleLineInfoItemView callItem,
                                        SingleLineInfoItemView startTimeItem,
                                        PccTextView detailsHeader,
                                        SingleLineInfoItemView directionItem,
                                        SingleLineInfoItemView scheduledItem,
                                        LinearLayout leadContactLayout,
                                        SingleLineInfoItemView dueItem,
                                        SingleLineInfoItemView endItem,
                                        PccTextView dueDateText,
                                        SingleLineInfoItemView leadContactItem,
                                        SingleLineInfoItemView locationItem,
                                        PccTextView descriptionText,
                                        PccTextView statusText,
                                        SingleLineInfoItemView priorityItem,
                                        SingleLineInfoItemView regardingItem,
                                        SingleLineInfoItemView resultItem,
                                        ScrollView scrollView,
                                        SingleLineInfoItemView reminderItem,
                                        SingleLineInfoItemView statusItem,
                                        SingleLineInfoItemView subjectItem,
                                        SingleLineInfoItemView subTypeItem,
                                        LinearLayout recurrenceLayout,
                                        PccToolbar toolbar,
                                        RelativeLayout footerContainer,
                                        PccTextView toolbarTitle) {
        // The superclass must be built before any field is set. localFieldCount tells
        // ViewDataBinding how many observable fields the subclass will register, so it must agree
        // with the local ids the subclass uses.
        super(bindingComponent, root, localFieldCount);
        // Java requires every final field to be assigned exactly once here. The fields hold the
        // same view objects the subclass located, not new views.
        this.ownerContainer = ownerContainer;
        this.titleText = titleText;
        this.detailsContainer = detailsContainer;
        this.typeLayout = typeLayout;
        this.ownerItem = ownerItem;
        this.startLayout = startLayout;
        this.endLayout = endLayout;
        this.callItem = callItem;
        this.startTimeItem = startTimeItem;
        this.detailsHeader = detailsHeader;
        this.directionItem = directionItem;
        this.scheduledItem = scheduledItem;
        this.leadContactLayout = leadContactLayout;
        this.dueItem = dueItem;
        this.endItem = endItem;
        this.dueDateText = dueDateText;
        this.leadContactItem = leadContactItem;
        this.locationItem = locationItem;
        this.descriptionText = descriptionText;
        this.statusText = statusText;
        this.priorityItem = priorityItem;
        this.regardingItem = regardingItem;
        this.resultItem = resultItem;
        this.scrollView = scrollView;
        this.reminderItem = reminderItem;
        this.statusItem = statusItem;
        this.subjectItem = subjectItem;
        this.subTypeItem = subTypeItem;
        this.recurrenceLayout = recurrenceLayout;
        this.toolbar = toolbar;
        this.footerContainer = footerContainer;
        this.toolbarTitle = toolbarTitle;
    }

    // data binding methods
    public abstract void setPresenter(ViewActivityFragment presenter);
    /**
     * This is the entry point for the Activity record, alongside setPresenter. Storing the value,
     * handling null and refreshing the views are all up to the implementing subclass.
     */
    public abstract void setActivity(Activity activity);
}
