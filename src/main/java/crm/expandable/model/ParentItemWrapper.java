package crm.expandable.model;

import java.util.Collections;
import java.util.List;

/**
 * Holds a parent row of the flat list together with its expanded state.
 */
public class ParentItemWrapper {

    private final ParentItem parentItem;
    private boolean expanded;

    public ParentItemWrapper(ParentItem parentItem) {
        this.parentItem = parentItem;
        this.expanded = parentItem.isInitiallyExpanded();
    }

    public ParentItem getParentItem() {
        return parentItem;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /** The children, or an empty list when the parent gives null. */
    public List<?> getChildItemList() {
        List<?> children = parentItem.getChildItemList();
        return children != null ? children : Collections.emptyList();
    }
}
