/*
 * Holds integer string resource ids. The 27 abc_ fields take consecutive values from 2131755010 to
 * 2131755036 in declaration order; the remaining five lie above that range, from base_url at
 * 2131755052 up to status_bar_notification_info_overflow at 2131755376.
 */
package app.res.strings;

public final class AppStringIds {
    public static final int abc_action_bar_home_description = 2131755010;

    public static final int abc_action_bar_up_description = 2131755011;

    public static final int abc_action_menu_overflow_description = 2131755012;

    public static final int abc_action_mode_done = 2131755013;

    public static final int abc_activity_chooser_view_see_all = 2131755014;

    public static final int abc_activitychooserview_choose_application = 2131755015;

    public static final int abc_capital_off = 2131755016;

    public static final int abc_capital_on = 2131755017;

    public static final int abc_menu_alt_shortcut_label = 2131755018;

    public static final int abc_menu_ctrl_shortcut_label = 2131755019;

    public static final int abc_menu_delete_shortcut_label = 2131755020;

    public static final int abc_menu_enter_shortcut_label = 2131755021;

    public static final int abc_menu_function_shortcut_label = 2131755022;

    public static final int abc_menu_meta_shortcut_label = 2131755023;

    public static final int abc_menu_shift_shortcut_label = 2131755024;

    public static final int abc_menu_space_shortcut_label = 2131755025;

    public static final int abc_menu_sym_shortcut_label = 2131755026;

    public static final int abc_prepend_shortcut_label = 2131755027;

    public static final int abc_search_hint = 2131755028;

    public static final int abc_searchview_description_clear = 2131755029;

    public static final int abc_searchview_description_query = 2131755030;

    public static final int abc_searchview_description_search = 2131755031;

    public static final int abc_searchview_description_submit = 2131755032;

    public static final int abc_searchview_description_voice = 2131755033;

    public static final int abc_shareactionprovider_share_with = 2131755034;

    public static final int abc_shareactionprovider_share_with_application = 2131755035;

    public static final int abc_toolbar_collapse_description = 2131755036;

    /**
     * Blank final set in the static block below, so unlike fields with an inline constant it
     * cannot be a switch case label or an annotation value.
     */
    public static final int base_url;

    public static final int collect_url = 2131755071;

    public static final int ha_track_url;

    static {
        // The block sits between field declarations, but it assigns only base_url and
        // ha_track_url, and the fields declared after it have constant initializers, so moving it
        // changes no value.
        base_url = 2131755052;
        // ha_track_url takes 2131755184, well above collect_url at 2131755071.
        ha_track_url = 2131755184;
    }
    public static final int search_menu_title = 2131755346;

    public static final int status_bar_notification_info_overflow = 2131755376;
}
