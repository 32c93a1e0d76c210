package com.hihonor.uikit.hnbubble;

/**
 * 保存资源ID
 *
 */
public final class R$drawable {
    /**
     * abc_ab_share_pack_mtrl_alpha
     */
    public static final int abc_ab_share_pack_mtrl_alpha =  0x7f080009;

    /**
     * abc_action_bar_item_background_material
     */
    public static final int abc_action_bar_item_background_material =  0x7f08000a;

    /**
     * abc_btn_borderless_material
     */
    public static final int abc_btn_borderless_material =  0x7f08000b;

    /**
     * abc_btn_check_material
     */
    public static final int abc_btn_check_material =  0x7f08000c;

    /**
     * abc_btn_check_material_anim
     */
    public static final int abc_btn_check_material_anim =  0x7f08000d;

    /**
     * abc_btn_check_to_on_mtrl_000
     */
    public static final int abc_btn_check_to_on_mtrl_000 =  0x7f08000e;

    /**
     * abc_btn_check_to_on_mtrl_015
     */
    public static final int abc_btn_check_to_on_mtrl_015 =  0x7f08000f;

    /**
     * abc_btn_colored_material
     */
    public static final int abc_btn_colored_material =  0x7f080010;

    /**
     * abc_btn_default_mtrl_shape
     */
    public static final int abc_btn_default_mtrl_shape =  0x7f080011;

    /**
     * abc_btn_radio_material
     */
    public static final int abc_btn_radio_material =  0x7f080012;

    /**
     * abc_btn_radio_material_anim
     */
    public static final int abc_btn_radio_material_anim =  0x7f080013;

    /**
     * abc_btn_radio_to_on_mtrl_000
     */
    public static final int abc_btn_radio_to_on_mtrl_000 =  0x7f080014;

    /**
     * abc_btn_radio_to_on_mtrl_015
     */
    public static final int abc_btn_radio_to_on_mtrl_015 =  0x7f080015;

    /**
     * abc_btn_switch_to_on_mtrl_00001
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 =  0x7f080016;

    /**
     * abc_btn_switch_to_on_mtrl_00012
     */
    public static final int abc_btn_switch_to_on_mtrl_00012 =  0x7f080017;

    /**
     * abc_cab_background_internal_bg
     */
    public static final int abc_cab_background_internal_bg =  0x7f080018;

    /**
     * abc_cab_background_top_material
     */
    public static final int abc_cab_background_top_material =  0x7f080019;

    /**
     * abc_cab_background_top_mtrl_alpha
     */
    public static final int abc_cab_background_top_mtrl_alpha =  0x7f08001a;

    /**
     * abc_control_background_material
     */
    public static final int abc_control_background_material =  0x7f08001b;

    /**
     * abc_dialog_material_background
     */
    public static final int abc_dialog_material_background =  0x7f08001c;

    /**
     * abc_edit_text_material
     */
    public static final int abc_edit_text_material =  0x7f08001d;

    /**
     * abc_ic_ab_back_material
     */
    public static final int abc_ic_ab_back_material =  0x7f08001e;

    /**
     * abc_ic_arrow_drop_right_black_24dp
     */
    public static final int abc_ic_arrow_drop_right_black_24dp =  0x7f08001f;

    /**
     * abc_ic_clear_material
     */
    public static final int abc_ic_clear_material =  0x7f080020;

    /**
     * abc_ic_commit_search_api_mtrl_alpha
     */
    public static final int abc_ic_commit_search_api_mtrl_alpha =  0x7f080021;

    /**
     * abc_ic_go_search_api_material
     */
    public static final int abc_ic_go_search_api_material =  0x7f080022;

    /**
     * abc_ic_menu_copy_mtrl_am_alpha
     */
    public static final int abc_ic_menu_copy_mtrl_am_alpha =  0x7f080023;

    /**
     * abc_ic_menu_cut_mtrl_alpha
     */
    public static final int abc_ic_menu_cut_mtrl_alpha =  0x7f080024;

    /**
     * abc_ic_menu_overflow_material
     */
    public static final int abc_ic_menu_overflow_material =  0x7f080025;

    /**
     * abc_ic_menu_paste_mtrl_am_alpha
     */
    public static final int abc_ic_menu_paste_mtrl_am_alpha =  0x7f080026;

    /**
     * abc_ic_menu_selectall_mtrl_alpha
     */
    public static final int abc_ic_menu_selectall_mtrl_alpha =  0x7f080027;

    /**
     * abc_ic_menu_share_mtrl_alpha
     */
    public static final int abc_ic_menu_share_mtrl_alpha =  0x7f080028;

    /**
     * abc_ic_search_api_material
     */
    public static final int abc_ic_search_api_material =  0x7f080029;

    /**
     * abc_ic_voice_search_api_material
     */
    public static final int abc_ic_voice_search_api_material =  0x7f08002a;

    /**
     * abc_item_background_holo_dark
     */
    public static final int abc_item_background_holo_dark =  0x7f08002b;

    /**
     * abc_item_background_holo_light
     */
    public static final int abc_item_background_holo_light =  0x7f08002c;

    /**
     * abc_list_divider_material
     */
    public static final int abc_list_divider_material =  0x7f08002d;

    /**
     * abc_list_divider_mtrl_alpha
     */
    public static final int abc_list_divider_mtrl_alpha =  0x7f08002e;

    /**
     * abc_list_focused_holo
     */
    public static final int abc_list_focused_holo =  0x7f08002f;

    /**
     * abc_list_longpressed_holo
     */
    public static final int abc_list_longpressed_holo =  0x7f080030;

    /**
     * abc_list_pressed_holo_dark
     */
    public static final int abc_list_pressed_holo_dark =  0x7f080031;

