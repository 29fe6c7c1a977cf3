/*
 * Binds a list of dashboard items to rows that show a title and an icon. Each row's background is
 * a highlight color when the selectable base adapter reports the item's id as selected, and white
 * otherwise.
 */
package com.norsatix.crmandroid.ui.dashboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsatix.android.ui.uicomponent.SelectableRecyclerAdapter;
import com.norsatix.crmandroid.R;
import crm.content.ColorUtils;

import java.util.ArrayList;
import java.util.List;

public class DashboardAdapter extends SelectableRecyclerAdapter<DashboardAdapter.DashboardViewHolder> {

    private List<DashboardItem> items = new ArrayList<>();

    /**
     * The caller's list is kept by reference, not copied. The inflater assigned here is an
     * inherited field that onCreateViewHolder relies on.
     */
    public DashboardAdapter(List<DashboardItem> src, Context context) {
        super(context);
        items = src;
        inflater = LayoutInflater.from(context);
    }

    public DashboardItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public void onBindViewHolder(DashboardViewHolder holder, int position) {
        final DashboardItem item = items.get(position);

        holder.title.setText(item.key);
        // The item's position field is passed as a drawable resource id, so it must hold one
        // rather than a list index.
        holder.icon.setImageResource(item.position);

        // Selection is checked by item id, not by adapter position, so the highlight stays with
        // the item whatever row it is bound to.
        int bgResId = isSelected(item.getId()) ? R.color.selected_item_background : R.color.white;
        int bgColor = ColorUtils.getColor(context, bgResId);
        holder.container.setBackgroundColor(bgColor);
    }

    @Override
    public DashboardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.dashboard_list_item, parent, false);
        return new DashboardViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public class DashboardViewHolder extends SelectableRecyclerAdapter.ItemViewHolder {

        public View container;
        public ImageView icon;
        public TextView title;

        public DashboardViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.list_item_container);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            title = (TextView) itemView.findViewById(R.id.title);
        }
    }
}
