/*
 * Draws a row or column of maxPhase indicator images, built entirely in code, with one of them
 * colored as the active phase. Each setter stores its value and calls rebuildIndicators. That
 * method does nothing until onAttachedToWindow sets attached and maxPhase is positive, so the
 * values applied in the constructor are only stored and the first real build happens on attach.
 * Each rebuild removes all children and recreates them from the current fields and from this
 * view's own layout params. direction chooses the orientation and whether the active index is
 * counted from the far end.
 */
package com.norsatix.crmandroid.ui.uicomponent;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norsatix.crmandroid.R;
import com.norsatix.crmandroid.StyleableAttrs;

import crm.content.ColorUtils;

public class PhaseIndicatorView extends LinearLayout {

    private Context context;
    private boolean attached = false;
    /**
     * Zero-based; setActivePhase stores its argument minus one.
     */
    private int activePhase;
    /**
     * activeColor, inactiveColor and icon hold resource ids, not color values or drawables;
     * ColorUtils resolves them at each rebuild.
     */
    private int activeColor;
    private int inactiveColor;
    /**
     * 0 and 1 lay out horizontally and any other value vertically; 1 and 3 count the active phase
     * from the far end.
     */
    private int direction;
    private int icon;
    /**
     * Pixel sizes used only when this view's matching dimension is WRAP_CONTENT; 0 means wrap the
     * image.
     */
    private int indicatorWidth;
    private int indicatorHeight;
    private int innerPadding;
    private int maxPhase;
    private boolean stretch;

    public PhaseIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    private void initViews(Context context,
                           AttributeSet attrs){

        this.context = context;
        if (attrs != null) {
            TypedArray attr = context.getTheme().obtainStyledAttributes(
                    attrs,
                    StyleableAttrs.PhaseIndicatorView,
                    0,
                    0);

            try {
                // The order of these calls has no effect here: attached is still false, so each
                // setter only stores its value.
                setDirection(attr.getInt(2, 0));
                setMaxPhase(attr.getInt(8, 0));
                setActivePhase(attr.getInt(1, 0));
                // getDimensionPixelSize converts the attribute to whole pixels, while the fallback
                // 30 is already in pixels.
                setInnerPadding(attr.getDimensionPixelSize(7, 30));
                setIcon(attr.getResourceId(5, R.drawable.rectangle));
                setStretch(attr.getBoolean(9, false));
                setActiveColor(attr.getResourceId(0, R.color.primaryColor));
                setInactiveColor(attr.getResourceId(3, R.color.light_grey_background));
                setIndicatorWidth(attr.getDimensionPixelSize(6, 0));
                setIndicatorHeight(attr.getDimensionPixelSize(4, 0));
            } finally {
                attr.recycle();
            }
        }

        LayoutInflater.from(context).inflate(R.layout.phase_indicator_view, this, false);

    }