    /**
     * abc_list_pressed_holo_light
     */
    public static final int abc_list_pressed_holo_light =  0x7f080032;

    /**
     * abc_list_selector_background_transition_holo_dark
     */
    public static final int abc_list_selector_background_transition_holo_dark =  0x7f080033;

    /**
     * abc_list_selector_background_transition_holo_light
     */
    public static final int abc_list_selector_background_transition_holo_light =  0x7f080034;

    /**
     * abc_list_selector_disabled_holo_dark
     */
    public static final int abc_list_selector_disabled_holo_dark =  0x7f080035;

    /**
     * abc_list_selector_disabled_holo_light
     */
    public static final int abc_list_selector_disabled_holo_light =  0x7f080036;

    /**
     * abc_list_selector_holo_dark
     */
    public static final int abc_list_selector_holo_dark =  0x7f080037;

    /**
     * abc_list_selector_holo_light
     */
    public static final int abc_list_selector_holo_light =  0x7f080038;

    /**
     * abc_menu_hardkey_panel_mtrl_mult
     */
    public static final int abc_menu_hardkey_panel_mtrl_mult =  0x7f080039;

    /**
     * abc_popup_background_mtrl_mult
     */
    public static final int abc_popup_background_mtrl_mult =  0x7f08003a;

    /**
     * abc_ratingbar_indicator_material
     */
    public static final int abc_ratingbar_indicator_material =  0x7f08003b;

    /**
     * abc_ratingbar_material
     */
    public static final int abc_ratingbar_material =  0x7f08003c;

    /**
     * abc_ratingbar_small_material
     */
    public static final int abc_ratingbar_small_material =  0x7f08003d;

    /**
     * abc_scrubber_control_off_mtrl_alpha
     */
    public static final int abc_scrubber_control_off_mtrl_alpha =  0x7f08003e;

    /**
     * abc_scrubber_control_to_pressed_mtrl_000
     */
    public static final int abc_scrubber_control_to_pressed_mtrl_000 =  0x7f08003f;

    /**
     * abc_scrubber_control_to_pressed_mtrl_005
     */
    public static final int abc_scrubber_control_to_pressed_mtrl_005 =  0x7f080040;

    /**
     * abc_scrubber_primary_mtrl_alpha
     */
    public static final int abc_scrubber_primary_mtrl_alpha =  0x7f080041;

    /**
     * abc_scrubber_track_mtrl_alpha
     */
    public static final int abc_scrubber_track_mtrl_alpha =  0x7f080042;

    /**
     * abc_seekbar_thumb_material
     */
    public static final int abc_seekbar_thumb_material =  0x7f080043;

    /**
     * abc_seekbar_tick_mark_material
     */
    public static final int abc_seekbar_tick_mark_material =  0x7f080044;

    /**
     * abc_seekbar_track_material
     */
    public static final int abc_seekbar_track_material =  0x7f080045;

    /**
     * abc_spinner_mtrl_am_alpha
     */
    public static final int abc_spinner_mtrl_am_alpha =  0x7f080046;

    /**
     * abc_spinner_textfield_background_material
     */
    public static final int abc_spinner_textfield_background_material =  0x7f080047;

    /**
     * abc_switch_thumb_material
     */
    public static final int abc_switch_thumb_material =  0x7f08004a;

    /**
     * abc_switch_track_mtrl_alpha
     */
    public static final int abc_switch_track_mtrl_alpha =  0x7f08004b;

    /**
     * abc_tab_indicator_material
     */
    public static final int abc_tab_indicator_material =  0x7f08004c;

    /**
     * abc_tab_indicator_mtrl_alpha
     */
    public static final int abc_tab_indicator_mtrl_alpha =  0x7f08004d;

    /**
     * abc_text_cursor_material
     */
    public static final int abc_text_cursor_material =  0x7f08004e;

    /**
     * abc_textfield_activated_mtrl_alpha
     */
    public static final int abc_textfield_activated_mtrl_alpha =  0x7f080052;

    /**
     * abc_textfield_default_mtrl_alpha
     */
    public static final int abc_textfield_default_mtrl_alpha =  0x7f080053;

    /**
     * abc_textfield_search_activated_mtrl_alpha
     */
    public static final int abc_textfield_search_activated_mtrl_alpha =  0x7f080054;

    /**
     * abc_textfield_search_default_mtrl_alpha
     */
    public static final int abc_textfield_search_default_mtrl_alpha =  0x7f080055;

    /**
     * abc_textfield_search_material
     */
    public static final int abc_textfield_search_material =  0x7f080056;

    /**
     * abc_vector_test
     */
    public static final int abc_vector_test =  0x7f080057;

    /**
     * btn_checkbox_checked_mtrl
     */
    public static final int btn_checkbox_checked_mtrl =  0x7f080067;

    /**
     * btn_checkbox_checked_to_unchecked_mtrl_animation
     */
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation =  0x7f080068;

    /**
     * btn_checkbox_unchecked_mtrl
     */
    public static final int btn_checkbox_unchecked_mtrl =  0x7f080069;

    /**
     * btn_checkbox_unchecked_to_checked_mtrl_animation
     */
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation =  0x7f08006a;

    /**
     * btn_radio_off_mtrl
     */
    public static final int btn_radio_off_mtrl =  0x7f08006b;

    /**
     * btn_radio_off_to_on_mtrl_animation
     */
    public static final int btn_radio_off_to_on_mtrl_animation =  0x7f08006c;

    /**
     * btn_radio_on_mtrl
     */
    public static final int btn_radio_on_mtrl =  0x7f08006d;

    /**
     * btn_radio_on_to_off_mtrl_animation
     */
    public static final int btn_radio_on_to_off_mtrl_animation =  0x7f08006e;

    /**
     * ImageView默认背景圆角
     */
    public static final int hnbubble_imageview_default_corner =  0x7f080143;

