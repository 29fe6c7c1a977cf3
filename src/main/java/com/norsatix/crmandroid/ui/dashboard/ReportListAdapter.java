/*
 * Shows report rows grouped under section headers, reading every row from the sections list kept
 * by HeaderListAdapter. getItemViewType marks header rows as type 1 and otherwise returns the
 * item's own view type, which onCreateViewHolder maps to a layout. onBindViewHolder then fills the
 * holder through data binding. Report rows can notify a listener when the last row is bound.
 */
package com.norsatix.crmandroid.ui.dashboard;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norsatix.android.ui.uicomponent.SelectableRecyclerAdapter;
import com.norsatix.android.ui.uicomponent.indexheaderlist.HeaderListAdapter;
import com.norsatix.android.ui.uicomponent.indexheaderlist.IndexItem;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.api.report.model.IChartListItem;
import com.norsatix.crmandroid.ui.uicomponent.ActionListener;

import java.util.List;

public class ReportListAdapter extends HeaderListAdapter<IChartListItem, ReportListAdapter.SectionViewHolder> {

    /**
     * Defaults to true. While it is false, the last-row marker stays hidden and the listener is
     * never notified.
     */
    private boolean headerVisible = true;
    private ActionListener listener;

    public ReportListAdapter(List<IChartListItem> reports, Context context) {
        super(context);
        setItems(reports);
    }

    @Override
    protected String getHeaderKey(IChartListItem object) {
        return object.getIndexString();
    }

    @Override
    public SectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binding;
        // Types 101, 102 and 104 to 106 share the report layout, and 103 uses the activity layout.
        // Any other type, including the header type 1, gets the section layout with its root
        // disabled.
        switch (viewType) {
            case 101:
            case 102:
            case 104:
            case 105:
            case 106:
                binding = DataBindingUtil.inflate(inflater, R.layout.list_item_report, parent, false);
                return new ReportViewHolder(binding);
            case 103:
                binding = DataBindingUtil.inflate(inflater, R.layout.list_item_report_activity, parent, false);
                return new ReportViewHolder(binding);
            default:
                binding = DataBindingUtil.inflate(inflater, R.layout.list_section_item, parent, false);
                binding.getRoot().setEnabled(false);
                return new SectionViewHolder(binding);
        }
    }

    @Override
    public void onBindViewHolder(SectionViewHolder holder, int position) {
        IChartListItem object;
        // Every non-header row is cast to ReportViewHolder, so items must report one of the view
        // types mapped to it above. A null item leaves the row as it was.
        if (getItemViewType(position) != 1) {
            object = (IChartListItem) sections.get(position).getItem();
            if (object != null) {
                ReportViewHolder viewHolder = (ReportViewHolder) holder;
                viewHolder.bindItem(object, position);
            }
        } else {
            holder.bindSection(sections.get(position));
        }
    }

    @Override
    public void bindHeader(View container, int position) {
        TextView textView = (TextView) container.findViewById(R.id.left_text);
        textView.setText(sections.get(position).getName());
    }

    @Override
    public int getItemViewType(int position) {
        // Positions outside the list get -1, which onCreateViewHolder treats like a section row.
        if (position < 0 || position >= sections.size()) {
            return -1;
        }
        IndexItem indexItem = sections.get(position);
        // 1 is the view type of a section header row
        if (indexItem.matchesPosition(position)) {
            return 1;
        }
        IChartListItem object = (IChartListItem) indexItem.getItem();
        return object.getViewType();
    }

    public IChartListItem getItem(int position) {
        return (IChartListItem) sections.get(position).getItem();
    }

    public void setHeaderVisible(boolean visible) {
        headerVisible = visible;
    }

    public boolean isHeaderVisible() {
        return headerVisible;
    }

    public void setItems(List<IChartListItem> items) {
        super.setItems(items);
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    public class SectionViewHolder extends SelectableRecyclerAdapter.ItemViewHolder {

        public SectionViewHolder(ViewDataBinding binding) {
            super(binding);
            // The holder itself goes into the binding, so the layout can reach its methods.
            this.binding.setVariable(32, this);
        }

        public void bindSection(IndexItem indexItem) {
            binding.setVariable(17, indexItem);
            // Applies the bindings at once, so a recycled row never shows its previous section.
            binding.executePendingBindings();
        }
    }

    public class ReportViewHolder extends SectionViewHolder {

        public ReportViewHolder(ViewDataBinding binding) {
            super(binding);
        }

        public void bindItem(IChartListItem object, int position) {
            // Binds the item's info map and its position, then applies them at once.
            binding.setVariable(18, object.getInfoMap());
            binding.setVariable(22, position);
            binding.executePendingBindings();
        }

        public int visibilityForLastItem(final Integer position) {
            // A row is last when its position is one less than the number of sections, so with 10
            // sections only position 9 qualifies, and only while the header is visible.
            final boolean is_last_item = (position == sections.size() - 1) && isHeaderVisible();
            // reaching the last row notifies the listener
            if (is_last_item) {
                // This runs again whenever the last row is rebound, for example after scrolling
                // back, so the listener can be called more than once.
                if (listener != null) {
                    listener.onAction();
                }
            }
            return is_last_item ? View.VISIBLE : View.GONE;
        }

        public int visibilityForEmpty(String text) {
            return text == null || text.isEmpty() ? View.GONE : View.VISIBLE;
        }

        public int iconForType(String type) {
            // A null type yields 0, meaning no image. Task and any unknown type share the task
            // icon.
            if (type == null) {
                return 0;
            }

            switch (type) {
                case "Call":
                    return R.drawable.ic_call_grey;
                case "Email":
                    return R.drawable.ic_email_grey;
                case "Appointment":
                    return R.drawable.ic_appt_grey;
                case "Task":
                default:
                    return R.drawable.ic_task_grey;
            }
        }

    }
}
