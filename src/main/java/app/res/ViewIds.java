/*
 * Holds a flat table of named int id constants, with no methods, no mutable state and no required
 * call order; other code only reads the values by name. Each field is a compile-time constant, so
 * the Java compiler copies its value into every class that uses it, and a changed value reaches
 * those classes only after they are recompiled. Because they are constant expressions, the fields
 * can also serve as case labels in a switch. The fields are sorted by name in character-code
 * order, upper-case names first, and each value is larger than the one declared before it, with
 * some integers left unused in between.
 */
package app.res;

/**
 * View and tag resource ids.
 */
public final class ViewIds {

    /**
     * Upper-case letters sort ahead of all lower-case ones, so the upper-case names open the table
     * and hold its lowest values; 2131296257 here is the smallest id in the class.
     */
    public static final int BOTTOM_END = 2131296257;


    public static final int BOTTOM_START = 2131296258;


    /**
     * The values 2131296259 to 2131296261, between BOTTOM_START (2131296258) and this field,
     * belong to no field in this class, so the values here do not run without gaps.
     */
    public static final int NO_DEBUG = 2131296262;


    public static final int SHOW_ALL = 2131296264;


    public static final int SHOW_PATH = 2131296265;


    public static final int SHOW_PROGRESS = 2131296266;


    public static final int TOP_END = 2131296268;


    public static final int TOP_START = 2131296269;


    /**
     * The sort moves on to lower-case names at this point, and the value goes from TOP_START's
     * 2131296269 to 2131296270 with no gap at the case boundary.
     */
    public static final int about_right = 2131296270;


    public static final int accelerate = 2131296271;


    public static final int accessibility_action_clickable_span = 2131296272;


    /**
     * This numbered series is sorted as text, not by its number suffix: _0 is 2131296273 and _1 is
     * 2131296274, but _10 to _19 come next, so _2 is 2131296285 and not 2131296275. Adding an
     * index to the value of _0 therefore does not give the field with that suffix.
     */
    public static final int accessibility_custom_action_0 = 2131296273;


    public static final int accessibility_custom_action_1 = 2131296274;


    public static final int accessibility_custom_action_10 = 2131296275;


    public static final int accessibility_custom_action_11 = 2131296276;


    public static final int accessibility_custom_action_12 = 2131296277;


    public static final int accessibility_custom_action_13 = 2131296278;


    public static final int accessibility_custom_action_14 = 2131296279;


    public static final int accessibility_custom_action_15 = 2131296280;


    public static final int accessibility_custom_action_16 = 2131296281;


    public static final int accessibility_custom_action_17 = 2131296282;


    public static final int accessibility_custom_action_18 = 2131296283;


    public static final int accessibility_custom_action_19 = 2131296284;


    /**
     * Worked example of the text order: 2131296285 here minus 2131296273 at _0 is 12, because _1
     * and the ten fields _10 to _19 sort between them and this field is the twelfth after _0.
     */
    public static final int accessibility_custom_action_2 = 2131296285;


    public static final int accessibility_custom_action_20 = 2131296286;


    public static final int accessibility_custom_action_21 = 2131296287;


    public static final int accessibility_custom_action_22 = 2131296288;


    public static final int accessibility_custom_action_23 = 2131296289;


    public static final int accessibility_custom_action_24 = 2131296290;


    public static final int accessibility_custom_action_25 = 2131296291;


    public static final int accessibility_custom_action_26 = 2131296292;


    public static final int accessibility_custom_action_27 = 2131296293;


    public static final int accessibility_custom_action_28 = 2131296294;


    public static final int accessibility_custom_action_29 = 2131296295;


    public static final int accessibility_custom_action_3 = 2131296296;


    /**
     * _30 and _31 (2131296297 and 2131296298) sort between _3 and _4 by text order; the series
     * runs from suffix 0 to 31, so its 32 values span 2131296273 to 2131296304.
     */
    public static final int accessibility_custom_action_30 = 2131296297;


    public static final int accessibility_custom_action_31 = 2131296298;


    public static final int accessibility_custom_action_4 = 2131296299;


    public static final int accessibility_custom_action_5 = 2131296300;


    public static final int accessibility_custom_action_6 = 2131296301;


    public static final int accessibility_custom_action_7 = 2131296302;


    public static final int accessibility_custom_action_8 = 2131296303;


    public static final int accessibility_custom_action_9 = 2131296304;


    public static final int action_bar = 2131296305;


    public static final int action_bar_activity_content = 2131296306;


    public static final int action_bar_container = 2131296307;


    public static final int action_bar_root = 2131296308;


    public static final int action_bar_spinner = 2131296309;


    public static final int action_bar_subtitle = 2131296310;


    public static final int action_bar_title = 2131296311;


    public static final int action_container = 2131296312;


    public static final int action_context_bar = 2131296313;


    public static final int action_divider = 2131296314;


    public static final int action_image = 2131296315;


    public static final int action_menu_divider = 2131296316;


    public static final int action_menu_presenter = 2131296317;


    public static final int action_mode_bar = 2131296318;


    public static final int action_mode_bar_stub = 2131296319;


    public static final int action_mode_close_button = 2131296320;


    public static final int action_text = 2131296321;


    public static final int actions = 2131296322;


    public static final int activity_chooser_view_content = 2131296323;


    public static final int add = 2131296324;


    public static final int alertTitle = 2131296325;


    public static final int alertdialog_text_content = 2131296326;


    public static final int aligned = 2131296327;


    /**
     * 2131296328 is skipped between aligned (2131296327) and this field. Because of gaps like
     * this, the number of fields is smaller than the span of values.
     */
    public static final int allEffect = 2131296329;


    public static final int always = 2131296330;


    public static final int anchored = 2131296331;


    public static final int animateToEnd = 2131296332;


    public static final int animateToStart = 2131296333;


    public static final int app_name = 2131296334;


    public static final int arc = 2131296335;


    public static final int arrow = 2131296336;


    public static final int asConfigured = 2131296337;


    public static final int asr_tablerow = 2131296338;


    public static final int async = 2131296339;


    public static final int auto = 2131296340;


    public static final int autoComplete = 2131296341;


    public static final int autoCompleteToEnd = 2131296342;


    public static final int autoCompleteToStart = 2131296343;


    public static final int automatic = 2131296344;


    public static final int background_view_notitle = 2131296345;


    public static final int background_view_notitle_nopadding = 2131296346;


    public static final int background_view_title = 2131296347;


    public static final int barrier = 2131296348;


    public static final int baseline = 2131296349;


    public static final int basic_type = 2131296350;


    /**
     * 2131296351 and 2131296352 are unused between basic_type (2131296350) and this field.
     */
    public static final int blocking = 2131296353;


    public static final int blur = 2131296354;


    public static final int bottom = 2131296355;


    public static final int bounce = 2131296356;


