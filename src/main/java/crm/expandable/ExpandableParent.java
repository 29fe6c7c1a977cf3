package crm.expandable;

import crm.expandable.model.ParentItem;

/**
 * Implemented by models shown as parent rows of an ExpandableItemAdapter.
 */
public interface ExpandableParent extends ParentItem {
}
