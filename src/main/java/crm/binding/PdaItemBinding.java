/*
 * Binds one PDA template row. setTemplate stores the template, sets bit 0x1 and requests a rebind.
 * executeBindings then derives four values from it for the title, activity icon, status text and
 * status icon. Bit 0x2 marks a full invalidation, both bits are covered by the mask 0x3, and all
 * four values are recomputed together. setVariable accepts only the id 21 and returns false for
 * every other id.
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
import com.norsatix.crmandroid.api.activity.model.Activity;
import com.norsatix.crmandroid.api.lead.model.PDATemplate;
import com.norsatix.crmandroid.api.picklist.model.PickListItem;

import java.util.List;

import crm.binding3.TextViewBinder;

public class PdaItemBinding extends PdaTemplateBaseBinding {
    private final LinearLayout rootLayout;

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIdsByIndex = null;

    /**
     * Starts all-ones, and the constructor's invalidateAll sets it to 2. It is read and written
     * only while synchronized on this binding.
     */
    private long dirtyFlags = -1;

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean handled = true;
        if (21 == variableId) {
            this.setTemplate((PDATemplate) value);
        } else {
            handled = false;
        }

        return handled;
    }

    public void setTemplate(@Nullable PDATemplate value) {
        this.template = value;
        synchronized(this) {
            this.dirtyFlags |= 1;
        }
        this.notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Taking and clearing the flags in one locked step keeps a setTemplate call made
            // during the pass pending for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        int message = 0;
        String title = null;
        int cardImage = 0;
        int cardStatus = 0;
        Activity.Type type = null;
        List<Activity.SubType> subTypes = null;
        PickListItem subType = null;
        PDATemplate template = this.template;
        long bit21 = dirtyFlags & 0x3L;

        if (bit21 != 0L) {
            // With a null template, the status message, status icon and activity icon stay 0 and
            // the title stays null.
            if (template != null) {
                // read
                message = template.getStatusMessage();
                cardStatus = template.getStatusIcon();
                type = template.type;
            }
            if (type != null) {
                subTypes = type.activitySubType;
                cardImage = type.getActivityIcon();
            }
            // The title is the description of the first sub-type of the template's activity type.
            // Example: sub-types [A, B] give A.description. A null type, a null or empty sub-type
            // list, or a null first entry leaves the title null.
            if (subTypes != null && !subTypes.isEmpty()) {
                subType = subTypes.get(0);
            }
            if (subType != null) {
                title = subType.description;
            }
        }

        // batch finished
        if (bit21 != 0L) {
            TextViewBinder.setTextIfChanged(this.titleView, title);
            this.iconView.setImageResource(cardImage);
            // The status message is an int passed straight to setText, not through TextViewBinder
            // as the title is.
            this.statusView.setText(message);
            this.statusIconView.setImageResource(cardStatus);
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
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 2L;
        }
        this.requestRebind();
    }

    public PdaItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots are collected. Slot 0 is the root layout kept here, and slots 1 to 4 are two
        // image views and two text views handed to the base constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includedLayouts, viewIdsByIndex));
    }

    private PdaItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (PccTextView)bindings[2], (ImageView)bindings[1], (PccTextView)bindings[4], (ImageView)bindings[3]);
        this.titleView.setTag(null);
        this.iconView.setTag(null);
        this.rootLayout = (LinearLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.statusView.setTag(null);
        this.statusIconView.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

}
