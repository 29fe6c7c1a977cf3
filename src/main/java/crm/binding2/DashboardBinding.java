/*
 * Abstract binding for the dashboard screen that keeps the two info-item rows, the scrolling
 * layout and the toolbar from the inflated layout. It declares setters for a header, a subheader
 * and a presenter, which a concrete subclass implements.
 */
package crm.binding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;

import com.norsatix.android.ui.uicomponent.PccToolbar;
import com.norsatix.crmandroid.ui.dashboard.DashboardPresenter;
import com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView;

public abstract class DashboardBinding extends ViewDataBinding {
  public final SingleLineInfoItemView firstItem;

  public final LinearLayout dashboardLayout;

  public final ScrollView dashboardScroll;

  public final SingleLineInfoItemView secondItem;

  public final PccToolbar toolbar;

  /**
   * Header, subheader and presenter stay null until their setters run, and the protected fields
   * let the subclass read them when binding.
   */
  protected String header;

  protected String subheader;

  protected DashboardPresenter presenter;

  protected DashboardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SingleLineInfoItemView firstItem, LinearLayout dashboardLayout,
      ScrollView dashboardScroll, SingleLineInfoItemView secondItem, PccToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstItem = firstItem;
    this.dashboardLayout = dashboardLayout;
    this.dashboardScroll = dashboardScroll;
    this.secondItem = secondItem;
    this.toolbar = toolbar;
  }

  public abstract void setHeader(String Header);

  public abstract void setSubheader(String Subheader);

  public abstract void setPresenter(DashboardPresenter Presenter);
}
