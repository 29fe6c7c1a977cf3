/*
 * Abstract binding for a pull-to-refresh list screen, holding final references to its
 * RecyclerView, ProgressBar, empty-state text and SwipeRefreshLayout. It declares no variables, so
 * a subclass only supplies the four views through the constructor.
 */
package crm.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class RefreshableListBinding extends ViewDataBinding {

    // views
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final android.widget.ProgressBar progressBar;
    @NonNull
    public final com.norsatix.android.ui.uicomponent.PccTextView emptyText;
    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh;

    /**
     * localFieldCount goes to ViewDataBinding unchanged. The four views must be passed in the
     * declared order and are annotated non-null.
     */
    protected RefreshableListBinding(@NonNull final Object bindingComponent, @NonNull final View root, final int localFieldCount
        , @NonNull final androidx.recyclerview.widget.RecyclerView recyclerView
        , @NonNull final android.widget.ProgressBar progressBar
        , @NonNull final com.norsatix.android.ui.uicomponent.PccTextView emptyText
        , @NonNull final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh
    ) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.progressBar = progressBar;
        this.emptyText = emptyText;
        this.swipeRefresh = swipeRefresh;
    }
}
