/*
 * Exposes paging values: the next offset, the page size and a hasMore flag.
 */
package com.norsatix.crmandroid.ui.uicomponent;

public interface PageInfo2 {
    int getNextOffset();
    int getPageSize();
    boolean hasMore();
}
