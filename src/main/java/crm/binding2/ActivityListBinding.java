/*
 * Binds the activity list layout to its views and has no data variables. The constructor hands the
 * swipe container, list, progress bar and empty-state text to the parent binding and keeps the
 * root container itself. The dirty-flag methods only track whether a rebind is pending:
 * invalidateAll sets the single flag and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reports it, while nothing is written to any view.
 */
package crm.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.norsatix.android.ui.uicomponent.PccTextView;
import com.norsatix.android.ui.uicomponent.indexheaderlist.PinnedHeaderRecycleView;
import com.norsatix.crmandroid.R;

public class ActivityListBinding extends PinnedListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final FrameLayout container;
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.swipe_refresh_container, 1);
        sViewsWithIds.put(R.id.lead_activity_list, 2);
        sViewsWithIds.put(R.id.list_loading_progress, 3);
        sViewsWithIds.put(R.id.no_activity_text, 4);
    }

    public ActivityListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // 5 is the number of view slots, 0 through 4, that mapBindings fills.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    private ActivityListBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 0 passed up is the count of observed fields; this layout observes none, so
        // onFieldChange always returns false.
        super(bindingComponent, view, 0, (PinnedHeaderRecycleView) bindings[2], (ProgressBar) bindings[3], (PccTextView) bindings[4], (SwipeRefreshLayout) bindings[1]);
        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int i, @Nullable Object obj) {
        // Accepts every variable id and returns true while storing nothing.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int i, @Nullable Object obj, int i2) {
        return false;
    }
}
