/*
 * Keeps one flat list of rows where a ParentItemWrapper stands for a parent and a child object
 * stands for itself. The constructor fills it in parent order, putting each initially expanded
 * parent's children right after it. toggleGroup splices those children in or out after the
 * parent's position and tells RecyclerView the exact range, so adapter positions keep matching the
 * list. View types come from the entry's class. Parent holders get this adapter so their clicks
 * can reach toggleGroup, and subclasses create and bind rows through the four abstract methods.
 */
package crm.expandable.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import crm.expandable.model.ParentItem;
import crm.expandable.model.ParentItemWrapper;
import crm.expandable.viewholder.ChildItemViewHolder;
import crm.expandable.viewholder.ParentItemViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows parent items as rows, each followed by its children while it is expanded. Positions are
 * flat: a ParentItemWrapper for a parent row, the child object itself for a child row.
 */
public abstract class ExpandableItemAdapter<PVH extends ParentItemViewHolder, CVH extends ChildItemViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_PARENT = 0;
    private static final int TYPE_CHILD = 1;

    private final List<Object> listItems = new ArrayList<>();

    /**
     * A null list gives an empty adapter. Children of a parent that starts collapsed are not in
     * the list until it is toggled.
     */
    public ExpandableItemAdapter(List<? extends ParentItem> parentItems) {
        if (parentItems != null) {
            for (ParentItem parentItem : parentItems) {
                ParentItemWrapper wrapper = new ParentItemWrapper(parentItem);
                listItems.add(wrapper);
                if (wrapper.isExpanded()) {
                    listItems.addAll(wrapper.getChildItemList());
                }
            }
        }
    }

    public abstract PVH onCreateGroupViewHolder(ViewGroup parent);

    public abstract CVH onCreateChildViewHolder(ViewGroup parent);

    public abstract void onBindGroupViewHolder(PVH holder, int flatPosition, ParentItem group);

    public abstract void onBindChildViewHolder(CVH holder, int flatPosition, Object child);

    public Object getListItem(int flatPosition) {
        return listItems.get(flatPosition);
    }

    /** Expands a collapsed parent row or collapses an expanded one. */
    public void toggleGroup(int flatPosition) {
        Object item = listItems.get(flatPosition);
        if (!(item instanceof ParentItemWrapper)) {
            return;
        }
        ParentItemWrapper wrapper = (ParentItemWrapper) item;
        List<?> children = wrapper.getChildItemList();
        if (wrapper.isExpanded()) {
            // The range comes from the child list's size at this moment, so that list must keep
            // its size while the parent is expanded. For example, a parent at 2 with 3 children
            // clears positions 3 to 5 and reports 3 rows removed starting at 3.
            listItems.subList(flatPosition + 1, flatPosition + 1 + children.size()).clear();
            wrapper.setExpanded(false);
            notifyItemRangeRemoved(flatPosition + 1, children.size());
        } else {
            // The children go in directly after the parent, so a parent at 2 with 3 children puts
            // them at 3, 4 and 5, and the rows that followed move down by 3.
            listItems.addAll(flatPosition + 1, children);
            wrapper.setExpanded(true);
            notifyItemRangeInserted(flatPosition + 1, children.size());
        }
        // The parent row is rebound as well as its children being inserted or removed.
        notifyItemChanged(flatPosition);
    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the entry's class decides the type, so a child object that is itself a
        // ParentItemWrapper would be taken for a parent row.
        return listItems.get(position) instanceof ParentItemWrapper ? TYPE_PARENT : TYPE_CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_PARENT) {
            PVH holder = onCreateGroupViewHolder(parent);
            // Only parent holders get the adapter, which their click handler needs to call
            // toggleGroup. Child holders are returned as created.
            holder.setAdapter(this);
            return holder;
        }
        return onCreateChildViewHolder(parent);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = listItems.get(position);
        if (item instanceof ParentItemWrapper) {
            // These casts hold because getItemViewType chose the holder from the class of the same
            // entry. Group binding receives the unwrapped ParentItem.
            onBindGroupViewHolder((PVH) holder, position, ((ParentItemWrapper) item).getParentItem());
        } else {
            onBindChildViewHolder((CVH) holder, position, item);
        }
    }
}
