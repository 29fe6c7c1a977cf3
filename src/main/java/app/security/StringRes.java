/*
 * Maps string resource names to the integer ids that Android calls such as getString and
 * AlertDialog.Builder accept, with entries grouped by name prefix. An id with no matching resource
 * makes getString throw Resources.NotFoundException.
 */
package app.security;

/**
 * Every field is a compile-time constant, so its value is copied into each class that reads it;
 * changing a value means recompiling those classes too.
 */
public final class StringRes {
    public static final int abc_action_bar_home_description = 2131755008;
    public static final int abc_action_bar_up_description = 2131755009;
    public static final int abc_action_menu_overflow_description = 2131755010;
    public static final int abc_action_mode_done = 2131755011;
    public static final int abc_activity_chooser_view_see_all = 2131755012;
    public static final int abc_activitychooserview_choose_application = 2131755013;
    public static final int abc_search_hint = 2131755026;
    public static final int abc_searchview_description_clear = 2131755027;
    public static final int abc_searchview_description_query = 2131755028;
    public static final int abc_searchview_description_search = 2131755029;
    public static final int abc_searchview_description_submit = 2131755030;
    public static final int abc_searchview_description_voice = 2131755031;
    public static final int abc_shareactionprovider_share_with = 2131755032;
    public static final int abc_shareactionprovider_share_with_application = 2131755033;
    public static final int abc_toolbar_collapse_description = 2131755034;
    public static final int app_name = 2131755077;
    public static final int common_google_play_services_enable_button = 2131755117;
    public static final int common_google_play_services_enable_text = 2131755118;
    public static final int common_google_play_services_enable_title = 2131755119;
    public static final int common_google_play_services_install_button = 2131755120;
    public static final int common_google_play_services_install_text = 2131755121;
    public static final int common_google_play_services_install_title = 2131755122;
    public static final int common_google_play_services_notification_channel_name = 2131755123;
    public static final int common_google_play_services_notification_ticker = 2131755124;
    public static final int common_google_play_services_unknown_issue = 2131755125;
    public static final int common_google_play_services_unsupported_text = 2131755126;
    public static final int common_google_play_services_update_button = 2131755127;
    public static final int common_google_play_services_update_text = 2131755128;
    public static final int common_google_play_services_update_title = 2131755129;
    public static final int common_google_play_services_updating_text = 2131755130;
    public static final int common_google_play_services_wear_update_text = 2131755131;
    public static final int common_open_on_phone = 2131755132;
    public static final int common_signin_button_text = 2131755133;
    public static final int common_signin_button_text_long = 2131755134;
    /**
     * RootWarningDialog uses root_warning_quit for its positive button, root_warning_continue for
     * its negative one, and the title and content ids for its text.
     */
    public static final int root_warning_continue = 2131755516;
    public static final int root_warning_dialog_content = 2131755517;
    public static final int root_warning_dialog_title = 2131755518;
    public static final int root_warning_quit = 2131755519;
    public static final int root_warning_risk_checkbox = 2131755520;
    /**
     * ScreenLockWarning resolves the title, contents and acknowledge ids with getString, but
     * passes the logout id straight to setPositiveButton, which also accepts a resource id.
     */
    public static final int screen_lock_acknowledge_button = 2131755524;
    public static final int screen_lock_logout_button = 2131755525;
    public static final int screen_lock_warning_contents = 2131755526;
    public static final int screen_lock_warning_title = 2131755527;
    public static final int status_bar_notification_info_overflow = 2131755566;
}