    /**
     * 白色取消小圆图标
     */
    public static final int hnbubble_svg_cancel_dark =  0x7f080144;

    /**
     * 黑色取消小圆图标
     */
    public static final int hnbubble_svg_cancel_light =  0x7f080145;

    /**
     * hwbutton_default_large_magic
     */
    public static final int hwbutton_default_large_magic =  0x7f0801f2;

    /**
     * hwbutton_default_large_magic_dark
     */
    public static final int hwbutton_default_large_magic_dark =  0x7f0801f3;

    /**
     * hwbutton_default_large_magic_disable_drawable
     */
    public static final int hwbutton_default_large_magic_disable_drawable =  0x7f0801f4;

    /**
     * hwbutton_default_large_magic_disable_drawable_dark
     */
    public static final int hwbutton_default_large_magic_disable_drawable_dark =  0x7f0801f5;

    /**
     * hwbutton_default_large_magic_disable_drawable_translucent
     */
    public static final int hwbutton_default_large_magic_disable_drawable_translucent =  0x7f0801f6;

    /**
     * hwbutton_default_large_magic_drawable
     */
    public static final int hwbutton_default_large_magic_drawable =  0x7f0801f7;

    /**
     * hwbutton_default_large_magic_drawable_dark
     */
    public static final int hwbutton_default_large_magic_drawable_dark =  0x7f0801f8;

    /**
     * hwbutton_default_large_magic_drawable_translucent
     */
    public static final int hwbutton_default_large_magic_drawable_translucent =  0x7f0801f9;

    /**
     * hwbutton_default_large_magic_pressed_layer
     */
    public static final int hwbutton_default_large_magic_pressed_layer =  0x7f0801fa;

    /**
     * hwbutton_default_large_magic_pressed_layer_dark
     */
    public static final int hwbutton_default_large_magic_pressed_layer_dark =  0x7f0801fb;

    /**
     * hwbutton_default_large_magic_pressed_layer_translucent
     */
    public static final int hwbutton_default_large_magic_pressed_layer_translucent =  0x7f0801fc;

    /**
     * hwbutton_default_large_magic_translucent
     */
    public static final int hwbutton_default_large_magic_translucent =  0x7f0801fd;

    /**
     * hwbutton_default_magic
     */
    public static final int hwbutton_default_magic =  0x7f0801fe;

    /**
     * hwbutton_default_magic_blur_dark
     */
    public static final int hwbutton_default_magic_blur_dark =  0x7f0801ff;

    /**
     * hwbutton_default_magic_blur_light
     */
    public static final int hwbutton_default_magic_blur_light =  0x7f080200;

    /**
     * hwbutton_default_magic_dark
     */
    public static final int hwbutton_default_magic_dark =  0x7f080201;

    /**
     * hwbutton_default_magic_disable_drawable
     */
    public static final int hwbutton_default_magic_disable_drawable =  0x7f080202;

    /**
     * hwbutton_default_magic_disable_drawable_dark
     */
    public static final int hwbutton_default_magic_disable_drawable_dark =  0x7f080203;

    /**
     * hwbutton_default_magic_disable_drawable_translucent
     */
    public static final int hwbutton_default_magic_disable_drawable_translucent =  0x7f080204;

    /**
     * hwbutton_default_magic_drawable
     */
    public static final int hwbutton_default_magic_drawable =  0x7f080205;

    /**
     * hwbutton_default_magic_drawable_blur
     */
    public static final int hwbutton_default_magic_drawable_blur =  0x7f080206;

    /**
     * hwbutton_default_magic_drawable_blur_dark
     */
    public static final int hwbutton_default_magic_drawable_blur_dark =  0x7f080207;

    /**
     * hwbutton_default_magic_drawable_dark
     */
    public static final int hwbutton_default_magic_drawable_dark =  0x7f080208;

    /**
     * hwbutton_default_magic_drawable_pressed_blur
     */
    public static final int hwbutton_default_magic_drawable_pressed_blur =  0x7f080209;

    /**
     * hwbutton_default_magic_drawable_pressed_blur_dark
     */
    public static final int hwbutton_default_magic_drawable_pressed_blur_dark =  0x7f08020a;

    /**
     * hwbutton_default_magic_drawable_translucent
     */
    public static final int hwbutton_default_magic_drawable_translucent =  0x7f08020b;

    /**
     * hwbutton_default_magic_pressed_layer
     */
    public static final int hwbutton_default_magic_pressed_layer =  0x7f08020c;

    /**
     * hwbutton_default_magic_pressed_layer_dark
     */
    public static final int hwbutton_default_magic_pressed_layer_dark =  0x7f08020d;

    /**
     * hwbutton_default_magic_pressed_layer_translucent
     */
    public static final int hwbutton_default_magic_pressed_layer_translucent =  0x7f08020e;

    /**
     * hwbutton_default_magic_translucent
     */
    public static final int hwbutton_default_magic_translucent =  0x7f08020f;

    /**
     * hwbutton_default_small_magic
     */
    public static final int hwbutton_default_small_magic =  0x7f080210;

    /**
     * hwbutton_default_small_magic_dark
     */
    public static final int hwbutton_default_small_magic_dark =  0x7f080211;

    /**
     * hwbutton_default_small_magic_disable_drawable
     */
    public static final int hwbutton_default_small_magic_disable_drawable =  0x7f080212;

    /**
     * hwbutton_default_small_magic_disable_drawable_dark
     */
    public static final int hwbutton_default_small_magic_disable_drawable_dark =  0x7f080213;

    /**
     * hwbutton_default_small_magic_disable_drawable_translucent
     */
    public static final int hwbutton_default_small_magic_disable_drawable_translucent =  0x7f080214;

