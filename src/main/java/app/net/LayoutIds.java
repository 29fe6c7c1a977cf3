/*
 * Each constant copies one R.layout id, so the shared screens reach these layouts through
 * LayoutIds instead of R; a layout renamed in resources must be renamed here too.
 */
package app.net;

import com.norsatix.crmandroid.R;

/**
 * Layout ids used by the shared screens and views.
 */
public final class LayoutIds {
    public static final int activity_login = R.layout.activity_login;
    public static final int activity_notification = R.layout.activity_notification;
    public static final int activity_setting = R.layout.activity_setting;
    public static final int fastscroller = R.layout.fastscroller;
    public static final int login_history_item = R.layout.login_history_item;
    public static final int pcc_tab_layout = R.layout.pcc_tab_layout;
    public static final int toolbar_action_button = R.layout.toolbar_action_button;
}