    private void rebuildIndicators(){
        if(attached && maxPhase > 0) {
            // Two separate mutated copies, so neither color filter affects the other or other
            // users of the same drawable resource; each copy is shared by every ImageView in its
            // state.
            Drawable activeDrawable = ColorUtils.getDrawable(context, icon).mutate();
            Drawable inactiveDrawable = ColorUtils.getDrawable(context, icon).mutate();

            activeDrawable.setColorFilter(ColorUtils.getColor(context, activeColor), PorterDuff.Mode.SRC);
            inactiveDrawable.setColorFilter(ColorUtils.getColor(context, inactiveColor), PorterDuff.Mode.SRC);

            boolean horizontalOrientation = direction == 0 || direction == 1;

            int flow = LinearLayout.HORIZONTAL;
            if(!horizontalOrientation) {
                flow = LinearLayout.VERTICAL;
            }

            setOrientation(flow);

            boolean reverseOrder = direction == 1 || direction == 3;

            // Clears the previous build, so repeated setter calls never stack children.
            removeAllViews();

            // The layout params this view got from its parent decide how each child is sized
            // below.
            LayoutParams lParam = (LayoutParams)getLayoutParams();

            for (int i = 0; i < maxPhase; i++) {

                ImageView imageView = new ImageView(context);
                // Example: with maxPhase 5, setActivePhase(2) gives activePhase 1. In forward
                // order the second child is active; reversed, the child at 5 - 1 - 1 = 3 is.
                // setActivePhase(0) gives -1, which matches no index in either order, so no child
                // is active.
                imageView.setImageDrawable((i == (reverseOrder ? (maxPhase - activePhase - 1) : activePhase) ? activeDrawable : inactiveDrawable));
                imageView.setScaleType(stretch ? ImageView.ScaleType.FIT_XY : ImageView.ScaleType.FIT_CENTER);

                // Wrap-content parent: use indicatorWidth, or wrap if it is 0. Horizontal: 0, so
                // the weight splits the width. Otherwise -1, which is
                // MATCH_PARENT.
                int width = -1;
                if(lParam.width == ViewGroup.LayoutParams.WRAP_CONTENT){
                    width = indicatorWidth != 0? indicatorWidth: ViewGroup.LayoutParams.WRAP_CONTENT;
                } else if (horizontalOrientation) {
                    width = 0;
                }

                // Mirrors the width rule: WRAP_CONTENT uses indicatorHeight or wraps, vertical
                // gets 0 so the weight splits the height, and horizontal fills with -1
                // (MATCH_PARENT).
                int height = -1;
                if(lParam.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    height = indicatorHeight != 0? indicatorHeight: ViewGroup.LayoutParams.WRAP_CONTENT;
                }else if(!horizontalOrientation){
                    height = 0;
                }

                // Weight is used only when neither dimension wraps; for example, maxPhase 4 gives
                // each child 0.25, so the space along the orientation splits evenly.
                float availSpace = 0;
                if(lParam.width != ViewGroup.LayoutParams.WRAP_CONTENT
                        && lParam.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                    availSpace = 1f / maxPhase;
                }

                LayoutParams children = new LayoutParams(
                        width,
                        height,
                        availSpace);

                // innerPadding goes on the trailing side (right when horizontal, bottom when
                // vertical) of every child except the last; with maxPhase 3, children 0 and 1 get
                // it and child 2 does not.
                children.setMargins(
                        0,
                        0,
                        (!horizontalOrientation ? 0 : (maxPhase - i - 1) > 0? innerPadding: 0),
                        (horizontalOrientation ? 0 : (maxPhase - i - 1) > 0? innerPadding: 0)
                );

                imageView.setLayoutParams(children);

                addView(imageView);
            }

            invalidate();
        }
    }

    public int getActiveColor(){
        return activeColor;
    }

    public int getActivePhase(){
        return activePhase;
    }

    public int getDirection(){
        return direction;
    }

    public int getIcon(){
        return icon;
    }

    public int getInactiveColor(){
        return inactiveColor;
    }

    public int getIndicatorHeight(){
        return indicatorHeight;
    }
    public int getIndicatorWidth(){
        return indicatorWidth;
    }

    public int getInnerPadding(){
        return innerPadding;
    }

    public int getMaxPhase(){
        return maxPhase;
    }

    public boolean getStretch(){
        return stretch;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Setting the flag before rebuilding lets the first build use every value stored so far.
        attached = true;
        rebuildIndicators();
    }

    public void setActiveColor(int color){
        activeColor = color;
        rebuildIndicators();
    }

    public void setActivePhase(int phase)
    {
        // Callers pass a one-based phase; it is stored zero-based so it can index the children.
        activePhase = phase - 1;
        rebuildIndicators();
    }

    public void setDirection(int value){
        direction = value;
        rebuildIndicators();

    }

    public void setIcon(int value){
        icon = value;
        rebuildIndicators();
    }

    public void setInactiveColor(int color){
        inactiveColor = color;
        rebuildIndicators();
    }

    public void setIndicatorHeight(int value){
        indicatorHeight = value;
        rebuildIndicators();
    }

    public void setIndicatorWidth(int value){
        indicatorWidth = value;
        rebuildIndicators();
    }

    public void setInnerPadding(int value){
        innerPadding = value;
        rebuildIndicators();
    }

    public void setMaxPhase(int phase){
        maxPhase = phase;
        rebuildIndicators();
    }

    public void setStretch(boolean value){
        stretch = value;
        rebuildIndicators();
    }
}