    /**
     * hwbutton_default_small_magic_drawable
     */
    public static final int hwbutton_default_small_magic_drawable =  0x7f080215;

    /**
     * hwbutton_default_small_magic_drawable_dark
     */
    public static final int hwbutton_default_small_magic_drawable_dark =  0x7f080216;

    /**
     * hwbutton_default_small_magic_drawable_translucent
     */
    public static final int hwbutton_default_small_magic_drawable_translucent =  0x7f080217;

    /**
     * hwbutton_default_small_magic_pressed_layer
     */
    public static final int hwbutton_default_small_magic_pressed_layer =  0x7f080218;

    /**
     * hwbutton_default_small_magic_pressed_layer_dark
     */
    public static final int hwbutton_default_small_magic_pressed_layer_dark =  0x7f080219;

    /**
     * hwbutton_default_small_magic_pressed_layer_translucent
     */
    public static final int hwbutton_default_small_magic_pressed_layer_translucent =  0x7f08021a;

    /**
     * hwbutton_default_small_magic_translucent
     */
    public static final int hwbutton_default_small_magic_translucent =  0x7f08021b;

    /**
     * hwbutton_emphasize_large_magic
     */
    public static final int hwbutton_emphasize_large_magic =  0x7f08021c;

    /**
     * hwbutton_emphasize_large_magic_dark
     */
    public static final int hwbutton_emphasize_large_magic_dark =  0x7f08021d;

    /**
     * hwbutton_emphasize_large_magic_disable_drawable
     */
    public static final int hwbutton_emphasize_large_magic_disable_drawable =  0x7f08021e;

    /**
     * hwbutton_emphasize_large_magic_disable_drawable_dark
     */
    public static final int hwbutton_emphasize_large_magic_disable_drawable_dark =  0x7f08021f;

    /**
     * hwbutton_emphasize_large_magic_disable_drawable_translucent
     */
    public static final int hwbutton_emphasize_large_magic_disable_drawable_translucent =  0x7f080220;

    /**
     * hwbutton_emphasize_large_magic_drawable
     */
    public static final int hwbutton_emphasize_large_magic_drawable =  0x7f080221;

    /**
     * hwbutton_emphasize_large_magic_drawable_dark
     */
    public static final int hwbutton_emphasize_large_magic_drawable_dark =  0x7f080222;

    /**
     * hwbutton_emphasize_large_magic_drawable_translucent
     */
    public static final int hwbutton_emphasize_large_magic_drawable_translucent =  0x7f080223;

    /**
     * hwbutton_emphasize_large_magic_pressed_layer
     */
    public static final int hwbutton_emphasize_large_magic_pressed_layer =  0x7f080224;

    /**
     * hwbutton_emphasize_large_magic_pressed_layer_dark
     */
    public static final int hwbutton_emphasize_large_magic_pressed_layer_dark =  0x7f080225;

    /**
     * hwbutton_emphasize_large_magic_pressed_layer_translucent
     */
    public static final int hwbutton_emphasize_large_magic_pressed_layer_translucent =  0x7f080226;

    /**
     * hwbutton_emphasize_large_magic_translucent
     */
    public static final int hwbutton_emphasize_large_magic_translucent =  0x7f080227;

    /**
     * hwbutton_emphasize_magic
     */
    public static final int hwbutton_emphasize_magic =  0x7f080228;

    /**
     * hwbutton_emphasize_magic_dark
     */
    public static final int hwbutton_emphasize_magic_dark =  0x7f080229;

    /**
     * hwbutton_emphasize_magic_disable_drawable
     */
    public static final int hwbutton_emphasize_magic_disable_drawable =  0x7f08022a;

    /**
     * hwbutton_emphasize_magic_disable_drawable_dark
     */
    public static final int hwbutton_emphasize_magic_disable_drawable_dark =  0x7f08022b;

    /**
     * hwbutton_emphasize_magic_disable_drawable_translucent
     */
    public static final int hwbutton_emphasize_magic_disable_drawable_translucent =  0x7f08022c;

    /**
     * hwbutton_emphasize_magic_drawable
     */
    public static final int hwbutton_emphasize_magic_drawable =  0x7f08022d;

    /**
     * hwbutton_emphasize_magic_drawable_dark
     */
    public static final int hwbutton_emphasize_magic_drawable_dark =  0x7f08022e;

    /**
     * hwbutton_emphasize_magic_drawable_translucent
     */
    public static final int hwbutton_emphasize_magic_drawable_translucent =  0x7f08022f;

    /**
     * hwbutton_emphasize_magic_pressed_layer
     */
    public static final int hwbutton_emphasize_magic_pressed_layer =  0x7f080230;

    /**
     * hwbutton_emphasize_magic_pressed_layer_dark
     */
    public static final int hwbutton_emphasize_magic_pressed_layer_dark =  0x7f080231;

    /**
     * hwbutton_emphasize_magic_pressed_layer_translucent
     */
    public static final int hwbutton_emphasize_magic_pressed_layer_translucent =  0x7f080232;

    /**
     * hwbutton_emphasize_magic_translucent
     */
    public static final int hwbutton_emphasize_magic_translucent =  0x7f080233;

    /**
     * hwbutton_emphasize_small_magic
     */
    public static final int hwbutton_emphasize_small_magic =  0x7f080234;

    /**
     * hwbutton_emphasize_small_magic_dark
     */
    public static final int hwbutton_emphasize_small_magic_dark =  0x7f080235;

    /**
     * hwbutton_emphasize_small_magic_disable_drawable
     */
    public static final int hwbutton_emphasize_small_magic_disable_drawable =  0x7f080236;

    /**
     * hwbutton_emphasize_small_magic_disable_drawable_dark
     */
    public static final int hwbutton_emphasize_small_magic_disable_drawable_dark =  0x7f080237;

