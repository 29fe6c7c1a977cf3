/*
 * Concrete binding for a lead id row that shows a display name and a formatted id line, and hides
 * the row when a predicate rejects the row's position. Each setter records a dirty bit and
 * requests a rebind. executeBindings then reads and clears those bits and updates only the views
 * whose inputs changed. The constructor maps four views, clears their tags and marks everything
 * dirty so that the first pass fills all of them.
 */
package crm.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norsatix.android.ui.uicomponent.PccTextView;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.api.CrmBaseEntity;
import com.norsatix.crmandroid.ui.uicomponent.IndexPredicate;

import crm.binding3.TextViewBinder;

public class LeadIdBinding extends ItemBaseBinding {
    private final LinearLayout leadContainer;
    /**
     * With both of these null, mapBindings finds views only through their layout tags.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIdsByIndex = null;

    /**
     * Bits: 1 position, 2 entity, 4 selection state, 8 full refresh.
     */
    private long dirtyFlags = -1;

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Ids not in this chain (22, 11 or 4) return false so that the caller knows the variable
        // was not applied.
        if (22 == variableId) {
            this.setPosition((Integer) value);
        } else if (11 == variableId) {
            this.setEntity((CrmBaseEntity) value);
        } else {
            if (4 != variableId) {
                return false;
            }

            this.setSelectionState((IndexPredicate) value);
        }

        return true;
    }

    public void setSelectionState(@Nullable IndexPredicate value) {
        this.presenter = value;
        synchronized(this) {
            this.dirtyFlags |= 4;
        }
        this.notifyPropertyChanged(4);
        super.requestRebind();
    }

    public void setEntity(@Nullable CrmBaseEntity value) {
        this.entity = value;
        synchronized(this) {
            this.dirtyFlags |= 2;
        }
        this.notifyPropertyChanged(11);
        super.requestRebind();
    }

    public void setPosition(@Nullable Integer value) {
        // The position is stored in the inherited field named visibility, which executeBindings
        // reads back as the position.
        this.visibility = value;
        synchronized(this) {
            this.dirtyFlags |= 1;
        }
        this.notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        boolean theVisibility = false;
        String entityName = null;
        String stringTitle = null;
        Object entityId = null;

        IndexPredicate presnter = this.presenter;

        Integer position = this.visibility;
        CrmBaseEntity entity = this.entity;

        // 0xd covers position, selection and full refresh, the inputs to row visibility. Example:
        // setPosition(3) sets bit 1, and 1 & 0xd is nonzero, so the predicate is tested with 3.
        long bit17 = dirtyFlags & 0xdL;
        if (bit17 != 0L) {
            // safeUnbox turns a null position into 0, so the predicate then sees index 0.
            int conertPosition = ViewDataBinding.safeUnbox(position);
            boolean presenterOperation = false;
            // A null predicate leaves presenterOperation false, so the row is hidden.
            if (presnter != null) {
                presenterOperation = presnter.test(conertPosition);
            }
            if (presenterOperation) {
                dirtyFlags |= 32L;
            } else {
                dirtyFlags |= 16L;
            }
            theVisibility = presenterOperation;
        }

        // 0xa covers entity and full refresh. A null entity leaves both name and id null, but the
        // id string is still formatted.
        long bit18 = dirtyFlags & 0xaL;
        if (bit18 != 0L) {
            if (entity != null) {
                entityId = entity.getId();
                entityName = entity.getDisplayName();
            }
            stringTitle = this.subtitleText.getResources().getString(R.string.lead_id_display, entityId);
        }

        int choseVisibility = View.VISIBLE;
        if (bit17 != 0L) {
            choseVisibility = theVisibility
                    ? View.VISIBLE
                    : View.GONE;
        }

        // batch finished
        if ((dirtyFlags & 0xdL) != 0L) {
            // The default of VISIBLE is never applied here, because this branch runs only when
            // bit17 is nonzero and choseVisibility was then set from the predicate.
            this.leadContainer.setVisibility(choseVisibility);
        }
        if (bit18 != 0L) {
            TextViewBinder.setTextIfChanged(this.titleText, entityName);
            TextViewBinder.setTextIfChanged(this.subtitleText, stringTitle);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int index, Object obj, int object) {
        // Always false, because no observable fields are tracked (localFieldCount is 0).
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This assigns rather than ORs: bit 8 alone matches both masks, so every view is
            // rebound.
            this.dirtyFlags = 8L;
        }
        this.requestRebind();
    }

    public LeadIdBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 is the number of views mapped into bindings[0..3].
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includedLayouts, viewIdsByIndex));
    }

    private LeadIdBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (LinearLayout)bindings[0], (PccTextView)bindings[1], (PccTextView)bindings[2]);
        // Clearing the tags written for binding lookup lets them be used for other purposes after
        // mapping.
        this.container.setTag(null);
        this.leadContainer = (LinearLayout)bindings[3];
        this.leadContainer.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.setRootTag(root);
        // Runs last, after all views are assigned, because the rebind it requests reads them.
        this.invalidateAll();
    }

}
