/*
 * Republishes the app's PccTabLayout styleable ids as constants of this package.
 */
package crm.common;

import com.norsatix.crmandroid.R;

/** Styleable read by PccTabLayout. */
public final class StyleableIds {
    /**
     * Pass this whole array to obtainStyledAttributes; the two indexes below read from its result.
     */
    public static final int[] PccTabLayout = R.styleable.PccTabLayout;
    public static final int PccTabLayout_enableFadingEdge = R.styleable.PccTabLayout_enableFadingEdge;
    public static final int PccTabLayout_enableOverflowArrow = R.styleable.PccTabLayout_enableOverflowArrow;
}
