/*
 * Draws a separate header view over a RecyclerView so that the current section's header stays at
 * the top while scrolling. setAdapter casts the adapter to PinnedHeaderAdapter and adds a scroll
 * listener. After each layout and each scroll, updatePinnedHeader asks the adapter for the header
 * type of the first visible row, then binds, measures and places the header view. dispatchDraw
 * then draws that view after the list's children. The measure specs saved in onMeasure are reused
 * to measure the header.
 */
package com.norsatix.android.ui.uicomponent.indexheaderlist;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsatix.android.ui.uicomponent.PccTextView;

/**
 * This class renders a fixed "sticky" list header on top of the main RecyclerView list. The pinned
 * view is a separate view that is drawn atop of the main list.
 */
public class PinnedHeaderRecycleView extends RecyclerView {

    Context context;

    /**
     * Set by updatePinnedHeader; dispatchDraw draws the header only while this is true.
     */
    boolean pinnedHeaderVisible = false;
    View pinnedHeaderView;

    /**
     * Measured size of the header from the last layoutPinnedHeader call, or -1 before any call.
     */
    int pinnedWidth = -1;
    int pinnedHeight = -1;

    /**
     * Last specs passed to onMeasure, reused so that the header is measured with the list's own
     * constraints.
     */
    int widthSpec = -1;
    int heightSpec = -1;

    PinnedHeaderAdapter adapter;

    public PinnedHeaderRecycleView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void dispatchDraw(final Canvas canvas) {
        // Drawing after super places the header over the list's children, at the bounds set by
        // layoutPinnedHeader.
        super.dispatchDraw(canvas);
        if ((pinnedHeaderView != null) && pinnedHeaderVisible) {
            // Each PccTextView inside the header gets a pre-draw dispatch through its tree
            // observer before the header is drawn.
            preDrawTextViews(pinnedHeaderView);
            drawChild(canvas, pinnedHeaderView, getDrawingTime());
        }
    }

    @Override
    public void setAdapter(final RecyclerView.Adapter adapter) {
        // The cast throws ClassCastException for an adapter that does not implement
        // PinnedHeaderAdapter, and each call adds one more scroll listener.
        this.adapter = (PinnedHeaderAdapter)adapter;
        super.setAdapter(adapter);
        addOnScrollListener(new PinnedScrollListener());
    }

    @Override
    protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        super.onLayout(changed, l, t, r, b);
        if (pinnedHeaderView != null) {
            // Re-evaluating after every layout keeps the header correct when rows change without
            // scrolling.
            final int curFirstVisible = getFirstVisibleItemPosition();
            updatePinnedHeader(curFirstVisible);
        }
    }

    public void setPinnedHeaderView(final View pinnedView) {
        pinnedHeaderView = pinnedView;

        // Disable vertical fading when the pinned header is present
        if (pinnedHeaderView != null) {
            pinnedHeaderView.setEnabled(false);
            setFadingEdgeLength(0);
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        widthSpec = widthMeasureSpec;
        heightSpec = heightMeasureSpec;
    }

    public void updatePinnedHeader(final int firstVisibleItem) {
        // Nothing happens until both a header view and an adapter are set.
        if ((pinnedHeaderView != null) && (adapter != null)) {
            final int section = adapter.getHeaderType(firstVisibleItem);
            switch (section) {
                case PinnedHeaderAdapter.HEADER_NONE:
                    // no header, draw nothing
                    pinnedHeaderVisible = false;
                    break;
                case PinnedHeaderAdapter.HEADER_NONPINNED:
                    // header drawn at the top of the list
                    layoutPinnedHeader(firstVisibleItem, 0, 0);
                    pinnedHeaderVisible = true;
                    break;
                case PinnedHeaderAdapter.HEADER_PINNED:
                    final View firstView = getLayoutManager().findViewByPosition(firstVisibleItem);
                    final int bottom = firstView.getBottom();
                    final int headerHeight = pinnedHeaderView.getHeight();
                    // When the last row of a section shows less than a header's height, the header
                    // moves up by the difference so that the next header appears to push it out;
                    // for a 40-pixel header and a row bottom at 25, y is -15.
                    final int y = (bottom < headerHeight) ? (bottom - headerHeight) : 0;
                    layoutPinnedHeader(firstVisibleItem, 0, y);
                    pinnedHeaderVisible = true;
                    break;
            }
        }
    }

    protected int getFirstVisibleItemPosition() {
        // Requires a LinearLayoutManager; with any other layout manager this cast fails.
        final LinearLayoutManager layoutManager = (LinearLayoutManager)getLayoutManager();
        return layoutManager.findFirstVisibleItemPosition();
    }

    /**
     * Rebinds and re-measures the header on each call. The layout uses the new measured size, which
     * is also stored in pinnedWidth and pinnedHeight. A negative position leaves the header as it
     * was.
     */
    public void layoutPinnedHeader(final int position, final int left, final int top) {
        if (position < 0) { return; }
        // Binding before measuring lets the new content decide the header's size.
        adapter.bindHeader(pinnedHeaderView, position);
        measureChild(pinnedHeaderView, widthSpec, heightSpec);
        pinnedWidth = pinnedHeaderView.getMeasuredWidth();
        pinnedHeight = pinnedHeaderView.getMeasuredHeight();
        pinnedHeaderView.layout(left, top, left + pinnedWidth, top + pinnedHeight);
    }

    /**
     * Walks the view tree depth-first; only PccTextView instances get the pre-draw call, and other
     * views that are not groups are skipped.
     */
    private void preDrawTextViews(View view) {
        if (view instanceof PccTextView) {
            ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
            if (viewTreeObserver != null) {
                viewTreeObserver.dispatchOnPreDraw();
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup)view;
            for (int i = 0; i < group.getChildCount(); i++) {
                preDrawTextViews(group.getChildAt(i));
            }
        }
    }

    private class PinnedScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (recyclerView instanceof PinnedHeaderRecycleView) {
                final PinnedHeaderRecycleView view = (PinnedHeaderRecycleView)recyclerView;
                // getFirstVisibleItemPosition here is the enclosing view's method; this listener
                // is created only in setAdapter and added to that same view, so both refer to one
                // list.
                view.updatePinnedHeader(getFirstVisibleItemPosition());
            }
        }

        @Override
        public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }
    }
}
