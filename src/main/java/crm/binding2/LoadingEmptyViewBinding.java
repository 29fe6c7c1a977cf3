/*
 * Holds the two views of the loading and empty state layout, an empty-state text view and a
 * progress bar, which AccountListBindingImpl reaches through its included loadingEmptyView field.
 */
package crm.binding2;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import com.norsatix.android.ui.uicomponent.PccTextView;

public abstract class LoadingEmptyViewBinding extends ViewDataBinding {

    /**
     * View declaration
     */
    public final PccTextView emptyView;
    public final ProgressBar loadingProgress;

    /**
     * Constructor
     */
    protected LoadingEmptyViewBinding(final Object bindingComponent, final View root, final int localFieldCount, final PccTextView emptyView, final ProgressBar loadingProgress) {
        super(bindingComponent, root, localFieldCount);
        this.emptyView = emptyView;
        this.loadingProgress = loadingProgress;
    }
}
