/*
 * Gathers int constants under readable names so callers can use a name instead of the number. The
 * class is final, has no methods and holds no state, so its fields are only ever read. Related
 * names sit together in groups split by blank lines, but neither the grouping nor the position of
 * a field means anything to the compiler.
 */
package app.net;

public final class StringRes {
	   /**
	    * Each field is a static final int set from a literal, which makes it a compile-time
	    * constant: javac copies the number into every class that reads it, so editing a value here
	    * reaches other classes only once they are recompiled.
	    */
	   public static final int abc_action_bar_home_description                  = 2131755008;
	   public static final int abc_action_bar_up_description                    = 2131755009;
	   public static final int abc_action_menu_overflow_description             = 2131755010;
	   public static final int abc_action_mode_done                             = 2131755011;
	   public static final int abc_activity_chooser_view_see_all                = 2131755012;
	   public static final int abc_activitychooserview_choose_application       = 2131755013;
	   public static final int abc_capital_off                                  = 2131755014;
	   public static final int abc_capital_on                                   = 2131755015;
	   /**
	    * Values climb by one from 2131755008 to 2131755015 and then jump to 2131755026; nothing in
	    * this class depends on the numbers being contiguous.
	    */
	   public static final int abc_search_hint                                  = 2131755026;
	   public static final int abc_searchview_description_clear                 = 2131755027;
	   public static final int abc_searchview_description_query                 = 2131755028;
	   public static final int abc_searchview_description_search                = 2131755029;
	   public static final int abc_searchview_description_submit                = 2131755030;
	   public static final int abc_searchview_description_voice                 = 2131755031;
	   /**
	    * This entry (2131755033) is declared before abc_shareactionprovider_share_with
	    * (2131755032); field order does not affect values, so entries can be moved without
	    * changing any number.
	    */
	   public static final int abc_shareactionprovider_share_with_application   = 2131755033;
	   public static final int abc_shareactionprovider_share_with               = 2131755032;
	   public static final int abc_toolbar_collapse_description                 = 2131755034;
   	   public static final int appbar_scrolling_view_behavior                   = 2131755078;
   	   public static final int bottom_sheet_behavior                            = 2131755096;
   	   /**
   	    * search_menu_title (2131755530) comes before search_hint (2131755529), and app_name below
   	    * drops back to 2131755077, so the list is not sorted by value and must be searched by
   	    * name.
   	    */
   	   public static final int search_menu_title                                = 2131755530;
   	   public static final int search_hint                                      = 2131755529;
   	   public static final int app_name										= 2131755077;
   	   public static final int account_select_title 							= 2131755056;
   	   public static final int server_url_label                       			= 2131755554;
   	   public static final int btn_select_another_account              			= 2131755097;
   	   public static final int btn_use_different_account               			= 2131755098;
   	   public static final int prompt_loginname                        			= 2131755475;
   	   public static final int prompt_password                         			= 2131755476;
   	   public static final int acknowledgements                                 = 2131755058;
   	   public static final int copyright                                        = 2131755151;
   	   public static final int settings                                         = 2131755556;
   	   public static final int version                                          = 2131755620;
   	
   	   /**
   	    * The common_ group is also out of order: common_signin_button_text_long (2131755134) is
   	    * declared before common_signin_button_text (2131755133), and 2131755125 and 2131755123
   	    * follow further down.
   	    */
   	   public static final int common_google_play_services_enable_button          = 2131755117;
   	   public static final int common_google_play_services_enable_text            = 2131755118;
   	   public static final int common_google_play_services_enable_title           = 2131755119;
   	   public static final int common_google_play_services_install_button         = 2131755120;
   	   public static final int common_google_play_services_install_text           = 2131755121;
   	   public static final int common_google_play_services_install_title          = 2131755122;
   	   public static final int common_google_play_services_notification_ticker    = 2131755124;
   	   public static final int common_google_play_services_unsupported_text       = 2131755126;
   	   public static final int common_google_play_services_update_button          = 2131755127;
   	   public static final int common_google_play_services_update_text            = 2131755128;
   	   public static final int common_google_play_services_update_title           = 2131755129;
   	   public static final int common_google_play_services_updating_text          = 2131755130;
   	   public static final int common_google_play_services_wear_update_text       = 2131755131;
   	   public static final int common_signin_button_text_long                     = 2131755134;
   	   public static final int common_signin_button_text                          = 2131755133;
   	   public static final int common_google_play_services_unknown_issue          = 2131755125;
   	   public static final int common_google_play_services_notification_channel_name= 2131755123;
   	   public static final int character_counter_pattern                          = 2131755104;
   	   public static final int common_open_on_phone                               = 2131755132;
   	   public static final int status_bar_notification_info_overflow              = 2131755566;
   	   
   	   /**
   	    * The five root_warning_ values fill 2131755516 to 2131755520 with no gaps, declared in the
   	    * order 518, 517, 516, 519, 520 by their last three digits.
   	    */
   	   public static final int root_warning_dialog_title                           = 2131755518;
   	   public static final int root_warning_dialog_content                         = 2131755517;
   	   public static final int root_warning_continue                               = 2131755516;
   	   public static final int root_warning_quit                                   = 2131755519;
   	   public static final int root_warning_risk_checkbox                          = 2131755520;

   	   /**
   	    * The four screen_lock_ values, 2131755524 to 2131755527, are declared from highest to
   	    * lowest.
   	    */
   	   public static final int screen_lock_warning_title                           = 2131755527;
   	   public static final int screen_lock_warning_contents                        = 2131755526;
   	   public static final int screen_lock_logout_button                           = 2131755525;
   	   public static final int screen_lock_acknowledge_button                      = 2131755524;
   	
	   /**
	    * Because every field here is a compile-time constant and no two share a value, any of them
	    * can serve as a case label in a switch without a duplicate-label error.
	    */
	   public static final int default_url         = 2131755165;
	   public static final int version_label       = 2131755621;
	   public static final int use_central_login   = 2131755618;
	   public static final int remove_account      = 2131755490;
	   public static final int action_login        = 2131755059;
	   public static final int no_internet_connection  = 2131755404;
	   public static final int timeout_message      = 2131755596;
	   public static final int timeout_title        = 2131755597;
	   public static final int done                 = 2131755178;

	   /**
	    * These five values cover 2131755425 to 2131755429 with no gaps;
	    * password_toggle_content_description holds the lowest one although it is declared last.
	    */
	   public static final int path_password_eye                        = 2131755426;
	   public static final int path_password_strike_through             = 2131755429;
	   public static final int path_password_eye_mask_strike_through    = 2131755427;
	   public static final int path_password_eye_mask_visible           = 2131755428;
	   public static final int password_toggle_content_description      = 2131755425;

	   /**
	    * The error_ values skip 2131755213, so error_invalid_password and error_invalid_username
	    * are consecutive but not next to error_field_required; file_load_error stands apart at
	    * 2131755252.
	    */
	   public static final int error_field_required                    = 2131755212;
	   public static final int error_invalid_password                  = 2131755214;
	   public static final int error_invalid_username                  = 2131755215;
	   public static final int file_load_error                         = 2131755252;

}
