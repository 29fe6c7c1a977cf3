/*
 * Re-exports the PccToolbar styleable array and its two attribute indexes from the app's R for
 * code in this package.
 */
package crm.ui;

import com.norsatix.crmandroid.R;

/** Styleable read by PccToolbar. */
public final class StyleableRes {
    public static final int[] PccToolbar = R.styleable.PccToolbar;
    public static final int PccToolbar_actionButtonText = R.styleable.PccToolbar_actionButtonText;
    public static final int PccToolbar_useActionButton = R.styleable.PccToolbar_useActionButton;
}
