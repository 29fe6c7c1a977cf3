/*
 * Compound LinearLayout that inflates association_list_view into itself and exposes its parts to
 * AssociationPresenter: a RecyclerView list with a vertical LinearLayoutManager, and an add row
 * whose click listener, visibility and enabled state callers set.
 */
package com.norsatix.crmandroid.ui.uicomponent.association;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.ui.uicomponent.SingleLineStackableItemView;

public class AssociationView extends LinearLayout {

    /**
     * Kept from initLayout for the string lookup in setAddViewEnable.
     */
    private Context context;
    private RecyclerView recyclerView;
    private SingleLineStackableItemView addView;

    public AssociationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context, attrs);
    }

    protected void initLayout(Context context, AttributeSet attrs) {
        this.context = context;

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.association_list_view, this, true);
        recyclerView = (RecyclerView) findViewById(R.id.association_display_list);
        addView = (SingleLineStackableItemView) findViewById(R.id.add_new_association);
        // Nested scrolling is turned off, and hasFixedSize is false because the number of rows
        // changes with every setRelationships call.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    public RecyclerView getListView() {
        return recyclerView;
    }

    public void setAddListener(View.OnClickListener listener) {
        com.appdynamics.eumagent.runtime.c.x(addView, listener);
    }

    public void setAddViewVisiable(boolean visible) {
        addView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setAddViewEnable(boolean enabled) {
        addView.setEnabled(enabled);
        // Disabling also sets the disabled title text and color; enabling again changes only the
        // enabled flag, not the title.
        if ( !enabled ) {
            addView.setTitleStyle(context.getString(R.string.disable_add_association), R.color.disabled_text_color, null);
        }
    }
}
