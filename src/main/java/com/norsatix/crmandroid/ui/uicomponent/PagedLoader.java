/*
 * Contract for a loader that is given a PageInfo2 and can be reset.
 */
package com.norsatix.crmandroid.ui.uicomponent;

public interface PagedLoader {
    void setPageInfo(PageInfo2 pageInfo);
    void reset();
}
