/*
 * Edit text that takes a typeface from a custom attribute, reports every text change to its
 * hosting Activity as user interaction, ignores cut, copy and paste menu actions, and on each
 * touch-down switches off the framework editor's insertion controller through reflection.
 */
package com.norsatix.android.ui.uicomponent;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import crm.common.AttrIds;
import app.net.UiUtils;

import java.lang.reflect.Field;

public class PccEditText extends AppCompatEditText {
	private Activity activity;

	public PccEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.applyAttributes(context, attrs);
	}

	private void applyAttributes(Context ctx, AttributeSet attrs) {
		// Only a context that is itself an Activity is kept; a wrapped context leaves activity
		// null and text changes are then not reported.
		if (ctx instanceof Activity) {
			this.activity = (Activity) ctx;
		}

		EditTextHelper helper = new EditTextHelper(this);
		helper.apply();
		String s = null;
		if (attrs != null) {
			TypedArray ta = ctx.obtainStyledAttributes(attrs, new int[]{AttrIds.typeface});

			try {
				s = ta.getString(0);
			} finally {
				ta.recycle();
			}
		}

		// Skipped in the layout editor preview and when the attribute is missing or empty, leaving
		// the default typeface.
		if (!this.isInEditMode() && s != null && s.length() > 0) {
			this.setTypeface(UiUtils.loadTypeface(ctx, s));
		}

	}

	/**
	 * Reads TextView's private mEditor and sets its mInsertionControllerEnabled flag to false; any
	 * failure, such as a missing field, is swallowed and the default behavior stays.
	 */
	private void disableInsertionController() {
		try {
			Field ignored = TextView.class.getDeclaredField("mEditor");
			ignored.setAccessible(true);
			Object editor = ignored.get(this);
			Field mInsertionControllerEnabled = Class.forName("android.widget.Editor").getDeclaredField("mInsertionControllerEnabled");
			mInsertionControllerEnabled.setAccessible(true);
			mInsertionControllerEnabled.set(editor, false);
		} catch (Exception ignored) {
		}

	}

	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		if (this.activity != null) {
			this.activity.onUserInteraction();
		}

	}

	/**
	 * Returning true reports these actions as handled without calling super, so they do nothing.
	 */
	public boolean onTextContextMenuItem(int id) {
		switch (id) {
			case android.R.id.cut:
			case android.R.id.copy:
			case android.R.id.paste:
			case android.R.id.pasteAsPlainText:
				return true;
			default:
				return super.onTextContextMenuItem(id);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			this.disableInsertionController();
		}

		return super.onTouchEvent(event);
	}
}
