/*
 * Fills six label views from a map keyed by integers, an icon that the handler picks from map key
 * 0, and a count row whose visibility the handler computes from the count. The three setters store
 * into base-class fields, set their own bit under the lock and request a rebind. executeBindings
 * takes a snapshot of the flags, computes only the values whose mask matches and writes each group
 * of views under that same mask. The constructor maps nine tagged views and ends with
 * invalidateAll, so the first pass updates every view.
 */
package crm.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norsatix.android.ui.uicomponent.PccTextView;
import com.norsatix.crmandroid.ui.dashboard.ReportListAdapter;

import java.util.Map;

import crm.binding3.TextViewBinder;

/**
 * Dirty bits are 1 count, 2 labels, 4 handler and 8 full rebind. Each mask also includes the
 * full-rebind bit: 0xa means labels, 0xd means count or handler, and 0xe means labels or handler.
 */
public class ReportActivityItemBinding extends DashboardBaseBinding {
    private final LinearLayout detailLayout;
    private final LinearLayout countLayout;
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIdsByIndex = null;

    /**
     * All bits stay set until invalidateAll in the constructor replaces them with 8.
     */
    private long dirtyFlags = -1;

    @Override
    public boolean setVariable(int variableId, Object value) {
        // 22, 18 and 32 must match the ids the setters pass to notifyPropertyChanged.
        if (22 == variableId) {
            this.setCount((Integer) value);
        } else if (18 == variableId) {
            this.setLabels((Map) value);
        } else {
            if (32 != variableId) {
                // An unknown id sets no bit and requests no rebind.
                return false;
            }

            // A value of the wrong type throws ClassCastException at the cast.
            this.setHandler((ReportListAdapter.ReportViewHolder) value);
        }

        return true;
    }

    public void setLabels(@Nullable Map<Integer, String> value) {
        this.labels = value;
        synchronized(this) {
            // The bit is set under the lock that executeBindings uses, so a change made during a
            // pass is kept for the next one.
            this.dirtyFlags |= 2;
        }
        this.notifyPropertyChanged(18);
        super.requestRebind();
    }

    public void setCount(@Nullable Integer value) {
        this.count = value;
        synchronized(this) {
            this.dirtyFlags |= 1;
        }
        this.notifyPropertyChanged(22);
        super.requestRebind();
    }

    public void setHandler(@Nullable ReportListAdapter.ReportViewHolder value) {
        this.handler = value;
        synchronized(this) {
            this.dirtyFlags |= 4;
        }
        this.notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Setters that run after this point mark the next pass.
            this.dirtyFlags = 0L;
        }
        // These stay null unless the labels are dirty and the map is present, so a null map clears
        // all six texts.
        String stringFirst = null;
        String stringSecond = null;
        String stringThird = null;
        String stringFourth = null;
        String stringFifth = null;
        String stringSixth = null;

        String urlKey = null;

        int imageResource = 0;
        int countVisibility = 0;

        Integer count = this.count;
        java.util.Map<java.lang.Integer, java.lang.String> dataMap = this.labels;
        ReportListAdapter.ReportViewHolder reportViewHolder = this.handler;

        // For example, a count change alone gives dirty value 1: 0xd gives 1, while 0xa and 0xe
        // give 0, so only the count row's visibility is recomputed and applied.
        long bit23 = dirtyFlags & 0xdL;
        long bit22 = dirtyFlags & 0xaL;
        long bit22Eq14 = dirtyFlags & 0xeL;

        // The icon depends on both the map and the handler. For example, dirty value 4 gives 0xe→4
        // but 0xa→0, so key 0 is re-read and the icon rebound while the labels stay untouched.
        if (bit22Eq14 != 0L) {
            // The outer test also passes for a handler-only change, and this bit22 check stops the
            // label keys from being read then.
            if (bit22 != 0L && dataMap != null) {
                // read dataMap
                stringSecond = dataMap.get(Integer.valueOf(4));
                stringFifth = dataMap.get(Integer.valueOf(1));
                stringFourth = dataMap.get(Integer.valueOf(3));
                stringThird = dataMap.get(Integer.valueOf(6));
                stringFirst = dataMap.get(Integer.valueOf(2));
                stringSixth = dataMap.get(Integer.valueOf(5));
            }
            if (dataMap != null) {
                // Key 0 holds the value the handler turns into an icon resource. It is read even
                // when only the handler changed.
                urlKey = dataMap.get(Integer.valueOf(0));
            }
        }

        // Mask 0xf covers all four bits, so the inner masks decide which handler call runs.
        if ((dirtyFlags & 0xfL) != 0L) {
            // Without a handler, imageResource stays 0 and countVisibility stays 0, which is
            // View.VISIBLE.
            if (bit22Eq14 != 0L && reportViewHolder != null) {
                // A null map passes a null key to the handler.
                imageResource = reportViewHolder.iconForType(urlKey);
            }
            if (bit23 != 0L && reportViewHolder != null) {
                // The count may be null. A handler-only change also lands here, because 0xd
                // includes bit 4.
                countVisibility = reportViewHolder.visibilityForLastItem(count);
            }
        }

        // batch finished
        if (bit22 != 0L) {
            TextViewBinder.setTextIfChanged(this.firstLabelView, stringFirst);
            TextViewBinder.setTextIfChanged(this.secondLabelView, stringSecond);
            TextViewBinder.setTextIfChanged(this.thirdLabelView, stringThird);
            TextViewBinder.setTextIfChanged(this.fourthLabelView, stringFourth);
            TextViewBinder.setTextIfChanged(this.fifthLabelView, stringFifth);
            TextViewBinder.setTextIfChanged(this.sixthLabelView, stringSixth);
        }
        if (bit22Eq14 != 0L) {
            this.iconView.setImageResource(imageResource);
        }
        if (bit23 != 0L) {
            // Without a handler this applies 0, which is View.VISIBLE.
            this.countLayout.setVisibility(countVisibility);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This is true from construction until the first pass clears the flags.
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int index, Object obj, int object) {
        // The layout registers no observable fields, so a callback never reports a change.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning 8 discards pending bits, but every mask includes 8. For example, pending 2
            // becomes 8, and 8 & 0xa is still non-zero, so the labels are rebound.
            this.dirtyFlags = 8L;
        }
        this.requestRebind();
    }

    public ReportActivityItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 9 tagged views. bindings[0] to bindings[8] are picked in an order that differs
        // from the label order.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, includedLayouts, viewIdsByIndex));
    }

    private ReportActivityItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Seven of the mapped views go to the base class. The detail layout at index 0 and the
        // count layout at index 8 are kept here.
        super(bindingComponent, root, 0, (PccTextView)bindings[3], (ImageView)bindings[1], (PccTextView)bindings[5], (PccTextView)bindings[7], (PccTextView)bindings[4], (PccTextView)bindings[2], (PccTextView)bindings[6]);
        this.firstLabelView.setTag(null);
        this.iconView.setTag(null);
        this.secondLabelView.setTag(null);
        this.detailLayout = (LinearLayout)bindings[0];
        this.detailLayout.setTag(null);
        this.countLayout = (LinearLayout)bindings[8];
        this.countLayout.setTag(null);
        this.thirdLabelView.setTag(null);
        this.fourthLabelView.setTag(null);
        this.fifthLabelView.setTag(null);
        this.sixthLabelView.setTag(null);
        this.setRootTag(root);
        // This runs last, after every view field has been assigned, because the rebind it requests
        // reads those fields.
        this.invalidateAll();
    }
}
