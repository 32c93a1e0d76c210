/*
 * Holds 14 resource ids from 2131951616 to 2131951630, each one greater than the last in
 * declaration order, except that no field holds 2131951625.
 */
package app.res;

public final class ResourceStyleIds {
    public static final int anim_bubble_show_and_dismiss = 2131951616;

    public static final int anim_dots_page_indicator = 2131951617;

    public static final int anim_scroll_list_to_top = 2131951618;

    public static final int bottomsheet_mq = 2131951619;

    public static final int face2face_menu_setting;

    public static final int facetoface_setting;

    public static final int hwviewpager_scene = 2131951622;

    public static final int privacy_activity_class_info = 2131951623;

    public static final int searchable = 2131951624;

    public static final int standalone_badge = 2131951626;

    public static final int standalone_badge_gravity_bottom_end = 2131951627;

    public static final int standalone_badge_gravity_bottom_start = 2131951628;

    public static final int standalone_badge_gravity_top_start = 2131951629;

    public static final int standalone_badge_offset = 2131951630;

    static {
        // These two ids are set here rather than inline, so they are not compile-time constants,
        // and code that uses them reads them at run time.
        face2face_menu_setting = 2131951620;
        facetoface_setting = 2131951621;
    }
}
