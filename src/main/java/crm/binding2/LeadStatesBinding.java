/*
 * Binds LeadSearchParams and a LeadSearchFragment onto a search screen with three tappable items.
 * The constructor hands this binding and an id from 1 to 3 to three BindingClickCallback
 * listeners. onClick(int, View) dispatches each id to a method on the current fragment. Setters OR
 * a dirty bit into mDirtyFlags (0x1 for the params, 0x2 for the fragment, 0x4 for a full
 * invalidate) and request a rebind. executeBindings takes and clears those bits, then updates the
 * date-range text, the facilities label and whether dateRangeItem is enabled.
 */
package crm.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.norsatix.android.ui.uicomponent.PccTextView;
import com.norsatix.android.ui.uicomponent.PccToolbar;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.ui.lead.LeadSearchFragment;
import com.norsatix.crmandroid.ui.lead.LeadSearchParams;
import com.norsatix.crmandroid.ui.uicomponent.SingleLineInfoItemView;
import com.norsatix.crmandroid.ui.uicomponent.SingleLineView;
import crm.callback.BindingClickCallback;

public class LeadStatesBinding extends LeadStatesBaseBinding implements crm.callback.BindingClickCallback.BindingClickHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * All bits stay set until invalidateAll in the constructor narrows the value to 0x4.
     */
    private long mDirtyFlags = -1;
    private final LinearLayout searchLayout;
    private final LinearLayout statesLayout;
    private final LinearLayout footerLayout;
    /**
     * These final listeners are built once in the constructor, so they are attached only on a full
     * pass (bit 0x4), not on each variable change.
     */
    private final android.view.View.OnClickListener onStatesClickListener;
    private final android.view.View.OnClickListener onAddClickListener;
    private final android.view.View.OnClickListener onDateRangeClickListener;

    static {
        sViewsWithIds.put(R.id.toolbar_actionbar, 6);
        sViewsWithIds.put(R.id.scroll_view, 7);
        sViewsWithIds.put(R.id.states_list, 8);
    }

    public LeadStatesBinding(DataBindingComponent bindingComponent,
                                   View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private LeadStatesBinding(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
    ) {
        // The 0 means no observable fields; nothing here calls updateRegistration, so
        // onFieldChange always returns false.
        super(
                bindingComponent,
                root,
                0,
                (SingleLineInfoItemView) bindings[5],
                (NestedScrollView) bindings[7],
                (SingleLineView) bindings[3],
                (RecyclerView) bindings[8],
                (PccTextView) bindings[1],
                (PccToolbar) bindings[6]);
        searchItem.setTag(null);
        searchLayout = (LinearLayout) bindings[0];
        searchLayout.setTag(null);
        statesLayout = (LinearLayout) bindings[2];
        statesLayout.setTag(null);
        footerLayout = (LinearLayout) bindings[4];
        footerLayout.setTag(null);
        statesItem.setTag(null);
        dateRangeItem.setTag(null);

        setRootTag(root);
        // Created before invalidateAll, so the listeners exist for the first full pass. Ids: 2 for
        // statesItem, 3 for searchItem, 1 for dateRangeItem.
        onStatesClickListener = new BindingClickCallback(this, 2);
        onAddClickListener = new BindingClickCallback(this, 3);
        onDateRangeClickListener = new BindingClickCallback(this, 1);
        invalidateAll();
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
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 20 sets the search params and 8 the fragment; any other id returns false.
        boolean variableSet = true;
        if (20 == variableId) {
            setLeadList((LeadSearchParams) variable);
        }
        else if (8 == variableId) {
            setLeadDetail((LeadSearchFragment) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setLeadDetail(LeadSearchFragment LeadDetail) {
        // Marks bit 0x2 so that the next pass asks the fragment again whether it has changes.
        this.mLeadDetail = LeadDetail;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setLeadList(LeadSearchParams LeadList) {
        this.mLeadList = LeadList;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LeadSearchParams leadList = mLeadList;
        LeadSearchFragment leadDetail = mLeadDetail;
        // Mask 0x5 means the params changed or a full invalidate happened.
        long leadListFlags = dirtyFlags & 0x5L;
        boolean hasChanges = false;
        String dateRangeDescription = null;
        Object leadListDateRangeCount = null;
        String leadListFacilitiesLabel;
        if (leadListFlags != 0) {
                String leadListDateRangeLabel;
                if (leadList != null) {
                    leadListDateRangeCount = leadList.dateRangeCount;
                    leadListDateRangeLabel = leadList.getDateRangeLabel();
                    leadListFacilitiesLabel = leadList.getFacilitiesLabel();
                } else {
                    leadListFacilitiesLabel = null;
                    leadListDateRangeLabel = null;
                }
                // The string is formatted even when leadList is null, with null passed for both
                // the count and the label; the result is still written to searchItem.
                dateRangeDescription = this.searchItem.getResources().getString(R.string.search_param_date_range_desc, leadListDateRangeCount, leadListDateRangeLabel);
        } else {
                leadListFacilitiesLabel = null;
        }
        // Mask 0x6 means the fragment changed or a full invalidate happened.
        long leadDetailFlags = dirtyFlags & 0x6L;
        // hasChanges is queried only when a fragment exists. Without one it stays false and
        // dateRangeItem is disabled.
        if (leadDetailFlags != 0 && leadDetail != null) {
                hasChanges = leadDetail.hasChanges();
        }

        if ((dirtyFlags & 0x4L) != 0) {
                com.appdynamics.eumagent.runtime.c.x(this.searchItem, onAddClickListener);
                com.appdynamics.eumagent.runtime.c.x(statesItem, onStatesClickListener);
                com.appdynamics.eumagent.runtime.c.x(dateRangeItem, onDateRangeClickListener);
        }
        if (leadListFlags != 0) {
                this.searchItem.setItemValue(dateRangeDescription);
                statesItem.setItemTitle(leadListFacilitiesLabel);
            }
                if (leadDetailFlags != 0) {
                dateRangeItem.setEnabled(hasChanges);
            }
    }
    @Override
    public final void onClick(int _internalCallbackComponentId, android.view.View callbackArg0) {
        boolean leadDetailIsHasChanges = false;
        LeadSearchFragment leadDetail = mLeadDetail;
        switch(_internalCallbackComponentId) {
        case 3: {
            leadDetailIsHasChanges = (leadDetail) != (null);
            if (leadDetailIsHasChanges) {
                leadDetail.showDateRangeDialog();
            }
            break;
        }
        case 2: {
            leadDetailIsHasChanges = (leadDetail) != (null);
            if (leadDetailIsHasChanges) {
                leadDetail.showFacilityPicker();
            }
            break;
        }
        case 1: {
            leadDetailIsHasChanges = (leadDetail) != (null);
            if (leadDetailIsHasChanges) {
                leadDetail.returnResult();
            }
            break;
        }
    }
}
}
