package com.norsatix.crmandroid;

/**
 * Styleables of the custom views. The views read them by plain index, which follows the order of
 * the attr ids (see res/values/attrs.xml).
 */
public final class StyleableAttrs {
    public static final int[] AssociatedItemView = R.styleable.AssociatedItemView;
    public static final int[] MultiLineDisplayItemView = R.styleable.MultiLineDisplayItemView;
    public static final int[] PhaseIndicatorView = R.styleable.PhaseIndicatorView;
    public static final int[] SingleLineInfoItemView = R.styleable.SingleLineInfoItemView;
    public static final int[] SingleLineStackableItemView = R.styleable.SingleLineStackableItemView;
    public static final int[] SingleLineView = R.styleable.SingleLineView;
    public static final int[] TitleSummaryInfoView = R.styleable.TitleSummaryInfoView;
}
