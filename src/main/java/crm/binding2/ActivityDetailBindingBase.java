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
 * Abstract binding for the activity detail layout. It holds every view reference and the two bound
 * variables, and leaves all binding logic to subclasses.
 */
public abstract class ActivityDetailBindingBase extends ViewDataBinding {
    // views
    public final LinearLayout attendeesContainer;
    public final PccTextView completedHeader;
    public final LinearLayout detailsContainer;
    public final LinearLayout dueDateContainer;
    public final SingleLineInfoItemView commentItem;
    public final LinearLayout notesContainer;
    public final LinearLayout ownerContainer;
    public final SingleLineInfoItemView completedItem;
    public final SingleLineInfoItemView contactItem;
    public final PccTextView descriptionText;
    public final SingleLineInfoItemView durationItem;
    public final SingleLineInfoItemView endDateItem;
    public final LinearLayout recurrenceContainer;
    public final SingleLineInfoItemView followUpItem;
    public final SingleLineInfoItemView locationItem;
    public final PccTextView dueDateText;
    public final SingleLineInfoItemView priorityItem;
    public final SingleLineInfoItemView relatedItem;
    public final PccTextView ownerText;
    public final PccTextView statusText;
    public final SingleLineInfoItemView reminderItem;
    public final SingleLineInfoItemView reminderTimeItem;
    public final SingleLineInfoItemView repeatItem;
    public final ScrollView scrollView;
    public final SingleLineInfoItemView resultItem;
    public final SingleLineInfoItemView startDateItem;
    public final SingleLineInfoItemView subjectItem;
    public final SingleLineInfoItemView typeItem;
    public final LinearLayout tagsContainer;
    public final PccToolbar toolbar;
    public final RelativeLayout footerContainer;
    public final PccTextView titleText;

    // data
    protected ViewActivityFragment fragment;
    /**
     * Written only through the abstract setters below. Subclasses read these fields when they
     * bind.
     */
    protected Activity activity;

    /**
     * Views arrive by position, and many share a type. Two swapped SingleLineInfoItemView or
     * PccTextView arguments still compile and wire a field to the wrong view, so callers must
     * follow this exact order.
     */
    protected ActivityDetailBindingBase(Object bindingComponent, View root, int localFieldCount,
                                        LinearLayout attendeesContainer,
                                        PccTextView completedHeader,
                                        LinearLayout detailsContainer,
                                        LinearLayout dueDateContainer,
                                        SingleLineInfoItemView commentItem,
                                        LinearLayout notesContainer,
                                        LinearLayout ownerContainer,
                                        SingleLineInfoItemView completedItem,
                                        SingleLineInfoItemView contactItem,
                                        PccTextView descriptionText,
                                        SingleLineInfoItemView durationItem,
                                        SingleLineInfoItemView endDateItem,
                                        LinearLayout recurrenceContainer,
                                        SingleLineInfoItemView followUpItem,
                                        SingleLineInfoItemView locationItem,
                                        PccTextView dueDateText,
                                        SingleLineInfoItemView priorityItem,
                                        SingleLineInfoItemView relatedItem,
                                        PccTextView ownerText,
                                        PccTextView statusText,
                                        SingleLineInfoItemView reminderItem,
                                        SingleLineInfoItemView reminderTimeItem,
                                        SingleLineInfoItemView repeatItem,
                                        ScrollView scrollView,
                                        SingleLineInfoItemView resultItem,
                                        SingleLineInfoItemView startDateItem,
                                        SingleLineInfoItemView subjectItem,
                                        SingleLineInfoItemView typeItem,
                                        LinearLayout tagsContainer,
                                        PccToolbar toolbar,
                                        RelativeLayout footerContainer,
                                        PccTextView titleText) {
        // localFieldCount sizes the base class's table of observed fields. Registration ids a
        // subclass uses must stay below it.
        super(bindingComponent, root, localFieldCount);
        // Every view field is final and set only here, so a view reference never changes for the
        // life of the binding.
        this.attendeesContainer = attendeesContainer;
        this.completedHeader = completedHeader;
        this.detailsContainer = detailsContainer;
        this.dueDateContainer = dueDateContainer;
        this.commentItem = commentItem;
        this.notesContainer = notesContainer;
        this.ownerContainer = ownerContainer;
        this.completedItem = completedItem;
        this.contactItem = contactItem;
        this.descriptionText = descriptionText;
        this.durationItem = durationItem;
        this.endDateItem = endDateItem;
        this.recurrenceContainer = recurrenceContainer;
        this.followUpItem = followUpItem;
        this.locationItem = locationItem;
        this.dueDateText = dueDateText;
        this.priorityItem = priorityItem;
        this.relatedItem = relatedItem;
        this.ownerText = ownerText;
        this.statusText = statusText;
        this.reminderItem = reminderItem;
        this.reminderTimeItem = reminderTimeItem;
        this.repeatItem = repeatItem;
        this.scrollView = scrollView;
        this.resultItem = resultItem;
        this.startDateItem = startDateItem;
        this.subjectItem = subjectItem;
        this.typeItem = typeItem;
        this.tagsContainer = tagsContainer;
        this.toolbar = toolbar;
        this.footerContainer = footerContainer;
        this.titleText = titleText;
    }

    // data binding methods
    public abstract void setFragment(ViewActivityFragment fragment);
    /**
     * Both setters are abstract, and this class never calls them itself.
     */
    public abstract void setActivity(Activity activity);
}