    public static final int btn = 2131296357;


    public static final int btn_agree = 2131296358;


    public static final int btn_cancel = 2131296359;


    public static final int btn_next = 2131296360;


    public static final int btn_reject = 2131296361;


    public static final int btn_stop_hivoice = 2131296362;


    public static final int bubble = 2131296363;


    public static final int bubble_layout_top = 2131296364;


    public static final int bubble_type = 2131296365;


    public static final int buttonPanel = 2131296366;


    public static final int button_type = 2131296367;


    public static final int calendar_tablerow = 2131296368;


    public static final int cancel_button = 2131296369;


    public static final int cancel_content = 2131296370;


    public static final int card_anim_layout = 2131296371;


    public static final int card_area = 2131296372;


    public static final int card_background = 2131296373;


    public static final int card_divider = 2131296374;


    public static final int card_effect_item_previous_elevation = 2131296375;


    public static final int card_type = 2131296376;


    public static final int cd_scrollview = 2131296377;


    public static final int center = 2131296378;


    /**
     * center is 2131296378, then 2131296379 and 2131296380 are skipped before this field, and
     * 2131296382 is skipped again before changeSizeFirst.
     */
    public static final int chain = 2131296381;


    public static final int changeSizeFirst = 2131296383;


    public static final int checkbox = 2131296384;


    public static final int checked = 2131296385;


    public static final int chip = 2131296386;


    /**
     * chip, chip1, chip2 and chip3 hold the consecutive values 2131296386 to 2131296389 only
     * because their names sort next to each other; inserting a name between them would break that
     * run.
     */
    public static final int chip1 = 2131296387;


    public static final int chip2 = 2131296388;


    public static final int chip3 = 2131296389;


    public static final int chip_group = 2131296390;


    public static final int chronometer = 2131296391;


    public static final int circle_bg = 2131296392;


    public static final int circle_center = 2131296393;


    public static final int classic = 2131296394;


    public static final int clean_tips = 2131296395;


    public static final int clear_text = 2131296396;


    /**
     * clear_text is 2131296396, then 2131296397 and 2131296398 are unused before this field, and
     * 2131296400 is unused before collapsed.
     */
    public static final int clockwise = 2131296399;


    public static final int collapsed = 2131296401;


    public static final int collection_content = 2131296402;


    public static final int compound = 2131296403;


    public static final int compress = 2131296404;


    public static final int confirm_button = 2131296405;


    public static final int container = 2131296406;


    public static final int content = 2131296407;


    public static final int contentPanel = 2131296408;


    public static final int content_header_id = 2131296409;


    public static final int content_mic = 2131296410;


    public static final int content_near = 2131296411;


    public static final int content_notify = 2131296412;


    public static final int content_phone = 2131296413;


    public static final int content_type = 2131296414;


    public static final int content_webView = 2131296415;


    public static final int contiguous = 2131296416;


    public static final int coordinator = 2131296417;


    public static final int cos = 2131296418;


    public static final int counterclockwise = 2131296419;


    public static final int custom = 2131296420;


    public static final int customPanel = 2131296421;


    public static final int cut = 2131296422;


    public static final int dark = 2131296423;


    public static final int date_picker_actions = 2131296424;


    public static final int decelerate = 2131296425;


    public static final int decelerateAndComplete = 2131296426;


    public static final int decor_content_parent = 2131296427;


    public static final int default_activity_button = 2131296428;


    public static final int default_type = 2131296429;


    public static final int delete_big_background = 2131296430;


    public static final int delete_guide_text = 2131296431;


    public static final int delete_guide_text_button_gap = 2131296432;


    public static final int delete_guide_text_button_view = 2131296433;


    public static final int delete_small_background = 2131296434;


    public static final int delete_view = 2131296435;


    public static final int delete_view_and_arrow = 2131296436;


    public static final int deltaRelative = 2131296437;


    public static final int design_bottom_sheet = 2131296438;


    public static final int design_menu_item_action_area = 2131296439;


    public static final int design_menu_item_action_area_stub = 2131296440;


    public static final int design_menu_item_text = 2131296441;


    public static final int design_navigation_view = 2131296442;


    public static final int dialog_button = 2131296443;


    public static final int dialog_seekbar = 2131296444;


    public static final int dialogue_body_layout = 2131296445;


    public static final int dialogue_bottom_edit_layout = 2131296446;


    public static final int dialogue_bottom_mic_layout = 2131296447;


    public static final int dialogue_bottom_tools_layout = 2131296448;


    public static final int dialogue_root_layout = 2131296449;


    /**
     * Five values, 2131296450 to 2131296454, are unused between dialogue_root_layout (2131296449)
     * and this field, the widest gap near this part of the table.
     */
    public static final int disabled = 2131296455;


    public static final int disjoint = 2131296456;


    public static final int dot = 2131296457;


    public static final int downCenter = 2131296458;


    public static final int downRight = 2131296459;


    public static final int dragDown = 2131296460;


    public static final int dragEnd = 2131296461;


    public static final int dragLeft = 2131296462;


    public static final int dragRight = 2131296463;


    public static final int dragStart = 2131296464;


    public static final int dragUp = 2131296465;


    public static final int dragView = 2131296466;


    public static final int dragcontent = 2131296467;


    public static final int dropdown_menu = 2131296468;


    public static final int easeIn = 2131296469;


    public static final int easeInOut = 2131296470;


    public static final int easeOut = 2131296471;


    public static final int edit_query = 2131296472;


    public static final int edit_tips = 2131296473;


    public static final int elastic = 2131296474;


    public static final int enabled = 2131296475;


    public static final int end = 2131296476;


    public static final int endToStart = 2131296477;


    /**
     * endToStart is 2131296477, then 2131296478 and 2131296479 are skipped before this field.
     */
    public static final int et_dialog_msg_input = 2131296480;


    public static final int exclusive_checked_radiobutton = 2131296481;


    public static final int exclusive_mode_description = 2131296482;


    /**
     * 2131296483 is unused between exclusive_mode_description (2131296482) and this field.
     */
    public static final int expand_activities_button = 2131296484;


    public static final int expanded = 2131296485;


    public static final int expanded_menu = 2131296486;


    public static final int extra_thick = 2131296487;


    public static final int fab_to_bottom = 2131296488;


    public static final int face2face_hwsubtab_layout = 2131296489;


    public static final int face2face_hwsubtab_pager = 2131296490;


    public static final int face_to_face_mode_dst_left = 2131296491;


    public static final int face_to_face_mode_src_right = 2131296492;


    public static final int face_to_face_root_layout = 2131296493;


    public static final int facetoface_mode_fl = 2131296494;


    public static final int facetoface_mode_fl_second = 2131296495;


    public static final int facetoface_setting = 2131296496;


    public static final int facetoface_settings_fl = 2131296497;


    public static final int facetoface_toolbar = 2131296498;


