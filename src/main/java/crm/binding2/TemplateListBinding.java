/*
 * Concrete binding for a template list layout that resolves views but binds no data. The public
 * constructor calls mapBindings to collect five views by slot: the root LinearLayout at slot 0 and
 * four id'd views at slots 1 to 4. The private constructor then passes slots 1 to 4 to the
 * LeadListToolbarBinding superclass. setVariable accepts only id 8, which stores a
 * PredefinedActivitiesFragment, and executeBindings only clears the dirty flags, so no view is
 * changed after construction.
 */
package crm.binding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.norsatix.crmandroid.R;

public class TemplateListBinding extends LeadListToolbarBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // These entries map view ids to the slots that mapBindings fills. The superclass
        // constructor call reads those same slots, so any change here must be mirrored there.
        sViewsWithIds.put(R.id.toolbar_actionbar, 1);
        sViewsWithIds.put(R.id.scroll_view, 2);
        sViewsWithIds.put(R.id.pda_template_list, 3);
        sViewsWithIds.put(R.id.error_list, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mRoot;

    // Dirty flag
    private long mDirtyFlags = -1L;

    public TemplateListBinding(@NonNull final androidx.databinding.DataBindingComponent bindingComponent, @NonNull final View root) {
        // The size 5 covers slots 0 to 4: the root plus the four id'd views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private TemplateListBinding(@NonNull final androidx.databinding.DataBindingComponent bindingComponent, @NonNull final View root, final Object[] bindings) {
        // localFieldCount is 0 because this layout registers no observable fields, which matches
        // onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.core.widget.NestedScrollView) bindings[2]
            , (com.norsatix.android.ui.uicomponent.PccToolbar) bindings[1]
            );
        this.mRoot = (android.widget.LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        // setRootTag marks the root view with this binding, after the root's own layout tag has
        // been cleared.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 2L is the only flag this binding sets. It keeps hasPendingBindings true until
                // executeBindings runs once.
                mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (8 == variableId) {
            setListPresenter((com.norsatix.crmandroid.ui.lead.PredefinedActivitiesFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * This only stores the presenter: no dirty bit is set and no rebind is requested, and
     * executeBindings reads no variable.
     */
    public void setListPresenter(@Nullable com.norsatix.crmandroid.ui.lead.PredefinedActivitiesFragment ListPresenter) {
        this.listPresenter = ListPresenter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
