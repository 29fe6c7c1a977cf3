/*
 * ArrayAdapter for a Spinner whose closed view always pairs the fixed primaryText with the
 * selected item's text, while each dropdown row shows one item's toString.
 */
package com.norsatix.crmandroid.ui.uicomponent;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norsatix.crmandroid.R;

import java.util.List;

public class PrimaryTextSpinnerAdapter<T> extends ArrayAdapter<T> {

    private String primaryText;

    public PrimaryTextSpinnerAdapter(Context context, List<T> objects, String primaryText) {
        super(context, R.layout.filter_spinner_item, objects);
        this.primaryText = primaryText;
    }

    public PrimaryTextSpinnerAdapter(Context context, T[] objects, String primaryText) {
        super(context, R.layout.filter_spinner_item, objects);
        this.primaryText = primaryText;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        if ( view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.filter_spinner_dropdown_item, parent, false);
        }

        // The dropdown layout's root is cast straight to TextView, so filter_spinner_dropdown_item
        // must have a TextView as its root.
        TextView text = (TextView) view;
        text.setText(getItem(position).toString());

        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Inside an AdapterView the requested position is replaced by the current selection, so
        // the closed view shows the selected item even when asked for another position.
        if ( parent instanceof AdapterView) {
            position = ((AdapterView)parent).getSelectedItemPosition();
        }

        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.filter_spinner_item, parent, false);
        }

        // filter_spinner_item must contain both a spinner_primary_text view and a
        // spinner_secondary_text view.
        TextView primary  = (TextView) view.findViewById(R.id.spinner_primary_text);
        primary.setText(primaryText);
        TextView secondary  = (TextView) view.findViewById(R.id.spinner_secondary_text);
        secondary.setText(getItem(position).toString());

        return view;
    }
}