    public static final int facetoface_view_pager = 2131296499;


    public static final int fade = 2131296500;


    public static final int familyname_list_item = 2131296501;


    public static final int familyname_overlay = 2131296502;


    public static final int familyname_overlay_bottom_gradient = 2131296503;


    public static final int familyname_overlay_list = 2131296504;


    public static final int familyname_overlay_top_gradient = 2131296505;


    public static final int familyname_overlay_true = 2131296506;


    public static final int fast = 2131296507;


    public static final int fill = 2131296508;


    /**
     * fill is 2131296508 and this field is 2131296511, so two values lie unused between them even
     * though the names differ by one letter.
     */
    public static final int filled = 2131296511;


    public static final int filledRing = 2131296512;


    public static final int first_page = 2131296513;


    /**
     * 2131296514 is skipped between first_page (2131296513) and this field.
     */
    public static final int fixed = 2131296515;


    public static final int flip = 2131296516;


    public static final int floatball_delete_bucket = 2131296517;


    public static final int floatball_delete_lid = 2131296518;


    public static final int floating = 2131296519;


    public static final int forever = 2131296520;


    public static final int fragment_container_view_tag = 2131296521;


    public static final int ghost_view = 2131296522;


    public static final int ghost_view_holder = 2131296523;


    public static final int gone = 2131296524;


    public static final int got_it_hw_button = 2131296525;


    public static final int got_it_hw_rl = 2131296526;


    /**
     * got_it_hw_rl is 2131296525 plus one, 2131296526; this field follows at 2131296529, leaving
     * 2131296527 and 2131296528 unused, and 2131296530 is unused before
     * guide_delete_big_background.
     */
    public static final int group_divider = 2131296529;


    public static final int guide_delete_big_background = 2131296531;


    public static final int guide_delete_left_arrow = 2131296532;


    public static final int guide_delete_right_arrow = 2131296533;


    public static final int guide_delete_small_background = 2131296534;


    public static final int guide_delete_view = 2131296535;


    public static final int guide_floatball_delete_bucket = 2131296536;


    public static final int guide_floatball_delete_lid = 2131296537;


    public static final int guideline = 2131296538;


    public static final int hardware = 2131296539;


    public static final int header_title = 2131296540;


    public static final int headline = 2131296541;


    public static final int headphone_guide_view_pager = 2131296542;


    public static final int headphone_mode_dialog = 2131296543;


    public static final int headphone_mode_guild_down = 2131296544;


    public static final int headphone_mode_guild_up = 2131296545;


    public static final int headphone_spots_view = 2131296546;


    public static final int hidden = 2131296547;


    /**
     * 2131296548 is unused between hidden (2131296547) and this field.
     */
    public static final int hn_blur_bottom_container = 2131296549;


    public static final int hn_blur_bottom_view = 2131296550;


    public static final int hn_blur_content_view = 2131296551;


    public static final int hn_blur_mask_view = 2131296552;


    public static final int hn_blur_pattern = 2131296553;


    public static final int hn_blur_toolbar = 2131296554;


    public static final int hn_blur_top_container = 2131296555;


    public static final int hn_blur_top_view = 2131296556;


    public static final int hnbubble_button_compensate_view = 2131296557;


    public static final int hnbubble_button_container = 2131296558;


    public static final int hnbubble_cancel_button = 2131296559;


    public static final int hnbubble_center_compensate_view = 2131296560;


    public static final int hnbubble_first_button = 2131296561;


    public static final int hnbubble_image = 2131296562;


    public static final int hnbubble_margin_view = 2131296563;


    public static final int hnbubble_message = 2131296564;


    public static final int hnbubble_second_button = 2131296565;


    public static final int hnbubble_text_button_container = 2131296566;


    public static final int hnbubble_text_container = 2131296567;


    public static final int hnbubble_title = 2131296568;


    public static final int hncard_avo_view = 2131296569;


    public static final int hncard_layout_area_header = 2131296570;


    public static final int hncard_layout_area_hole_all = 2131296571;


    public static final int hncard_layout_area_hole_message = 2131296572;


    public static final int hncard_layout_area_icon = 2131296573;


    public static final int hncard_layout_area_illustration = 2131296574;


    public static final int hncard_layout_area_message = 2131296575;


    public static final int hncard_layout_area_operation = 2131296576;


    public static final int hncard_layout_area_operation_and_illustration = 2131296577;


    public static final int hncard_layout_area_operation_bottom = 2131296578;


    public static final int hncard_layout_area_operation_bottom_2 = 2131296579;


    public static final int hncard_layout_area_title = 2131296580;


    public static final int hncard_layout_main_content_area = 2131296581;


    public static final int hncard_layout_template_root = 2131296582;


    public static final int hncard_view_icon = 2131296583;


    public static final int hncard_view_illustration = 2131296584;


    public static final int hncard_view_message_text_1 = 2131296585;


    public static final int hncard_view_message_text_2 = 2131296586;


    public static final int hncard_view_message_text_3 = 2131296587;


    public static final int hncard_view_operation = 2131296588;


    public static final int hncard_view_operation_button = 2131296589;


    public static final int hncard_view_title = 2131296590;


    /**
     * In character-code order an upper-case V (86) sorts before a lower-case v (118), so the name
     * with cardView gets 2131296591, ahead of the three cardview names at 2131296592 to
     * 2131296594.
     */
    public static final int hnstackview_cardView_title_layout = 2131296591;


    public static final int hnstackview_cardview_with_no_title = 2131296592;


    public static final int hnstackview_cardview_with_title = 2131296593;


    public static final int hnstackview_cardview_without_title_padding = 2131296594;


    public static final int hnstackview_content_view_stub = 2131296595;


    public static final int hnstackview_title_content = 2131296596;


    public static final int hnstackview_title_icon = 2131296597;


    public static final int hnstackview_title_icon_copy = 2131296598;


    public static final int hnstackview_title_layout = 2131296599;


    public static final int hnsubtab_widget = 2131296600;


    public static final int home = 2131296601;


    /**
     * home is 2131296601, then 2131296602 is skipped before this field at 2131296603.
     */
    public static final int honorRequest = 2131296603;


    public static final int horizontal = 2131296604;


    public static final int hwcardview_action_expand = 2131296605;


    public static final int hwcardview_action_info = 2131296606;


    public static final int hwcardview_action_more = 2131296607;


    public static final int hwcardview_btn_negative = 2131296608;


    public static final int hwcardview_btn_neutral = 2131296609;


    public static final int hwcardview_btn_positive = 2131296610;


    public static final int hwcardview_card = 2131296611;


    public static final int hwcardview_content_stub = 2131296612;


    public static final int hwcardview_footer_stub = 2131296613;


    public static final int hwcardview_header_stub = 2131296614;


    public static final int hwcardview_icon = 2131296615;


    public static final int hwcardview_layout = 2131296616;


