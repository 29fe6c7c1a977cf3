package crm.expandable.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View holder of a child row of an ExpandableItemAdapter.
 */
public class ChildItemViewHolder extends RecyclerView.ViewHolder {

    public ChildItemViewHolder(View itemView) {
        super(itemView);
    }
}
