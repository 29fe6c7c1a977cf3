package com.norsatix.android.ui.uicomponent.indexheaderlist;

import android.view.View;

/**
 * The adapter of a PinnedHeaderRecycleView must implement this. The view queries getHeaderType for
 * the first visible position on each scroll and layout, and calls bindHeader before measuring the
 * pinned view.
 */
public interface PinnedHeaderAdapter {

    /**
     * Sections that do not have a visible header.
     */
    static final int HEADER_NONE = 0;

    /**
     * Sections that have a non-pinned header. The header will be drawn without
     * pinning it atop the list.
     */
    static final int HEADER_NONPINNED = 1;

    /**
     * Sections that have a pinned header. The header will be drawn pinned atop
     * the list at all times.
     */
    static final int HEADER_PINNED = 2;

    /**
     * Returns one of {@link #HEADER_NONE}, {@link #HEADER_NONPINNED} or {@link #HEADER_PINNED}.
     *
     * @param position The list position for which to determine the header type.
     * @return int Constant representing one of the three header types.
     */
    int getHeaderType(int position);

    /**
     * Binds the header view to the list section identified by the given position. This
     * method is called every time the pinned header view is redrawn for a particular
     * list position.
     *
     * @param header View representing the pinned header view.
     * @param position to which the pinned header will be bound.
     */
    void bindHeader(View header, int position);
}