    public static final int hwcardview_text = 2131296617;


    public static final int hwcardview_title = 2131296618;


    public static final int hwedittext_edit = 2131296619;


    public static final int hwedittext_error_layout_linear = 2131296620;


    public static final int hwedittext_icon = 2131296621;


    public static final int hwedittext_text_assist = 2131296622;


    public static final int hwfab_expand_menu_button = 2131296623;


    public static final int hwfab_label = 2131296624;


    public static final int hwsubheader_action_right = 2131296625;


    public static final int hwsubheader_action_right_container = 2131296626;


    public static final int hwsubheader_guide_horizontal = 2131296627;


    public static final int hwsubheader_header = 2131296628;


    public static final int hwsubheader_header_framelayout = 2131296629;


    public static final int hwsubheader_icon_left = 2131296630;


    public static final int hwsubheader_left_container = 2131296631;


    public static final int hwsubheader_more_arrow = 2131296632;


    public static final int hwsubheader_more_arrow_container = 2131296633;


    public static final int hwsubheader_more_container = 2131296634;


    public static final int hwsubheader_more_text = 2131296635;


    public static final int hwsubheader_progress_right = 2131296636;


    public static final int hwsubheader_recyclerview = 2131296637;


    public static final int hwsubheader_right_container = 2131296638;


    public static final int hwsubheader_right_icon1 = 2131296639;


    public static final int hwsubheader_right_icon2 = 2131296640;


    public static final int hwsubheader_right_icon3 = 2131296641;


    public static final int hwsubheader_right_icon_container = 2131296642;


    public static final int hwsubheader_space = 2131296643;


    public static final int hwsubheader_space_before = 2131296644;


    public static final int hwsubheader_spinner_left = 2131296645;


    public static final int hwsubheader_spinner_right = 2131296646;


    public static final int hwsubheader_title_description = 2131296647;


    public static final int hwsubheader_title_left = 2131296648;


    public static final int hwsubheader_title_left_container = 2131296649;


    public static final int hwsubheader_view_guide = 2131296650;


    public static final int hwsubtab_function_icon = 2131296651;


    public static final int hwsubtab_view_container = 2131296652;


    public static final int icon = 2131296653;


    public static final int icon_frame = 2131296654;


    public static final int icon_group = 2131296655;


    public static final int icp_view = 2131296656;


    public static final int id_exchange_button = 2131296657;


    public static final int id_loki_left = 2131296658;


    public static final int id_loki_right = 2131296659;


    public static final int id_simultaneous_exchange_button = 2131296660;


    /**
     * 2131296661 is unused between id_simultaneous_exchange_button (2131296660) and this field.
     */
    public static final int ignore = 2131296662;


    public static final int ignoreRequest = 2131296663;


    public static final int image = 2131296664;


    public static final int image_loading = 2131296665;


    public static final int img_avatar_light = 2131296666;


    public static final int img_welcome_notice = 2131296667;


    public static final int include_default_tips = 2131296668;


    public static final int include_lang_choose = 2131296669;


    public static final int info = 2131296670;


    public static final int inner_view_container = 2131296671;


    public static final int introduction_first_page = 2131296672;


    public static final int introduction_second_page = 2131296673;


    public static final int invisible = 2131296674;


    public static final int inward = 2131296675;


    public static final int isHoverEnabled = 2131296676;


    public static final int isHovered = 2131296677;


    public static final int italic = 2131296678;


    public static final int item_touch_helper_previous_elevation = 2131296679;


    public static final int iv_exchange_button = 2131296680;


    public static final int iv_external_screen = 2131296681;


    public static final int iv_headphone_mode_animation = 2131296682;


    public static final int iv_keyboard_left = 2131296683;


    public static final int iv_keyboard_right = 2131296684;


    public static final int iv_left_bilingual_read = 2131296685;


    public static final int iv_left_face_to_face_read = 2131296686;


    public static final int iv_right_bilingual_read = 2131296687;


    public static final int iv_shared_icon = 2131296688;


    public static final int iv_speaker_icon = 2131296689;


    /**
     * A name and its _flip variant sort next to each other and get consecutive values, here
     * 2131296689 and 2131296690; the same holds for the other _flip pairs below, such as
     * tv_speaker at 2131297157 and tv_speaker_flip at 2131297158.
     */
    public static final int iv_speaker_icon_flip = 2131296690;


    public static final int iv_speaker_listening_icon = 2131296691;


    public static final int iv_speaker_listening_icon_flip = 2131296692;


    public static final int jumpToEnd = 2131296693;


    public static final int jumpToStart = 2131296694;


    public static final int labeled = 2131296695;


    public static final int language_divider_line = 2131296696;


    public static final int language_item_layout = 2131296697;


    public static final int language_radiobtn = 2131296698;


    public static final int language_text = 2131296699;


    public static final int large = 2131296700;


    public static final int layout = 2131296701;


    public static final int left = 2131296702;


    public static final int leftToRight = 2131296703;


    public static final int left_bottom_tools_anim = 2131296704;


    public static final int left_bottom_tools_layout = 2131296705;


    public static final int left_bottom_tools_relative = 2131296706;


    public static final int left_bottom_tools_shadow = 2131296707;


    /**
     * Left and right variants do not sit at a fixed distance: this field is 2131296708 and
     * right_mic_icon is 2131296927, 219 apart, while left_bottom_tools_layout (2131296705) and
     * right_bottom_tools_layout (2131296923) are 218 apart. One side's id cannot be computed from
     * the other by a constant offset.
     */
    public static final int left_mic_icon = 2131296708;


    public static final int left_mic_icon_22 = 2131296709;


    public static final int left_mic_json = 2131296710;


    public static final int left_mic_press_layout = 2131296711;


    public static final int left_mic_view = 2131296712;


    public static final int left_mic_voice = 2131296713;


    public static final int light = 2131296714;


    /**
     * line1 (2131296716) and line3 (2131296717) hold adjacent values, and 2131296715 is unused
     * before line1.
     */
    public static final int line1 = 2131296716;


    public static final int line3 = 2131296717;


    public static final int linear = 2131296718;


    public static final int listMode = 2131296719;


    public static final int list_division = 2131296720;


    public static final int list_item = 2131296721;


    public static final int list_item_bg = 2131296722;


    public static final int list_purpose_speech_translate = 2131296723;


    public static final int list_type = 2131296724;


    public static final int ll_bilingual_show_left = 2131296725;


    public static final int ll_bilingual_show_right = 2131296726;


    public static final int ll_button_bar = 2131296727;


    public static final int ll_container = 2131296728;


    public static final int ll_content = 2131296729;


    public static final int ll_content_flip = 2131296730;


    public static final int ll_dialog_bilingual_result_left = 2131296731;


    public static final int ll_dialog_bilingual_result_right = 2131296732;


