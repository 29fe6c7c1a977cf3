/*
 * Abstract binding that holds one UdfWidgetView, set once in the constructor, plus protected slots
 * for a ViewActionListener and a UserDefinedField; it declares no setters.
 */
package crm.binding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.norsatix.android.ui.twowaybinding.ViewActionListener;
import com.norsatix.crmandroid.api.udf.model.UserDefinedField;
import com.norsatix.crmandroid.ui.uicomponent.UdfWidgetView;

abstract public class UdfWidgetBinding3 extends ViewDataBinding {

    // view
    public final UdfWidgetView udfWidget;

    // other
    protected ViewActionListener valueBinding;
    protected UserDefinedField userDefinedField;
    protected UdfWidgetBinding3(Object bindingComponent, View root, int localFieldCount,
        UdfWidgetView udfWidget) {
        // Must run before the widget field is assigned, as Java requires.
        super(bindingComponent, root, localFieldCount);
        this.udfWidget = udfWidget;
    }
}
