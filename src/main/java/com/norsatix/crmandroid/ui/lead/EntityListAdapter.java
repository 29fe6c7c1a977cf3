/*
 * Generic RecyclerView adapter that shows CRM entities through one data-bound layout, tints the
 * selected row and asks a listener for the next page when the last row is reached. Selection state
 * is kept in the SelectableRecyclerAdapter base and keyed by entity id, so getSelectedEntity and
 * onBindViewHolder both look it up by id. Each holder receives the adapter once when it is
 * created, and the entity and position on every bind. Paging relies on the owner calling
 * setPagingInfo and setLoadMoreListener, and test, the IndexPredicate check, is what fires the
 * load.
 */
package com.norsatix.crmandroid.ui.lead;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norsatix.android.ui.uicomponent.SelectableRecyclerAdapter;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.api.CrmBaseEntity;
import com.norsatix.crmandroid.ui.uicomponent.IndexPredicate;
import com.norsatix.crmandroid.ui.uicomponent.PageInfo2;
import com.norsatix.crmandroid.ui.uicomponent.RefreshListener;
import crm.content.ColorUtils;

import java.util.ArrayList;
import java.util.List;

public class EntityListAdapter<T extends CrmBaseEntity> extends SelectableRecyclerAdapter<EntityListAdapter<T>.EntityHolder> implements IndexPredicate {
    protected List<T> entities = new ArrayList<>();
    protected int layoutResId;

    protected boolean autoLoadEnabled = true;
    protected RefreshListener loadMoreListener;
    protected PageInfo2 pagingInfo;

    public EntityListAdapter(Context context, List<T> entities, int layoutResId) {
        super(context);

        this.entities = entities;
        this.layoutResId = layoutResId;
    }

    /**
     * Linear scan that returns the first entity whose id the base class marks as selected, or
     * null. If several ids are selected, only the earliest one in list order is returned.
     */
    public T getSelectedEntity() {
        for (T entity : entities) {
            if (isSelected(entity.getId())) {
                return entity;
            }
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return entities.size();
    }

    @Override
    public EntityHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, layoutResId, parent, false);
        return new EntityHolder(binding);
    }

    @Override
    public void onBindViewHolder(EntityHolder holder, int position) {
        T entity = entities.get(position);
        // A null slot returns early, so the recycled holder keeps whatever it was last bound to.
        if (entity == null) {
            return;
        }

        holder.bind(entity, position);
        // Only rows of view type 0 get a background: the base class's selected resource when
        // selected, white otherwise.
        if (getItemViewType(position) == 0) {
            int textColorRes = isSelected(entity.getId()) ? getSelectedBackgroundRes() : R.color.white;
            holder.rootView.setBackgroundColor(ColorUtils.getColor(context, textColorRes));
        }
    }

    public void setEntities(List<T> entities) {
        // A null list is ignored, so getItemCount always has a list to size. No observers are
        // notified here; the caller must request the redraw.
        if (entities != null) {
            this.entities = entities;
        }
    }

    public void setPagingInfo(PageInfo2 pagingInfo) {
        this.pagingInfo = pagingInfo;
    }

    @Override
    public boolean test(int position) {
        // reaching the last item asks for the next page
        if (position == entities.size() - 1 && autoLoadEnabled && pagingInfo.hasMore()) {
            if (loadMoreListener != null) {
                loadMoreListener.onRefresh();
            }
            return true;
        }
        return false;
    }

    public class EntityHolder extends SelectableRecyclerAdapter<EntityListAdapter<T>.EntityHolder>.ItemViewHolder {
        public EntityHolder(ViewDataBinding binding) {
            super(binding);
            // Hands the adapter itself to the layout under a fixed variable id, once per holder.
            this.binding.setVariable(4, EntityListAdapter.this);
        }

        public void bind(T entity, int position) {
            binding.setVariable(11, entity);
            binding.setVariable(22, position);
            // Applies the bindings immediately, so a recycled row shows the new entity before it
            // is drawn.
            binding.executePendingBindings();
        }
    }

    public void setLoadMoreListener(RefreshListener listener) {
        loadMoreListener = listener;
    }
}
