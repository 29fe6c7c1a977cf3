/*
 * Holds the query parameters and paging cursor for a paged list, acting both as loader state and
 * as the page info that adapters read. setPageInfo copies the offset, page size and more-pages
 * flag from a server page.
 */
package com.norsatix.crmandroid.ui.lead;

import com.norsatix.crmandroid.ui.uicomponent.PageInfo2;
import com.norsatix.crmandroid.ui.uicomponent.PagedLoader;

public class PagingState implements PagedLoader, PageInfo2 {
    public int nextOffset = 0;

    public String queryText;
    public int maxResults;
    public String sortKey;

    private boolean hasMore = false;
    public int pageSize = 20;

    public PagingState() {
        this.nextOffset = 0;

        this.queryText = "";
        this.maxResults = 1000;
        this.sortKey = "L";
    }

    @Override
    public void reset() {
        // Only the offset rewinds; hasMore and pageSize keep their last values.
        nextOffset = 0;
    }

    @Override
    public void setPageInfo(PageInfo2 pagingInfo2) {
        hasMore = pagingInfo2.hasMore();
        nextOffset = pagingInfo2.getNextOffset();
        pageSize = pagingInfo2.getPageSize();
    }

    @Override
    public int getNextOffset() {
        return nextOffset;
    }

    @Override
    public int getPageSize() {
        return pageSize;
    }

    @Override
    public boolean hasMore() {
        return hasMore;
    }
}
