package com.norsatix.android.ui.uicomponent.fab;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;

import com.github.clans.fab.R;

/**
 * The com.github.clans.fab menu plus a replaceable menu icon, settable icon rotation angles and an
 * open direction that can change at run time: 0 up, 1 down, 2 left (the items in a row left of the
 * menu button, without labels). The icon rotation is done here, since the library's angles are
 * fixed; the library's own icon animation is switched off.
 */
public class FloatingActionMenu extends com.github.clans.fab.FloatingActionMenu {

    private static final int OPEN_DOWN = 1;
    private static final int OPEN_LEFT = 2;
    private static final int ANIMATION_DURATION = 300;

    /** Direction from the layout (menu_openDirection); the library lays the items out for it. */
    private final int inflatedDirection;
    private final boolean labelsLeft;
    private final int buttonSpacing;
    private int openDirection;
    private boolean iconAnimated;
    private float rotationLeft = -135f;
    private float rotationRight = 135f;
    private Interpolator openInterpolator = new OvershootInterpolator();
    private Interpolator closeInterpolator = new AnticipateInterpolator();
    private ObjectAnimator iconAnimator;

    public FloatingActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FloatingActionMenu, 0, 0);
        try {
            inflatedDirection = a.getInt(R.styleable.FloatingActionMenu_menu_openDirection, 0);
            labelsLeft = a.getInt(R.styleable.FloatingActionMenu_menu_labels_position, 0) == 0;
            buttonSpacing = a.getDimensionPixelSize(R.styleable.FloatingActionMenu_menu_buttonSpacing, 0);
        } finally {
            a.recycle();
        }
        openDirection = inflatedDirection;
        iconAnimated = super.isIconAnimated();
        super.setIconAnimated(false);
    }

    public void setMenuIcon(Drawable icon) {
        getMenuIconView().setImageDrawable(icon);
    }

    /**
     * Angles the menu icon turns to when the menu opens, as the library picks them: the left one
     * when opening up (or left) with labels on the left, or down with labels on the right.
     */
    public void setIconRotation(float left, float right) {
        rotationLeft = left;
        rotationRight = right;
    }

    public void setOpenDirection(int direction) {
        openDirection = direction;
        requestLayout();
    }

    @Override
    public void setIconAnimated(boolean animated) {
        iconAnimated = animated;
    }

    @Override
    public boolean isIconAnimated() {
        return iconAnimated;
    }

    @Override
    public void setIconAnimationInterpolator(Interpolator interpolator) {
        openInterpolator = interpolator;
        closeInterpolator = interpolator;
    }

    @Override
    public void setIconAnimationOpenInterpolator(Interpolator interpolator) {
        openInterpolator = interpolator;
    }

    @Override
    public void setIconAnimationCloseInterpolator(Interpolator interpolator) {
        closeInterpolator = interpolator;
    }

    @Override
    public void open(boolean animate) {
        if (!isOpened() && iconAnimated) {
            rotateIcon((openDirection == OPEN_DOWN) == labelsLeft ? rotationRight : rotationLeft, openInterpolator);
        }
        super.open(animate);
    }

    @Override
    public void close(boolean animate) {
        if (isOpened() && iconAnimated) {
            rotateIcon(0f, closeInterpolator);
        }
        super.close(animate);
    }

    private void rotateIcon(float angle, Interpolator interpolator) {
        if (iconAnimator != null) {
            iconAnimator.cancel();
        }
        iconAnimator = ObjectAnimator.ofFloat(getMenuIconView(), "rotation", angle);
        iconAnimator.setInterpolator(interpolator);
        iconAnimator.setDuration(isAnimated() ? ANIMATION_DURATION : 0);
        iconAnimator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (openDirection != OPEN_LEFT) {
            return;
        }
        // One row of buttons instead of the library's column.
        int width = 0;
        int height = 0;
        int count = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof com.github.clans.fab.FloatingActionButton && child.getVisibility() != GONE) {
                width += child.getMeasuredWidth();
                height = Math.max(height, child.getMeasuredHeight());
                count++;
            }
        }
        width += buttonSpacing * Math.max(0, count - 1) + getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getLayoutParams().width == LayoutParams.MATCH_PARENT ? getMeasuredWidth() : width,
                getLayoutParams().height == LayoutParams.MATCH_PARENT ? getMeasuredHeight() : height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (openDirection == inflatedDirection) {
            return;
        }
        if (openDirection == OPEN_LEFT) {
            layoutInRow();
        } else {
            // Up and down swapped: the library's column, mirrored.
            int height = b - t;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.layout(child.getLeft(), height - child.getBottom(), child.getRight(), height - child.getTop());
            }
        }
    }

    /**
     * Places the items right to left from the menu button (the plain library button the library
     * adds), centred on its row; labels get no room.
     */
    private void layoutInRow() {
        View menuButton = null;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getClass() == com.github.clans.fab.FloatingActionButton.class) {
                menuButton = getChildAt(i);
            }
        }
        if (menuButton == null) {
            return;
        }
        int centerY = (menuButton.getTop() + menuButton.getBottom()) / 2;
        int right = menuButton.getLeft() - buttonSpacing;
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child == menuButton || !(child instanceof com.github.clans.fab.FloatingActionButton)
                    || child.getVisibility() == GONE) {
                continue;
            }
            int top = centerY - child.getMeasuredHeight() / 2;
            child.layout(right - child.getMeasuredWidth(), top, right, top + child.getMeasuredHeight());
            View label = (View) child.getTag(R.id.fab_label);
            if (label != null) {
                label.layout(0, 0, 0, 0);
            }
            right -= child.getMeasuredWidth() + buttonSpacing;
        }
    }
}