    public static final int ll_dialog_wait_left_tips = 2131296733;


    public static final int ll_exclusive_mode = 2131296734;


    public static final int ll_lang_choose = 2131296735;


    public static final int ll_lang_choose_wait = 2131296736;


    public static final int ll_shared_mode = 2131296737;


    public static final int ll_shortcut_btn = 2131296738;


    public static final int ll_simultaneous_bilingual_show = 2131296739;


    public static final int ll_simultaneous_dialog_bilingual_result = 2131296740;


    public static final int ll_simultaneous_lang_choose = 2131296741;


    public static final int ll_speaker_layout = 2131296742;


    public static final int ll_speaker_layout_flip = 2131296743;


    public static final int ll_speaker_listening_layout = 2131296744;


    public static final int ll_speaker_listening_layout_flip = 2131296745;


    public static final int ll_summary_parent = 2131296746;


    public static final int ll_title_parent = 2131296747;


    public static final int ll_welcome_notice = 2131296748;


    public static final int lottie_layer_name = 2131296749;


    public static final int magic_card_effect_view_id = 2131296750;


    public static final int magic_card_view_delete_item = 2131296751;


    public static final int magic_card_view_old_minimum_height = 2131296752;


    public static final int magic_card_view_old_padding_bottom = 2131296753;


    public static final int magic_card_view_old_padding_top = 2131296754;


    public static final int magic_origin_end_padding = 2131296755;


    public static final int magic_origin_start_padding = 2131296756;


    public static final int magic_safe_inset_end_offset = 2131296757;


    public static final int magic_safe_inset_start_offset = 2131296758;


    public static final int masked = 2131296759;


    public static final int material_clock_display = 2131296760;


    public static final int material_clock_face = 2131296761;


    public static final int material_clock_hand = 2131296762;


    public static final int material_clock_period_am_button = 2131296763;


    public static final int material_clock_period_pm_button = 2131296764;


    public static final int material_clock_period_toggle = 2131296765;


    public static final int material_hour_text_input = 2131296766;


    public static final int material_hour_tv = 2131296767;


    public static final int material_label = 2131296768;


    public static final int material_minute_text_input = 2131296769;


    public static final int material_minute_tv = 2131296770;


    public static final int material_textinput_timepicker = 2131296771;


    public static final int material_timepicker_cancel_button = 2131296772;


    public static final int material_timepicker_container = 2131296773;


    public static final int material_timepicker_edit_text = 2131296774;


    public static final int material_timepicker_mode_button = 2131296775;


    public static final int material_timepicker_ok_button = 2131296776;


    public static final int material_timepicker_view = 2131296777;


    public static final int material_value_index = 2131296778;


    public static final int message = 2131296779;


    public static final int middle = 2131296780;


    public static final int min_type = 2131296781;


    public static final int minbar = 2131296782;


    public static final int mini = 2131296783;


    public static final int month_grid = 2131296784;


    public static final int month_navigation_bar = 2131296785;


    public static final int month_navigation_fragment_toggle = 2131296786;


    public static final int month_navigation_next = 2131296787;


    public static final int month_navigation_previous = 2131296788;


    public static final int month_title = 2131296789;


    public static final int motion_base = 2131296790;


    public static final int mtrl_anchor_parent = 2131296791;


    public static final int mtrl_calendar_day_selector_frame = 2131296792;


    public static final int mtrl_calendar_days_of_week = 2131296793;


    public static final int mtrl_calendar_frame = 2131296794;


    public static final int mtrl_calendar_main_pane = 2131296795;


    public static final int mtrl_calendar_months = 2131296796;


    public static final int mtrl_calendar_selection_frame = 2131296797;


    public static final int mtrl_calendar_text_input_frame = 2131296798;


    public static final int mtrl_calendar_year_selector_frame = 2131296799;


    public static final int mtrl_card_checked_layer_id = 2131296800;


    public static final int mtrl_child_content_container = 2131296801;


    public static final int mtrl_internal_children_alpha_tag = 2131296802;


    public static final int mtrl_motion_snapshot_view = 2131296803;


    public static final int mtrl_picker_fullscreen = 2131296804;


    public static final int mtrl_picker_header = 2131296805;


    public static final int mtrl_picker_header_selection_text = 2131296806;


    public static final int mtrl_picker_header_title_and_selection = 2131296807;


    public static final int mtrl_picker_header_toggle = 2131296808;


    public static final int mtrl_picker_text_input_date = 2131296809;


    public static final int mtrl_picker_text_input_range_end = 2131296810;


    public static final int mtrl_picker_text_input_range_start = 2131296811;


    public static final int mtrl_picker_title_text = 2131296812;


    public static final int mtrl_view_tag_bottom_padding = 2131296813;


    public static final int multiply = 2131296814;


    public static final int mv_open_source_license = 2131296815;


    public static final int mv_personal_infor_collect = 2131296816;


    public static final int mv_personal_infor_share = 2131296817;


    public static final int mv_privacy = 2131296818;


    public static final int mv_stop_face_to_face = 2131296819;


    public static final int mv_user_agreement = 2131296820;


    public static final int my_bottom_tools_anim = 2131296821;


    public static final int my_bottom_tools_relative = 2131296822;


    public static final int my_bottom_tools_shadow = 2131296823;


    public static final int my_content = 2131296824;


    public static final int my_content_scroll_view = 2131296825;


    public static final int my_input_layout = 2131296826;


    public static final int my_layout = 2131296827;


    public static final int my_mic_icon = 2131296828;


    public static final int my_mic_json = 2131296829;


    public static final int my_mic_layout = 2131296830;


    public static final int my_mic_view = 2131296831;


    public static final int my_mic_voice = 2131296832;


    public static final int my_scroll_view = 2131296833;


    public static final int my_text = 2131296834;


    public static final int name = 2131296835;


    public static final int navigation_bar_item_active_indicator_view = 2131296836;


    public static final int navigation_bar_item_icon_container = 2131296837;


    public static final int navigation_bar_item_icon_view = 2131296838;


    public static final int navigation_bar_item_labels_group = 2131296839;


    public static final int navigation_bar_item_large_label_view = 2131296840;


    public static final int navigation_bar_item_small_label_view = 2131296841;


    public static final int navigation_header_container = 2131296842;


    public static final int never = 2131296843;


    public static final int next_guide_text = 2131296844;


    public static final int next_guide_text_button_view = 2131296845;


    public static final int noLight = 2131296846;


    public static final int noRing = 2131296847;


    /**
     * 2131296848 is unused between noRing (2131296847) and this field.
     */
    public static final int none = 2131296849;


    public static final int normal = 2131296850;


    public static final int notification_background = 2131296851;


    public static final int notification_layout = 2131296852;


    public static final int notification_main_column = 2131296853;


    public static final int notification_main_column_container = 2131296854;


