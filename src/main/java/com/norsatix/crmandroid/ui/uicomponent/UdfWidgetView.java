/*
 * A variant of SingleLineInfoItemView that inflates its own udf_widget layout, tints a remove icon
 * red and holds a UserDefinedField that only the accessors touch. The remove icon is looked up in
 * the initAttributes hook, after the parent's handling. Setting a remove listener changes touch
 * interception so the children can receive touches.
 */
package com.norsatix.crmandroid.ui.uicomponent;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.api.udf.model.UserDefinedField;
import crm.content.ColorUtils;

public class UdfWidgetView extends SingleLineInfoItemView {

    private ImageView removeIcon;

    private OnClickListener removeListener;

    private UserDefinedField udf;

    public UdfWidgetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void inflateLayout(Context context) {
        // Replaces the parent's layout; udf_widget must contain a view with id remove_icon for
        // initAttributes.
        LayoutInflater.from(context).inflate(R.layout.udf_widget, this, true);
    }

    @Override
    protected void initAttributes(Context context, AttributeSet attrs) {
        super.initAttributes(context, attrs);
        // This lookup needs the layout already inflated when the hook runs, or it returns null.
        removeIcon = (ImageView) findViewById(R.id.remove_icon);
        removeIcon.setColorFilter(ColorUtils.getColor(getContext(), R.color.red));
    }

    public UserDefinedField getUdf() {
        return udf;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepts only when the parent would and no remove listener is set, so once one is set
        // the children, the remove icon included, get their touches.
        return super.onInterceptTouchEvent(ev) && removeListener == null;
    }

    public void setRemoveListener(OnClickListener removeListener) {
        this.removeListener = removeListener;
        com.appdynamics.eumagent.runtime.c.x(removeIcon, removeListener);
    }

    public void setUdf(UserDefinedField udf) {
        this.udf = udf;
    }
}
