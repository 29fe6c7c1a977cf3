/*
 * Declares the data-binding holder for an activity edit screen. It exposes a long list of views as
 * public final fields and three variables: the Activity, its Activity.Type and an
 * EditActivityFragment stored as the event handler. The views arrive once through the positional
 * constructor and never change afterwards. The variables change only through abstract setters that
 * a concrete subclass implements, so outside code reads the views directly and pushes data in
 * through those setters.
 */
package crm.binding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;

import com.norsatix.android.ui.twowaybinding.BindableEditText;
import com.norsatix.android.ui.uicomponent.PccTextView;
import com.norsatix.android.ui.uicomponent.PccToolbar;
import com.norsatix.crmandroid.api.activity.model.Activity;
import com.norsatix.crmandroid.ui.activities.EditActivityFragment;
import com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView;

public abstract class ActivityBaseBinding extends ViewDataBinding {

    // variables
    protected Activity mActivity;
    /**
     * Held separately from mActivity, so the type can be set before or without an Activity;
     * nothing in this class keeps the two consistent.
     */
    protected Activity.Type mActivityType;
    /**
     * The edit fragment fills the event handler role and is typed as that concrete fragment rather
     * than as an interface.
     */
    protected EditActivityFragment mEventHandler;

    // views
    public final LinearLayout ownerContainer;
    public final PccTextView titleText;
    public final LinearLayout detailsContainer;
    public final LinearLayout listContainer;
    public final SingleLineInfoItemView ownerItem;
    /**
     * Typed LinearLayout, unlike ownerItem, so SingleLineInfoItemView methods are not
     * available on it without a cast.
     */
    public final LinearLayout relatedContainer;
    public final LinearLayout relatedDivider;
    public final SingleLineInfoItemView callToItem;
    public final SingleLineInfoItemView startItem;
    public final PccTextView dueDateText;
    public final SingleLineInfoItemView directionItem;
    public final SingleLineInfoItemView startTimeItem;
    public final LinearLayout reminderLayout;
    public final SingleLineInfoItemView endItem;
    public final SingleLineInfoItemView endTimeItem;
    public final SingleLineInfoItemView activityTypeItem;
    public final PccTextView resultText;
    public final SingleLineInfoItemView relatedLeadItem;
    /**
     * Typed SingleLineInfoItemView, like subjectText, so it offers the item-row methods rather
     * than those of a text view.
     */
    public final SingleLineInfoItemView locationText;
    /**
     * The only BindableEditText here, so it is the only field typed for edited input; the other
     * text-like fields are PccTextView or SingleLineInfoItemView.
     */
    public final BindableEditText descriptionEdit;
    public final PccTextView commentText;
    public final SingleLineInfoItemView priorityItem;
    public final SingleLineInfoItemView regardingItem;
    public final SingleLineInfoItemView resultItem;
    public final ScrollView scrollView;
    public final SingleLineInfoItemView dueDateItem;
    public final SingleLineInfoItemView statusItem;
    public final SingleLineInfoItemView subjectText;
    public final SingleLineInfoItemView subTypeItem;
    public final LinearLayout footerLayout;
    public final PccToolbar toolbar;

    /**
     * Each view parameter is stored in the field of the same name, in the same order. Many
     * parameters share the SingleLineInfoItemView, LinearLayout or PccTextView types, so a
     * subclass that passes them out of order compiles but wires the wrong view. localFieldCount
     * goes unchanged to ViewDataBinding.
     */
    protected ActivityBaseBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout ownerContainer, PccTextView titleText, LinearLayout detailsContainer, LinearLayout listContainer, SingleLineInfoItemView ownerItem, LinearLayout relatedContainer, LinearLayout relatedDivider, SingleLineInfoItemView callToItem, SingleLineInfoItemView startItem, PccTextView dueDateText, SingleLineInfoItemView directionItem, SingleLineInfoItemView startTimeItem, LinearLayout reminderLayout, SingleLineInfoItemView endItem, SingleLineInfoItemView endTimeItem, SingleLineInfoItemView activityTypeItem, PccTextView resultText, SingleLineInfoItemView relatedLeadItem, SingleLineInfoItemView locationText, BindableEditText descriptionEdit, PccTextView commentText, SingleLineInfoItemView priorityItem, SingleLineInfoItemView regardingItem, SingleLineInfoItemView resultItem, ScrollView scrollView, SingleLineInfoItemView dueDateItem, SingleLineInfoItemView statusItem, SingleLineInfoItemView subjectText, SingleLineInfoItemView subTypeItem, LinearLayout footerLayout, PccToolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.ownerContainer = ownerContainer;
        this.titleText = titleText;
        this.detailsContainer = detailsContainer;
        this.listContainer = listContainer;
        this.ownerItem = ownerItem;
        this.relatedContainer = relatedContainer;
        this.relatedDivider = relatedDivider;
        this.callToItem = callToItem;
        this.startItem = startItem;
        this.dueDateText = dueDateText;
        this.directionItem = directionItem;
        this.startTimeItem = startTimeItem;
        this.reminderLayout = reminderLayout;
        this.endItem = endItem;
        this.endTimeItem = endTimeItem;
        this.activityTypeItem = activityTypeItem;
        this.resultText = resultText;
        this.relatedLeadItem = relatedLeadItem;
        this.locationText = locationText;
        this.descriptionEdit = descriptionEdit;
        this.commentText = commentText;
        this.priorityItem = priorityItem;
        this.regardingItem = regardingItem;
        this.resultItem = resultItem;
        this.scrollView = scrollView;
        this.dueDateItem = dueDateItem;
        this.statusItem = statusItem;
        this.subjectText = subjectText;
        this.subTypeItem = subTypeItem;
        this.footerLayout = footerLayout;
        this.toolbar = toolbar;
    }
    /**
     * The three setters are abstract. Callers change the bound Activity, its type and the handler
     * only through them, and the subclass decides when the views refresh.
     */
    public abstract void setActivity(Activity activity);

    public abstract void setActivityType(Activity.Type activityType);

    public abstract void setEventHandler(EditActivityFragment eventHandler);

}
