package app.net;

import com.norsatix.crmandroid.R;

/**
 * Colour ids used by the shared screens and views.
 */
public final class ColorRes {
    public static final int default_selected_item_background = R.color.default_selected_item_background;
    public static final int secondaryText = R.color.secondaryText;
}
