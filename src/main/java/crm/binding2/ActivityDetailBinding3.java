/*
 * Declares the abstract binding for an activity detail screen. It holds final references to the
 * screen's layouts, text views, info items, notes editor, scroll view and toolbar, and it declares
 * three variables: the activity, its type and a presenter. A concrete subclass finds each view,
 * passes it into the protected constructor, and implements the three abstract setters. Callers
 * read views directly through the public fields and supply data only through those setters.
 */
package crm.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract, so instances come only from a subclass that calls the protected constructor with every
 * view already resolved. Because the fields are final, each view reference stays fixed for the
 * life of the binding.
 */
public abstract class ActivityDetailBinding3 extends ViewDataBinding {

    // views
    @NonNull
    public final android.widget.LinearLayout containerLayout;
    @NonNull
    public final com.norsatix.android.ui.uicomponent.PccTextView titleText;
    @NonNull
    public final android.widget.LinearLayout leftLayout;
    @NonNull
    public final android.widget.LinearLayout rightLayout;
    @NonNull
    public final com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView firstInfoItem;
    @NonNull
    public final com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView secondInfoItem;
    @NonNull
    public final com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView thirdInfoItem;
    @NonNull
    public final android.widget.LinearLayout middleLayout;
    @NonNull
    public final com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView fourthInfoItem;
    @NonNull
    public final com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView fifthInfoItem;
    @NonNull
    public final com.norsatix.android.ui.uicomponent.PccTextView valueText;
    /**
     * The notes input is a BindableEditText from the two-way binding package, while the label and
     * value fields are PccTextView.
     */
    @NonNull
    public final com.norsatix.android.ui.twowaybinding.BindableEditText notesEditText;
    @NonNull
    public final com.norsatix.android.ui.uicomponent.PccTextView labelText;
    @NonNull
    public final android.widget.ScrollView scrollView;
    @NonNull
    public final com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView sixthInfoItem;
    @NonNull
    public final com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView seventhInfoItem;
    @NonNull
    public final android.widget.LinearLayout bottomLayout;
    @NonNull
    public final com.norsatix.android.ui.uicomponent.PccToolbar toolbar;
    // variables
    protected com.norsatix.crmandroid.api.activity.model.Activity mActivity;
    /**
     * This is the backing field for setActivityType. It is protected so the implementing subclass
     * can read it when it binds.
     */
    protected com.norsatix.crmandroid.api.activity.model.Activity.Type mActivityType;
    /**
     * The presenter is typed as the CreateMandatoryActivityFragment class itself rather than an
     * interface, so the subclass is tied to that fragment.
     */
    protected com.norsatix.crmandroid.ui.activities.CreateMandatoryActivityFragment mPresenter;

    /**
     * localFieldCount is handed unchanged to ViewDataBinding and sets how many observable fields
     * the subclass may register. The views follow in a fixed order that the subclass must match
     * exactly, and each is annotated non-null.
     */
    protected ActivityDetailBinding3(@NonNull final Object bindingComponent, @NonNull final View root, final int localFieldCount
        , @NonNull final android.widget.LinearLayout containerLayout
        , @NonNull final com.norsatix.android.ui.uicomponent.PccTextView titleText
        , @NonNull final android.widget.LinearLayout leftLayout
        , @NonNull final android.widget.LinearLayout rightLayout
        , @NonNull final com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView firstInfoItem
        , @NonNull final com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView secondInfoItem
        , @NonNull final com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView thirdInfoItem
        , @NonNull final android.widget.LinearLayout middleLayout
        , @NonNull final com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView fourthInfoItem
        , @NonNull final com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView fifthInfoItem
        , @NonNull final com.norsatix.android.ui.uicomponent.PccTextView valueText
        , @NonNull final com.norsatix.android.ui.twowaybinding.BindableEditText notesEditText
        , @NonNull final com.norsatix.android.ui.uicomponent.PccTextView labelText
        , @NonNull final android.widget.ScrollView scrollView
        , @NonNull final com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView sixthInfoItem
        , @NonNull final com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView seventhInfoItem
        , @NonNull final android.widget.LinearLayout bottomLayout
        , @NonNull final com.norsatix.android.ui.uicomponent.PccToolbar toolbar
    ) {
        // Java requires the super call first, so the superclass is set up before any final view
        // field is assigned.
        super(bindingComponent, root, localFieldCount);
        this.containerLayout = containerLayout;
        this.titleText = titleText;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.firstInfoItem = firstInfoItem;
        this.secondInfoItem = secondInfoItem;
        this.thirdInfoItem = thirdInfoItem;
        this.middleLayout = middleLayout;
        this.fourthInfoItem = fourthInfoItem;
        this.fifthInfoItem = fifthInfoItem;
        this.valueText = valueText;
        this.notesEditText = notesEditText;
        this.labelText = labelText;
        this.scrollView = scrollView;
        this.sixthInfoItem = sixthInfoItem;
        this.seventhInfoItem = seventhInfoItem;
        this.bottomLayout = bottomLayout;
        this.toolbar = toolbar;
    }
    /**
     * Every setter takes a nullable value. What a null activity, type or presenter does on screen
     * is decided by the implementing subclass.
     */
    public abstract void setActivity(@Nullable com.norsatix.crmandroid.api.activity.model.Activity Activity);
    public abstract void setActivityType(@Nullable com.norsatix.crmandroid.api.activity.model.Activity.Type ActivityType);
    public abstract void setActivityPresenter(@Nullable com.norsatix.crmandroid.ui.activities.CreateMandatoryActivityFragment ActivityPresenter);
}
