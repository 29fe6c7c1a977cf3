/*
 * Filters a list of Searchable items in the background and hands the matches to a callback.
 * performFiltering keeps the items whose searchable content passes TextMatcher.matchesQuery for
 * the constraint, and publishResults passes the resulting list to FilterCallback.onResults.
 */
package com.norsatix.android.ui.uicomponent.search;

import android.text.TextUtils;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 * Search filter that keeps the items whose searchable content matches every word of the query,
 * as checked by {@link TextMatcher}.
 * <p/>
 * A {@link FilterCallback} must be implemented to respond to search results.
 */
public class SearchFilter<T extends Searchable> extends Filter {

    private List<T> items;
    private FilterCallback<T> callback;
    /**
     * When true, TextMatcher accepts a query word found anywhere in a text word instead of only at
     * its start; letter case is ignored either way.
     */
    boolean matchCase = false;

    public SearchFilter(final List<T> items, final FilterCallback<T> callback) {
        this.items = items;
        this.callback = callback;
    }

    @Override
    protected FilterResults performFiltering(final CharSequence constraint) {
        final FilterResults results = new FilterResults();
        final ArrayList<T> filtered = new ArrayList<T>();

        // Serialises filtering runs on this filter instance over the list given to the
        // constructor.
        synchronized (this) {
            if (!TextUtils.isEmpty(constraint)) {
                for (final T page : items) {
                    if ((page == null)) {
                        continue;
                    }

                    if (TextMatcher.matchesQuery(page.getSearchableContent(), constraint, matchCase)) {
                        filtered.add(page);
                    }
                }
            } else {
                // An empty or null constraint keeps every item, including null entries, which the
                // matching loop skips.
                filtered.addAll(items);
            }

            results.count = filtered.size();
            results.values = filtered;
        }
        return results;
    }

    @Override
    protected void publishResults(final CharSequence constraint, final FilterResults results) {
        // Results without values are not passed to the callback.
        if ((results == null) || (results.values == null)) { return; }
        callback.onResults((List<T>)results.values);
    }

    public interface FilterCallback<T> {
        void onResults(List<T> values);
    }
}
