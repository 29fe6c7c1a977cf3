package crm.ui;

import com.norsatix.crmandroid.R;

/** Animation resource ids used by AutoHideFabListener. */
public final class AnimRes {
    public static final int hide_to_bottom = R.anim.hide_to_bottom;
    public static final int show_from_bottom = R.anim.show_from_bottom;
}
