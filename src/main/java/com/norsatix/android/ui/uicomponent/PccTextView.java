package com.norsatix.android.ui.uicomponent;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.text.method.ReplacementTransformationMethod;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.AppCompatTextView;

import crm.ui.AttrRes;
import app.net.UiUtils;

/**
 * Keeps the full text passed to setText in `text`, while the view may show a shortened copy.
 * Ellipsizing always starts again from this full text.
 */
public class PccTextView extends AppCompatTextView {

    private CharSequence text;
    private boolean singleLine = false;
    private BufferType bufferType = BufferType.NORMAL;
    private TextUtils.EllipsizeCallback ellipsizeCallback;
    private int maxLines = Integer.MAX_VALUE;
    private ViewTreeObserver.OnPreDrawListener preDrawListener;

    /**
     * Returns a copy of target's text carrying only target's spans. A span object already attached
     * to original (the kept prefix) is replaced by a fresh copy when it is a TextAppearanceSpan.
     * This is because one span object set on a Spannable twice is moved, not duplicated, so after
     * concatenation the prefix would lose that styling. Other shared spans are reused as they are.
     */
    private Spanned mergeSpans(Spanned original, Spanned target) {
        Object[] originalSpans = original.getSpans(0, original.length(), Object.class);
        Object[] targetSpans = target.getSpans(0, target.length(), Object.class);

        SpannableStringBuilder spannedString = new SpannableStringBuilder(target.toString());

        for (int i = 0; i < targetSpans.length; i++) {
            Object span = targetSpans[i];
            int spanStart = target.getSpanStart(span), spanEnd = target.getSpanEnd(span);
            int flags = target.getSpanFlags(span);

            for (int j = 0; j < originalSpans.length; j++) {
                if (originalSpans[j] == targetSpans[i]) {
                    if (targetSpans[i] instanceof TextAppearanceSpan) {
                        TextAppearanceSpan appearanceSpan = (TextAppearanceSpan) targetSpans[i];
                        span = new TextAppearanceSpan(appearanceSpan.getFamily(),
                                appearanceSpan.getTextStyle(),
                                appearanceSpan.getTextSize(),
                                appearanceSpan.getTextColor(),
                                appearanceSpan.getLinkTextColor());
                    }
                    break;
                }
            }
            spannedString.setSpan(span, spanStart, spanEnd, flags);
        }
        return spannedString;
    }

    private void init(Context context, AttributeSet attrs) {
        EditTextHelper helper = new EditTextHelper(this);
        helper.apply();

        String fontName = null;

        if (attrs != null) {
            // Indices 0..2 below follow the order of this array.
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{
                    android.R.attr.maxLines,
                    android.R.attr.singleLine,
                    AttrRes.typeface
            });
            try {
                maxLines = a.getInt(0, Integer.MAX_VALUE);
                singleLine = a.getBoolean(1, false);
                fontName = a.getString(2);
            } finally {
                a.recycle();
            }
        }

        if (!singleLine) {
            setMaxLines(maxLines);
            setHorizontallyScrolling(false);
            // Both arrays are empty, so no character is replaced and multi-line text is drawn as
            // stored.
            setTransformationMethod(new ReplacementTransformationMethod() {
                @Override
                protected char[] getOriginal() {
                    return new char[]{};
                }

                @Override
                protected char[] getReplacement() {
                    return new char[]{};
                }
            });
        }
        // Design-time previews skip loading the custom typeface.
        if (!isInEditMode() && fontName != null && fontName.length() > 0) {
            setTypeface(UiUtils.loadTypeface(context, fontName));
        }

        // Registered only if ellipsizing was set when the view was built. Afterwards every
        // relayout ellipsizes again.
        if (isEllipsizeEnabled()) {
            addOnLayoutChangeListener(new OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    ellipsizeText();
                }
            });
        }
    }

    private boolean isEllipsizeEnabled() {
        TextUtils.TruncateAt ellipsize = getEllipsize();
        return (ellipsize == TextUtils.TruncateAt.END
                || ellipsize == TextUtils.TruncateAt.MIDDLE
                || ellipsize == TextUtils.TruncateAt.START);
    }

    public void ellipsizeText() {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Only the first text line starting at the last visible line gets ellipsized
        Layout layout = getLayout();
        // Zero until the view is measured. With no layout yet, a StaticLayout at this width stands
        // in.
        int width = Math.max(0, getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight());
        if (layout == null) {
            layout = new StaticLayout(text, 0, text.length(), getPaint(), width,
                    Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
        }

        final int earliestLineBreakToDrain, lineCount = layout.getLineCount();
        // Example: maxLines 3 and 5 laid-out lines give 3, so text is cut from the start of line
        // index 2. When lines fit, the last line is used.
        earliestLineBreakToDrain = Math.min(lineCount, maxLines);
        final int lineStartPosition = layout.getLineStart(singleLine ? 0 : earliestLineBreakToDrain - 1);
        CharSequence lastVisibleLine = text.subSequence(lineStartPosition, text.length());
        // Only the part up to the first line break is ellipsized; anything after it is dropped.
        // Text made only of line breaks splits to an empty array, so the whole remainder is used.
        String[] lineBreakLines = lastVisibleLine.toString().split("\\r?\\n");
        CharSequence firstSpannedLine = lastVisibleLine.subSequence(0, lineBreakLines.length > 0 ? lineBreakLines[0].length() : lastVisibleLine.length());
        CharSequence ellipsized = TextUtils.ellipsize(firstSpannedLine,
                getPaint(),
                width,
                getEllipsize(),
                getEllipsize() != TextUtils.TruncateAt.END,
                ellipsizeCallback);
        CharSequence result = text.subSequence(0, lineStartPosition);
        if (!TextUtils.isEmpty(ellipsized)) {
            if (result instanceof Spanned && ellipsized instanceof Spanned) {
                ellipsized = mergeSpans((Spanned) result, (Spanned) ellipsized);
            }
            result = TextUtils.concat(result, ellipsized);
            // Marks dropped lines even when the first line fit the width. Example: "ab\ncd" from
            // the last visible line becomes "ab…".
            if (getEllipsize() == TextUtils.TruncateAt.END
                    && !TextUtils.equals(lastVisibleLine, ellipsized)
                    && !ellipsized.toString().endsWith("…")) {
                result = TextUtils.concat(result, "…");
            }
        }

        // Calls super so `text` keeps the full original. The equality check stops a relayout from
        // setting the same text again and again.
        if (!TextUtils.equals(result, getText())) {
            super.setText(result, bufferType);
        }
    }

    /**
     * Callback to be invoked by {@link android.text.TextUtils#ellipsize(CharSequence, TextPaint, float, TruncateAt, boolean, EllipsizeCallback)}
     * when {@link PccTextView} is ellipsizing the text
     */
    public void setEllipsizeCallback(final TextUtils.EllipsizeCallback callback) {
        // A null callback leaves any earlier callback in place. Calls are posted so the caller
        // runs after the current ellipsize pass.
        if (callback != null) {
            this.ellipsizeCallback = new TextUtils.EllipsizeCallback() {
                @Override
                public void ellipsized(final int start, final int end) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            callback.ellipsized(start, end);
                        }
                    });
                }
            };
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        this.text = text;
        this.bufferType = type;
        super.setText(text, type);

        // Removing before adding keeps at most one registration. The listener removes itself, so
        // each setText ellipsizes once at the next draw.
        if (isEllipsizeEnabled() && !TextUtils.isEmpty(text)) {
            if (preDrawListener == null) {
                preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
                        ellipsizeText();
                        return true;
                    }
                };
            }
            getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
            getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        }
    }

    public PccTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

}
