/*
 * Holds the views of a pull-to-refresh list: the RecyclerView, a progress bar, a message text view
 * and the SwipeRefreshLayout. Each is passed in once by a subclass constructor and kept in a final
 * field. It declares no binding variables.
 */
package crm.binding2;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.norsatix.android.ui.uicomponent.PccTextView;

public abstract class RefreshListBinding extends ViewDataBinding {
  public final RecyclerView list;

  public final ProgressBar progressBar;

  public final PccTextView messageText;

  public final SwipeRefreshLayout refreshLayout;

  protected RefreshListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView list, ProgressBar progressBar, PccTextView messageText,
      SwipeRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
    this.progressBar = progressBar;
    this.messageText = messageText;
    this.refreshLayout = refreshLayout;
  }
}