    /**
     * hwbutton_emphasize_small_magic_disable_drawable_translucent
     */
    public static final int hwbutton_emphasize_small_magic_disable_drawable_translucent =  0x7f080238;

    /**
     * hwbutton_emphasize_small_magic_drawable
     */
    public static final int hwbutton_emphasize_small_magic_drawable =  0x7f080239;

    /**
     * hwbutton_emphasize_small_magic_drawable_dark
     */
    public static final int hwbutton_emphasize_small_magic_drawable_dark =  0x7f08023a;

    /**
     * hwbutton_emphasize_small_magic_drawable_translucent
     */
    public static final int hwbutton_emphasize_small_magic_drawable_translucent =  0x7f08023b;

    /**
     * hwbutton_emphasize_small_magic_pressed_layer
     */
    public static final int hwbutton_emphasize_small_magic_pressed_layer =  0x7f08023c;

    /**
     * hwbutton_emphasize_small_magic_pressed_layer_dark
     */
    public static final int hwbutton_emphasize_small_magic_pressed_layer_dark =  0x7f08023d;

    /**
     * hwbutton_emphasize_small_magic_pressed_layer_translucent
     */
    public static final int hwbutton_emphasize_small_magic_pressed_layer_translucent =  0x7f08023e;

    /**
     * hwbutton_emphasize_small_magic_translucent
     */
    public static final int hwbutton_emphasize_small_magic_translucent =  0x7f08023f;

    /**
     * hwbutton_selector_borderless_magic
     */
    public static final int hwbutton_selector_borderless_magic =  0x7f080240;

    /**
     * hwbutton_selector_borderless_magic_dark
     */
    public static final int hwbutton_selector_borderless_magic_dark =  0x7f080241;

    /**
     * hwbutton_text_btn_default
     */
    public static final int hwbutton_text_btn_default =  0x7f080242;

    /**
     * hwbutton_text_btn_pressed
     */
    public static final int hwbutton_text_btn_pressed =  0x7f080243;

    /**
     * hwbutton_text_btn_pressed_dark
     */
    public static final int hwbutton_text_btn_pressed_dark =  0x7f080244;

    /**
     * hwbutton_transparentmagic
     */
    public static final int hwbutton_transparentmagic =  0x7f080245;

    /**
     * hwprogressbar_horizontal_magic
     */
    public static final int hwprogressbar_horizontal_magic =  0x7f0802cb;

    /**
     * hwprogressbar_horizontal_magic_dark
     */
    public static final int hwprogressbar_horizontal_magic_dark =  0x7f0802cc;

    /**
     * 关于
     */
    public static final int icsvg_public_about =  0x7f080369;

    /**
     * bold 关于
     */
    public static final int icsvg_public_about_bold =  0x7f08036a;

    /**
     * doublelayer_filled 关于
     */
    public static final int icsvg_public_about_doublelayer_filled =  0x7f08036b;

    /**
     * filled 关于
     */
    public static final int icsvg_public_about_filled =  0x7f08036c;

    /**
     * regular 关于
     */
    public static final int icsvg_public_about_regular =  0x7f08036d;

    /**
     * 新增
     */
    public static final int icsvg_public_add =  0x7f08036e;

    /**
     * bold 新增
     */
    public static final int icsvg_public_add_bold =  0x7f08036f;

    /**
     * filled 新增
     */
    public static final int icsvg_public_add_filled =  0x7f080370;

    /**
     * add_norm 新增
     */
    public static final int icsvg_public_add_norm =  0x7f080371;

    /**
     * add_norm bold 新增
     */
    public static final int icsvg_public_add_norm_bold =  0x7f080372;

    /**
     * add_norm doublelayer_filled 新增
     */
    public static final int icsvg_public_add_norm_doublelayer_filled =  0x7f080373;

    /**
     * add_norm filled 新增
     */
    public static final int icsvg_public_add_norm_filled =  0x7f080374;

    /**
     * add_norm regular 新增
     */
    public static final int icsvg_public_add_norm_regular =  0x7f080375;

    /**
     * regular 新增
     */
    public static final int icsvg_public_add_regular =  0x7f080376;

    /**
     * 下箭头
     */
    public static final int icsvg_public_arrowdown =  0x7f080383;

    /**
     * 下箭头12dp
     */
    public static final int icsvg_public_arrowdown12 =  0x7f080384;

    /**
     * bold 下箭头12dp
     */
    public static final int icsvg_public_arrowdown12_bold =  0x7f080385;

    /**
     * regular 下箭头12dp
     */
    public static final int icsvg_public_arrowdown12_regular =  0x7f080386;

    /**
     * bold 下箭头
     */
    public static final int icsvg_public_arrowdown_bold =  0x7f080387;

    /**
     * filled 下箭头
     */
    public static final int icsvg_public_arrowdown_filled =  0x7f080388;

    /**
     * filled12dp 下箭头
     */
    public static final int icsvg_public_arrowdown_filled12 =  0x7f080389;

    /**
     * regular 下箭头
     */
    public static final int icsvg_public_arrowdown_regular =  0x7f08038a;

    /**
     * 上箭头
     */
    public static final int icsvg_public_arrowup =  0x7f08038b;

    /**
     * 上箭头12dp
     */
    public static final int icsvg_public_arrowup12 =  0x7f08038c;

    /**
     * bold 上箭头12dp
     */
    public static final int icsvg_public_arrowup12_bold =  0x7f08038d;

    /**
     * regular 上箭头12dp
     */
    public static final int icsvg_public_arrowup12_regular =  0x7f08038e;

    /**
     * bold 上箭头
     */
    public static final int icsvg_public_arrowup_bold =  0x7f08038f;

    /**
     * filled 上箭头
     */
    public static final int icsvg_public_arrowup_filled =  0x7f080390;

