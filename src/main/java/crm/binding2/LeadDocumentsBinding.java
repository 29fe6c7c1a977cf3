/*
 * Binds a documents list screen whose views are looked up by id and handed to the refresh-list
 * base class. It observes no fields and renders no variables, so a binding pass only clears the
 * pending flag.
 */
package crm.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.norsatix.android.ui.uicomponent.PccTextView;
import com.norsatix.crmandroid.R;

public class LeadDocumentsBinding extends RefreshListBinding {
    
    private static final ViewDataBinding.IncludedLayouts sentinelBinding = null;
    
    private static final SparseIntArray viewIdMap;
    
    static {
        // Index 0 is the root, found by tag, and the ids map to slots 1 to 4, which is why
        // mapBindings is asked for 5 entries.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.swipe_refresh_container, 1);
        viewIdMap.put(R.id.lead_documents_list, 2);
        viewIdMap.put(R.id.list_loading_progress, 3);
        viewIdMap.put(R.id.no_document_text, 4);
    }

    
    private final FrameLayout rootLayout;
    
    private long dirtyFlags = -1L;
    
    public LeadDocumentsBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 5, sentinelBinding, viewIdMap));
    }

    
    private LeadDocumentsBinding(DataBindingComponent bindingComponent, View view, Object[] objects) {
        // The slots are passed in the base constructor's order, not index order: list 2, progress
        // 3, text 4, refresh container 1.
        super(bindingComponent, view, 0, (RecyclerView) objects[2], (ProgressBar) objects[3], (PccTextView) objects[4], (SwipeRefreshLayout) objects[1]);
        this.rootLayout = (FrameLayout) objects[0];
        this.rootLayout.setTag(null);
        
        setRootTag(view);
        invalidateAll();
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag, so hasPendingBindings stays true from construction until the
            // first executeBindings.
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {

        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    protected boolean onFieldChange(
            int localFieldId, Object object, 
            int fieldId) {
        // No local fields are registered (the count passed above is 0), so there is no change to
        // react to.
        return false;
    }
}
