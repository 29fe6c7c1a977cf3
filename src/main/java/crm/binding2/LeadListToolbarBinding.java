package crm.binding2;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.norsatix.android.ui.uicomponent.PccToolbar;
import com.norsatix.crmandroid.ui.lead.PredefinedActivitiesFragment;

/**
 * Base for a toolbar layout with two lists in a nested scroll view. It declares no setter, so
 * listPresenter is assigned only by a subclass.
 */
public abstract class LeadListToolbarBinding extends ViewDataBinding {

    public final RecyclerView documentsList;

    public final RecyclerView secondaryList;

    public final NestedScrollView contentScroll;

    public final PccToolbar toolbar;

    protected PredefinedActivitiesFragment listPresenter;

    /**
     * The view parameters are positional. Both lists share the RecyclerView type, so swapping them
     * compiles without error.
     */
    protected LeadListToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RecyclerView documentsList, RecyclerView secondaryList, NestedScrollView contentScroll,
            PccToolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.documentsList = documentsList;
        this.secondaryList = secondaryList;
        this.contentScroll = contentScroll;
        this.toolbar = toolbar;
    }

}
