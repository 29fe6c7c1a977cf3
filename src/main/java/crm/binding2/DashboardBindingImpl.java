/*
 * Builds the dashboard binding from an inflated view tree: mapBindings fills 13 slots, the private
 * constructor casts them into the parent's fields, and a dirty-flag word guarded by this object's
 * lock records pending work. A change reported by the included loading/empty binding sets bit 0x1,
 * and invalidateAll sets 0x4. executeBindings clears the word and only runs the included binding's
 * pending bindings, since no expression here reads the view model.
 */
package crm.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.ViewSwitcher;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.norsatix.android.ui.uicomponent.PccToolbar;
import com.norsatix.android.ui.uicomponent.indexheaderlist.PinnedHeaderRecycleView;
import com.norsatix.android.ui.uicomponent.search.PccSearchViewControl;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.ui.dashboard.DashboardItem;

public class DashboardBindingImpl extends DashboardBinding2 {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    // Slot 1, the loading container, hosts the include named loading_empty_view, and its binding
    // lands in slot 2; the 13 matches the slot count given to mapBindings.
    sIncludes = new ViewDataBinding.IncludedLayouts(13);
    sIncludes.setIncludes(1, new String[] {"loading_empty_view"}, new int[] {2}, new int[] {R.layout.loading_empty_view});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar_actionbar, 3);
    sViewsWithIds.put(R.id.toolbar_layout, 4);
    sViewsWithIds.put(R.id.toolbar_filter, 5);
    sViewsWithIds.put(R.id.view_switcher, 6);
    sViewsWithIds.put(R.id.chart_graphic_view, 7);
    sViewsWithIds.put(R.id.chart_view, 8);
    sViewsWithIds.put(R.id.chart_list_view, 9);
    sViewsWithIds.put(R.id.search_view, 10);
    sViewsWithIds.put(R.id.swipe_refresh_container, 11);
    sViewsWithIds.put(R.id.detail_list_view, 12);
  }

  // views
  private final LinearLayout rootLayout;

  private final FrameLayout loadingContainer;

  /**
   * Starts as -1, with every bit set, until the constructor's invalidateAll narrows it to 0x4.
   */
  private long dirtyFlags = -1;

  public DashboardBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }

  private DashboardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field count 1 reserves observable field 0 for the included binding. The slot casts
    // follow sViewsWithIds: slot 8 (chart_view) becomes webView and slot 12 (detail_list_view)
    // becomes recyclerView.
    super(bindingComponent, root, 1
            , (LinearLayout) bindings[7]
            , (LinearLayout) bindings[9]
            , (WebView) bindings[8]
            , (PinnedHeaderRecycleView) bindings[12]
            , (LoadingEmptyViewBinding) bindings[2]
            , (PccSearchViewControl) bindings[10]
            , (SwipeRefreshLayout) bindings[11]
            , (PccToolbar) bindings[3]
            , (Spinner) bindings[5]
            , (RelativeLayout) bindings[4]
            , (ViewSwitcher) bindings[6]
    );
    this.setContainedBinding(this.loadingEmptyView);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.loadingContainer = (FrameLayout) bindings[1];
    this.loadingContainer.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (6 == variableId) {
      setViewModel((DashboardItem) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Only stores the item, setting no dirty bit and requesting no rebind; setVariable routes
   * variable id 6 here and rejects any other id.
   */
  public void setViewModel(DashboardItem ViewModel) {
    this.mViewModel = ViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        return onLoadingEmptyChanged((LoadingEmptyViewBinding) object, fieldId);
    }
    return false;
  }

  private boolean onLoadingEmptyChanged(LoadingEmptyViewBinding binding, int fieldId) {
    // Only property id 0 of the included binding marks this one dirty (bit 0x1) and returns true;
    // other ids leave the flags alone.
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // The flags are cleared before the child rebinds, so a change that arrives mid-rebind sets a
      // fresh bit and stays pending instead of being wiped.
      dirtyFlags = 0;
    }
    ViewDataBinding.executeBindingsOn(loadingEmptyView);
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    if (loadingEmptyView.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigns 0x4 rather than OR-ing it in, which drops a pending 0x1; any nonzero value already
      // counts as pending.
      dirtyFlags = 0x4L;
    }
    loadingEmptyView.invalidateAll();
    requestRebind();
  }
}
