/*
 * Maps drawable resource names to the int IDs that Android's resource table uses for them, so Java
 * code can name a drawable by a checked symbol instead of a raw number. Code elsewhere passes one
 * of these IDs to a resource API such as Context.getDrawable or View.setBackgroundResource, which
 * looks the number up in the packaged resource table at run time and returns or applies that
 * drawable. The class holds no state beyond these constants and needs no call order. Every field
 * is a compile-time constant that javac copies into each class that reads it.
 */
package com.hihonor.uikit.hwseekbar;

/**
 * Declared final so no subclass can add or shadow IDs. All fields are constant variables, so
 * switch case labels may use them. Because javac inlines each number at every place it is used, a
 * changed value reaches another class only after that class is recompiled.
 */
public final class R$drawable {

    /**
     * Every value in this class begins with 0x7f08. In Android's standard ID layout the top byte
     * holds the package and the next byte the resource type, so only the low 16 bits tell one
     * drawable here from another. For example, 0x7f080009 and 0x7f08000a differ only in the entry
     * part, 0x0009 against 0x000a.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080009;
    public static final int abc_action_bar_item_background_material = 0x7f08000a;
    public static final int abc_btn_borderless_material = 0x7f08000b;
    public static final int abc_btn_check_material = 0x7f08000c;
    public static final int abc_btn_check_material_anim = 0x7f08000d;
    /**
     * Frame-numbered names such as _000 and _015 are separate entries with consecutive IDs,
     * 0x7f08000e and 0x7f08000f. Each frame is looked up by its own ID, and nothing in this class
     * links them beyond the shared name stem.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000e;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000f;
    public static final int abc_btn_colored_material = 0x7f080010;
    public static final int abc_btn_default_mtrl_shape = 0x7f080011;
    public static final int abc_btn_radio_material = 0x7f080012;
    public static final int abc_btn_radio_material_anim = 0x7f080013;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080014;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080015;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080016;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080017;
    public static final int abc_cab_background_internal_bg = 0x7f080018;
    public static final int abc_cab_background_top_material = 0x7f080019;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f08001a;
    public static final int abc_control_background_material = 0x7f08001b;
    public static final int abc_dialog_material_background = 0x7f08001c;
    public static final int abc_edit_text_material = 0x7f08001d;
    public static final int abc_ic_ab_back_material = 0x7f08001e;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08001f;
    public static final int abc_ic_clear_material = 0x7f080020;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f080021;
    public static final int abc_ic_go_search_api_material = 0x7f080022;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080023;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080024;
    public static final int abc_ic_menu_overflow_material = 0x7f080025;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080026;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080027;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080028;
    public static final int abc_ic_search_api_material = 0x7f080029;
    public static final int abc_ic_voice_search_api_material = 0x7f08002a;
    public static final int abc_item_background_holo_dark = 0x7f08002b;
    public static final int abc_item_background_holo_light = 0x7f08002c;
    public static final int abc_list_divider_material = 0x7f08002d;
    public static final int abc_list_divider_mtrl_alpha = 0x7f08002e;
    public static final int abc_list_focused_holo = 0x7f08002f;
    public static final int abc_list_longpressed_holo = 0x7f080030;
    public static final int abc_list_pressed_holo_dark = 0x7f080031;
    public static final int abc_list_pressed_holo_light = 0x7f080032;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f080033;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f080034;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f080035;
    public static final int abc_list_selector_disabled_holo_light = 0x7f080036;
    public static final int abc_list_selector_holo_dark = 0x7f080037;
    public static final int abc_list_selector_holo_light = 0x7f080038;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080039;
    public static final int abc_popup_background_mtrl_mult = 0x7f08003a;
    public static final int abc_ratingbar_indicator_material = 0x7f08003b;
    public static final int abc_ratingbar_material = 0x7f08003c;
    public static final int abc_ratingbar_small_material = 0x7f08003d;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08003e;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f08003f;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080040;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080041;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f080042;
    public static final int abc_seekbar_thumb_material = 0x7f080043;
    public static final int abc_seekbar_tick_mark_material = 0x7f080044;
    public static final int abc_seekbar_track_material = 0x7f080045;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f080046;
    public static final int abc_spinner_textfield_background_material = 0x7f080047;
    /**
     * Values rise with the alphabetical order of the names but are not contiguous.
     * abc_spinner_textfield_background_material is 0x7f080047 and this field is 0x7f08004a, so
     * 0x48 and 0x49 have no field here. A new ID therefore cannot be made by adding one to a
     * neighbour; it must equal the value the resource table holds for that name.
     */
    public static final int abc_switch_thumb_material = 0x7f08004a;
    public static final int abc_switch_track_mtrl_alpha = 0x7f08004b;
    public static final int abc_tab_indicator_material = 0x7f08004c;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f08004d;
    public static final int abc_text_cursor_material = 0x7f08004e;
    /**
     * A second gap follows: abc_text_cursor_material is 0x7f08004e and this field is 0x7f080052,
     * so three entries in between have no field in this class.
     */
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f080052;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f080053;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080054;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080055;
    public static final int abc_textfield_search_material = 0x7f080056;
    public static final int abc_vector_test = 0x7f080057;
    /**
     * The btn_ entries pair a still state with a _to_..._animation transition, for example
     * btn_checkbox_checked_mtrl 0x7f080067 and btn_checkbox_checked_to_unchecked_mtrl_animation
     * 0x7f080068. Code that changes a control's look must pass whichever ID fits the state it
     * wants, because this class does no pairing.
     */
    public static final int btn_checkbox_checked_mtrl = 0x7f080067;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f080068;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f080069;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f08006a;
    public static final int btn_radio_off_mtrl = 0x7f08006b;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f08006c;
    public static final int btn_radio_on_mtrl = 0x7f08006d;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f08006e;
    /**
     * The hnbubble_ constants jump from 0x7f08006e to 0x7f080143, so a large range of entries
     * between the two has no field in this class. Only three hnbubble_ drawables are named here.
     */
    public static final int hnbubble_imageview_default_corner = 0x7f080143;
    public static final int hnbubble_svg_cancel_dark = 0x7f080144;
    public static final int hnbubble_svg_cancel_light = 0x7f080145;
    /**
     * The fifty hnseekbar_ constants run without gaps from 0x7f0801a2 to 0x7f0801d3: 0x1d3 minus
     * 0x1a2 is 49, plus one for the first gives 50. Names differ by suffixes such as _dark, _dense
     * or _minuteness. Each variant is its own ID, so the calling code has to pick the suffix.
     */
    public static final int hnseekbar_bg_dense_magic = 0x7f0801a2;
    public static final int hnseekbar_bg_double_magic = 0x7f0801a3;
    public static final int hnseekbar_bg_magic_dark = 0x7f0801a4;
    public static final int hnseekbar_bg_magic_dark_dense = 0x7f0801a5;
    public static final int hnseekbar_bg_magic_dark_minuteness = 0x7f0801a6;
    public static final int hnseekbar_bg_minuteness_magic = 0x7f0801a7;
    public static final int hnseekbar_circle_active_magic = 0x7f0801a8;
    public static final int hnseekbar_circle_active_magic_dark = 0x7f0801a9;
    public static final int hnseekbar_circle_magic_dark = 0x7f0801aa;
    public static final int hnseekbar_primary_dense_magic = 0x7f0801ab;
    public static final int hnseekbar_primary_double_magic = 0x7f0801ac;
    public static final int hnseekbar_primary_magic_dark = 0x7f0801ad;
    public static final int hnseekbar_primary_magic_dark_dense = 0x7f0801ae;
    public static final int hnseekbar_primary_magic_dark_minuteness = 0x7f0801af;
    public static final int hnseekbar_primary_minuteness_magic = 0x7f0801b0;
    public static final int hnseekbar_secondary_dense_magic = 0x7f0801b1;
    public static final int hnseekbar_secondary_magic_dark = 0x7f0801b2;
    public static final int hnseekbar_secondary_magic_dark_dense = 0x7f0801b3;
    public static final int hnseekbar_secondary_magic_dark_minuteness = 0x7f0801b4;
    public static final int hnseekbar_secondary_minuteness_magic = 0x7f0801b5;
    public static final int hnseekbar_selector_thumb_dense_magic = 0x7f0801b6;
    public static final int hnseekbar_selector_thumb_magic_dark = 0x7f0801b7;
    public static final int hnseekbar_selector_thumb_magic_dark_dense = 0x7f0801b8;
    public static final int hnseekbar_selector_thumb_magic_dark_minuteness = 0x7f0801b9;
    public static final int hnseekbar_selector_thumb_minuteness_magic = 0x7f0801ba;
    public static final int hnseekbar_shadow_left_dense_magic = 0x7f0801bb;
    public static final int hnseekbar_shadow_left_double_magic = 0x7f0801bc;
    public static final int hnseekbar_shadow_left_magic = 0x7f0801bd;
    public static final int hnseekbar_shadow_left_minuteness_magic = 0x7f0801be;
    public static final int hnseekbar_shadow_right_dense_magic = 0x7f0801bf;
    public static final int hnseekbar_shadow_right_double_magic = 0x7f0801c0;
    public static final int hnseekbar_shadow_right_magic = 0x7f0801c1;
    public static final int hnseekbar_shadow_right_minuteness_magic = 0x7f0801c2;
    /**
     * Callers must spell these four names exactly as declared, with defult. A differently spelled
     * name fails to compile; it does not fall back to another drawable.
     */
    public static final int hnseekbar_thumb_defult_disabled_magic = 0x7f0801c3;
    public static final int hnseekbar_thumb_defult_disabled_magic_dark = 0x7f0801c4;
    public static final int hnseekbar_thumb_defult_disabled_magic_dark_dense = 0x7f0801c5;
    public static final int hnseekbar_thumb_defult_disabled_magic_dark_minuteness = 0x7f0801c6;
    public static final int hnseekbar_thumb_dense_disabled_magic = 0x7f0801c7;
    public static final int hnseekbar_thumb_dense_magic = 0x7f0801c8;
    public static final int hnseekbar_thumb_magic_dark = 0x7f0801c9;
    public static final int hnseekbar_thumb_magic_dark_dense = 0x7f0801ca;
    public static final int hnseekbar_thumb_magic_dark_minuteness = 0x7f0801cb;
    public static final int hnseekbar_thumb_minuteness_disabled_magic = 0x7f0801cc;
    public static final int hnseekbar_thumb_minuteness_magic = 0x7f0801cd;
    public static final int hnseekbar_track_enable_dense_magic = 0x7f0801ce;
    public static final int hnseekbar_track_enable_double_magic = 0x7f0801cf;
    public static final int hnseekbar_track_enable_magic_dark = 0x7f0801d0;
    public static final int hnseekbar_track_enable_magic_dark_dense = 0x7f0801d1;
    public static final int hnseekbar_track_enable_magic_dark_minuteness = 0x7f0801d2;
    public static final int hnseekbar_track_enable_minuteness_magic = 0x7f0801d3;
    /**
     * The hwbutton_ block is 84 consecutive IDs from 0x7f0801f2 to 0x7f080245. They are grouped by
     * stem (default_large, default, default_small, emphasize_large, emphasize, emphasize_small)
     * and then by suffixes such as _dark, _translucent, _disable_drawable and _pressed_layer. Name
     * order puts a stem's bare form first, so hwbutton_default_large_magic 0x7f0801f2 comes before
     * hwbutton_default_large_magic_dark 0x7f0801f3.
     */
    public static final int hwbutton_default_large_magic = 0x7f0801f2;
    public static final int hwbutton_default_large_magic_dark = 0x7f0801f3;
    public static final int hwbutton_default_large_magic_disable_drawable = 0x7f0801f4;
    public static final int hwbutton_default_large_magic_disable_drawable_dark = 0x7f0801f5;
    public static final int hwbutton_default_large_magic_disable_drawable_translucent = 0x7f0801f6;
    public static final int hwbutton_default_large_magic_drawable = 0x7f0801f7;
    public static final int hwbutton_default_large_magic_drawable_dark = 0x7f0801f8;
    public static final int hwbutton_default_large_magic_drawable_translucent = 0x7f0801f9;
    public static final int hwbutton_default_large_magic_pressed_layer = 0x7f0801fa;
    public static final int hwbutton_default_large_magic_pressed_layer_dark = 0x7f0801fb;
    public static final int hwbutton_default_large_magic_pressed_layer_translucent = 0x7f0801fc;
    public static final int hwbutton_default_large_magic_translucent = 0x7f0801fd;
    public static final int hwbutton_default_magic = 0x7f0801fe;
    public static final int hwbutton_default_magic_blur_dark = 0x7f0801ff;
    public static final int hwbutton_default_magic_blur_light = 0x7f080200;
    public static final int hwbutton_default_magic_dark = 0x7f080201;
    public static final int hwbutton_default_magic_disable_drawable = 0x7f080202;
    public static final int hwbutton_default_magic_disable_drawable_dark = 0x7f080203;
    public static final int hwbutton_default_magic_disable_drawable_translucent = 0x7f080204;
    public static final int hwbutton_default_magic_drawable = 0x7f080205;
    /**
     * Only the hwbutton_default_magic stem has _blur forms, so no _blur ID exists for the large,
     * small or emphasize stems.
     */
    public static final int hwbutton_default_magic_drawable_blur = 0x7f080206;
    public static final int hwbutton_default_magic_drawable_blur_dark = 0x7f080207;
    public static final int hwbutton_default_magic_drawable_dark = 0x7f080208;
    public static final int hwbutton_default_magic_drawable_pressed_blur = 0x7f080209;
    public static final int hwbutton_default_magic_drawable_pressed_blur_dark = 0x7f08020a;
    public static final int hwbutton_default_magic_drawable_translucent = 0x7f08020b;
    public static final int hwbutton_default_magic_pressed_layer = 0x7f08020c;
    public static final int hwbutton_default_magic_pressed_layer_dark = 0x7f08020d;
    public static final int hwbutton_default_magic_pressed_layer_translucent = 0x7f08020e;
    public static final int hwbutton_default_magic_translucent = 0x7f08020f;
    public static final int hwbutton_default_small_magic = 0x7f080210;
    public static final int hwbutton_default_small_magic_dark = 0x7f080211;
    public static final int hwbutton_default_small_magic_disable_drawable = 0x7f080212;
    public static final int hwbutton_default_small_magic_disable_drawable_dark = 0x7f080213;
    public static final int hwbutton_default_small_magic_disable_drawable_translucent = 0x7f080214;
    public static final int hwbutton_default_small_magic_drawable = 0x7f080215;
    public static final int hwbutton_default_small_magic_drawable_dark = 0x7f080216;
    public static final int hwbutton_default_small_magic_drawable_translucent = 0x7f080217;
    public static final int hwbutton_default_small_magic_pressed_layer = 0x7f080218;
    public static final int hwbutton_default_small_magic_pressed_layer_dark = 0x7f080219;
    public static final int hwbutton_default_small_magic_pressed_layer_translucent = 0x7f08021a;
    public static final int hwbutton_default_small_magic_translucent = 0x7f08021b;
    public static final int hwbutton_emphasize_large_magic = 0x7f08021c;
    public static final int hwbutton_emphasize_large_magic_dark = 0x7f08021d;
    public static final int hwbutton_emphasize_large_magic_disable_drawable = 0x7f08021e;
    public static final int hwbutton_emphasize_large_magic_disable_drawable_dark = 0x7f08021f;
    public static final int hwbutton_emphasize_large_magic_disable_drawable_translucent = 0x7f080220;
    public static final int hwbutton_emphasize_large_magic_drawable = 0x7f080221;
    public static final int hwbutton_emphasize_large_magic_drawable_dark = 0x7f080222;
    public static final int hwbutton_emphasize_large_magic_drawable_translucent = 0x7f080223;
    public static final int hwbutton_emphasize_large_magic_pressed_layer = 0x7f080224;
    public static final int hwbutton_emphasize_large_magic_pressed_layer_dark = 0x7f080225;
    public static final int hwbutton_emphasize_large_magic_pressed_layer_translucent = 0x7f080226;
    public static final int hwbutton_emphasize_large_magic_translucent = 0x7f080227;
    public static final int hwbutton_emphasize_magic = 0x7f080228;
    public static final int hwbutton_emphasize_magic_dark = 0x7f080229;
    public static final int hwbutton_emphasize_magic_disable_drawable = 0x7f08022a;
    public static final int hwbutton_emphasize_magic_disable_drawable_dark = 0x7f08022b;
    public static final int hwbutton_emphasize_magic_disable_drawable_translucent = 0x7f08022c;
    public static final int hwbutton_emphasize_magic_drawable = 0x7f08022d;
    public static final int hwbutton_emphasize_magic_drawable_dark = 0x7f08022e;
    public static final int hwbutton_emphasize_magic_drawable_translucent = 0x7f08022f;
    public static final int hwbutton_emphasize_magic_pressed_layer = 0x7f080230;
    public static final int hwbutton_emphasize_magic_pressed_layer_dark = 0x7f080231;
    public static final int hwbutton_emphasize_magic_pressed_layer_translucent = 0x7f080232;
    public static final int hwbutton_emphasize_magic_translucent = 0x7f080233;
    public static final int hwbutton_emphasize_small_magic = 0x7f080234;
    public static final int hwbutton_emphasize_small_magic_dark = 0x7f080235;
    public static final int hwbutton_emphasize_small_magic_disable_drawable = 0x7f080236;
    public static final int hwbutton_emphasize_small_magic_disable_drawable_dark = 0x7f080237;
    public static final int hwbutton_emphasize_small_magic_disable_drawable_translucent = 0x7f080238;
    public static final int hwbutton_emphasize_small_magic_drawable = 0x7f080239;
    public static final int hwbutton_emphasize_small_magic_drawable_dark = 0x7f08023a;
    public static final int hwbutton_emphasize_small_magic_drawable_translucent = 0x7f08023b;
    public static final int hwbutton_emphasize_small_magic_pressed_layer = 0x7f08023c;
    public static final int hwbutton_emphasize_small_magic_pressed_layer_dark = 0x7f08023d;
    public static final int hwbutton_emphasize_small_magic_pressed_layer_translucent = 0x7f08023e;
    public static final int hwbutton_emphasize_small_magic_translucent = 0x7f08023f;
    /**
     * The last six hwbutton_ entries do not follow the stem-and-suffix pattern above.
     * hwbutton_transparentmagic at 0x7f080245 has magic joined to the word before it, so a search
     * for _magic will not find it.
     */
    public static final int hwbutton_selector_borderless_magic = 0x7f080240;
    public static final int hwbutton_selector_borderless_magic_dark = 0x7f080241;
    public static final int hwbutton_text_btn_default = 0x7f080242;
    public static final int hwbutton_text_btn_pressed = 0x7f080243;
    public static final int hwbutton_text_btn_pressed_dark = 0x7f080244;
    public static final int hwbutton_transparentmagic = 0x7f080245;
    /**
     * Only two hwprogressbar_ entries appear. They start at 0x7f0802cb after a gap from
     * 0x7f080245, with a base form and a _dark form.
     */
    public static final int hwprogressbar_horizontal_magic = 0x7f0802cb;
    public static final int hwprogressbar_horizontal_magic_dark = 0x7f0802cc;
    /**
     * The hwseekbar_ block, 0x7f0802e2 to 0x7f0802ec, has no _dark, _dense or _minuteness
     * variants, unlike the hnseekbar_ block above. A caller switching between the two families
     * therefore cannot map suffixes across them one to one.
     */
    public static final int hwseekbar_bg_magic = 0x7f0802e2;
    public static final int hwseekbar_circle_magic = 0x7f0802e3;
    public static final int hwseekbar_primary_magic = 0x7f0802e4;
    public static final int hwseekbar_secondary_magic = 0x7f0802e5;
    public static final int hwseekbar_selector_thumb_magic = 0x7f0802e6;
    public static final int hwseekbar_selector_tip_bubble_magic = 0x7f0802e7;
    public static final int hwseekbar_selector_tip_single_magic = 0x7f0802e8;
    public static final int hwseekbar_thumb_magic = 0x7f0802e9;
    public static final int hwseekbar_tip_bubble_bg = 0x7f0802ea;
    public static final int hwseekbar_tip_single_bg = 0x7f0802eb;
    public static final int hwseekbar_track_enable_magic = 0x7f0802ec;
    /**
     * The icsvg_public_ icons mostly come in sets that share a stem, with _bold, _filled, _regular
     * and sometimes _doublelayer_filled suffixes. The bare stem sorts first and so has the lowest
     * ID of its set, as icsvg_public_about 0x7f080369 comes before icsvg_public_about_regular
     * 0x7f08036d.
     */
    public static final int icsvg_public_about = 0x7f080369;
    public static final int icsvg_public_about_bold = 0x7f08036a;
    public static final int icsvg_public_about_doublelayer_filled = 0x7f08036b;
    public static final int icsvg_public_about_filled = 0x7f08036c;
    public static final int icsvg_public_about_regular = 0x7f08036d;
    public static final int icsvg_public_add = 0x7f08036e;
    public static final int icsvg_public_add_bold = 0x7f08036f;
    public static final int icsvg_public_add_filled = 0x7f080370;
    public static final int icsvg_public_add_norm = 0x7f080371;
    public static final int icsvg_public_add_norm_bold = 0x7f080372;
    public static final int icsvg_public_add_norm_doublelayer_filled = 0x7f080373;
    public static final int icsvg_public_add_norm_filled = 0x7f080374;
    public static final int icsvg_public_add_norm_regular = 0x7f080375;
    public static final int icsvg_public_add_regular = 0x7f080376;
    /**
     * Size digits sit in different places in related names. icsvg_public_arrowdown12 is
     * 0x7f080384, but the filled form is icsvg_public_arrowdown_filled12 at 0x7f080389, so one
     * name cannot be built from the other by adding a suffix.
     */
    public static final int icsvg_public_arrowdown = 0x7f080383;
    public static final int icsvg_public_arrowdown12 = 0x7f080384;
    public static final int icsvg_public_arrowdown12_bold = 0x7f080385;
    public static final int icsvg_public_arrowdown12_regular = 0x7f080386;
    public static final int icsvg_public_arrowdown_bold = 0x7f080387;
    public static final int icsvg_public_arrowdown_filled = 0x7f080388;
    public static final int icsvg_public_arrowdown_filled12 = 0x7f080389;
    public static final int icsvg_public_arrowdown_regular = 0x7f08038a;
    public static final int icsvg_public_arrowup = 0x7f08038b;
    public static final int icsvg_public_arrowup12 = 0x7f08038c;
    public static final int icsvg_public_arrowup12_bold = 0x7f08038d;
    public static final int icsvg_public_arrowup12_regular = 0x7f08038e;
    public static final int icsvg_public_arrowup_bold = 0x7f08038f;
    public static final int icsvg_public_arrowup_filled = 0x7f080390;
    public static final int icsvg_public_arrowup_filled12 = 0x7f080391;
    public static final int icsvg_public_arrowup_regular = 0x7f080392;
    public static final int icsvg_public_back = 0x7f080397;
    public static final int icsvg_public_back_bold = 0x7f080398;
    public static final int icsvg_public_back_filled = 0x7f080399;
    public static final int icsvg_public_back_regular = 0x7f08039a;
    public static final int icsvg_public_bottom_home_filled = 0x7f08039d;
    public static final int icsvg_public_bottom_todo_filled = 0x7f08039f;
    public static final int icsvg_public_cancel = 0x7f0803a6;
    public static final int icsvg_public_cancel_bold = 0x7f0803a7;
    public static final int icsvg_public_cancel_filled = 0x7f0803a8;
    public static final int icsvg_public_cancel_regular = 0x7f0803a9;
    public static final int icsvg_public_checkbox_doublelayer_filled = 0x7f0803ae;
    public static final int icsvg_public_close = 0x7f0803b3;
    public static final int icsvg_public_close_bold = 0x7f0803b4;
    public static final int icsvg_public_close_doublelayer_filled = 0x7f0803b5;
    public static final int icsvg_public_close_filled = 0x7f0803b6;
    public static final int icsvg_public_close_regular = 0x7f0803b7;
    /**
     * icsvg_public_comfirm and icsvg_public_confirm are separate fields with separate IDs,
     * 0x7f0803cc and 0x7f0803d0, and the two stems have different suffix sets. Swapping one name
     * for the other changes which drawable is loaded.
     */
    public static final int icsvg_public_comfirm = 0x7f0803cc;
    public static final int icsvg_public_comfirm_bold = 0x7f0803cd;
    public static final int icsvg_public_comfirm_filled = 0x7f0803ce;
    public static final int icsvg_public_comfirm_regular = 0x7f0803cf;
    public static final int icsvg_public_confirm = 0x7f0803d0;
    public static final int icsvg_public_confirm_filled = 0x7f0803d1;
    public static final int icsvg_public_defraudcall_doublelayer_filled = 0x7f0803d8;
    public static final int icsvg_public_double_arrows = 0x7f0803e5;
    public static final int icsvg_public_double_arrows_bold = 0x7f0803e6;
    public static final int icsvg_public_double_arrows_filled = 0x7f0803e7;
    public static final int icsvg_public_double_arrows_regular = 0x7f0803e8;
    public static final int icsvg_public_download = 0x7f0803e9;
    public static final int icsvg_public_download_bold = 0x7f0803ea;
    public static final int icsvg_public_download_filled = 0x7f0803eb;
    public static final int icsvg_public_download_highlight_filled = 0x7f0803ec;
    public static final int icsvg_public_download_regular = 0x7f0803ed;
    public static final int icsvg_public_edit_fullscreen = 0x7f0803f3;
    public static final int icsvg_public_edit_fullscreen_bold = 0x7f0803f4;
    public static final int icsvg_public_edit_fullscreen_filled = 0x7f0803f5;
    public static final int icsvg_public_edit_fullscreen_regular = 0x7f0803f6;
    public static final int icsvg_public_fullscreen = 0x7f080413;
    public static final int icsvg_public_fullscreen_bold = 0x7f080414;
    public static final int icsvg_public_fullscreen_filled = 0x7f080415;
    public static final int icsvg_public_fullscreen_regular = 0x7f080416;
    public static final int icsvg_public_fullscreen_right = 0x7f080417;
    public static final int icsvg_public_fullscreen_right_bold = 0x7f080418;
    public static final int icsvg_public_fullscreen_right_filled = 0x7f080419;
    public static final int icsvg_public_fullscreen_right_regular = 0x7f08041a;
    public static final int icsvg_public_help = 0x7f080420;
    public static final int icsvg_public_help_bold = 0x7f080421;
    public static final int icsvg_public_help_doublelayer_filled = 0x7f080422;
    public static final int icsvg_public_help_filled = 0x7f080423;
    public static final int icsvg_public_help_regular = 0x7f080424;
    public static final int icsvg_public_hneditor_remove_demibold = 0x7f080431;
    public static final int icsvg_public_home = 0x7f080432;
    public static final int icsvg_public_home_bold = 0x7f080433;
    public static final int icsvg_public_home_filled = 0x7f080434;
    public static final int icsvg_public_home_regular = 0x7f080435;
    /**
     * The more12, more24 and more_width sets each have all four forms (bare, _bold, _filled and
     * _regular) in twelve consecutive IDs from 0x7f08044f to 0x7f08045a.
     */
    public static final int icsvg_public_more12 = 0x7f08044f;
    public static final int icsvg_public_more12_bold = 0x7f080450;
    public static final int icsvg_public_more12_filled = 0x7f080451;
    public static final int icsvg_public_more12_regular = 0x7f080452;
    public static final int icsvg_public_more24 = 0x7f080453;
    public static final int icsvg_public_more24_bold = 0x7f080454;
    public static final int icsvg_public_more24_filled = 0x7f080455;
    public static final int icsvg_public_more24_regular = 0x7f080456;
    public static final int icsvg_public_more_width = 0x7f080457;
    public static final int icsvg_public_more_width_bold = 0x7f080458;
    public static final int icsvg_public_more_width_filled = 0x7f080459;
    public static final int icsvg_public_more_width_regular = 0x7f08045a;
    public static final int icsvg_public_next = 0x7f08047b;
    public static final int icsvg_public_next12 = 0x7f08047c;
    public static final int icsvg_public_next12_bold = 0x7f08047d;
    public static final int icsvg_public_next12_regular = 0x7f08047e;
    public static final int icsvg_public_next_bold = 0x7f08047f;
    public static final int icsvg_public_next_filled = 0x7f080480;
    public static final int icsvg_public_next_filled12 = 0x7f080481;
    public static final int icsvg_public_next_regular = 0x7f080482;
    public static final int icsvg_public_previous = 0x7f0804bc;
    public static final int icsvg_public_previous12 = 0x7f0804bd;
    public static final int icsvg_public_previous12_bold = 0x7f0804be;
    public static final int icsvg_public_previous12_regular = 0x7f0804bf;
    public static final int icsvg_public_previous_bold = 0x7f0804c0;
    public static final int icsvg_public_previous_filled = 0x7f0804c1;
    public static final int icsvg_public_previous_filled12 = 0x7f0804c2;
    public static final int icsvg_public_previous_regular = 0x7f0804c3;
    public static final int icsvg_public_remove = 0x7f0804cf;
    public static final int icsvg_public_remove_bold = 0x7f0804d0;
    public static final int icsvg_public_remove_doublelayer_filled = 0x7f0804d1;
    public static final int icsvg_public_remove_filled = 0x7f0804d2;
    public static final int icsvg_public_remove_regular = 0x7f0804d3;
    public static final int icsvg_public_tips = 0x7f080539;
    public static final int icsvg_public_tips_bold = 0x7f08053a;
    public static final int icsvg_public_tips_doublelayer_filled = 0x7f08053b;
    public static final int icsvg_public_tips_filled = 0x7f08053c;
    public static final int icsvg_public_tips_regular = 0x7f08053d;
    public static final int icsvg_public_todo = 0x7f08053e;
    public static final int icsvg_public_todo_bold = 0x7f08053f;
    public static final int icsvg_public_todo_doublelayer_filled = 0x7f080540;
    public static final int icsvg_public_todo_filled = 0x7f080541;
    public static final int icsvg_public_todo_regular = 0x7f080542;
    public static final int icsvg_public_top = 0x7f080543;
    public static final int icsvg_public_top_bold = 0x7f080544;
    public static final int icsvg_public_top_filled = 0x7f080545;
    public static final int icsvg_public_top_regular = 0x7f080546;
    public static final int icsvg_public_untop = 0x7f08054b;
    public static final int icsvg_public_untop_bold = 0x7f08054c;
    public static final int icsvg_public_untop_filled = 0x7f08054d;
    public static final int icsvg_public_untop_regular = 0x7f08054e;
    /**
     * Each magic_horizontal_ divider form is paired with a _dark form at the next ID, as in
     * 0x7f080578 and 0x7f080579. Both no_padding and nopadding spellings occur, and they are
     * different IDs.
     */
    public static final int magic_horizontal_bolded_divider = 0x7f080578;
    public static final int magic_horizontal_bolded_divider_dark = 0x7f080579;
    public static final int magic_horizontal_bolded_divider_no_padding = 0x7f08057a;
    public static final int magic_horizontal_bolded_divider_no_padding_dark = 0x7f08057b;
    public static final int magic_horizontal_divider = 0x7f08057c;
    public static final int magic_horizontal_divider_dark = 0x7f08057d;
    public static final int magic_horizontal_divider_nopadding = 0x7f08057e;
    public static final int magic_horizontal_divider_nopadding_dark = 0x7f08057f;
    /**
     * The magic_launchercard_public_btn set has six consecutive IDs, 0x7f080580 to 0x7f080585.
     * Each has a _dark twin at the next value.
     */
    public static final int magic_launchercard_public_btn = 0x7f080580;
    public static final int magic_launchercard_public_btn_dark = 0x7f080581;
    public static final int magic_launchercard_public_btn_disable_drawable = 0x7f080582;
    public static final int magic_launchercard_public_btn_disable_drawable_dark = 0x7f080583;
    public static final int magic_launchercard_public_btn_drawable = 0x7f080584;
    public static final int magic_launchercard_public_btn_drawable_dark = 0x7f080585;
    /**
     * The magicui_hovered IDs skip from 0x7f08058d to 0x7f080591, so 0x58e through 0x590 have no
     * field in this class. The large and small forms each have _dark and _translucent variants.
     */
    public static final int magicui_hovered = 0x7f080586;
    public static final int magicui_hovered_borderless = 0x7f080587;
    public static final int magicui_hovered_borderless_dark = 0x7f080588;
    public static final int magicui_hovered_borderless_translucent = 0x7f080589;
    public static final int magicui_hovered_dark = 0x7f08058a;
    public static final int magicui_hovered_large = 0x7f08058b;
    public static final int magicui_hovered_large_dark = 0x7f08058c;
    public static final int magicui_hovered_large_translucent = 0x7f08058d;
    public static final int magicui_hovered_small = 0x7f080591;
    public static final int magicui_hovered_small_dark = 0x7f080592;
    public static final int magicui_hovered_small_translucent = 0x7f080593;
    public static final int magicui_hovered_translucent = 0x7f080594;
    /**
     * The notification IDs run from 0x7f0805b3 to 0x7f0805bf, except 0x7f0805ba, which has no
     * field here. notification_icon_background therefore sits two above
     * notification_bg_normal_pressed.
     */
    public static final int notification_action_background = 0x7f0805b3;
    public static final int notification_bg = 0x7f0805b4;
    public static final int notification_bg_low = 0x7f0805b5;
    public static final int notification_bg_low_normal = 0x7f0805b6;
    public static final int notification_bg_low_pressed = 0x7f0805b7;
    public static final int notification_bg_normal = 0x7f0805b8;
    public static final int notification_bg_normal_pressed = 0x7f0805b9;
    public static final int notification_icon_background = 0x7f0805bb;
    public static final int notification_template_icon_bg = 0x7f0805bc;
    public static final int notification_template_icon_low_bg = 0x7f0805bd;
    public static final int notification_tile_bg = 0x7f0805be;
    public static final int notify_panel_notification_icon_bg = 0x7f0805bf;
    /**
     * The last two constants are a _dark and _light pair at 0x7f08066d and 0x7f08066e. They are
     * the highest values in the class, in line with the ascending name order kept throughout it.
     */
    public static final int tooltip_frame_dark = 0x7f08066d;
    public static final int tooltip_frame_light = 0x7f08066e;
}
