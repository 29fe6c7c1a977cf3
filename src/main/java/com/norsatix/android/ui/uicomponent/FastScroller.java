/*
 * Draws a draggable handle and a label bubble beside a RecyclerView and keeps them in step with
 * the list both ways. Touches on the track move the indicators and scroll the list to the matching
 * share of the item count, while the inner ScrollListener moves the indicators as the list
 * scrolls. A small state (0 hidden, 1 handle shown, 2 handle dragged with bubble) is switched only
 * through setState, which first cancels running hide animations and the delayed HideBubbleTask.
 * attachRecyclerView must run before touches or scroll events, since both paths read the attached
 * list and layout manager.
 */
package com.norsatix.android.ui.uicomponent;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import crm.common.DimenIds;
import app.net.IdRes;
import app.net.LayoutIds;

public class FastScroller extends LinearLayout {
    protected View bubble;
    protected View handle;
    private RecyclerView.Adapter adapter;
    private RecyclerView.AdapterDataObserver adapterObserver;
    private int viewHeight;
    private int viewWidth;
    /**
     * Smallest X at which a touch-down counts as a touch on the handle track; set in
     * onSizeChanged.
     */
    private int trackStartX;
    private final FastScroller.HideBubbleTask hideBubbleTask = new FastScroller.HideBubbleTask();
    private final FastScroller.ScrollListener scrollListener = new FastScroller.ScrollListener();
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    /**
     * 0 hidden, 1 handle shown, 2 handle being dragged with the bubble; changed only through
     * setState.
     */
    private int state = 0;
    /**
     * When true, a request for state 0 is turned into state 1 so the handle stays on screen.
     */
    private boolean keepVisible = false;
    private boolean bubbleVisible = true;
    /**
     * The scroller is set GONE when a full data change leaves fewer items than this; the default 1
     * hides it only for an empty list.
     */
    private int minScrollableSize = 1;
    /**
     * Hold the running hide animations so setState can cancel them; their listeners set them back
     * to null.
     */
    private AnimatorSet handleAnimator = null;
    private AnimatorSet bubbleAnimator = null;
    private OrientationHelper orientationHelper;

    public FastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    /**
     * Binary search over the laid-out children for the one whose top..bottom contains y, returning
     * its adapter position. Above the first child it returns lastTop, below the last child
     * lastBottom, and a y in a gap between children also ends with lastTop. For children spanning
     * 0-100, 100-200 and 200-300, y=150 probes index 1 first and returns that child's position.
     */
    private int findPositionByY(int lastTop, int lastBottom, float y) {
        int period = this.layoutManager.getChildCount() - 1;
        int from = 0;

        while (from <= period) {
            int index = (from + period) / 2;
            View childView = this.layoutManager.getChildAt(index);
            int top = childView.getTop();
            int bottom = childView.getBottom();
            if (index == 0 && y < (float) top) {
                return lastTop;
            }

            if (index == this.layoutManager.getChildCount() - 1 && y > (float) bottom) {
                return lastBottom;
            }

            if (y >= (float) top && y <= (float) bottom) {
                return this.layoutManager.getPosition(childView);
            }

            if (y < (float) top) {
                period = index - 1;
            } else if (y > (float) bottom) {
                from = index + 1;
            }
        }

        return lastTop;
    }

    /**
     * Argument order is min, max, value; for example clamp(0, 900, 950) gives 900.
     */
    private int clamp(int min, int max, int value) {
        return Math.min(Math.max(min, value), max);
    }

