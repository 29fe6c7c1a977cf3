/*
 * Holds int constants keyed by style names, split into notification-related styles and a
 * coordinator layout style. As compile-time constants they are copied into calling code, so a
 * value change needs that code to be recompiled.
 */
package crm.resources2;

public final class StyleIds {
    public static final int TextAppearance_Compat_Notification = 0x7f11011e;
    public static final int TextAppearance_Compat_Notification_Line2 = 0x7f110121;
    public static final int TextAppearance_Compat_Notification_Time = 0x7f110124;
    public static final int TextAppearance_Compat_Notification_Title = 0x7f110126;
    public static final int Widget_Compat_NotificationActionContainer = 0x7f1101d0;
    public static final int Widget_Compat_NotificationActionText = 0x7f1101d1;

    /**
     * Out of numeric order with its neighbours; the values are looked up by field name, so the
     * order of the fields does not matter.
     */
    public static final int Widget_Support_CoordinatorLayout = 0x7f110200;
    public static final int TextAppearance_Compat_Notification_Info = 0x7f11011f;
}
