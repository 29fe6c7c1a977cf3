package app.security;

import com.norsatix.crmandroid.R;

/**
 * View ids used by this package.
 */
public final class IdRes {
    public static final int accept_risk_checkbox = R.id.accept_risk_checkbox;
}
