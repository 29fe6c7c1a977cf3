package crm.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.norsatix.android.ui.uicomponent.PccTextView;
import com.norsatix.crmandroid.api.lead.model.PDATemplate;

/**
 * Holds the title, icon, status text and status icon views of one template card, plus the template
 * that PdaItemBinding binds into them.
 */
public abstract class PdaTemplateBaseBinding extends ViewDataBinding {
    @NonNull
    public final PccTextView titleView;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final PccTextView statusView;
    @NonNull
    public final ImageView statusIconView;
    @Bindable
    protected PDATemplate template;

    protected PdaTemplateBaseBinding(Object bindingComponent, View root, int localFieldCount, PccTextView titleView, ImageView iconView, PccTextView statusView, ImageView statusIconView) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
        this.iconView = iconView;
        this.statusView = statusView;
        this.statusIconView = statusIconView;
    }
}