    /**
     * Shrinks and fades toward the bubble's bottom-right corner. The bubble ends INVISIBLE
     * whether the animation ends or is cancelled.
     */
    private void hideBubble() {
        this.bubbleAnimator = new AnimatorSet();
        this.bubble.setPivotX((float) this.bubble.getWidth());
        this.bubble.setPivotY((float) this.bubble.getHeight());
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(this.bubble, "scaleX", new float[]{1.0F, 0.0F}).setDuration(300L);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(this.bubble, "scaleY", new float[]{1.0F, 0.0F}).setDuration(300L);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(this.bubble, "alpha", new float[]{1.0F, 0.0F}).setDuration(300L);
        this.bubbleAnimator.playTogether(new Animator[]{animatorX, animatorY, alpha});
        this.bubbleAnimator.addListener(new AnimatorListenerAdapter() {
            public void onAnimationCancel(Animator animator) {
                super.onAnimationCancel(animator);
                FastScroller.this.bubble.setVisibility(View.INVISIBLE);
                FastScroller.this.bubbleAnimator = null;
            }

            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                FastScroller.this.bubble.setVisibility(View.INVISIBLE);
                FastScroller.this.bubbleAnimator = null;
            }
        });
        this.bubbleAnimator.start();
    }

    /**
     * Slides the handle to X = viewWidth, past the right edge, while fading it; like hideBubble it
     * ends INVISIBLE on end or cancel.
     */
    private void hideHandle() {
        this.handleAnimator = new AnimatorSet();
        ObjectAnimator moveAnimator = ObjectAnimator.ofFloat(this.handle, View.X, this.viewWidth).setDuration(300L);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(this.handle, "alpha", new float[]{1.0F, 0.0F}).setDuration(300L);
        this.handleAnimator.playTogether(new Animator[]{moveAnimator, alphaAnimator});
        this.handleAnimator.addListener(new AnimatorListenerAdapter() {
            public void onAnimationCancel(Animator animator) {
                super.onAnimationCancel(animator);
                FastScroller.this.handle.setVisibility(View.INVISIBLE);
                FastScroller.this.handleAnimator = null;
            }

            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                FastScroller.this.handle.setVisibility(View.INVISIBLE);
                FastScroller.this.handleAnimator = null;
            }
        });
        this.handleAnimator.start();
    }

    private void hideAll() {
        this.hideBubble();
        this.hideHandle();
    }

    /**
     * Grows and fades the bubble in from its bottom-right corner; the set is not kept in a field,
     * so setState has nothing to cancel for it.
     */
    private void showBubble() {
        AnimatorSet animatorSet = new AnimatorSet();
        this.bubble.setPivotX((float) this.bubble.getWidth());
        this.bubble.setPivotY((float) this.bubble.getHeight());
        this.bubble.setVisibility(View.VISIBLE);
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(this.bubble, "scaleX", new float[]{0.0F, 1.0F}).setDuration(300L);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(this.bubble, "scaleY", new float[]{0.0F, 1.0F}).setDuration(300L);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(this.bubble, "alpha", new float[]{0.0F, 1.0F}).setDuration(300L);
        animatorSet.playTogether(new Animator[]{animatorX, animatorY, alpha});
        animatorSet.start();
    }

    private void setBubbleText(String text) {
        ((TextView) this.bubble).setText(text);
    }

    /**
     * Maps pos on the view's height to the same share of each indicator's free travel, so neither
     * leaves the view: with viewHeight 1000 and pos 500, a 100 px bubble goes to Y 450 and a 50 px
     * handle to Y 475.
     */
    private void setPosition(float pos) {
        float proportion = pos / (float) this.viewHeight;
        int bh = this.bubble.getHeight();
        this.bubble.setY((float) this.clamp(0, this.viewHeight - bh, (int) ((float) (this.viewHeight - bh) * proportion)));
        int hh = this.handle.getHeight();
        this.handle.setY((float) this.clamp(0, this.viewHeight - hh, (int) ((float) (this.viewHeight - hh) * proportion)));
        this.setBubbleText(pos);
    }

    /**
     * Proportion is forced to 0 when the bubble sits at the top and to 1 when its bottom is within
     * 5 px of the view's bottom, so both ends of the list are reachable. With 200 items and y 250
     * of 1000, proportion 0.25 scrolls to position 50; proportion 1 gives 200, clamped to 199.
     */
    private void setRecyclerViewPosition(float y) {
        if (this.recyclerView != null) {
            int itemCount = this.recyclerView.getAdapter().getItemCount();
            float proportion;
            if (this.bubble.getY() == 0.0F) {
                proportion = 0.0F;
            } else if (this.bubble.getY() + (float) this.bubble.getHeight() >= (float) (this.viewHeight - 5)) {
                proportion = 1.0F;
            } else {
                proportion = y / (float) this.viewHeight;
            }

            int targetPos = this.clamp(0, itemCount - 1, (int) (proportion * (float) itemCount));
            this.recyclerView.scrollToPosition(targetPos);
        }
    }

    private void setState(int state) {
        // Cancelling first lets a running hide finish as INVISIBLE before any new show sets the
        // handle or bubble visible again.
        if (this.handleAnimator != null) {
            this.handleAnimator.cancel();
        }

        if (this.bubbleAnimator != null) {
            this.bubbleAnimator.cancel();
        }

        // Dropping the pending delayed hide means a new touch or scroll inside the 1 s delay keeps
        // the indicators up.
        this.getHandler().removeCallbacks(this.hideBubbleTask);
        if (state != this.state) {
            if (this.keepVisible && state == 0) {
                state = 1;
            }

            switch (state) {
                case 0:
                    this.state = state;
                    this.hideAll();
                    break;
                case 1:
                    // Going from 2 back to 1 leaves the shown indicators alone instead of
                    // replaying the show animations; the bubble is hidden separately on touch-up.
                    if (this.state != 2) {
                        this.state = state;
                        this.showIndicators();
                    } else {
                        this.state = state;
                    }
                    break;
                case 2:
                    this.state = state;
                    this.showIndicators();
            }

        }
    }

    /**
     * Slides the handle to the right edge inset by the track padding while fading it in from
     * transparent.
     */
    private void showHandle() {
        AnimatorSet animatorSet = new AnimatorSet();
        this.handle.setVisibility(View.VISIBLE);
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(this.handle, View.X, new float[]{(float) this.viewWidth - this.getResources().getDimension(DimenIds.fastscroller_track_padding) - (float) this.handle.getWidth()}).setDuration(300L);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(this.handle, "alpha", new float[]{0.0F, 1.0F}).setDuration(300L);
        animatorSet.playTogether(new Animator[]{animatorX, alpha});
        animatorSet.start();
    }

    public float getHandlerY() {
        return this.handle != null ? this.handle.getY() : 0.0F;
    }

    /**
     * trackStartX leaves room for the handle plus padding on both sides: width 400, padding 8 and
     * a 24 px handle give 360.
     */
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        this.viewHeight = h;
        this.viewWidth = w;
        this.trackStartX = (int) ((float) w - this.getResources().getDimension(DimenIds.fastscroller_track_padding) * 2.0F - (float) this.handle.getWidth());
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false declines the gesture, so touches left of the track start no drag
                // and the rest of that gesture is not delivered here.
                if (event.getX() < (float) this.trackStartX) {
                    return false;
                }

                this.setState(1);
                this.setPosition(event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release keeps the handle (state 1), hides the bubble now and posts
                // HideBubbleTask to hide everything after 1 s unless another touch or scroll
                // removes it first.
                this.setState(1);
                this.hideBubble();
                this.getHandler().postDelayed(this.hideBubbleTask, 1000L);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Only moves reach state 2, so while dragging the ScrollListener stops
                // repositioning the indicators and the finger drives both them and the list.
                this.setState(2);
                this.setPosition(event.getY());
                this.setRecyclerViewPosition(event.getY());
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * The bubble view must be a TextView, since setBubbleText(String) casts it; turning off child
     * clipping lets children draw beyond their own bounds.
     */
    public void init(Context context) {
        this.setOrientation(HORIZONTAL);
        this.setClipChildren(false);
        LayoutInflater.from(context).inflate(LayoutIds.fastscroller, this);
        this.bubble = this.findViewById(IdRes.fastscroller_bubble);
        this.handle = this.findViewById(IdRes.fastscroller_handle);
    }

    /**
     * The OrientationHelper built here is what the ScrollListener uses to measure child edges
     * along the layout direction.
     */
    public void attachRecyclerView(RecyclerView recyclerView, LinearLayoutManager layoutManager) {
        this.recyclerView = recyclerView;
        this.layoutManager = layoutManager;
        this.orientationHelper = OrientationHelper.createOrientationHelper(layoutManager, layoutManager.getOrientation());
        recyclerView.addOnScrollListener(this.scrollListener);
    }

    /**
     * Text comes from the adapter given to setRecyclerViewAdapter, not the list's own adapter, and
     * only when it implements BubbleTextProvider and the bubble is enabled; a null text keeps the
     * previous text.
     */
    protected void setBubbleText(float y) {
        int position = this.findPositionByY(this.layoutManager.findFirstVisibleItemPosition(), this.layoutManager.findLastVisibleItemPosition(), y);
        if (this.bubbleVisible && this.adapter != null && this.adapter instanceof BubbleTextProvider) {
            String text = ((BubbleTextProvider) this.adapter).getBubbleText(position);
            if (text != null) {
                this.setBubbleText(text);
            }
        }

    }

    public void setBubbleVisibility(boolean bubbleVisible) {
        this.bubbleVisible = bubbleVisible;
    }

    public void setMinScrollableSize(int minScrollableSize) {
        this.minScrollableSize = minScrollableSize;
    }

    /**
     * Moves the data observer from the old adapter to the new one; passing the same adapter again
     * does nothing, so the observer is not registered twice.
     */
    public void setRecyclerViewAdapter(RecyclerView.Adapter adapter) {
        if (this.adapter != adapter) {
            if (this.adapter != null && this.adapterObserver != null) {
                this.adapter.unregisterAdapterDataObserver(this.adapterObserver);
            }
            this.adapter = adapter;
            this.adapterObserver = new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    super.onChanged();
                    // Only onChanged is overridden, so visibility is re-checked on full data-set
                    // changes, using the attached list's item count.
                    if (FastScroller.this.recyclerView.getAdapter().getItemCount() < FastScroller.this.minScrollableSize) {
                        FastScroller.this.setVisibility(View.GONE);
                    } else {
                        FastScroller.this.setVisibility(View.VISIBLE);
                    }

                }
            };
            adapter.registerAdapterDataObserver(this.adapterObserver);
        }
    }

    protected void showIndicators() {
        this.showHandle();
        if (this.state == 2 && this.bubbleVisible) {
            this.showBubble();
        }

    }

    public interface BubbleTextProvider {
        String getBubbleText(int i);
    }

    private class ScrollListener extends RecyclerView.OnScrollListener {
        private int lastPosition = Integer.MIN_VALUE;
        private int lastOffset = Integer.MIN_VALUE;

        private ScrollListener() {
        }

        /**
         * Returns 0 when the first item is fully visible and viewHeight when the last is, so the
         * ends are exact; with the second-to-last fully visible it uses last/itemCount. Otherwise
         * it adds to the first visible position how far that item has moved since it became first,
         * as a share of its size clamped to -1..1: with 100 items, viewHeight 1000, position 20
         * and 30 px moved on a 60 px item, the result is 1000 * 20.5 / 100 = 205.
         */
        private float computeScrollPosition(LinearLayoutManager layoutManager) {
            int firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
            if (firstVisibleItemPosition == 0) {
                return 0.0F;
            } else {
                int itemCount = FastScroller.this.recyclerView.getAdapter().getItemCount();
                int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                if (lastVisibleItemPosition >= itemCount - 1) {
                    return (float) FastScroller.this.viewHeight;
                } else if (lastVisibleItemPosition >= itemCount - 2) {
                    return (float) FastScroller.this.viewHeight * (float) lastVisibleItemPosition / (float) itemCount;
                } else {
                    int firstVisibleItemPosition2 = layoutManager.findFirstVisibleItemPosition();
                    View firstVisibleItem = this.findVisibleChild(layoutManager, 0, layoutManager.getChildCount(), false, true);
                    int firstVisibleItemOffset = FastScroller.this.orientationHelper.getDecoratedStart(firstVisibleItem);
                    int firstVisibleItemSize = FastScroller.this.orientationHelper.getDecoratedEnd(firstVisibleItem) - firstVisibleItemOffset;
                    float offset;
                    if (firstVisibleItemPosition2 == this.lastPosition) {
                        offset = Math.max(-1.0F, Math.min(1.0F, (float) (this.lastOffset - firstVisibleItemOffset) / (float) firstVisibleItemSize));
                    } else {
                        offset = 0.0F;
                        this.lastOffset = firstVisibleItemOffset;
                        this.lastPosition = firstVisibleItemPosition2;
                    }

                    return (float) FastScroller.this.viewHeight * ((float) firstVisibleItemPosition2 + offset) / (float) itemCount;
                }
            }
        }

        /**
         * Walks children from start toward end, stepping -1 when end is smaller, and returns the
         * first that overlaps the padded area; with checkEnd it prefers a fully visible child and
         * with checkStart falls back to the first partial one, else null.
         */
        private View findVisibleChild(RecyclerView.LayoutManager layoutManager, int start, int end, boolean checkEnd, boolean checkStart) {
            int mStart = FastScroller.this.orientationHelper.getStartAfterPadding();
            int mEnd = FastScroller.this.orientationHelper.getEndAfterPadding();
            int next = end > start ? 1 : -1;
            View secondPick = null;

            int start2;
            for (start2 = start; start2 != end; start2 += next) {
                View candidate = layoutManager.getChildAt(start2);
                int childStart = FastScroller.this.orientationHelper.getDecoratedStart(candidate);
                int childEnd = FastScroller.this.orientationHelper.getDecoratedEnd(candidate);
                if (childStart < mEnd && childEnd > mStart) {
                    if (!checkEnd) {
                        return candidate;
                    }

                    if (childStart >= mStart && childEnd <= mEnd) {
                        return candidate;
                    }

                    if (checkStart && secondPick == null) {
                        secondPick = candidate;
                    }
                }
            }

            return secondPick;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // RecyclerView state 1 is dragging and 0 is idle: dragging the list while hidden shows
            // the handle, and reaching idle in state 1 schedules the hide after 1 s and clears the
            // offset tracking.
            FastScroller.this.getHandler().removeCallbacks(FastScroller.this.hideBubbleTask);
            if (newState == 1 && FastScroller.this.state == 0) {
                FastScroller.this.setState(1);
            }

            if (newState == 0 && FastScroller.this.state == 1) {
                FastScroller.this.getHandler().postDelayed(FastScroller.this.hideBubbleTask, 1000L);
                this.lastPosition = Integer.MIN_VALUE;
                this.lastOffset = Integer.MIN_VALUE;
            }

        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Skipped with no children, and while the handle is dragged (state 2) so list
            // scrolling does not fight the finger.
            int childCount = recyclerView.getChildCount();
            if (childCount >= 1) {
                if (FastScroller.this.state != 2) {
                    FastScroller.this.setPosition(this.computeScrollPosition(FastScroller.this.layoutManager));
                }

            }
        }
    }

    /**
     * Runs from the delayed post and sets state 0, hiding both handle and bubble; the handler
     * check skips it once the view has no handler.
     */
    private class HideBubbleTask implements Runnable {
        private HideBubbleTask() {
        }

        public void run() {
            if (FastScroller.this.getHandler() != null) {
                FastScroller.this.setState(0);
            }

        }
    }
}
