/*
 * Maps 424 names to fixed int identifiers, one public static final field each, with no methods and
 * no mutable state. The fields are listed in ascending character-code order of name, and their
 * values rise with that order from 2131755008 to 2131755433, each one above the last except at two
 * places where a single number is skipped. Every initializer is a constant expression, so Java
 * copies these numbers into each class that reads them and they act as compile-time constants
 * rather than values looked up at run time. Callers pass a field's value wherever an int
 * identifier is expected, and nothing here checks or resolves it.
 */
package app.res;

/**
 * Because the class is final and declares no constructor, Java gives it an implicit public
 * no-argument constructor, but an instance holds nothing since every member is static. Each field
 * is a static final int with a literal initializer, which makes it a constant variable: its value
 * is fixed at compile time, it can be used as a switch case label or an annotation argument, and
 * it cannot be reassigned at run time.
 */
public final class StringIds {
    /**
     * This is the base of the numbering. For the first 30 fields, through
     * about_smart_voice_privacy_policy, the field at zero-based position k holds 2131755008 + k.
     * For example, abc_capital_off sits at k = 8 and holds 2131755016. Turning a position into an
     * id this way only works for that stretch, because two numbers are skipped further down.
     */
    public static final int aala_welcome_notice_dec = 2131755008;
    /**
     * When one name is a prefix of another, the shorter name sorts first, so the _v2 variant
     * follows directly and takes the next number, 2131755009. The two fields are distinct, and
     * each name gives callers a different int.
     */
    public static final int aala_welcome_notice_dec_v2 = 2131755009;
    /**
     * Names that share a prefix form one unbroken run because the list is sorted by name. The abc_
     * run covers 27 fields, 2131755010 through 2131755036, with no gap, so its size is last minus
     * first plus one: 2131755036 - 2131755010 + 1 = 27.
     */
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
     * This is the last field before the first skip. Its value, 2131755037, is followed by
     * 2131755039, so no field in this class holds 2131755038.
     */
    public static final int about_smart_voice_privacy_policy = 2131755037;
    /**
     * From here up to face_to_face_directions the position formula shifts by one: the field at
     * zero-based position k holds 2131755008 + k + 1. This field is at k = 30 and holds
     * 2131755039. A lookup that finds a field's position by subtracting 2131755008 would land one
     * field off from this point on.
     */
    public static final int ai_introduction_first_page = 2131755039;
    public static final int ai_shortcut_tips = 2131755040;
    public static final int ai_translate_save_title = 2131755041;
    public static final int ai_translation = 2131755042;
    public static final int ai_voice_introduction_first_page = 2131755043;
    public static final int ai_welcome_about_privacy_policy_title = 2131755044;
    public static final int ai_welcome_user_agreement = 2131755045;
    public static final int androidx_startup = 2131755046;
    public static final int app_name = 2131755047;
    public static final int appbar_scrolling_view_behavior = 2131755048;
    public static final int audio_permission_request_tips = 2131755049;
    public static final int audio_permission_request_title_oversea = 2131755050;
    public static final int auto_play = 2131755051;
    public static final int base_url = 2131755052;
    public static final int bilingual_display = 2131755053;
    public static final int binaural_mode = 2131755054;
    public static final int binaural_mode_open = 2131755055;
    public static final int bottom_sheet_behavior = 2131755056;
    public static final int bottomsheet_action_expand_halfway = 2131755057;
    public static final int button_knew = 2131755058;
    /**
     * A class that uses this field gets the literal 2131755059 copied into it when it is compiled,
     * rather than reading the field at run time, because Java inlines constant variables. If these
     * numbers are edited or regenerated, every class that uses them must be recompiled, or it
     * keeps passing the old value.
     */
    public static final int cancel = 2131755059;
    public static final int change_broadcast_tips = 2131755060;
    public static final int character_counter_content_description = 2131755061;
    public static final int character_counter_overflowed_content_description = 2131755062;
    public static final int character_counter_pattern = 2131755063;
    public static final int chip_text = 2131755064;
    public static final int clear = 2131755065;
    public static final int clear_dialog_tips = 2131755066;
    public static final int clear_text_end_icon_content_description = 2131755067;
    public static final int cleared = 2131755068;
    public static final int click_play = 2131755069;
    public static final int click_record = 2131755070;
    /**
     * Sorting is by raw character code, so collect_url comes before every collection_ name: at the
     * eighth character, '_' (code 95) is lower than 'i' (code 105).
     */
    public static final int collect_url = 2131755071;
    /**
     * The collection_ run spans nine fields, 2131755072 through 2131755080, and it is ordered by
     * spelling, not by the number words. Five (2131755073) and four (2131755074) come before one
     * (2131755077), and three (2131755079) comes before two (2131755080), so walking these fields
     * by value does not visit them in counting order.
     */
    public static final int collection_content = 2131755072;
    public static final int collection_five = 2131755073;
    public static final int collection_four = 2131755074;
    public static final int collection_function_title = 2131755075;
    public static final int collection_information = 2131755076;
    public static final int collection_one = 2131755077;
    public static final int collection_purpose_title = 2131755078;
    public static final int collection_three = 2131755079;
    public static final int collection_two = 2131755080;
    public static final int continue_record_tips = 2131755081;
    public static final int continuous_record = 2131755082;
    public static final int continuous_record_tips = 2131755083;
    public static final int conversation_translation = 2131755084;
    public static final int conversation_translation_has_been_discontinued = 2131755085;
    public static final int copy = 2131755086;
    public static final int create_shortcut_question = 2131755087;
    public static final int create_shortcut_tips = 2131755088;
    public static final int delete_big_background = 2131755089;
    public static final int delete_small_background = 2131755090;
    public static final int delete_view_gap_text = 2131755091;
    public static final int details = 2131755092;
    public static final int dialogue_mode_tips = 2131755093;
    public static final int double_list_message_no = 2131755094;
    public static final int edit_dialog_no_null_tips = 2131755095;
    public static final int edittext_hint = 2131755096;
    public static final int embedded_sdk_list = 2131755097;
    public static final int error_icon_content_description = 2131755098;
    public static final int eu_welcome_notice_dialogue_translate = 2131755099;
    public static final int eu_welcome_notice_simultaneous_interpretation = 2131755100;
    public static final int eu_welcome_notice_sub_title = 2131755101;
    public static final int exclusive_mode = 2131755102;
    public static final int exclusive_mode_bubble_tips = 2131755103;
    public static final int exclusive_mode_more_tips = 2131755104;
    public static final int exclusive_mode_open = 2131755105;
    public static final int exclusive_mode_tips = 2131755106;
    public static final int exclusive_mode_tips_details = 2131755107;
    public static final int expand_button_title = 2131755108;
    public static final int exposed_dropdown_menu_content_description = 2131755109;
    public static final int external_screen_display = 2131755110;
    public static final int external_screen_display_content = 2131755111;
    public static final int external_screen_display_content_tips = 2131755112;
    public static final int external_screen_display_tips = 2131755113;
    public static final int external_screen_spinner_tips = 2131755114;
    /**
     * Fifteen external_tip_lang_ fields fill 2131755115 through 2131755129, ordered by their final
     * letters from ar to yue. The shorter external_tips comes right after them, at 2131755130,
     * because at the thirteenth character '_' (95) sorts below 's' (115).
     */
    public static final int external_tip_lang_ar = 2131755115;
    public static final int external_tip_lang_cn = 2131755116;
    public static final int external_tip_lang_de = 2131755117;
    public static final int external_tip_lang_en = 2131755118;
    public static final int external_tip_lang_es = 2131755119;
    public static final int external_tip_lang_fr = 2131755120;
    public static final int external_tip_lang_it = 2131755121;
    public static final int external_tip_lang_ja = 2131755122;
    public static final int external_tip_lang_ko = 2131755123;
    public static final int external_tip_lang_ms = 2131755124;
    public static final int external_tip_lang_pt = 2131755125;
    public static final int external_tip_lang_ru = 2131755126;
    public static final int external_tip_lang_th = 2131755127;
    public static final int external_tip_lang_tr = 2131755128;
    public static final int external_tip_lang_yue = 2131755129;
    public static final int external_tips = 2131755130;
    public static final int fab_transformation_scrim_behavior = 2131755131;
    public static final int fab_transformation_sheet_behavior = 2131755132;
    /**
     * The two spellings face_to_face_ and facetoface_ form separate runs. This run has fifteen
     * fields from 2131755133 to 2131755148, and the facetoface_ run that follows has eighteen
     * fields from 2131755149 to 2131755166. The underscore form sorts first because at the fifth
     * character '_' (95) is below 't' (116). This run spans sixteen numbers for fifteen fields
     * because of the skip after face_to_face_directions.
     */
    public static final int face_to_face = 2131755133;
    public static final int face_to_face_about = 2131755134;
    public static final int face_to_face_app_version = 2131755135;
    /**
     * This is the last field before the second skip: 2131755136 is followed by 2131755138, which
     * leaves 2131755137 unassigned.
     */
    public static final int face_to_face_directions = 2131755136;
    /**
     * From here to the end the offset grows to two: the field at zero-based position k holds
     * 2131755008 + k + 2. This field is at k = 128 and holds 2131755138. Because of the two gaps,
     * 424 fields span 426 numbers.
     */
    public static final int face_to_face_domestic_about_copyright_content = 2131755138;
    public static final int face_to_face_icp_file_number = 2131755139;
    public static final int face_to_face_icp_file_number_title = 2131755140;
    public static final int face_to_face_mode_switch = 2131755141;
    public static final int face_to_face_open_source_license = 2131755142;
    public static final int face_to_face_setting = 2131755143;
    public static final int face_to_face_stop_app_service = 2131755144;
    public static final int face_to_face_stop_service = 2131755145;
    public static final int face_to_face_stop_service_detail = 2131755146;
    /**
     * The name ending in title90 precedes the one ending in title_ because '9' (57) is below '_'
     * (95). Digits sort ahead of both the underscore and every lowercase letter.
     */
    public static final int face_to_face_title90_search_key = 2131755147;
    public static final int face_to_face_title_search_key = 2131755148;
    public static final int facetoface_accessibility_exchange = 2131755149;
    public static final int facetoface_accessibility_headset_broadcast_gray = 2131755150;
    public static final int facetoface_accessibility_headset_broadcast_turn_off = 2131755151;
    public static final int facetoface_accessibility_headset_broadcast_turn_on = 2131755152;
    public static final int facetoface_accessibility_keyboard = 2131755153;
    public static final int facetoface_accessibility_more_setting = 2131755154;
    public static final int facetoface_mode_tips = 2131755155;
    public static final int facetoface_not_recognized_tips = 2131755156;
    public static final int facetoface_settings_external_screen_display = 2131755157;
    public static final int facetoface_settings_shortcut = 2131755158;
    /**
     * Java names are case-sensitive, and the sort still goes by character code. The textSize names
     * land before tone because 'e' (101) is below 'o' (111). The capital 'S' (83) would only
     * matter against a name that matched up to that character.
     */
    public static final int facetoface_settings_textSize = 2131755159;
    public static final int facetoface_settings_textSize_directions = 2131755160;
    public static final int facetoface_settings_tone = 2131755161;
    public static final int facetoface_translation_dialogue_tips = 2131755162;
    public static final int facetoface_translation_save_address = 2131755163;
    public static final int facetoface_translation_tips = 2131755164;
    public static final int facetoface_translation_tips_en = 2131755165;
    public static final int facetoface_translation_title = 2131755166;
    public static final int fast_delete_guide_tips = 2131755167;
    public static final int floatball_delete_bucket = 2131755168;
    public static final int floatball_delete_lid = 2131755169;
    public static final int font_size_adjustment = 2131755170;
    public static final int go_to_settings = 2131755171;
    public static final int google_first_title = 2131755172;
    public static final int google_got_it = 2131755173;
    public static final int google_second_title = 2131755174;
    public static final int google_settings = 2131755175;
    public static final int google_third_title = 2131755176;
    public static final int got_it = 2131755177;
    /**
     * The guide_ run holds six fields, 2131755178 through 2131755183. The guide_delete_ names all
     * precede the guide_floatball_ names because 'd' sorts below 'f'.
     */
    public static final int guide_delete_big_background = 2131755178;
    public static final int guide_delete_left_arrow = 2131755179;
    public static final int guide_delete_right_arrow = 2131755180;
    public static final int guide_delete_small_background = 2131755181;
    public static final int guide_floatball_delete_bucket = 2131755182;
    public static final int guide_floatball_delete_lid = 2131755183;
    public static final int ha_track_url = 2131755184;
    public static final int headphone_exclusive_mode = 2131755185;
    /**
     * The six headset_ fields, 2131755186 through 2131755191, come after headphone_exclusive_mode
     * because at the fifth character 's' (115) sorts above 'p' (112).
     */
    public static final int headset_broadcast_mode = 2131755186;
    public static final int headset_disconnected_tips = 2131755187;
    public static final int headset_make_sure_connected_tips = 2131755188;
    public static final int headset_mode_switch_tips = 2131755189;
    public static final int headset_tips = 2131755190;
    public static final int headset_tips_jump = 2131755191;
    public static final int hide_bottom_view_on_scroll_behavior = 2131755192;
    public static final int hnbubble_cancel_button = 2131755193;
    public static final int hold_on_mic = 2131755194;
    public static final int hold_on_mic_tips = 2131755195;
    /**
     * This run of eleven fields, 2131755196 through 2131755206, splits into the
     * hwalphaindexerlistview_, hwbottomsheet_, hwedittext_ and hwswitch_ groups, in that sort
     * order.
     */
    public static final int hwalphaindexerlistview_label = 2131755196;
    public static final int hwalphaindexerlistview_text_medium = 2131755197;
    public static final int hwalphaindexerlistview_text_regular = 2131755198;
    public static final int hwbottomsheet_indicatearrow_fold = 2131755199;
    public static final int hwbottomsheet_indicatearrow_full = 2131755200;
    public static final int hwbottomsheet_indicatearrow_half = 2131755201;
    public static final int hwedittext_font_family = 2131755202;
    public static final int hwedittext_password_default = 2131755203;
    public static final int hwedittext_password_hint_text = 2131755204;
    public static final int hwswitch_capital_off = 2131755205;
    public static final int hwswitch_capital_on = 2131755206;
    public static final int icon_content_description = 2131755207;
    public static final int input_text_length_limit = 2131755208;
    public static final int introduction_first_page = 2131755209;
    public static final int introduction_second_page = 2131755210;
    public static final int item_view_role_description = 2131755211;
    public static final int lang_country_html = 2131755212;
    public static final int left_ear = 2131755213;
    public static final int left_headset_mode_switch_tips = 2131755214;
    public static final int listening = 2131755215;
    public static final int local_welcome_description = 2131755216;
    public static final int local_welcome_smart_voice_description = 2131755217;
    /**
     * The m3_ names sit before machine_and_ear_mode because '3' (51) is lower than 'a' (97). The
     * run has 25 fields, 2131755218 through 2131755242, and the m3_ref_ group comes ahead of
     * m3_sys_ because 'r' sorts below 's'.
     */
    public static final int m3_ref_typeface_brand_display_regular = 2131755218;
    public static final int m3_ref_typeface_brand_medium = 2131755219;
    public static final int m3_ref_typeface_brand_regular = 2131755220;
    public static final int m3_ref_typeface_plain_medium = 2131755221;
    public static final int m3_ref_typeface_plain_regular = 2131755222;
    public static final int m3_sys_motion_easing_accelerated = 2131755223;
    public static final int m3_sys_motion_easing_decelerated = 2131755224;
    public static final int m3_sys_motion_easing_emphasized = 2131755225;
    public static final int m3_sys_motion_easing_linear = 2131755226;
    public static final int m3_sys_motion_easing_standard = 2131755227;
    public static final int m3_sys_typescale_body_large_font = 2131755228;
    public static final int m3_sys_typescale_body_medium_font = 2131755229;
    public static final int m3_sys_typescale_body_small_font = 2131755230;
    public static final int m3_sys_typescale_display_large_font = 2131755231;
    public static final int m3_sys_typescale_display_medium_font = 2131755232;
    public static final int m3_sys_typescale_display_small_font = 2131755233;
    public static final int m3_sys_typescale_headline_large_font = 2131755234;
    public static final int m3_sys_typescale_headline_medium_font = 2131755235;
    public static final int m3_sys_typescale_headline_small_font = 2131755236;
    public static final int m3_sys_typescale_label_large_font = 2131755237;
    public static final int m3_sys_typescale_label_medium_font = 2131755238;
    public static final int m3_sys_typescale_label_small_font = 2131755239;
    public static final int m3_sys_typescale_title_large_font = 2131755240;
    public static final int m3_sys_typescale_title_medium_font = 2131755241;
    public static final int m3_sys_typescale_title_small_font = 2131755242;
    public static final int machine_and_ear_mode = 2131755243;
    public static final int machine_and_ear_mode_open = 2131755244;
    public static final int magic_text_font_family_demibold = 2131755245;
    public static final int magic_text_font_family_light = 2131755246;
    public static final int magic_text_font_family_medium = 2131755247;
    public static final int magic_text_font_family_regular = 2131755248;
    /**
     * The material_ run has twenty fields, 2131755249 through 2131755268. The material_minute_
     * names precede material_motion_ because 'i' sorts below 'o'.
     */
    public static final int material_clock_display_divider = 2131755249;
    public static final int material_clock_toggle_content_description = 2131755250;
    public static final int material_hour_selection = 2131755251;
    public static final int material_hour_suffix = 2131755252;
    public static final int material_minute_selection = 2131755253;
    public static final int material_minute_suffix = 2131755254;
    public static final int material_motion_easing_accelerated = 2131755255;
    public static final int material_motion_easing_decelerated = 2131755256;
    public static final int material_motion_easing_emphasized = 2131755257;
    public static final int material_motion_easing_linear = 2131755258;
    public static final int material_motion_easing_standard = 2131755259;
    public static final int material_slider_range_end = 2131755260;
    public static final int material_slider_range_start = 2131755261;
    public static final int material_timepicker_am = 2131755262;
    public static final int material_timepicker_clock_mode_description = 2131755263;
    public static final int material_timepicker_hour = 2131755264;
    public static final int material_timepicker_minute = 2131755265;
    public static final int material_timepicker_pm = 2131755266;
    public static final int material_timepicker_select_time = 2131755267;
    public static final int material_timepicker_text_input_mode_description = 2131755268;
    public static final int more_language = 2131755269;
    /**
     * The mtrl_ run is the longest here, with 36 fields from 2131755270 to 2131755305, and its
     * mtrl_picker_ group fills 2131755274 through 2131755304. The mtrl_ names follow more_language
     * because at the second character 't' (116) is above 'o' (111).
     */
    public static final int mtrl_badge_numberless_content_description = 2131755270;
    public static final int mtrl_chip_close_icon_content_description = 2131755271;
    public static final int mtrl_exceed_max_badge_number_content_description = 2131755272;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131755273;
    public static final int mtrl_picker_a11y_next_month = 2131755274;
    public static final int mtrl_picker_a11y_prev_month = 2131755275;
    public static final int mtrl_picker_announce_current_selection = 2131755276;
    public static final int mtrl_picker_cancel = 2131755277;
    public static final int mtrl_picker_confirm = 2131755278;
    public static final int mtrl_picker_date_header_selected = 2131755279;
    public static final int mtrl_picker_date_header_title = 2131755280;
    public static final int mtrl_picker_date_header_unselected = 2131755281;
    public static final int mtrl_picker_day_of_week_column_header = 2131755282;
    public static final int mtrl_picker_invalid_format = 2131755283;
    public static final int mtrl_picker_invalid_format_example = 2131755284;
    public static final int mtrl_picker_invalid_format_use = 2131755285;
    public static final int mtrl_picker_invalid_range = 2131755286;
    public static final int mtrl_picker_navigate_to_year_description = 2131755287;
    public static final int mtrl_picker_out_of_range = 2131755288;
    public static final int mtrl_picker_range_header_only_end_selected = 2131755289;
    public static final int mtrl_picker_range_header_only_start_selected = 2131755290;
    public static final int mtrl_picker_range_header_selected = 2131755291;
    public static final int mtrl_picker_range_header_title = 2131755292;
    public static final int mtrl_picker_range_header_unselected = 2131755293;
    public static final int mtrl_picker_save = 2131755294;
    public static final int mtrl_picker_text_input_date_hint = 2131755295;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131755296;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131755297;
    public static final int mtrl_picker_text_input_day_abbr = 2131755298;
    public static final int mtrl_picker_text_input_month_abbr = 2131755299;
    public static final int mtrl_picker_text_input_year_abbr = 2131755300;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131755301;
    public static final int mtrl_picker_toggle_to_day_selection = 2131755302;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131755303;
    public static final int mtrl_picker_toggle_to_year_selection = 2131755304;
    /**
     * Values rise strictly with declaration order, so all 424 are distinct. Any of them can share
     * one switch without a duplicate-label error, and a map keyed by these values never puts two
     * names on one key.
     */
    public static final int mtrl_timepicker_confirm = 2131755305;
    public static final int new_headset_mode_switch_tips = 2131755306;
    public static final int no_network_tips = 2131755307;
    public static final int not_remind_again = 2131755308;
    public static final int not_set = 2131755309;
    /**
     * notepad_app_not_installed follows not_set because at the fourth character '_' (95) is lower
     * than 'e' (101).
     */
    public static final int notepad_app_not_installed = 2131755310;
    public static final int open = 2131755311;
    public static final int open_external_screen_tips = 2131755312;
    public static final int password_toggle_content_description = 2131755313;
    public static final int path_password_eye = 2131755314;
    public static final int path_password_eye_mask_strike_through = 2131755315;
    public static final int path_password_eye_mask_visible = 2131755316;
    public static final int path_password_strike_through = 2131755317;
    /**
     * The permission_ run spans fifteen fields, 2131755318 through 2131755332. The
     * permission_usage_ group falls between permission_text and permission_uuid because 't' is
     * below 'u', and 's' is below 'u'.
     */
    public static final int permission_data_upload = 2131755318;
    public static final int permission_device_info = 2131755319;
    public static final int permission_instructions = 2131755320;
    public static final int permission_near = 2131755321;
    public static final int permission_notification = 2131755322;
    public static final int permission_phone = 2131755323;
    public static final int permission_phone_devices = 2131755324;
    public static final int permission_text = 2131755325;
    public static final int permission_usage_cancel = 2131755326;
    public static final int permission_usage_mic = 2131755327;
    public static final int permission_usage_near = 2131755328;
    public static final int permission_usage_notify = 2131755329;
    public static final int permission_usage_phone = 2131755330;
    public static final int permission_uuid = 2131755331;
    public static final int permission_voice = 2131755332;
    public static final int preference_copied = 2131755333;
    public static final int press_and_hold = 2131755334;
    public static final int product_type_title = 2131755335;
    public static final int radio_tips = 2131755336;
    public static final int recent_select = 2131755337;
    public static final int related_party = 2131755338;
    public static final int releases_mic = 2131755339;
    public static final int reporting_tips = 2131755340;
    public static final int right_ear = 2131755341;
    public static final int right_headset_mode_switch_tips = 2131755342;
    /**
     * save, save_as and saved show the prefix rule twice. The bare name comes first, then '_' (95)
     * sorts before 'd' (100), which gives 2131755343, 2131755344 and 2131755345 in turn.
     */
    public static final int save = 2131755343;
    public static final int save_as = 2131755344;
    public static final int saved = 2131755345;
    public static final int search_menu_title = 2131755346;
    public static final int server_busy_tips = 2131755347;
    public static final int settings_smart_assistant = 2131755348;
    public static final int settings_smart_assistant_ai_new = 2131755349;
    /**
     * share_content closes the share prefix ahead of the eight shared_ fields, 2131755351 through
     * 2131755358, because '_' sorts below 'd'.
     */
    public static final int share_content = 2131755350;
    public static final int shared_information_title = 2131755351;
    public static final int shared_mode = 2131755352;
    public static final int shared_mode_click_tips = 2131755353;
    public static final int shared_mode_open = 2131755354;
    public static final int shared_mode_tips = 2131755355;
    public static final int shared_mode_tips_details = 2131755356;
    public static final int shared_mode_title = 2131755357;
    public static final int shared_usage_scenario_title = 2131755358;
    public static final int shortcut_add = 2131755359;
    public static final int shortcut_created_tips = 2131755360;
    public static final int shortcut_tips = 2131755361;
    /**
     * The five sim_ fields, 2131755362 through 2131755366, come before the three
     * simultaneous_interpretation fields because at the fourth character '_' (95) is below 'u'
     * (117).
     */
    public static final int sim_click_start = 2131755362;
    public static final int sim_connect_headset_tips = 2131755363;
    public static final int sim_continues_record = 2131755364;
    public static final int sim_mode_tips = 2131755365;
    public static final int sim_save_tips = 2131755366;
    public static final int simultaneous_interpretation = 2131755367;
    public static final int simultaneous_interpretation_directions = 2131755368;
    public static final int simultaneous_interpretation_has_been_discontinued = 2131755369;
    public static final int single_ear = 2131755370;
    public static final int smart_voice = 2131755371;
    public static final int smart_voice_user_agreement = 2131755372;
    public static final int speed_adjustment = 2131755373;
    public static final int speed_adjustment_tips = 2131755374;
    public static final int speed_slow_tips = 2131755375;
    public static final int status_bar_notification_info_overflow = 2131755376;
    public static final int stop_record_tips = 2131755377;
    public static final int summary_collapsed_preference_list = 2131755378;
    public static final int switched_to_continuous_record = 2131755379;
    public static final int switched_to_tap_record = 2131755380;
    public static final int third_party_info_rules_title = 2131755381;
    public static final int third_party_name_title = 2131755382;
    public static final int third_party_partners_list = 2131755383;
    public static final int title_edit_num = 2131755384;
    public static final int translation_dialogue_mode = 2131755385;
    public static final int translation_facetoface_mode = 2131755386;
    /**
     * The translations_ names follow the translation_ ones because at the twelfth character '_'
     * (95) is below 's' (115). For the same reason, the turn_ names further down precede the
     * turned_ ones.
     */
    public static final int translations_broadcast = 2131755387;
    public static final int translations_broadcast_turn_off = 2131755388;
    public static final int translations_broadcast_turn_on = 2131755389;
    public static final int translations_only = 2131755390;
    public static final int turn_off_broadcast = 2131755391;
    public static final int turn_on_broadcast = 2131755392;
    public static final int turned_off = 2131755393;
    public static final int turned_on = 2131755394;
    public static final int uninstall_click_start = 2131755395;
    public static final int unstable_network_tips = 2131755396;
    /**
     * v7_preference_off and v7_preference_on sort after unstable_network_tips on their first
     * letter. They sort before the voice_ names because '7' (55) is below 'o' (111).
     */
    public static final int v7_preference_off = 2131755397;
    public static final int v7_preference_on = 2131755398;
    public static final int voice_collect_list_title = 2131755399;
    public static final int voice_shared_list_title = 2131755400;
    public static final int welcome_about_privacy_policy_title = 2131755401;
    public static final int welcome_agree = 2131755402;
    public static final int welcome_next = 2131755403;
    /**
     * The welcome_notice_europe_ run has sixteen fields, 2131755404 through 2131755419, ordered by
     * spelling: eight, five, four, one, seven, six, three, two. Each is followed directly by its
     * own suffixed variants, such as _tips or _more.
     */
    public static final int welcome_notice_europe_eight = 2131755404;
    public static final int welcome_notice_europe_eight_tips = 2131755405;
    public static final int welcome_notice_europe_five = 2131755406;
    public static final int welcome_notice_europe_four = 2131755407;
    public static final int welcome_notice_europe_four_more = 2131755408;
    public static final int welcome_notice_europe_one = 2131755409;
    public static final int welcome_notice_europe_one_s = 2131755410;
    public static final int welcome_notice_europe_seven = 2131755411;
    public static final int welcome_notice_europe_seven_more = 2131755412;
    public static final int welcome_notice_europe_six = 2131755413;
    public static final int welcome_notice_europe_three = 2131755414;
    public static final int welcome_notice_europe_three_new = 2131755415;
    public static final int welcome_notice_europe_three_new_one = 2131755416;
    public static final int welcome_notice_europe_three_new_two = 2131755417;
    public static final int welcome_notice_europe_two = 2131755418;
    public static final int welcome_notice_europe_two_tips = 2131755419;
    public static final int welcome_notice_here = 2131755420;
    public static final int welcome_notice_introduce_title = 2131755421;
    public static final int welcome_notice_mic = 2131755422;
    public static final int welcome_notice_mic_tips = 2131755423;
    public static final int welcome_notice_network = 2131755424;
    public static final int welcome_notice_network_tips = 2131755425;
    public static final int welcome_notice_permission_mic_text = 2131755426;
    public static final int welcome_notice_permission_net_text = 2131755427;
    public static final int welcome_notice_tips = 2131755428;
    public static final int welcome_smart_voice_description = 2131755429;
    public static final int welcome_smart_voice_tips = 2131755430;
    public static final int welcome_tips = 2131755431;
    public static final int welcome_title = 2131755432;
    /**
     * This is the highest value in the class: 2131755433 = 2131755008 + 423 + 2, the last of the
     * 424 positions plus the two skips. Every value is positive and well below Integer.MAX_VALUE
     * (2147483647), so each one fits in an int.
     */
    public static final int welcome_user_agreement = 2131755433;
}
