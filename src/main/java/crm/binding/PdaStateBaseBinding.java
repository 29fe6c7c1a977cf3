package crm.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.norsatix.android.ui.uicomponent.PccTextView;
import com.norsatix.crmandroid.api.lead.model.PDATemplate;

/**
 * Holds the icon and message views of a template state row, and the state that PdaErrorItemBinding
 * binds into them.
 */
public abstract class PdaStateBaseBinding extends ViewDataBinding {
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final PccTextView messageView;
    @Bindable
    protected PDATemplate.State state;

    protected PdaStateBaseBinding(Object bindingComponent, View root, int localFieldCount, ImageView iconView, PccTextView messageView) {
        super(bindingComponent, root, localFieldCount);
        this.iconView = iconView;
        this.messageView = messageView;
    }
}
