/*
 * Holds the views of a tabbed contact screen: a pager, its tab strip, a contact header, a toolbar,
 * a container and a title text. The constructor hands the binding component, root and local field
 * count to ViewDataBinding, then stores each view a concrete binding passes in. No bindable
 * variables are declared here.
 */
package crm.binding2;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.norsatix.android.ui.uicomponent.PccTabLayout;
import com.norsatix.android.ui.uicomponent.PccTextView;
import com.norsatix.android.ui.uicomponent.PccToolbar;
import com.norsatix.crmandroid.ui.contact.ContactHeaderView;

public abstract class ContactTabBinding extends ViewDataBinding {

    public final ViewPager viewPager;
    public final PccTabLayout tabLayout;
    public final ContactHeaderView headerView;
    public final PccToolbar toolbar;
    public final RelativeLayout container;
    public final PccTextView titleView;
    protected ContactTabBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ViewPager viewPager, PccTabLayout tabLayout, ContactHeaderView headerView
        , PccToolbar toolbar, RelativeLayout container, PccTextView titleView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
        this.headerView = headerView;
        this.toolbar = toolbar;
        this.container = container;
        this.titleView = titleView;
    }

}
