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

/**
 * Base for the activity edit screen. It holds the activity, its type and the EditActivityFragment
 * that handles events, plus 31 views, which subclasses bind through the setters.
 */
public abstract class ActivityBaseBinding extends ViewDataBinding {

    // variables
    protected Activity activity;
    /**
     * This is a variable separate from activity; nothing in this class keeps the two in step.
     */
    protected Activity.Type activityType;
    protected EditActivityFragment eventHandler;

    // views
    public final LinearLayout ownerContainer;
    public final PccTextView titleText;
    public final LinearLayout detailsContainer;
    public final LinearLayout notesContainer;
    public final SingleLineInfoItemView startDateItem;
    /**
     * Typed LinearLayout, unlike startDateItem, so SingleLineInfoItemView methods are not
     * available on it without a cast.
     */
    public final LinearLayout endDateItem;
    public final LinearLayout tagsContainer;
    public final SingleLineInfoItemView typeItem;
    public final SingleLineInfoItemView subjectItem;
    public final PccTextView dueDateText;
    public final SingleLineInfoItemView durationItem;
    public final SingleLineInfoItemView locationItem;
    public final LinearLayout attendeesContainer;
    public final SingleLineInfoItemView reminderItem;
    public final SingleLineInfoItemView priorityItem;
    public final SingleLineInfoItemView statusItem2;
    public final PccTextView resultText;
    public final SingleLineInfoItemView contactItem;
    public final SingleLineInfoItemView relatedContactItem;
    /**
     * BindableEditText is the only view of that type here; every other item is a
     * SingleLineInfoItemView, PccTextView, layout or the toolbar.
     */
    public final BindableEditText descriptionEdit;
    public final PccTextView commentText;
    public final SingleLineInfoItemView relatedItem;
    public final SingleLineInfoItemView relatedOwnerItem;
    public final SingleLineInfoItemView relatedDateItem;
    public final ScrollView scrollView;
    public final SingleLineInfoItemView followUpItem;
    public final SingleLineInfoItemView completedItem;
    public final SingleLineInfoItemView reminderTimeItem;
    public final SingleLineInfoItemView recurrenceItem;
    public final LinearLayout footerContainer;
    public final PccToolbar toolbar;

    /**
     * Arguments must follow the field order exactly, since several neighbours share a type and a
     * swap would still compile. Each one is assigned to the field of the same name.
     */
    protected ActivityBaseBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout ownerContainer, PccTextView titleText, LinearLayout detailsContainer, LinearLayout notesContainer, SingleLineInfoItemView startDateItem, LinearLayout endDateItem, LinearLayout tagsContainer, SingleLineInfoItemView typeItem, SingleLineInfoItemView subjectItem, PccTextView dueDateText, SingleLineInfoItemView durationItem, SingleLineInfoItemView locationItem, LinearLayout attendeesContainer, SingleLineInfoItemView reminderItem, SingleLineInfoItemView priorityItem, SingleLineInfoItemView statusItem2, PccTextView resultText, SingleLineInfoItemView contactItem, SingleLineInfoItemView relatedContactItem, BindableEditText descriptionEdit, PccTextView commentText, SingleLineInfoItemView relatedItem, SingleLineInfoItemView relatedOwnerItem, SingleLineInfoItemView relatedDateItem, ScrollView scrollView, SingleLineInfoItemView followUpItem, SingleLineInfoItemView completedItem, SingleLineInfoItemView reminderTimeItem, SingleLineInfoItemView recurrenceItem, LinearLayout footerContainer, PccToolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.ownerContainer = ownerContainer;
        this.titleText = titleText;
        this.detailsContainer = detailsContainer;
        this.notesContainer = notesContainer;
        this.startDateItem = startDateItem;
        this.endDateItem = endDateItem;
        this.tagsContainer = tagsContainer;
        this.typeItem = typeItem;
        this.subjectItem = subjectItem;
        this.dueDateText = dueDateText;
        this.durationItem = durationItem;
        this.locationItem = locationItem;
        this.attendeesContainer = attendeesContainer;
        this.reminderItem = reminderItem;
        this.priorityItem = priorityItem;
        this.statusItem2 = statusItem2;
        this.resultText = resultText;
        this.contactItem = contactItem;
        this.relatedContactItem = relatedContactItem;
        this.descriptionEdit = descriptionEdit;
        this.commentText = commentText;
        this.relatedItem = relatedItem;
        this.relatedOwnerItem = relatedOwnerItem;
        this.relatedDateItem = relatedDateItem;
        this.scrollView = scrollView;
        this.followUpItem = followUpItem;
        this.completedItem = completedItem;
        this.reminderTimeItem = reminderTimeItem;
        this.recurrenceItem = recurrenceItem;
        this.footerContainer = footerContainer;
        this.toolbar = toolbar;
    }
    public abstract void setActivity(Activity activity);

    public abstract void setActivityType(Activity.Type activityType);

    public abstract void setEventHandler(EditActivityFragment eventHandler);

}