    /**
     * off (2131296855) is one less than on (2131296856) only because of the name sort; code that
     * tests for either has to compare for equality with the field.
     */
    public static final int off = 2131296855;


    public static final int on = 2131296856;


    public static final int operation_button_stop = 2131296857;


    public static final int opposite_bottom_tools_anim = 2131296858;


    public static final int opposite_bottom_tools_relative = 2131296859;


    public static final int opposite_bottom_tools_shadow = 2131296860;


    public static final int opposite_content = 2131296861;


    public static final int opposite_content_scroll_view = 2131296862;


    public static final int opposite_input_layout = 2131296863;


    public static final int opposite_layout = 2131296864;


    public static final int opposite_mic_icon = 2131296865;


    public static final int opposite_mic_json = 2131296866;


    public static final int opposite_mic_layout = 2131296867;


    public static final int opposite_mic_view = 2131296868;


    public static final int opposite_mic_voice = 2131296869;


    public static final int opposite_scroll_view = 2131296870;


    public static final int opposite_text = 2131296871;


    public static final int other = 2131296872;


    public static final int outline = 2131296873;


    public static final int outward = 2131296874;


    public static final int overlay1 = 2131296875;


    public static final int overlay1_outer = 2131296876;


    public static final int overlay_phonebook_textview = 2131296877;


    public static final int packed = 2131296878;


    public static final int parallax = 2131296879;


    public static final int parent = 2131296880;


    public static final int parentPanel = 2131296881;


    public static final int parentRelative = 2131296882;


    public static final int parent_matrix = 2131296883;


    public static final int password_toggle = 2131296884;


    public static final int path = 2131296885;


    public static final int pathRelative = 2131296886;


    /**
     * 2131296887 is skipped between pathRelative (2131296886) and this field.
     */
    public static final int percent = 2131296888;


    public static final int permission_mic = 2131296889;


    public static final int permission_near = 2131296890;


    public static final int permission_notify = 2131296891;


    public static final int permission_phone = 2131296892;


    public static final int pin = 2131296893;


    public static final int pop_language_line = 2131296894;


    public static final int pop_line = 2131296895;


    public static final int pop_menu_confirm = 2131296896;


    public static final int pop_menu_language1 = 2131296897;


    public static final int pop_menu_language2 = 2131296898;


    public static final int pop_menu_language_nav = 2131296899;


    public static final int pop_menu_language_rl = 2131296900;


    public static final int pop_menu_rl = 2131296901;


    public static final int pop_menu_title = 2131296902;


    public static final int position = 2131296903;


    public static final int postLayout = 2131296904;


    public static final int progress_circular = 2131296905;


    public static final int progress_horizontal = 2131296906;


    public static final int radio = 2131296907;


    public static final int radio_widget = 2131296908;


    /**
     * 2131296909 is unused between radio_widget (2131296908) and this field.
     */
    public static final int rectangles = 2131296910;


    public static final int recycler_view = 2131296911;


    public static final int regular = 2131296912;


    public static final int replace_button = 2131296913;


    public static final int restart = 2131296914;


    public static final int reverse = 2131296915;


    public static final int reverseSawtooth = 2131296916;


    public static final int rg_choose_language = 2131296917;


    public static final int rg_choose_mode_language_left = 2131296918;


    public static final int rg_choose_mode_language_right = 2131296919;


    public static final int right = 2131296920;


    public static final int rightToLeft = 2131296921;


    public static final int right_bottom_tools_anim = 2131296922;


    public static final int right_bottom_tools_layout = 2131296923;


    public static final int right_bottom_tools_relative = 2131296924;


    public static final int right_bottom_tools_shadow = 2131296925;


    public static final int right_icon = 2131296926;


    public static final int right_mic_icon = 2131296927;


    public static final int right_mic_icon_22 = 2131296928;


    public static final int right_mic_json = 2131296929;


    public static final int right_mic_press_layout = 2131296930;


    public static final int right_mic_view = 2131296931;


    public static final int right_mic_voice = 2131296932;


    public static final int right_side = 2131296933;


    public static final int rl_bilingual_show_left = 2131296934;


    public static final int rl_bilingual_show_right = 2131296935;


    public static final int rl_default_tips = 2131296936;


    public static final int rl_face_to_face_show_left = 2131296937;


    public static final int rl_face_to_face_show_right = 2131296938;


    public static final int rl_main = 2131296939;


    public static final int rl_main_flip = 2131296940;


    public static final int rl_simultaneous_bilingual = 2131296941;


    public static final int rl_simultaneous_default_tips = 2131296942;


    public static final int rounded = 2131296943;


    public static final int row_index_key = 2131296944;


    public static final int rv_dialogue_content = 2131296945;


    public static final int rv_more_list = 2131296946;


    public static final int rv_recent_list = 2131296947;


    public static final int rv_simultaneous_dialogue_content = 2131296948;


    public static final int save_card_item_position = 2131296949;


    public static final int save_non_transition_alpha = 2131296950;


    public static final int save_overlay_view = 2131296951;


    public static final int save_result_address = 2131296952;


    public static final int sawtooth = 2131296953;


    public static final int scale = 2131296954;


    public static final int screen = 2131296955;


    /**
     * 2131296956 is skipped between screen (2131296955) and this field.
     */
    public static final int scrollIndicatorDown = 2131296957;


    public static final int scrollIndicatorUp = 2131296958;


    /**
     * scrollView (2131296959) and scroll_view (2131296960) differ only in case and an underscore,
     * yet they hold distinct values, so a comparison against one never matches the other; an
     * underscore (95) sorts after the upper-case V (86), which puts scroll_view second.
     */
    public static final int scrollView = 2131296959;


    public static final int scroll_view = 2131296960;


    public static final int scrollable = 2131296961;


    public static final int search_badge = 2131296962;


    public static final int search_bar = 2131296963;


    public static final int search_button = 2131296964;


    public static final int search_close_btn = 2131296965;


    public static final int search_edit_frame = 2131296966;


    public static final int search_go_btn = 2131296967;


    public static final int search_mag_icon = 2131296968;


    public static final int search_plate = 2131296969;


    public static final int search_src_text = 2131296970;


    public static final int search_voice_btn = 2131296971;


    public static final int second_page = 2131296972;


    public static final int section_text = 2131296973;


    public static final int seekbar = 2131296974;


    public static final int seekbar_value = 2131296975;


    public static final int select_dialog_listview = 2131296976;


    public static final int selected = 2131296977;


    public static final int selection_type = 2131296978;


    public static final int setting_facetoface_top_des = 2131296979;


    public static final int setting_facetoface_top_title = 2131296980;


    public static final int setting_facetoface_view = 2131296981;


    public static final int settings_dot = 2131296982;


    public static final int shared_checked_radiobutton = 2131296983;


    public static final int shared_mode_description = 2131296984;


    public static final int shared_mode_title = 2131296985;


