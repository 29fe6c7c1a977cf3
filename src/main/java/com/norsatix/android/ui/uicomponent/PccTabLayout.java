/*
 * Wraps a TrackableTabLayout between left and right arrow buttons that scroll the tabs, with
 * optional fading edges. When arrows are enabled, layout changes record the strip and content
 * widths and scroll reports feed updateScrollState, which sorts the position into start (1),
 * middle (2) or end (3) and shows only the arrows that can move the strip further. Both options
 * come from styled attributes and default to true.
 */
package com.norsatix.android.ui.uicomponent;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.google.android.material.tabs.TabLayout;

import app.net.IdRes;
import app.net.LayoutIds;
import crm.common.StyleableIds;
import app.net.UiUtils;

public class PccTabLayout extends FrameLayout {
    private ImageButton leftArrow;
    private ImageButton rightArrow;
    private TrackableTabLayout tabLayout;
    /**
     * 0 until the first update; 1, 2 and 3 are start, middle and end as set by updateScrollState.
     */
    private int scrollState = 0;
    private int viewWidth = 0;
    private int contentWidth = 0;

    public PccTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        boolean hasOverflowArrow = true;
        boolean hasFadingEdge = true;
        if (attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, StyleableIds.PccTabLayout, 0, 0);

            try {
                hasOverflowArrow = a.getBoolean(StyleableIds.PccTabLayout_enableOverflowArrow, true);
                hasFadingEdge = a.getBoolean(StyleableIds.PccTabLayout_enableFadingEdge, true);
            } finally {
                a.recycle();
            }
        }

        LayoutInflater.from(context).inflate(LayoutIds.pcc_tab_layout, this, true);
        this.leftArrow = (ImageButton) this.findViewById(IdRes.arrow_left);
        this.rightArrow = (ImageButton) this.findViewById(IdRes.arrow_right);
        this.tabLayout = (TrackableTabLayout) this.findViewById(IdRes.tab_view);
        // Each arrow's listener calls arrowScroll on the tab strip in its own direction.
        com.appdynamics.eumagent.runtime.c.x(this.leftArrow, new OnClickListener() {
            public void onClick(View v) {
                PccTabLayout.this.tabLayout.arrowScroll(View.FOCUS_LEFT);
            }
        });
        com.appdynamics.eumagent.runtime.c.x(this.rightArrow, new OnClickListener() {
            public void onClick(View v) {
                PccTabLayout.this.tabLayout.arrowScroll(View.FOCUS_RIGHT);
            }
        });
        if (hasFadingEdge) {
            this.tabLayout.setHorizontalFadingEdgeEnabled(true);
            this.tabLayout.setFadingEdgeLength((int) UiUtils.dpToPx(50.0F, context));
        }

        // Visibility codes: 4 is INVISIBLE, used while arrows are enabled so they keep their space
        // until the first layout, and 8 is GONE when arrows are disabled.
        byte arrowState;
        if (hasOverflowArrow) {
            arrowState = 4;
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.tabLayout.getLayoutParams();
            params.rightMargin = params.leftMargin = (int) UiUtils.dpToPx(10.0F, context);
            this.tabLayout.setLayoutParams(params);
            this.tabLayout.setScrollChangeListener(new TrackableTabLayout.OnScrollChangeListener() {
                @Override
                public void onScrolled(int oldPositionX, int oldPositionY, int currentX, int currentY) {
                    PccTabLayout.this.updateScrollState(oldPositionX);
                }
            });
            this.tabLayout.addOnLayoutChangeListener(new OnLayoutChangeListener() {
                public void onLayoutChange(View view, int left, int top, int right, int bottom, int leftWas, int topWas, int rightWas, int bottomWas) {
                    PccTabLayout.this.viewWidth = right - left;
                    PccTabLayout.this.contentWidth = PccTabLayout.this.tabLayout.getChildAt(0).getWidth();
                    // Resetting to 0 forces the next update to reapply arrow visibility with the
                    // new widths, even when the position class is unchanged.
                    PccTabLayout.this.scrollState = 0;
                    PccTabLayout.this.updateScrollState(PccTabLayout.this.tabLayout.getScrollX());
                }
            });
        } else {
            arrowState = 8;
        }

        this.setArrowVisibility(arrowState, arrowState);
    }

    /**
     * Returns early when the position class has not changed, so arrows are only touched on
     * transitions. With viewWidth 300 and contentWidth 500, X 0 gives 1, X 100 gives 2 (300 + 100
     * < 500) and X 200 gives 3.
     */
    private void updateScrollState(int positionX) {
        int state;
        if (positionX <= 0) {
            if (this.scrollState == 1) {
                return;
            }

            state = 1;
        } else if (this.viewWidth + positionX < this.contentWidth) {
            if (this.scrollState == 2) {
                return;
            }

            state = 2;
        } else {
            if (this.scrollState == 3) {
                return;
            }

            state = 3;
        }

        this.scrollState = state;
        this.applyArrowState(state);
    }

    /**
     * When all tabs fit (view at least as wide as content) both arrows stay invisible whatever the
     * state; otherwise 0 (VISIBLE) marks arrows that can scroll further: at the start only the
     * right one, at the end only the left.
     */
    protected void applyArrowState(int state) {
        if (this.viewWidth >= this.contentWidth) {
            this.setArrowVisibility(4, 4);
        } else {
            switch (state) {
                case 1:
                    this.setArrowVisibility(4, 0);
                    break;
                case 2:
                    this.setArrowVisibility(0, 0);
                    break;
                case 3:
                    this.setArrowVisibility(0, 4);
            }
        }

    }

    public TabLayout getTabLayout() {
        return this.tabLayout;
    }

    /**
     * Takes View visibility codes for the left and right arrow.
     */
    public void setArrowVisibility(int left, int right) {
        this.leftArrow.setVisibility(left);
        this.rightArrow.setVisibility(right);
    }
}
