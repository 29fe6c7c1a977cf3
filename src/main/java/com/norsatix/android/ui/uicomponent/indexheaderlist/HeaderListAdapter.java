/*
 * Turns a list of items into a flat list of header rows and item rows for a RecyclerView, grouped
 * by the key a subclass returns from getHeaderKey. setItems stores the items and calls
 * rebuildSections, which builds the rows and passes them through rebuildIndex to buildHeaderIndex.
 * buildHeaderIndex stores the rows in sections, records the header keys in order with their row
 * positions, and then the adapter is notified. A header row is an entry whose position equals its
 * own index, and an item row holds the index of its header. getItemViewType, getHeaderType and
 * styleHolder read sections to decide which rows are headers, when a header is pinned and how rows
 * are coloured.
 */
package com.norsatix.android.ui.uicomponent.indexheaderlist;

import android.content.Context;
import android.os.Build;
import android.widget.Filter;
import android.widget.Filterable;

import com.google.common.base.Strings;

import crm.R;
import crm.content.ColorUtils;

import com.norsatix.android.ui.uicomponent.SelectableRecyclerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public abstract class HeaderListAdapter<U extends Identifiable, T extends SelectableRecyclerAdapter.ItemViewHolder> extends SelectableRecyclerAdapter<T> implements PinnedHeaderAdapter, Filterable {

    protected String defaultHeader = "#";
    protected List<U> items = new ArrayList<>();
    protected String searchText;
    /**
     * Rows in display order; for example, keys A, A, B give [A header at 0, item at 0, item at 0,
     * B header at 3, item at 3], where each number is the position stored in that entry.
     */
    protected ArrayList<IndexItem> sections = new ArrayList<IndexItem>();
    /**
     * Distinct header keys in the same order as the keys of headerPositions, rebuilt together with
     * it.
     */
    private ArrayList<String> headerKeys = new ArrayList<String>();

    protected Filter filter;

    public HeaderListAdapter(final Context context) {
        super(context);
    }

    // Last values computed by getHeaderType
    private int lastPosition = 0;
    private int lastHeaderPosition = 0;

    /**
     * Returns the index of the header entry for the given list position.
     *
     * @param position list position
     * @return index of the header entry
     */
    public int getHeaderPosition(final int position) {
        // Out-of-range positions are clamped: a negative one gives 0, one at or past the end gives
        // the position stored in the last row, and -1 comes back only when there are no rows.
        if (position < 0) { return 0; }
        if (position >= sections.size()) { return sections.isEmpty() ? -1 : sections.get(sections.size() - 1).getPosition(); }
        // For an item row this is its header's index; for a header row it is the row's own index.
        int headerIndexForPosition = sections.get(position).getPosition();
        return headerIndexForPosition;
    }

    /**
     * Only consecutive items with equal keys share a header, so the same key appearing again later
     * in the list starts a new header row.
     */
    protected abstract String getHeaderKey(U item);

    protected String getItemName(final U item) {
        return getHeaderKey(item);
    }

    /**
     * For a header row this returns the first item of its section, because rebuildSections
     * attaches that item to the header.
     */
    public U getItem(final int position) {
        return (U)sections.get(position).getItem();
    }

    public int getNextHeaderPosition(final int curHeaderPosition) {
        final String curHeaderKey = sections.get(curHeaderPosition).getName();
        // A name that is not in headerKeys gives -1, so the first key's position is returned; this
        // is the case for the defaultHeader row made by buildHeaderIndex, which is never entered
        // in headerPositions.
        final int curIndex = headerKeys.indexOf(curHeaderKey);
        final int nextIndex = curIndex + 1;
        if (nextIndex < headerKeys.size()) {
            final String nextIndexKey = headerKeys.get(nextIndex);
            return headerPositions.get(nextIndexKey).intValue();
        } else {
            // In the last section there is no next header, so the current header position is
            // returned, and getHeaderType then never reports a pinned row there.
            return curHeaderPosition;
        }
    }

    // ------------ IndexedListView ------------ //
    private HashMap<String, Integer> headerPositions;

    public IndexItem getEntry(final int position) {
        return sections.get(getHeaderPosition(position));
    }

    /**
     * This method calls {@link #getHeaderKey} for each item in the list
     * and adds a header entry whenever the key changes.
     */
    public void rebuildSections() {
        final ArrayList<IndexItem> newIndex = new ArrayList<IndexItem>();
        // Because the first comparison is against an empty key, leading items whose key is empty
        // get no header row and store position 0.
        String lastHeaderKey = "";
        IndexItem lastHeader = null;
        for (final U item : items) {
            final String curItemKey = getHeaderKey(item);

            // A header is added when the key differs from the previous item's key; setting its
            // position to newIndex.size() before the add makes that position equal to its own
            // index.
            if (!lastHeaderKey.equals(curItemKey)) {
                lastHeader = new IndexItem(curItemKey);
                lastHeader.setItem(item);
                lastHeader.setPosition(newIndex.size());
                newIndex.add(lastHeader);
                lastHeaderKey = curItemKey;
            }
            int curPosition = 0;
            if (lastHeader != null) {
                curPosition = lastHeader.getPosition();
            }
            // Each item row records its header's index, which is what getHeaderPosition returns
            // for it.
            newIndex.add(new IndexItem(curItemKey, getItemName(item), item, curPosition));
        }
        rebuildIndex(newIndex);
    }

    public void styleHolder(final T holder, final int position) {
        // Only plain item rows get a background colour here; header rows are left unchanged.
        final int headerType = getItemViewType(position);
        final Identifiable item = sections.get(position).getItem();
        if (headerType == PinnedHeaderAdapter.HEADER_NONE) {
            final int colour;
            if (isSelected(item.getId())) {
                colour = getSelectedBackgroundRes();
            } else {
                colour = R.color.white;
            }
            holder.rootView.setBackgroundColor(ColorUtils.getColor(context, colour));
        }
    }

    public void setSearchText(final String searchText) {
        this.searchText = searchText;
    }

    public void setFilter(final Filter filter) {
        this.filter = filter;
    }

    public Object findSelectedItem() {
        // Header rows carry their section's first item, so a selected first item is already found
        // at its header row, which returns the same object.
        for (int i = 0; i < sections.size(); i++) {
            if (isSelected(sections.get(i).getItem().getId())) { return sections.get(i).getItem(); }
        }
        return null;
    }

    /**
     * The list is kept by reference and the rows are rebuilt at once, so a search text affects
     * grouping only if it is set before this call.
     */
    public void setItems(final List<U> items) {
        this.items = items;
        rebuildSections();
    }

    /**
     * This method records the positions of the headers in the input list and stores the list as the
     * current sections. When a search text is set, entries take the name and position of the last
     * header whose key starts with a letter, and other headers after the first entry are removed.
     *
     * @param listValues An existing list of values for which an index list will be created.
     */
    public void buildHeaderIndex(final ArrayList<IndexItem> listValues) {
        headerPositions = new LinkedHashMap<>();
        // An empty list clears the keys and rows and skips the scan.
        if (listValues.size() == 0) {
            headerKeys = new ArrayList<>(headerPositions.keySet());
            sections = new ArrayList<>(listValues);
            return;
        }

        // index is an entry's place in the list after removals, and listSize is its place in the
        // input; header rows are found by comparing their stored position with listSize, because
        // those positions were set before any removal.
        int index = 0;
        int listSize = 0;
        int lastTextHeaderIndex = 0;
        // Rows before the first header whose key starts with a letter are grouped under
        // defaultHeader at row 0.
        String lastTextHeaderKey = defaultHeader;
        final Iterator<IndexItem> iterator = listValues.iterator();
        while (iterator.hasNext()) {
            final IndexItem nextValue = iterator.next();
            // Without search text the rows are left as built, and only the header positions are
            // recorded.
            if (searchText == null) {
                if (nextValue.matchesPosition(listSize)) {
                    String key = nextValue.getName();
                    headerPositions.put(key, index);
                }
            } else {
                if (nextValue.matchesPosition(listSize)) {
                    final String headerKey = Strings.nullToEmpty(nextValue.getName()).toLowerCase();

                    boolean isAlpha = false;
                    if (headerKey.length() > 0) {
                        // On API 19 and later the test is whether the first character is a letter;
                        // on older versions it is whether the search text contains the whole
                        // lowercased key.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            isAlpha = Character.isAlphabetic(headerKey.charAt(0));
                        } else {
                            isAlpha = searchText.contains(headerKey);
                        }
                    }

                    if (isAlpha) {
                        // header starting with a letter: record its position
                        lastTextHeaderKey = nextValue.getName();
                        headerPositions.put(lastTextHeaderKey, index);
                        nextValue.setPosition(index);
                        lastTextHeaderIndex = index;
                    } else {
                        if (index == 0) {
                            // the first entry falls back to the default header
                            nextValue.setName(defaultHeader);
                            nextValue.setPosition(index);
                        } else {
                            // other headers are dropped
                            iterator.remove();
                            // Decrementing before the shared increment keeps index equal to the
                            // entry's place in the shortened list; for keys A, 1, C with one item
                            // each, the C header moves from position 4 to 3 and the item under 1
                            // joins A.
                            index--;
                        }
                    }

                } else {
                    // Every item row takes the index and key of the last letter header before it,
                    // or 0 and defaultHeader if there is none yet.
                    nextValue.setPosition(lastTextHeaderIndex);
                    nextValue.setName(lastTextHeaderKey);
                }
            }
            index++;
            listSize++;
        }

        final Set<String> keys = headerPositions.keySet();
        headerKeys = new ArrayList<>(keys);
        // sections is a copy of the adjusted input list, so later changes to listValues do not
        // change the rows.
        sections = new ArrayList<>(listValues);
    }

    public void rebuildIndex(final ArrayList<IndexItem> newIndex) {
        buildHeaderIndex(newIndex);
        notifyDataSetChanged();
    }

    @Override
    public int getHeaderType(int position) {
        int type = PinnedHeaderAdapter.HEADER_NONE;
        // A negative position or an empty row list gives HEADER_NONE.
        if ((sections.size() != 0) && (position >= 0)) {
            lastPosition = getHeaderPosition(position);
            lastHeaderPosition = getNextHeaderPosition(lastPosition);
            // The pinned type marks the last row of a section; with rows [A, a, a, B, b], position
            // 2 gives header 0 and next header 3, so it is HEADER_PINNED, while position 1 is
            // HEADER_NONPINNED.
            if ((lastHeaderPosition != -1) && (position == (lastHeaderPosition - 1))) {
                type = PinnedHeaderAdapter.HEADER_PINNED;
            } else {
                type = PinnedHeaderAdapter.HEADER_NONPINNED;
            }
        }
        return type;
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            // dummy filter is created if no filter is set.
            return new NoOpFilter();
        }
        return filter;
    }

    /**
     * Returns null from performFiltering and ignores results, so filtering through it changes
     * nothing.
     */
    private static class NoOpFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            return null;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
        }
    }

    @Override
    public int getItemCount() {
        return (sections == null) ? 0 : sections.size();
    }

    @Override
    public int getItemViewType(final int position) {
        if (sections.size() == 0) { return PinnedHeaderAdapter.HEADER_NONE; }
        // A row is a header when its stored position equals its index, which holds for the header
        // rows built by rebuildSections and buildHeaderIndex; every other row is an item row.
        if (sections.get(position).matchesPosition(position)) { return PinnedHeaderAdapter.HEADER_NONPINNED; }
        return PinnedHeaderAdapter.HEADER_NONE;
    }
}