    public static final int sheet_indicate = 2131296986;


    public static final int shortcut = 2131296987;


    /**
     * shortcut is 2131296987, then 2131296988 to 2131296990 are unused before this field at
     * 2131296991.
     */
    public static final int simultaneous_body_layout = 2131296991;


    public static final int simultaneous_bottom_tools_anim = 2131296992;


    public static final int simultaneous_bottom_tools_layout = 2131296993;


    public static final int simultaneous_bottom_tools_relative = 2131296994;


    public static final int simultaneous_bottom_tools_shadow = 2131296995;


    public static final int simultaneous_dialogue_bottom_mic_layout = 2131296996;


    public static final int simultaneous_dialogue_bottom_tools_layout = 2131296997;


    public static final int simultaneous_include_default_tips = 2131296998;


    public static final int simultaneous_include_lang_choose = 2131296999;


    public static final int simultaneous_layout = 2131297000;


    public static final int simultaneous_mic_icon = 2131297001;


    public static final int simultaneous_mic_press_layout = 2131297002;


    public static final int simultaneous_mic_view = 2131297003;


    public static final int simultaneous_mic_voice = 2131297004;


    public static final int sin = 2131297005;


    public static final int single = 2131297006;


    public static final int size_2x2 = 2131297007;


    public static final int size_2x2_notification = 2131297008;


    public static final int size_4x1 = 2131297009;


    public static final int size_4x2 = 2131297010;


    /**
     * 2131297011 is skipped between size_4x2 (2131297010) and this field.
     */
    public static final int slide = 2131297012;


    public static final int sliding_layout = 2131297013;


    public static final int slow = 2131297014;


    public static final int small = 2131297015;


    public static final int snackbar_action = 2131297016;


    public static final int snackbar_text = 2131297017;


    /**
     * snackbar_text is 2131297017, then 2131297018 and 2131297019 are unused before this field.
     */
    public static final int software = 2131297020;


    public static final int solid = 2131297021;


    public static final int sp_dialog_bilingual_left = 2131297022;


    public static final int sp_dialog_bilingual_right = 2131297023;


    public static final int sp_simultaneous_dialog_bilingual_left = 2131297024;


    public static final int sp_simultaneous_dialog_bilingual_right = 2131297025;


    public static final int spacer = 2131297026;


    public static final int special_effects_controller_view_tag = 2131297027;


    public static final int speech_adjustment_add_bottom = 2131297028;


    public static final int speech_adjustment_dialog = 2131297029;


    public static final int speech_adjustment_reduce_bottom = 2131297030;


    public static final int speech_adjustment_seekbar = 2131297031;


    public static final int speech_adjustment_tips = 2131297032;


    public static final int spinner = 2131297033;


    public static final int spinner_view = 2131297034;


    public static final int spline = 2131297035;


    public static final int split_action_bar = 2131297036;


    public static final int spots_view = 2131297037;


    public static final int spread = 2131297038;


    public static final int spread_inside = 2131297039;


    public static final int square = 2131297040;


    public static final int src_atop = 2131297041;


    public static final int src_in = 2131297042;


    public static final int src_over = 2131297043;


    public static final int standard = 2131297044;


    public static final int start = 2131297045;


    public static final int startHorizontal = 2131297046;


    public static final int startToEnd = 2131297047;


    public static final int startVertical = 2131297048;


    public static final int state = 2131297049;


    public static final int staticLayout = 2131297050;


    public static final int staticPostLayout = 2131297051;


    public static final int stop = 2131297052;


    public static final int stretch = 2131297053;


    public static final int submenuarrow = 2131297054;


    public static final int submit_area = 2131297055;


    public static final int sv_scrollview = 2131297056;


    public static final int sv_wakeup_top = 2131297057;


    public static final int switchWidget = 2131297058;


    public static final int switch_checked = 2131297059;


    public static final int switch_checked_dark = 2131297060;


    public static final int switch_checked_translucent = 2131297061;


    public static final int switch_unchecked = 2131297062;


    public static final int switch_unchecked_dark = 2131297063;


    public static final int switch_unchecked_translucent = 2131297064;


    public static final int tabMode = 2131297065;


    public static final int tag_accessibility_actions = 2131297066;


    public static final int tag_accessibility_clickable_spans = 2131297067;


    public static final int tag_accessibility_heading = 2131297068;


    public static final int tag_accessibility_pane_title = 2131297069;


    public static final int tag_on_apply_window_listener = 2131297070;


    public static final int tag_on_receive_content_listener = 2131297071;


    public static final int tag_on_receive_content_mime_types = 2131297072;


    public static final int tag_screen_reader_focusable = 2131297073;


    public static final int tag_state_description = 2131297074;


    public static final int tag_transition_group = 2131297075;


    public static final int tag_unhandled_key_event_manager = 2131297076;


    public static final int tag_unhandled_key_listeners = 2131297077;


    public static final int tag_window_insets_animation_callback = 2131297078;


    public static final int test_checkbox_android_button_tint = 2131297079;


    public static final int test_checkbox_app_button_tint = 2131297080;


    public static final int test_radiobutton_android_button_tint = 2131297081;


    public static final int test_radiobutton_app_button_tint = 2131297082;


    /**
     * text is 2131297083 and text2 is 2131297084; 2131297085 is unused before textSpacerNoButtons
     * at 2131297086.
     */
    public static final int text = 2131297083;


    public static final int text2 = 2131297084;


    public static final int textSpacerNoButtons = 2131297086;


    public static final int textSpacerNoTitle = 2131297087;


    /**
     * 2131297088 and 2131297089 are unused between textSpacerNoTitle (2131297087) and this field.
     */
    public static final int text_input_end_icon = 2131297090;


    public static final int text_input_error_icon = 2131297091;


    public static final int text_input_start_icon = 2131297092;


    public static final int text_size_dialog = 2131297093;


    public static final int text_size_tips = 2131297094;


    public static final int text_toast = 2131297095;


    public static final int textinput_counter = 2131297096;


    public static final int textinput_error = 2131297097;


    public static final int textinput_helper_text = 2131297098;


    public static final int textinput_placeholder = 2131297099;


    public static final int textinput_prefix_text = 2131297100;


    public static final int textinput_suffix_text = 2131297101;


    public static final int thick = 2131297102;


    public static final int thin = 2131297103;


    public static final int tickRing = 2131297104;


    public static final int tick_inner = 2131297105;


    public static final int time = 2131297106;


    public static final int title = 2131297107;


    public static final int titleDividerNoCustom = 2131297108;


    public static final int title_edit = 2131297109;


    public static final int title_template = 2131297110;


    public static final int toast_layout = 2131297111;


    /**
     * tool_bar (2131297113) and toolbar (2131297114) are separate ids that never compare equal; an
     * underscore (95) sorts before a lower-case b (98), so tool_bar comes first. 2131297112 is
     * unused before it.
     */
    public static final int tool_bar = 2131297113;


