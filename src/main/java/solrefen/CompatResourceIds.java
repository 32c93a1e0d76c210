/*
 * Holds int resource identifiers for text-appearance and widget styles as compile-time constants.
 */
package solrefen;

// This file is just a group of resource ids.

public final class CompatResourceIds {
    /**
     * static final int fields with constant values are inlined into the classes that use them, so
     * a changed value only reaches callers once they are recompiled.
     */
    public static final int TextAppearance_Compat_Notification = 2131820997;
    public static final int TextAppearance_Compat_Notification_Info = 2131820998;
    public static final int TextAppearance_Compat_Notification_Line2 = 2131820999;
    public static final int TextAppearance_Compat_Notification_Time = 2131821000;
    public static final int TextAppearance_Compat_Notification_Title = 2131821001;
    public static final int Widget_Compat_NotificationActionContainer = 2131821367;
    public static final int Widget_Compat_NotificationActionText = 2131821368;
    public static final int Widget_Support_CoordinatorLayout = 2131821943;
}
