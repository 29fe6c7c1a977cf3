package crm.expandable.model;

import java.util.List;

/**
 * A top-level row of an expandable list, with the rows shown under it when expanded.
 */
public interface ParentItem {

    List<?> getChildItemList();

    boolean isInitiallyExpanded();
}
