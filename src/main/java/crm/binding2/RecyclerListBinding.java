/*
 * Abstract binding for a refreshable list layout that holds a progress bar, an empty-state text
 * view, the recycler view and its swipe-to-refresh container. It declares no variables, so a
 * subclass only supplies the four views through the constructor.
 */
package crm.binding2;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.norsatix.android.ui.uicomponent.PccTextView;

public abstract class RecyclerListBinding extends ViewDataBinding {
  public final ProgressBar pb;

  public final PccTextView recyclerEmptyText;

  public final RecyclerView recyclerView;

  public final SwipeRefreshLayout swipeRefresh;

  protected RecyclerListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar pb, PccTextView recyclerEmptyText, RecyclerView recyclerView,
      SwipeRefreshLayout swipeRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pb = pb;
    this.recyclerEmptyText = recyclerEmptyText;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
  }
}
