/*
 * Inflates a picklist row layout into this LinearLayout and offers two setters: one for the item
 * name text and one that shows or hides the selection indicator image.
 */
package com.norsatix.crmandroid.ui.uicomponent;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsatix.crmandroid.R;

public class PickListItemView extends LinearLayout {

    private TextView  itemName;
    private ImageView indicator;

    public PickListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public void setItemName(String text) {
        itemName.setText(text);
    }

    public void setItemSelected(boolean selected) {
        // GONE removes the indicator from layout instead of leaving an empty gap.
        indicator.setVisibility(selected ? View.VISIBLE : View.GONE);
    }

    private void initViews(Context context,
                           AttributeSet attrs) {

        LayoutInflater.from(context).inflate(R.layout.list_item_picklist, this, true);

        itemName = (TextView) findViewById(R.id.item_name);
        indicator = (ImageView) findViewById(R.id.indicator);
    }
}
