package com.norsatix.android.ui.uicomponent.fab;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's floating action button: the com.github.clans.fab button, used alone and as an item of
 * FloatingActionMenu.
 */
public class FloatingActionButton extends com.github.clans.fab.FloatingActionButton {

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
