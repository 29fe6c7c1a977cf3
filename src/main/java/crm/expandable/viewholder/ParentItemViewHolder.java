package crm.expandable.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import crm.expandable.adapter.ExpandableItemAdapter;

/**
 * View holder of a parent row. A click expands or collapses the row; subclasses set this holder as
 * the row's click listener.
 */
public class ParentItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private ExpandableItemAdapter<?, ?> adapter;

    public ParentItemViewHolder(View itemView) {
        super(itemView);
    }

    public void setAdapter(ExpandableItemAdapter<?, ?> adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int position = getAdapterPosition();
        if (adapter != null && position != RecyclerView.NO_POSITION) {
            adapter.toggleGroup(position);
        }
    }
}
