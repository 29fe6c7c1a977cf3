package com.norsatix.android.ui.uicomponent.search;

/**
 * This interface should be implemented by classes that support search-based filters, such as
 * {@link SearchFilter}.
 *
 * {@link #getSearchableContent()} should combine content to be evaluated by the search filter.
 */
public interface Searchable {

    /**
     * Returns the search content that the {@link SearchFilter} will evaluate.
     *
     * @return String
     */
    String getSearchableContent();
}
