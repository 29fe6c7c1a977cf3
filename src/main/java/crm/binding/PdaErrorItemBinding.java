/*
 * Shows one state's icon and long message on an icon view and a text view held by the base class.
 * setState stores the value, sets bit 1 under the lock and requests a rebind. executeBindings
 * takes and clears the flags in one step, reads both resource ids from the state and applies them
 * whenever any bit in 0x3 is set. The constructor maps three tagged views, clears their tags and
 * ends with invalidateAll, so the first pass binds both views.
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
import com.norsatix.crmandroid.api.lead.model.PDATemplate;

/**
 * Binds one PDATemplate.State. Dirty bits are 1 state and 2 full rebind, and mask 0x3 covers both.
 */
public class PdaErrorItemBinding extends PdaStateBaseBinding {
    private final LinearLayout rootLayout;

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIdsByIndex = null;

    /**
     * All bits stay set until invalidateAll in the constructor replaces them with 2.
     */
    private long dirtyFlags = -1;

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean handled = true;
        // Only variable 27 is handled. Any other id returns false.
        if (27 == variableId) {
            this.setState((PDATemplate.State) value);
        } else {
            handled = false;
        }

        return handled;
    }

    public void setState(@Nullable PDATemplate.State value) {
        this.state = value;
        synchronized(this) {
            // The bit is set under the same lock that executeBindings uses to read and clear the
            // flags, so a change made during a pass is kept for the next one.
            this.dirtyFlags |= 1;
        }
        this.notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Setters that run after this point mark the next pass instead of being lost.
            this.dirtyFlags = 0L;
        }
        int iconImage = 0;
        int messageId = 0;
        PDATemplate.State state = this.state;
        long bit21 = dirtyFlags & 0x3L;
        if (bit21 != 0L) {
            // A null state leaves both ids at 0, and they are still applied below.
            if (state != null) {
                // read
                messageId = state.getLongMsg();
                iconImage = state.getIcon();
            }
        }
        // batch finished
        if (bit21 != 0L) {
            this.iconView.setImageResource(iconImage);
            // messageId is passed as a string resource id, so setText resolves it rather than
            // showing the number.
            this.messageView.setText(messageId);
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
        // The layout registers no observable fields (count 0 in the super call), so a callback
        // never reports a change.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning 2 drops a pending bit 1, but nothing is lost because mask 0x3 still covers
            // the state.
            this.dirtyFlags = 2L;
        }
        this.requestRebind();
    }

    public PdaErrorItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 tagged views: the root layout is at 0, the icon at 1 and the message at 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, viewIdsByIndex));
    }

    private PdaErrorItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base class receives the icon and the message view. Only the root layout is kept as a
        // field here.
        super(bindingComponent, root, 0, (ImageView)bindings[1], (PccTextView)bindings[2]);
        this.iconView.setTag(null);
        this.messageView.setTag(null);
        this.rootLayout = (LinearLayout)bindings[0];
        this.rootLayout.setTag(null);
        // Tags are cleared once mapBindings has used them to find the views.
        this.setRootTag(root);
        this.invalidateAll();
    }

}
