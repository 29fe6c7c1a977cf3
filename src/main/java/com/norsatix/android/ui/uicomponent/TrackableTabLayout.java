package com.norsatix.android.ui.uicomponent;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

public class TrackableTabLayout extends TabLayout {

    private OnScrollChangeListener scrollChangeListener;

    public TrackableTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Forwards after super, so the listener sees the already updated scroll position. Only one
     * listener is kept; null removes it.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (scrollChangeListener != null) {
            scrollChangeListener.onScrolled(l, t, oldl, oldt);
        }
    }

    public void setScrollChangeListener(OnScrollChangeListener listener) {
        this.scrollChangeListener = listener;
    }

    public interface OnScrollChangeListener {
        void onScrolled(int l, int t, int oldl, int oldt);
    }
}