    /**
     * filled12dp 上箭头
     */
    public static final int icsvg_public_arrowup_filled12 =  0x7f080391;

    /**
     * regular 上箭头
     */
    public static final int icsvg_public_arrowup_regular =  0x7f080392;

    /**
     * 返回
     */
    public static final int icsvg_public_back =  0x7f080397;

    /**
     * bold 返回
     */
    public static final int icsvg_public_back_bold =  0x7f080398;

    /**
     * filled 返回
     */
    public static final int icsvg_public_back_filled =  0x7f080399;

    /**
     * regular 返回
     */
    public static final int icsvg_public_back_regular =  0x7f08039a;

    /**
     * filled 首页
     */
    public static final int icsvg_public_bottom_home_filled =  0x7f08039d;

    /**
     * filled 待办
     */
    public static final int icsvg_public_bottom_todo_filled =  0x7f08039f;

    /**
     * 取消
     */
    public static final int icsvg_public_cancel =  0x7f0803a6;

    /**
     * bold 取消
     */
    public static final int icsvg_public_cancel_bold =  0x7f0803a7;

    /**
     * filled 取消
     */
    public static final int icsvg_public_cancel_filled =  0x7f0803a8;

    /**
     * regular 取消
     */
    public static final int icsvg_public_cancel_regular =  0x7f0803a9;

    /**
     * doublelayer_filled 勾选框
     */
    public static final int icsvg_public_checkbox_doublelayer_filled =  0x7f0803ae;

    /**
     * 删除
     */
    public static final int icsvg_public_close =  0x7f0803b3;

    /**
     * bold 删除
     */
    public static final int icsvg_public_close_bold =  0x7f0803b4;

    /**
     * doublelayer_filled 删除
     */
    public static final int icsvg_public_close_doublelayer_filled =  0x7f0803b5;

    /**
     * filled 删除
     */
    public static final int icsvg_public_close_filled =  0x7f0803b6;

    /**
     * regular 删除
     */
    public static final int icsvg_public_close_regular =  0x7f0803b7;

    /**
     * 确认
     */
    public static final int icsvg_public_comfirm =  0x7f0803cc;

    /**
     * bold 确认
     */
    public static final int icsvg_public_comfirm_bold =  0x7f0803cd;

    /**
     * filled 确认
     */
    public static final int icsvg_public_comfirm_filled =  0x7f0803ce;

    /**
     * regular 确认
     */
    public static final int icsvg_public_comfirm_regular =  0x7f0803cf;

    /**
     * 确认
     */
    public static final int icsvg_public_confirm =  0x7f0803d0;

    /**
     * filled 确认
     */
    public static final int icsvg_public_confirm_filled =  0x7f0803d1;

    /**
     * doublelayer_filled defraudcall
     */
    public static final int icsvg_public_defraudcall_doublelayer_filled =  0x7f0803d8;

    /**
     * 双箭头
     */
    public static final int icsvg_public_double_arrows =  0x7f0803e5;

    /**
     * bold 双箭头
     */
    public static final int icsvg_public_double_arrows_bold =  0x7f0803e6;

    /**
     * filled 双箭头
     */
    public static final int icsvg_public_double_arrows_filled =  0x7f0803e7;

    /**
     * regular 双箭头
     */
    public static final int icsvg_public_double_arrows_regular =  0x7f0803e8;

    /**
     * 下载
     */
    public static final int icsvg_public_download =  0x7f0803e9;

    /**
     * bold 下载
     */
    public static final int icsvg_public_download_bold =  0x7f0803ea;

    /**
     * filled 下载
     */
    public static final int icsvg_public_download_filled =  0x7f0803eb;

    /**
     * highlight_filled 下载
     */
    public static final int icsvg_public_download_highlight_filled =  0x7f0803ec;

    /**
     * regular 下载
     */
    public static final int icsvg_public_download_regular =  0x7f0803ed;

    /**
     * 编辑全屏
     */
    public static final int icsvg_public_edit_fullscreen =  0x7f0803f3;

    /**
     * bold 编辑全屏
     */
    public static final int icsvg_public_edit_fullscreen_bold =  0x7f0803f4;

    /**
     * filled 编辑全屏
     */
    public static final int icsvg_public_edit_fullscreen_filled =  0x7f0803f5;

    /**
     * regular 编辑全屏
     */
    public static final int icsvg_public_edit_fullscreen_regular =  0x7f0803f6;

    /**
     * 全屏
     */
    public static final int icsvg_public_fullscreen =  0x7f080413;

    /**
     * bold 全屏
     */
    public static final int icsvg_public_fullscreen_bold =  0x7f080414;

    /**
     * filled 全屏
     */
    public static final int icsvg_public_fullscreen_filled =  0x7f080415;

    /**
     * regular 全屏
     */
    public static final int icsvg_public_fullscreen_regular =  0x7f080416;

    /**
     * fullscreen_right 全屏
     */
    public static final int icsvg_public_fullscreen_right =  0x7f080417;

    /**
     * fullscreen_right bold 全屏
     */
    public static final int icsvg_public_fullscreen_right_bold =  0x7f080418;

    /**
     * fullscreen_right filled 全屏
     */
    public static final int icsvg_public_fullscreen_right_filled =  0x7f080419;

    /**
     * fullscreen_right regular 全屏
     */
    public static final int icsvg_public_fullscreen_right_regular =  0x7f08041a;

    /**
     * 帮助
     */
    public static final int icsvg_public_help =  0x7f080420;

    /**
     * bold 帮助
     */
    public static final int icsvg_public_help_bold =  0x7f080421;

    /**
     * doublelayer_filled 帮助
     */
    public static final int icsvg_public_help_doublelayer_filled =  0x7f080422;