    public static final int toolbar = 2131297114;


    public static final int toolbar_container = 2131297115;


    public static final int toolbar_view = 2131297116;


    public static final int top = 2131297117;


    public static final int topPanel = 2131297118;


    public static final int touch_outside = 2131297119;


    /**
     * touch_outside is 2131297119, then 2131297120 and 2131297121 are skipped before this field.
     */
    public static final int transition_current_scene = 2131297122;


    public static final int transition_layout_save = 2131297123;


    public static final int transition_position = 2131297124;


    public static final int transition_scene_layoutid_cache = 2131297125;


    public static final int transition_transform = 2131297126;


    public static final int translucent = 2131297127;


    public static final int transparent = 2131297128;


    public static final int triangle = 2131297129;


    public static final int tv_con_wait_left_dts_tips = 2131297130;


    public static final int tv_con_wait_left_src_tips = 2131297131;


    public static final int tv_con_wait_right_dts_tips = 2131297132;


    public static final int tv_con_wait_right_src_tips = 2131297133;


    public static final int tv_default_tips_down = 2131297134;


    public static final int tv_default_tips_up = 2131297135;


    public static final int tv_dialog_bilingual_dst_left = 2131297136;


    public static final int tv_dialog_bilingual_dst_right = 2131297137;


    public static final int tv_dialog_bilingual_src_left = 2131297138;


    public static final int tv_dialog_bilingual_src_right = 2131297139;


    public static final int tv_dialog_wait_left_tips = 2131297140;


    public static final int tv_dialog_wait_right_tips = 2131297141;


    public static final int tv_icp_file_number = 2131297142;


    public static final int tv_notification_state = 2131297143;


    public static final int tv_notification_title = 2131297144;


    public static final int tv_presentation_content = 2131297145;


    public static final int tv_presentation_content_flip = 2131297146;


    public static final int tv_presentation_content_listening = 2131297147;


    public static final int tv_presentation_content_listening_flip = 2131297148;


    public static final int tv_presentation_tips = 2131297149;


    public static final int tv_presentation_tips_flip = 2131297150;


    public static final int tv_press_tips_left = 2131297151;


    public static final int tv_press_tips_right = 2131297152;


    public static final int tv_simultaneous_default_tips_down = 2131297153;


    public static final int tv_simultaneous_dialog_bilingual_dst = 2131297154;


    public static final int tv_simultaneous_dialog_bilingual_src = 2131297155;


    public static final int tv_simultaneous_press_tips = 2131297156;


    public static final int tv_speaker = 2131297157;


    public static final int tv_speaker_flip = 2131297158;


    public static final int tv_speaker_listening = 2131297159;


    public static final int tv_speaker_listening_flip = 2131297160;


    public static final int tv_spinner_text = 2131297161;


    public static final int tv_stop_face_to_face_service = 2131297162;


    public static final int tv_stop_service = 2131297163;


    public static final int tv_toast_message = 2131297164;


    public static final int tv_wakeup_name = 2131297165;


    public static final int tv_wakeup_tips = 2131297166;


    public static final int tv_wakeup_title = 2131297167;


    public static final int tv_welcome_notice = 2131297168;


    public static final int txt_app_version = 2131297169;


    public static final int ultra_thick = 2131297170;


    public static final int uncheck_ring = 2131297171;


    public static final int unchecked = 2131297172;


    public static final int uniform = 2131297173;


    public static final int unlabeled = 2131297174;


    public static final int up = 2131297175;


    public static final int update_item_card_type = 2131297176;


    /**
     * 2131297177 is unused between update_item_card_type (2131297176) and this field.
     */
    public static final int vertical = 2131297178;


    public static final int verticalOffset = 2131297179;


    public static final int view_offset_helper = 2131297180;


    /**
     * 原始paddingBottom
     */
    public static final int view_origin_paddingbottom = 2131297181;


    /**
     * 原始paddingLeft
     */
    public static final int view_origin_paddingleft = 2131297182;


    /**
     * 原始paddingRight
     */
    public static final int view_origin_paddingright = 2131297183;


    /**
     * 原始paddingTop
     */
    public static final int view_origin_paddingtop = 2131297184;


    /**
     * The sequence goes on at 2131297185, directly after the four padding fields above, which take
     * 2131297181 to 2131297184 with no gap.
     */
    public static final int view_tree_lifecycle_owner = 2131297185;


    public static final int view_tree_on_back_pressed_dispatcher_owner = 2131297186;


    public static final int view_tree_saved_state_registry_owner = 2131297187;


    public static final int view_tree_view_model_store_owner = 2131297188;


    public static final int visible = 2131297189;


    public static final int visible_removing_fragment_view_tag = 2131297190;


    public static final int voice_call_control_fl = 2131297191;


    public static final int voice_setting = 2131297192;


    public static final int wakeup_bottom_with_agree = 2131297193;


    public static final int wakeup_top = 2131297194;


    public static final int welcom_container = 2131297195;


    public static final int welcome_notice_devices_permission = 2131297196;


    public static final int welcome_notice_devices_permission_dec = 2131297197;


    public static final int welcome_notice_europe_eight = 2131297198;


    public static final int welcome_notice_europe_eight_tips = 2131297199;


    public static final int welcome_notice_europe_one = 2131297200;


    public static final int welcome_notice_europe_privacy_policy = 2131297201;


    public static final int welcome_notice_europe_seven = 2131297202;


    public static final int welcome_notice_europe_six = 2131297203;


    public static final int welcome_notice_europe_three = 2131297204;


    public static final int welcome_notice_europe_three_one = 2131297205;


    public static final int welcome_notice_europe_three_two = 2131297206;


    public static final int welcome_notice_europe_two = 2131297207;


    public static final int welcome_notice_europe_two_tips = 2131297208;


    public static final int welcome_notice_microphone_permission = 2131297209;


    public static final int welcome_notice_microphone_permission_dec = 2131297210;


    public static final int welcome_notice_notification_permission = 2131297211;


    public static final int welcome_notice_notification_permission_dec = 2131297212;


    public static final int welcome_notice_phone_device_permission = 2131297213;


    public static final int welcome_notice_phone_device_permission_dec = 2131297214;


    /**
     * 2131297215 is unused between welcome_notice_phone_device_permission_dec (2131297214) and
     * this field.
     */
    public static final int withinBounds = 2131297216;


    public static final int wrap = 2131297217;


    public static final int wrapFirst = 2131297218;


    public static final int wrap_content = 2131297219;


    /**
     * This is the last and largest value. The table spans 2131296257 to 2131297220, which is 964
     * integers counted inclusively; only the declared fields use any of them. A new field keeps
     * the rising order only if its value falls between those of its neighbours in name order.
     */
    public static final int zero_corner_chip = 2131297220;
}
