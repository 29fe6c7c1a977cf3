/*
 * Holds a vertical list of user-defined-field widgets for LeadEditFragment and an "add new" row.
 * The constructor runs init, which inflates the layout and finds both child views that every other
 * method uses. addUdfWidget inflates a data-bound widget layout chosen from the field's data type.
 * It binds the fragment and the field to that widget and sends remove and reset clicks back to the
 * fragment. setUdfValue later finds a widget by entityUserFieldId and updates its value.
 */
package com.norsatix.crmandroid.ui.uicomponent.udf;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.appdynamics.eumagent.runtime.c;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.api.udf.model.UserDefinedField;
import com.norsatix.crmandroid.ui.lead.LeadEditFragment;
import com.norsatix.crmandroid.ui.uicomponent.SingleLineStackableItemView;
import com.norsatix.crmandroid.ui.uicomponent.UdfWidgetView;

public class UdfListView extends LinearLayout {
    private Context context;
    private LinearLayout widgetList;
    private SingleLineStackableItemView addNewView;

    public UdfListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Maps the type string first to a code and then to a layout. "date" gives 0 and the date
     * layout; "pick" (1) and "custom" (2) both give the pick layout. "char", "number", "money" and
     * any unknown string fall to the text layout. A null string throws NullPointerException in the
     * switch.
     */
    private int fieldTypeToLayout(String fieldDataType) {
        int type = -1;
        switch (fieldDataType) {
            case "char":
                type = 3;
                break;
            case "number":
                type = 4;
                break;
            case "money":
                type = 5;
                break;
            case "date":
                type = 0;
                break;
            case "pick":
                type = 1;
                break;
            case "custom":
                type = 2;
                break;
        }
        switch (type) {
            case 0:
                return R.layout.udf_widget_date;
            case 1:
            case 2:
                return R.layout.udf_widget_pick;
        }
        return R.layout.udf_widget_text;
    }

    public void addUdfWidget(final LeadEditFragment leadEditFragment, final UserDefinedField field) {
        // Inflated without a parent; it is attached at the end by widgetList.addView.
        final ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), fieldTypeToLayout(field.userDefinedFieldVo.fieldDataType), null, false);

        // The layout root must be a UdfWidgetView, otherwise this cast throws.
        final UdfWidgetView widget = (UdfWidgetView) binding.getRoot();
        // binding variable ids for the fragment and the field
        binding.setVariable(5, leadEditFragment);
        binding.setVariable(30, field);
        widget.setUdf(field);
        widget.setRemoveListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the view, then has the fragment drop the field and react to the change.
                widgetList.removeView(widget);
                leadEditFragment.removeUdfField(field);
                leadEditFragment.onViewAction(widget);
            }
        });
        // The reset icon is wired only for fields that allow a text reset; it clears
        // itemDescription and notifies the fragment.
        if (field.userDefinedFieldVo.getTextReset()) {
            widget.setIconListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    field.itemDescription.set(null);
                    leadEditFragment.onViewAction(widget);
                }
            });
        }
        if (!field.userDefinedFieldVo.getEditable()) {
            c.x(widget, leadEditFragment);
        }
        widgetList.addView(widget);
    }

    protected void init(Context context, AttributeSet attrs) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.udf_list_view, this, true);
        widgetList = (LinearLayout) findViewById(R.id.udf_widget_list);
        addNewView = (SingleLineStackableItemView) findViewById(R.id.add_new_udf);
    }

    public void clearWidgets() {
        widgetList.removeAllViews();
    }

    /**
     * Casts every child, so widgetList must hold only widgets added by addUdfWidget; it updates
     * the first match and does nothing if none match.
     */
    public void setUdfValue(int fieldId, String value) {
        for (int i = 0; i < widgetList.getChildCount(); i++) {
            UdfWidgetView udfWidgetView = (UdfWidgetView) widgetList.getChildAt(i);
            if (udfWidgetView.getUdf().entityUserFieldId == fieldId) {
                udfWidgetView.setItemValue(value);
                return;
            }
        }
    }

    public void setAddListener(OnClickListener listener) {
        c.x(addNewView, listener);
    }

    /**
     * The title is restyled only when disabling; passing true changes just the enabled state.
     */
    public void setAddViewEnable(boolean enable) {
        addNewView.setEnabled(enable);
        if (!enable) {
            addNewView.setTitleStyle(context.getString(R.string.disable_add_association), R.color.disabled_text_color, null);
        }
    }

    public void setAddViewVisiable(boolean visiable) {
        addNewView.setVisibility(visiable ? View.VISIBLE : View.GONE);
    }
}
