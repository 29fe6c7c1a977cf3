package crm.binding2;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.norsatix.android.ui.uicomponent.PccTabLayout;
import com.norsatix.android.ui.uicomponent.PccTextView;
import com.norsatix.android.ui.uicomponent.PccToolbar;
import com.norsatix.android.ui.uicomponent.fab.FloatingActionButton;
import com.norsatix.android.ui.uicomponent.fab.FloatingActionMenu;
import com.norsatix.crmandroid.ui.lead.LeadDetailFragment;
import com.norsatix.crmandroid.ui.lead.LeadHeaderView;

/**
 * Holds the view references for the lead detail screen, assigned once in the constructor.
 * presenter and busy are stored here but are changed only through the abstract setters, whose
 * implementations decide which views rebind.
 */
public abstract class LeadDetailBinding4 extends ViewDataBinding {

    protected LeadDetailFragment presenter;

    protected boolean busy;
    public final ViewPager viewPager;
    public final FloatingActionButton editFab;
    public final FloatingActionButton callFab;
    public final FloatingActionButton emailFab;
    public final FloatingActionButton editNoteFab;
    public final FloatingActionButton deleteFab;
    public final FloatingActionButton shareFab;
    public final FloatingActionButton scheduleFab;
    public final FloatingActionButton messageFab;
    public final FloatingActionButton taskFab;
    public final FloatingActionButton convertFab;
    public final FloatingActionMenu actionMenu;
    public final FloatingActionButton attachFab;
    public final FloatingActionButton followUpFab;
    public final FloatingActionButton noteFab;
    public final FloatingActionButton archiveFab;
    public final LeadHeaderView leadHeader;
    public final PccTabLayout tabLayout;
    public final PccToolbar toolbar;
    public final RelativeLayout container;
    public final PccTextView titleView;
    /**
     * Arguments are matched by position. The implementing class must pass the views in exactly
     * this order: most of them are FloatingActionButton, so a swap would still compile and wire
     * the wrong button.
     */
    protected LeadDetailBinding4(Object _bindingComponent, View _root, int _localFieldCount
        , ViewPager viewPager, FloatingActionButton editFab, FloatingActionButton callFab
        , FloatingActionButton emailFab, FloatingActionButton editNoteFab
        , FloatingActionButton deleteFab, FloatingActionButton shareFab
        , FloatingActionButton scheduleFab, FloatingActionButton messageFab
        , FloatingActionButton taskFab, FloatingActionButton convertFab
        , FloatingActionMenu actionMenu, FloatingActionButton attachFab
        , FloatingActionButton followUpFab, FloatingActionButton noteFab
        , FloatingActionButton archiveFab, LeadHeaderView leadHeader
        , PccTabLayout tabLayout, PccToolbar toolbar, RelativeLayout container
        , PccTextView titleView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.viewPager = viewPager;
        this.editFab = editFab;
        this.callFab = callFab;
        this.emailFab = emailFab;
        this.editNoteFab = editNoteFab;
        this.deleteFab = deleteFab;
        this.shareFab = shareFab;
        this.scheduleFab = scheduleFab;
        this.messageFab = messageFab;
        this.taskFab = taskFab;
        this.convertFab = convertFab;
        this.actionMenu = actionMenu;
        this.attachFab = attachFab;
        this.followUpFab = followUpFab;
        this.noteFab = noteFab;
        this.archiveFab = archiveFab;
        this.leadHeader = leadHeader;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.container = container;
        this.titleView = titleView;
    }
    public abstract void setPresenter(LeadDetailFragment presenter);

    public abstract void setBusy(boolean busy);

}
