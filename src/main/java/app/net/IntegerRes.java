/*
 * Named int constants that stand in for raw numbers where a resource id is expected;
 * UiUtils.isTablet passes min_tablet_width_dp to Resources.getInteger. Each field is a
 * compile-time constant, so javac copies its number into every class that reads it, and changing a
 * value here reaches those classes only when they are recompiled.
 */
package app.net;

public final class IntegerRes {
    public static final int abc_config_activityDefaultDur      = 2131361792;
    public static final int abc_config_activityShortDur        = 2131361793;
    public static final int app_bar_elevation_anim_duration    = 2131361794;
    public static final int bottom_sheet_slide_duration        = 2131361795;
    public static final int cancel_button_image_alpha          = 2131361796;
    public static final int config_tooltipAnimTime             = 2131361797;
    public static final int design_snackbar_text_max_lines     = 2131361798;
    public static final int google_play_services_version       = 2131361800;
    public static final int hide_password_duration             = 2131361801;
    public static final int min_tablet_width_dp                = 2131361802;
    public static final int show_password_duration             = 2131361807;
    public static final int status_bar_notification_info_maxnum= 2131361808;
}
