package com.norsatix.android.ui.uicomponent.fab;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * This class is responsible for notifying touch gesture information
 */
public abstract class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener
        implements View.OnTouchListener {

    private float touchSlop;
    private float downY;
    private boolean scrollingDown;
    private final GestureDetector gestureDetector;
    private boolean locked;

    public ScrollGestureListener(Context context) {
        gestureDetector = new GestureDetector(context, this);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * This will be called when a scroll up event is detected.
     */
    public abstract void onScrollUp();

    /**
     * This will be called when a scroll down event is detected.
     */
    public abstract void onScrollDown();

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        downY = e.getY();
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, final float distanceX, float distanceY) {
        if (locked) {
            return false;
        }
        // On a direction change the baseline moves to the current point, so touchSlop is measured
        // from where the reversal happened.
        if (scrollingDown != distanceY > 0) {
            scrollingDown = !scrollingDown;
            downY = e2.getY();
        }

        // Positive when the finger moved up, meaning content scrolls down. Once past touchSlop,
        // every further scroll event fires the callback again.
        float distance = downY - e2.getY();
        if (distance < -touchSlop) {
            onScrollUp();
        } else if (distance > touchSlop) {
            onScrollDown();
        }

        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Feed the event to the gesture detector
        gestureDetector.onTouchEvent(event);
        // Returning false leaves the touch to the view's own handling.
        return false;
    }
}
