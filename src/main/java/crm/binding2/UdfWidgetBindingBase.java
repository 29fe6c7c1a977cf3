/*
 * Declares an abstract data-binding base with one final UdfWidgetView reference and a protected
 * UserDefinedField slot, mField, that nothing here assigns. It declares no abstract setter.
 */
package crm.binding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.norsatix.crmandroid.api.udf.model.UserDefinedField;
import com.norsatix.crmandroid.ui.uicomponent.UdfWidgetView;

public abstract class UdfWidgetBindingBase extends ViewDataBinding {
    // views
    public final UdfWidgetView udfWidget;

    // data
    protected UserDefinedField mField;

    protected UdfWidgetBindingBase(Object bindingComponent, View root, int localFieldCount,
                                   UdfWidgetView udfWidget) {
        super(bindingComponent, root, localFieldCount);
        this.udfWidget = udfWidget;
    }
}
