package com.norsatix.android.ui.uicomponent.fab;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import crm.ui.AnimRes;

public class AutoHideFabListener extends ScrollGestureListener implements Animation.AnimationListener {

    private final View view;
    /**
     * Posts to the looper of the thread that built this listener.
     */
    private Handler handler = new Handler();
    private boolean autoHide = true;
    private long delay = 1000;

    public AutoHideFabListener(View view) {
        super(view.getContext());
        this.view = view;
    }

    private void startAnimation(int id) {
        if (id != 0) {
            Animation anim = AnimationUtils.loadAnimation(view.getContext(), id);
            anim.setAnimationListener(this);
            view.startAnimation(anim);
            setLocked(true);
        }
    }

    @Override
    public void onScrollUp() {
        // Cancels any pending delayed show.
        handler.removeCallbacksAndMessages(null);

        if (view.getVisibility() != View.VISIBLE) {
            if (view instanceof FloatingActionButton) {
                ((FloatingActionButton) view).show(true);
            } else if (view instanceof FloatingActionMenu) {
                ((FloatingActionMenu) view).showMenu(true);
            } else {
                view.setVisibility(View.VISIBLE);
                // Plain views get the animation, which blocks gestures until it ends. The two FAB
                // types animate on their own and take no lock.
                startAnimation(AnimRes.show_from_bottom);
            }
        }
    }

    @Override
    public void onScrollDown() {
        // Clears the earlier delayed show, so repeated downward scrolling keeps pushing the show
        // back.
        handler.removeCallbacksAndMessages(null);

        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof FloatingActionButton) {
                ((FloatingActionButton) view).hide(true);
            } else if (view instanceof FloatingActionMenu) {
                ((FloatingActionMenu) view).hideMenu(true);
            } else {
                view.setVisibility(View.GONE);
                startAnimation(AnimRes.hide_to_bottom);
            }
        }

        if (autoHide) {
            // With autoHide, the view returns by itself `delay` ms (1000 by default) after the
            // last downward scroll.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onScrollUp();
                }
            }, delay);
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        setLocked(false);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