    /**
     * filled 帮助
     */
    public static final int icsvg_public_help_filled =  0x7f080423;

    /**
     * regular 帮助
     */
    public static final int icsvg_public_help_regular =  0x7f080424;

    /**
     * demibold 移除
     */
    public static final int icsvg_public_hneditor_remove_demibold =  0x7f080431;

    /**
     * 首页
     */
    public static final int icsvg_public_home =  0x7f080432;

    /**
     * bold 首页
     */
    public static final int icsvg_public_home_bold =  0x7f080433;

    /**
     * filled 首页
     */
    public static final int icsvg_public_home_filled =  0x7f080434;

    /**
     * regular 首页
     */
    public static final int icsvg_public_home_regular =  0x7f080435;

    /**
     * more12dp
     */
    public static final int icsvg_public_more12 =  0x7f08044f;

    /**
     * bold more12dp
     */
    public static final int icsvg_public_more12_bold =  0x7f080450;

    /**
     * filled more12dp
     */
    public static final int icsvg_public_more12_filled =  0x7f080451;

    /**
     * regular more12dp
     */
    public static final int icsvg_public_more12_regular =  0x7f080452;

    /**
     * more24dp
     */
    public static final int icsvg_public_more24 =  0x7f080453;

    /**
     * bold more24dp
     */
    public static final int icsvg_public_more24_bold =  0x7f080454;

    /**
     * filled more24dp
     */
    public static final int icsvg_public_more24_filled =  0x7f080455;

    /**
     * regular more24dp
     */
    public static final int icsvg_public_more24_regular =  0x7f080456;

    /**
     * 横向更多
     */
    public static final int icsvg_public_more_width =  0x7f080457;

    /**
     * bold 横向更多
     */
    public static final int icsvg_public_more_width_bold =  0x7f080458;

    /**
     * filled 横向更多
     */
    public static final int icsvg_public_more_width_filled =  0x7f080459;

    /**
     * regular 横向更多
     */
    public static final int icsvg_public_more_width_regular =  0x7f08045a;

    /**
     * 下一个
     */
    public static final int icsvg_public_next =  0x7f08047b;

    /**
     * 下一个12dp
     */
    public static final int icsvg_public_next12 =  0x7f08047c;

    /**
     * bold 下一个12dp
     */
    public static final int icsvg_public_next12_bold =  0x7f08047d;

    /**
     * regular 下一个12dp
     */
    public static final int icsvg_public_next12_regular =  0x7f08047e;

    /**
     * bold 下一个
     */
    public static final int icsvg_public_next_bold =  0x7f08047f;

    /**
     * filled 下一个
     */
    public static final int icsvg_public_next_filled =  0x7f080480;

    /**
     * filled12dp 下一个
     */
    public static final int icsvg_public_next_filled12 =  0x7f080481;

    /**
     * regular 下一个
     */
    public static final int icsvg_public_next_regular =  0x7f080482;

    /**
     * ic_public_previous
     */
    public static final int icsvg_public_previous =  0x7f0804bc;

    /**
     * ic_public_previous12dp
     */
    public static final int icsvg_public_previous12 =  0x7f0804bd;

    /**
     * bold ic_public_previous12dp
     */
    public static final int icsvg_public_previous12_bold =  0x7f0804be;

    /**
     * regular ic_public_previous12dp
     */
    public static final int icsvg_public_previous12_regular =  0x7f0804bf;

    /**
     * bold ic_public_previous
     */
    public static final int icsvg_public_previous_bold =  0x7f0804c0;

    /**
     * filled ic_public_previous
     */
    public static final int icsvg_public_previous_filled =  0x7f0804c1;

    /**
     * filled12dp ic_public_previous
     */
    public static final int icsvg_public_previous_filled12 =  0x7f0804c2;

    /**
     * regular ic_public_previous
     */
    public static final int icsvg_public_previous_regular =  0x7f0804c3;

    /**
     * 移除
     */
    public static final int icsvg_public_remove =  0x7f0804cf;

    /**
     * bold 移除
     */
    public static final int icsvg_public_remove_bold =  0x7f0804d0;

    /**
     * doublelayer_filled 移除
     */
    public static final int icsvg_public_remove_doublelayer_filled =  0x7f0804d1;

    /**
     * filled 移除
     */
    public static final int icsvg_public_remove_filled =  0x7f0804d2;

    /**
     * regular 移除
     */
    public static final int icsvg_public_remove_regular =  0x7f0804d3;

    /**
     * 小贴士
     */
    public static final int icsvg_public_tips =  0x7f080539;

    /**
     * bold 小贴士
     */
    public static final int icsvg_public_tips_bold =  0x7f08053a;

    /**
     * doublelayer_filled 小贴士
     */
    public static final int icsvg_public_tips_doublelayer_filled =  0x7f08053b;

    /**
     * filled 小贴士
     */
    public static final int icsvg_public_tips_filled =  0x7f08053c;

    /**
     * regular 小贴士
     */
    public static final int icsvg_public_tips_regular =  0x7f08053d;

    /**
     * 待办
     */
    public static final int icsvg_public_todo =  0x7f08053e;

    /**
     * bold 待办
     */
    public static final int icsvg_public_todo_bold =  0x7f08053f;

    /**
     * doublelayer_filled 待办
     */
    public static final int icsvg_public_todo_doublelayer_filled =  0x7f080540;

    /**
     * filled 待办
     */
    public static final int icsvg_public_todo_filled =  0x7f080541;

    /**
     * regular 待办
     */
    public static final int icsvg_public_todo_regular =  0x7f080542;

    /**
     * 置顶
     */
    public static final int icsvg_public_top =  0x7f080543;

    /**
     * bold 置顶
     */
    public static final int icsvg_public_top_bold =  0x7f080544;

