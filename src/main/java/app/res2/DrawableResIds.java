/*
 * Maps drawable resource names to fixed int values. Names are listed in name order, and values
 * rise strictly from top to bottom, so each value belongs to exactly one name. Callers read the
 * constants directly; nothing here runs beyond field initialisation.
 */
package app.res2;

/**
 * Each field is a static final int with a literal value, so each is a compile-time constant. That
 * lets them serve as switch case labels, and the strictly rising values mean such a switch has no
 * duplicate labels. Users also hold copied numbers, so an edit here needs those users rebuilt.
 */
public final class DrawableResIds {
    /**
     * The first block runs without gaps from 2131230729 to 2131230791, one higher per name. For
     * example, abc_btn_check_material is 2131230732 and abc_btn_check_material_anim, right below
     * it, is 2131230733.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230729;
    public static final int abc_action_bar_item_background_material = 2131230730;
    public static final int abc_btn_borderless_material = 2131230731;
    public static final int abc_btn_check_material = 2131230732;
    public static final int abc_btn_check_material_anim = 2131230733;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230734;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230735;
    public static final int abc_btn_colored_material = 2131230736;
    public static final int abc_btn_default_mtrl_shape = 2131230737;
    public static final int abc_btn_radio_material = 2131230738;
    public static final int abc_btn_radio_material_anim = 2131230739;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230740;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230741;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230742;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230743;
    public static final int abc_cab_background_internal_bg = 2131230744;
    public static final int abc_cab_background_top_material = 2131230745;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230746;
    public static final int abc_control_background_material = 2131230747;
    public static final int abc_dialog_material_background = 2131230748;
    public static final int abc_edit_text_material = 2131230749;
    public static final int abc_ic_ab_back_material = 2131230750;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230751;
    public static final int abc_ic_clear_material = 2131230752;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230753;
    public static final int abc_ic_go_search_api_material = 2131230754;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230755;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230756;
    public static final int abc_ic_menu_overflow_material = 2131230757;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230758;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230759;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230760;
    public static final int abc_ic_search_api_material = 2131230761;
    public static final int abc_ic_voice_search_api_material = 2131230762;
    public static final int abc_item_background_holo_dark = 2131230763;
    public static final int abc_item_background_holo_light = 2131230764;
    public static final int abc_list_divider_material = 2131230765;
    public static final int abc_list_divider_mtrl_alpha = 2131230766;
    public static final int abc_list_focused_holo = 2131230767;
    public static final int abc_list_longpressed_holo = 2131230768;
    public static final int abc_list_pressed_holo_dark = 2131230769;
    public static final int abc_list_pressed_holo_light = 2131230770;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230771;
    public static final int abc_list_selector_background_transition_holo_light = 2131230772;
    public static final int abc_list_selector_disabled_holo_dark = 2131230773;
    public static final int abc_list_selector_disabled_holo_light = 2131230774;
    public static final int abc_list_selector_holo_dark = 2131230775;
    public static final int abc_list_selector_holo_light = 2131230776;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230777;
    public static final int abc_popup_background_mtrl_mult = 2131230778;
    public static final int abc_ratingbar_indicator_material = 2131230779;
    public static final int abc_ratingbar_material = 2131230780;
    public static final int abc_ratingbar_small_material = 2131230781;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230782;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230783;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230784;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230785;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230786;
    public static final int abc_seekbar_thumb_material = 2131230787;
    public static final int abc_seekbar_tick_mark_material = 2131230788;
    public static final int abc_seekbar_track_material = 2131230789;
    public static final int abc_spinner_mtrl_am_alpha = 2131230790;
    public static final int abc_spinner_textfield_background_material = 2131230791;
    /**
     * The sequence skips 2131230792 and 2131230793 here, so abc_switch_thumb_material is 3 above
     * abc_spinner_textfield_background_material rather than 1. No name in this class uses either
     * skipped number.
     */
    public static final int abc_switch_thumb_material = 2131230794;
    public static final int abc_switch_track_mtrl_alpha = 2131230795;
    public static final int abc_tab_indicator_material = 2131230796;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230797;
    public static final int abc_text_cursor_material = 2131230798;
    /**
     * Three numbers, 2131230799 to 2131230801, are skipped after abc_text_cursor_material at
     * 2131230798. The run then resumes without gaps through abc_vector_test at 2131230807 and the
     * two avd_ names at 2131230808 and 2131230809.
     */
    public static final int abc_textfield_activated_mtrl_alpha = 2131230802;
    public static final int abc_textfield_default_mtrl_alpha = 2131230803;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230804;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230805;
    public static final int abc_textfield_search_material = 2131230806;
    public static final int abc_vector_test = 2131230807;
    public static final int avd_hide_password = 2131230808;
    public static final int avd_show_password = 2131230809;
    /**
     * Thirteen unused numbers, 2131230810 through 2131230822, come before the btn_ block, which
     * then runs without gaps from 2131230823 to 2131230830 across its eight names.
     */
    public static final int btn_checkbox_checked_mtrl = 2131230823;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230824;
    public static final int btn_checkbox_unchecked_mtrl = 2131230825;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230826;
    public static final int btn_radio_off_mtrl = 2131230827;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230828;
    public static final int btn_radio_on_mtrl = 2131230829;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230830;
    /**
     * The design_ entries start at 2131230855, leaving the 24 numbers 2131230831 to 2131230854
     * unused. The five design_ names then take consecutive values up to 2131230859.
     */
    public static final int design_fab_background = 2131230855;
    public static final int design_ic_visibility = 2131230856;
    public static final int design_ic_visibility_off = 2131230857;
    public static final int design_password_eye = 2131230858;
    public static final int design_snackbar_background = 2131230859;
    /**
     * This is the largest jump in the file, from 2131230859 to 2131231557, a difference of 698.
     * The ic_ names therefore sit well apart from every earlier block.
     */
    public static final int ic_clock_black_24dp = 2131231557;
    /**
     * 2131231558 to 2131231560 are skipped, so this value is 4 above ic_clock_black_24dp.
     */
    public static final int ic_keyboard_black_24dp = 2131231561;
    /**
     * 2131231562 and 2131231563 are skipped. From here the ic_ names run without gaps up to
     * ic_mtrl_chip_close_circle at 2131231570.
     */
    public static final int ic_m3_chip_check = 2131231564;
    public static final int ic_m3_chip_checked_circle = 2131231565;
    public static final int ic_m3_chip_close = 2131231566;
    public static final int ic_mtrl_checked_circle = 2131231567;
    public static final int ic_mtrl_chip_checked_black = 2131231568;
    public static final int ic_mtrl_chip_checked_circle = 2131231569;
    public static final int ic_mtrl_chip_close_circle = 2131231570;
    /**
     * Values jump from 2131231570 to 2131232104, a difference of 534, and the eight m3_ names take
     * 2131232104 to 2131232111 in order.
     */
    public static final int m3_appbar_background = 2131232104;
    public static final int m3_popupmenu_background_overlay = 2131232105;
    public static final int m3_radiobutton_ripple = 2131232106;
    public static final int m3_selection_control_ripple = 2131232107;
    public static final int m3_tabs_background = 2131232108;
    public static final int m3_tabs_line_indicator = 2131232109;
    public static final int m3_tabs_rounded_line_indicator = 2131232110;
    public static final int m3_tabs_transparent_background = 2131232111;
    /**
     * The 37 numbers 2131232112 to 2131232148 are unused. The material_ names then run without
     * gaps from 2131232149 to 2131232158.
     */
    public static final int material_cursor_drawable = 2131232149;
    public static final int material_ic_calendar_black_24dp = 2131232150;
    public static final int material_ic_clear_black_24dp = 2131232151;
    public static final int material_ic_edit_black_24dp = 2131232152;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131232153;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131232154;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131232155;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131232156;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131232157;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131232158;
    /**
     * The 8 numbers 2131232159 to 2131232166 are skipped before the mtrl_ block, which runs from
     * 2131232167 through navigation_empty_icon at 2131232177.
     */
    public static final int mtrl_dialog_background = 2131232167;
    public static final int mtrl_dropdown_arrow = 2131232168;
    public static final int mtrl_ic_arrow_drop_down = 2131232169;
    public static final int mtrl_ic_arrow_drop_up = 2131232170;
    public static final int mtrl_ic_cancel = 2131232171;
    public static final int mtrl_ic_error = 2131232172;
    public static final int mtrl_navigation_bar_item_background = 2131232173;
    public static final int mtrl_popupmenu_background = 2131232174;
    public static final int mtrl_popupmenu_background_overlay = 2131232175;
    public static final int mtrl_tabs_default_indicator = 2131232176;
    public static final int navigation_empty_icon = 2131232177;
    /**
     * 2131232178 is skipped, so notification_action_background is 2 above navigation_empty_icon
     * rather than 1.
     */
    public static final int notification_action_background = 2131232179;
    public static final int notification_bg = 2131232180;
    public static final int notification_bg_low = 2131232181;
    public static final int notification_bg_low_normal = 2131232182;
    public static final int notification_bg_low_pressed = 2131232183;
    public static final int notification_bg_normal = 2131232184;
    public static final int notification_bg_normal_pressed = 2131232185;
    /**
     * 2131232186 is skipped here, between notification_bg_normal_pressed at 2131232185 and
     * notification_icon_background at 2131232187.
     */
    public static final int notification_icon_background = 2131232187;
    public static final int notification_template_icon_bg = 2131232188;
    public static final int notification_template_icon_low_bg = 2131232189;
    public static final int notification_tile_bg = 2131232190;
    public static final int notify_panel_notification_icon_bg = 2131232191;
    /**
     * Values jump from 2131232191 to 2131232360, leaving the 168 numbers 2131232192 to 2131232359
     * unused.
     */
    public static final int test_custom_background = 2131232360;
    /**
     * The four numbers 2131232361 to 2131232364 are skipped. tooltip_frame_light, the next and
     * last field, holds 2131232366, the largest value in the class.
     */
    public static final int tooltip_frame_dark = 2131232365;
    public static final int tooltip_frame_light = 2131232366;
}
