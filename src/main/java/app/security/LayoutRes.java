package app.security;

import com.norsatix.crmandroid.R;

/**
 * Layouts used by this package.
 */
public final class LayoutRes {
    public static final int root_warning_dialog = R.layout.root_warning_dialog;
}
