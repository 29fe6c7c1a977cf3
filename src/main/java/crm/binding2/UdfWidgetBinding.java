/*
 * Binds a single UdfWidgetView that shows one user-defined field; mField holds the field that
 * UdfWidgetBindingImpl reads the title and value from.
 */
package crm.binding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.norsatix.crmandroid.api.udf.model.UserDefinedField;
import com.norsatix.crmandroid.ui.uicomponent.UdfWidgetView;

public abstract class UdfWidgetBinding extends ViewDataBinding {

    /**
     * View declaration
     */
    public final UdfWidgetView udfWidget;

    /**
     * Bindable variables (DataBinding)
     */
    protected UserDefinedField mField;


    protected UdfWidgetBinding(final Object bindingComponent, final View root, final int localFieldCount, final UdfWidgetView udfWidget) {
        super(bindingComponent, root, localFieldCount);
        this.udfWidget = udfWidget;
    }
}
