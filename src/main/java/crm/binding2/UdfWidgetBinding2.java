/*
 * Holds the udfWidget view and the protected twoWayBinding and userDefinedField slots for a
 * subclass to bind; the constructor passes its first three arguments to ViewDataBinding and stores
 * the view.
 */
package crm.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.norsatix.android.ui.twowaybinding.ViewActionListener;
import com.norsatix.crmandroid.api.udf.model.UserDefinedField;
import com.norsatix.crmandroid.ui.uicomponent.UdfWidgetView;

public abstract class UdfWidgetBinding2 extends ViewDataBinding {
    @NonNull
    public final UdfWidgetView udfWidget;
    protected ViewActionListener twoWayBinding;
    protected UserDefinedField userDefinedField;

    protected UdfWidgetBinding2(Object obj, View view, int i, UdfWidgetView udfWidgetView) {
        super(obj, view, i);
        this.udfWidget = udfWidgetView;
    }
}