    /**
     * filled 置顶
     */
    public static final int icsvg_public_top_filled =  0x7f080545;

    /**
     * regular 置顶
     */
    public static final int icsvg_public_top_regular =  0x7f080546;

    /**
     * 取消置顶
     */
    public static final int icsvg_public_untop =  0x7f08054b;

    /**
     * bold 取消置顶
     */
    public static final int icsvg_public_untop_bold =  0x7f08054c;

    /**
     * filled 取消置顶
     */
    public static final int icsvg_public_untop_filled =  0x7f08054d;

    /**
     * regular 取消置顶
     */
    public static final int icsvg_public_untop_regular =  0x7f08054e;

    /**
     * magic_horizontal_bolded_divider
     */
    public static final int magic_horizontal_bolded_divider =  0x7f080578;

    /**
     * magic_horizontal_bolded_divider_dark
     */
    public static final int magic_horizontal_bolded_divider_dark =  0x7f080579;

    /**
     * magic_horizontal_bolded_divider_no_padding
     */
    public static final int magic_horizontal_bolded_divider_no_padding =  0x7f08057a;

    /**
     * magic_horizontal_bolded_divider_no_padding_dark
     */
    public static final int magic_horizontal_bolded_divider_no_padding_dark =  0x7f08057b;

    /**
     * magic_horizontal_divider
     */
    public static final int magic_horizontal_divider =  0x7f08057c;

    /**
     * magic_horizontal_divider_dark
     */
    public static final int magic_horizontal_divider_dark =  0x7f08057d;

    /**
     * magic_horizontal_divider_nopadding
     */
    public static final int magic_horizontal_divider_nopadding =  0x7f08057e;

    /**
     * magic_horizontal_divider_nopadding_dark
     */
    public static final int magic_horizontal_divider_nopadding_dark =  0x7f08057f;

    /**
     * 公共launcher卡片的btn样式
     */
    public static final int magic_launchercard_public_btn =  0x7f080580;

    /**
     * 公共launcher卡片的btn样式，暗色
     */
    public static final int magic_launchercard_public_btn_dark =  0x7f080581;

    /**
     * 公共launcher卡片的disable的btn样式
     */
    public static final int magic_launchercard_public_btn_disable_drawable =  0x7f080582;

    /**
     * 公共launcher卡片的disable的btn样式，暗色
     */
    public static final int magic_launchercard_public_btn_disable_drawable_dark =  0x7f080583;

    /**
     * 公共launcher卡片的按钮
     */
    public static final int magic_launchercard_public_btn_drawable =  0x7f080584;

    /**
     * 公共launcher卡片的按钮，暗色
     */
    public static final int magic_launchercard_public_btn_drawable_dark =  0x7f080585;

    /**
     * bolder文本框背景hover状态
     */
    public static final int magicui_hovered =  0x7f080586;

    /**
     * 透明MagicButton背景hover状态
     */
    public static final int magicui_hovered_borderless =  0x7f080587;

    /**
     * 透明MagicButton背景hover状态，暗色
     */
    public static final int magicui_hovered_borderless_dark =  0x7f080588;

    /**
     * 半透明MagicButton背景hover状态
     */
    public static final int magicui_hovered_borderless_translucent =  0x7f080589;

    /**
     * 暗色bolder文本框背景hover状态
     */
    public static final int magicui_hovered_dark =  0x7f08058a;

    /**
     * large按钮hover状态
     */
    public static final int magicui_hovered_large =  0x7f08058b;

    /**
     * large暗色按钮hover状态
     */
    public static final int magicui_hovered_large_dark =  0x7f08058c;

    /**
     * large半透明按钮hover状态
     */
    public static final int magicui_hovered_large_translucent =  0x7f08058d;

    /**
     * small按钮hover状态
     */
    public static final int magicui_hovered_small =  0x7f080591;

    /**
     * small暗色按钮hover状态
     */
    public static final int magicui_hovered_small_dark =  0x7f080592;

    /**
     * small半透明按钮hover状态
     */
    public static final int magicui_hovered_small_translucent =  0x7f080593;

    /**
     * 半透明按钮hover状态
     */
    public static final int magicui_hovered_translucent =  0x7f080594;

    /**
     * notification_action_background
     */
    public static final int notification_action_background =  0x7f0805b3;

    /**
     * notification_bg
     */
    public static final int notification_bg =  0x7f0805b4;

    /**
     * notification_bg_low
     */
    public static final int notification_bg_low =  0x7f0805b5;

    /**
     * notification_bg_low_normal
     */
    public static final int notification_bg_low_normal =  0x7f0805b6;

    /**
     * notification_bg_low_pressed
     */
    public static final int notification_bg_low_pressed =  0x7f0805b7;

    /**
     * notification_bg_normal
     */
    public static final int notification_bg_normal =  0x7f0805b8;

    /**
     * notification_bg_normal_pressed
     */
    public static final int notification_bg_normal_pressed =  0x7f0805b9;

    /**
     * notification_icon_background
     */
    public static final int notification_icon_background =  0x7f0805bb;

    /**
     * notification_template_icon_bg
     */
    public static final int notification_template_icon_bg =  0x7f0805bc;

    /**
     * notification_template_icon_low_bg
     */
    public static final int notification_template_icon_low_bg =  0x7f0805bd;

    /**
     * notification_tile_bg
     */
    public static final int notification_tile_bg =  0x7f0805be;

    /**
     * notify_panel_notification_icon_bg
     */
    public static final int notify_panel_notification_icon_bg =  0x7f0805bf;

    /**
     * tooltip_frame_dark
     */
    public static final int tooltip_frame_dark =  0x7f08066d;

    /**
     * tooltip_frame_light
     */
    public static final int tooltip_frame_light =  0x7f08066e;
}
