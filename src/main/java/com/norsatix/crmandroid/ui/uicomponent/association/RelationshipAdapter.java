/*
 * RecyclerView adapter that shows the sorted relationship list handed in by
 * AssociationPresenter.refreshView. Each row is a SingleLineStackableItemView with the entity's
 * display name, a relationship-type subtitle for resident-type entries, a star for primary entries
 * and a red remove icon. Row clicks go to the select listener and icon clicks go to the remove
 * listener, each with that row's relationship.
 */
package com.norsatix.crmandroid.ui.uicomponent.association;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.norsatix.android.ui.uicomponent.SelectableRecyclerAdapter;
import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.api.entity.model.EntityRelationship;
import com.norsatix.crmandroid.ui.uicomponent.SingleLineStackableItemView;

import java.util.List;

public class RelationshipAdapter extends SelectableRecyclerAdapter<RelationshipAdapter.RelationshipViewHolder> {

    private List<EntityRelationship> relationships;
    private AssociationPresenter.RelationshipClickListener selectListener;
    private AssociationPresenter.RelationshipClickListener removeListener;

    public RelationshipAdapter(Context context) {
        super(context);
    }

    public EntityRelationship getRelationship(int position) {
        // Returns null for any position outside the list, including RecyclerView.NO_POSITION (-1),
        // so selectListener may receive null.
        if ( relationships == null || position < 0 || position >= relationships.size()) {
            return null;
        }
        return relationships.get(position);
    }

    @Override
    public void onBindViewHolder(final RelationshipViewHolder holder, int position) {

        final EntityRelationship relationship = relationships.get(position);
        // Rows whose entity is null return before any field is set.
        if (relationship.entity == null) {
            return;
        }

        // The subtitle is the type's display name only for resident-type entries that have a type;
        // all others get an empty string.
        final String relationFormatType = (relationship.isResidentType() && relationship.relationshipType != null)
                ? relationship.relationshipType.getDisplayName()
                : "";
        boolean isResidentSelf = "self".equalsIgnoreCase(relationFormatType);

        holder.item.setSubTitle(relationFormatType);
        holder.item.setIconWithColor(R.drawable.ic_remove_circle_black_24dp, R.color.red);
        // The remove icon is hidden for primary entries and for a resident entry whose type reads
        // self in any letter case.
        holder.item.setIconVisible(!relationship.primary && !isResidentSelf);
        holder.item.setTitle(relationship.entity.displayName);
        // The indicator is shown only while a select listener is set.
        holder.item.setIndicatorVisible(selectListener != null);
        holder.item.setSecondaryIndicatorView(R.drawable.ic_star_border_black_24dp);
        holder.item.setSecondaryIndicatorVisible(relationship.primary);
        holder.item.setIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Called without a null check, so setRemoveListener must run before any icon is
                // tapped.
                removeListener.onClick(view, relationship);
            }
        });
    }

    @Override
    public RelationshipViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View resView = inflater.inflate(R.layout.list_item_association, parent, false);
        return new RelationshipViewHolder(resView);
    }

    @Override
    public int getItemCount() {
        return relationships == null ? 0 : relationships.size();
    }

    public void setSelectListener(AssociationPresenter.RelationshipClickListener listener) {
        this.selectListener = listener;
    }

    public void setRemoveListener(AssociationPresenter.RelationshipClickListener listener) {
        this.removeListener = listener;
    }

    public void setRelationships(List<EntityRelationship> relationshipList) {
        this.relationships = relationshipList;
        // The list reference is kept as given, and every row is rebound.
        notifyDataSetChanged();
    }

    public class RelationshipViewHolder extends SelectableRecyclerAdapter.ItemViewHolder {

        public SingleLineStackableItemView item;

        public RelationshipViewHolder(View itemView) {
            super(itemView);
            item = (SingleLineStackableItemView) itemView.findViewById(R.id.association_item);
            com.appdynamics.eumagent.runtime.c.x(itemView, this);
        }

        @Override
        public void onClick(View view) {
            // The position is read at click time, so the relationship matches the row's current
            // place in the list.
            int position = getAdapterPosition();
            EntityRelationship relationship = getRelationship(position);
            if (selectListener != null) {
                selectListener.onClick(view, relationship);
            }
        }
    }
}
