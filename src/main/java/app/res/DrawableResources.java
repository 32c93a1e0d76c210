/*
 * Holds a fixed table of named int constants that callers read by field name. Nothing here
 * computes, looks up or changes a value. The values are positive, and they rise by one from each
 * field to the next in declaration order. Declaration order is character-code order of the names,
 * so digits and the underscore sort before lowercase letters. Most fields are compile-time
 * constants that javac copies into every class reading them. The fields declared without an
 * initializer get their values in the static block at the end, are read from this class at run
 * time, and take the slots between their neighbours in the same sequence.
 */
package app.res;

/**
 * Final, so no subclass can add or hide fields. No constructor is written, so the implicit public
 * one exists, but an instance would carry no state: every member is static and callers use the
 * class name. Fields 5 to 1642 are 1638 declarations spanning 2131230729 to 2131232368, which is
 * 1640 values. The two values left over are the pair noted at ic_m3_chip_check, so every other
 * value in that span belongs to exactly one field.
 */
public final class DrawableResources {
    /**
     * The lowest value in the table, with the rest counting up from it. To add a name in the
     * middle of this order without reusing a value, later fields would have to move up by one. Any
     * class compiled against the old inline values keeps the old numbers until it is recompiled,
     * because javac copies a constant's value into the reading class rather than reading it here.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230729;
    public static final int abc_action_bar_item_background_material = 2131230730;
    public static final int abc_btn_borderless_material = 2131230731;
    /**
     * A name that is a prefix of another sorts first, so abc_btn_check_material takes 2131230732
     * and abc_btn_check_material_anim takes 2131230733 on the next line.
     */
    public static final int abc_btn_check_material = 2131230732;
    public static final int abc_btn_check_material_anim = 2131230733;
    /**
     * The digits in these names do not give the value's offset. The _000 and _015 suffixes sit 15
     * apart as numbers, but the values are adjacent: 2131230734 and 2131230735.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230734;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230735;
    public static final int abc_btn_colored_material = 2131230736;
    public static final int abc_btn_default_mtrl_shape = 2131230737;
    public static final int abc_btn_radio_material = 2131230738;
    public static final int abc_btn_radio_material_anim = 2131230739;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230740;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230741;
    /**
     * The same holds here: the suffixes 00001 and 00012 differ by 11, yet the values are
     * 2131230742 and 2131230743. Code that steps through these names must list them, not add the
     * suffix to a base value.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230742;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230743;
    public static final int abc_cab_background_internal_bg = 2131230744;
    public static final int abc_cab_background_top_material = 2131230745;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230746;
    public static final int abc_control_background_material = 2131230747;
    /**
     * Adjacent names share a prefix, but the values carry no grouping of their own. Going from
     * abc_dialog_material_background (2131230748) to abc_edit_text_material (2131230749) is a step
     * of one, exactly like a step inside one name family.
     */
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
    /**
     * The _holo_dark and _holo_light pairs always take consecutive values in that order, because
     * 'd' sorts before 'l'. For example, abc_list_selector_background_transition_holo_dark is
     * 2131230771 and the _light form is 2131230772.
     */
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
    /**
     * The two scrubber names differ only in the trailing _000 and _005, so they sit next to each
     * other at 2131230783 and 2131230784, between abc_scrubber_control_off_mtrl_alpha and
     * abc_scrubber_primary_mtrl_alpha.
     */
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230783;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230784;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230785;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230786;
    public static final int abc_seekbar_thumb_material = 2131230787;
    public static final int abc_seekbar_tick_mark_material = 2131230788;
    public static final int abc_seekbar_track_material = 2131230789;
    public static final int abc_spinner_mtrl_am_alpha = 2131230790;
    public static final int abc_spinner_textfield_background_material = 2131230791;
    public static final int abc_star_black_48dp = 2131230792;
    public static final int abc_star_half_black_48dp = 2131230793;
    public static final int abc_switch_thumb_material = 2131230794;
    public static final int abc_switch_track_mtrl_alpha = 2131230795;
    public static final int abc_tab_indicator_material = 2131230796;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230797;
    public static final int abc_text_cursor_material = 2131230798;
    public static final int abc_text_select_handle_left_mtrl = 2131230799;
    public static final int abc_text_select_handle_middle_mtrl = 2131230800;
    public static final int abc_text_select_handle_right_mtrl = 2131230801;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230802;
    public static final int abc_textfield_default_mtrl_alpha = 2131230803;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230804;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230805;
    public static final int abc_textfield_search_material = 2131230806;
    /**
     * The last of the abc_ prefix, at 2131230807. The abc_ run therefore covers 2131230729 through
     * 2131230807, which is 79 values on 79 consecutive fields.
     */
    public static final int abc_vector_test = 2131230807;
    /**
     * The next prefix carries on at the next integer, 2131230808, with no break between prefix
     * groups.
     */
    public static final int avd_hide_password = 2131230808;
    public static final int avd_show_password = 2131230809;
    public static final int bg_bottom_edit_layout = 2131230810;
    public static final int bg_drop_list_layer_press = 2131230811;
    /**
     * Declared without an initializer, so it is a blank final. The static block gives it
     * 2131230812, the slot between bg_drop_list_layer_press (2131230811) and
     * bg_mode_language_out_panel (2131230813). Because it is not a compile-time constant, it
     * cannot be a case label in a switch or an annotation element value.
     */
    public static final int bg_foldable;
    public static final int bg_mode_language_out_panel = 2131230813;
    public static final int bg_mode_language_panel = 2131230814;
    /**
     * A blank final that receives 2131230815 in the static block. Its neighbour bg_phone_land is
     * an inline constant at 2131230816. Reading bg_phone from another class goes through this
     * class and initializes it first, while reading bg_phone_land uses a copy of 2131230816 stored
     * in the reader.
     */
    public static final int bg_phone;
    public static final int bg_phone_land = 2131230816;
    public static final int bg_speak = 2131230817;
    public static final int bg_speaker_other_icon = 2131230818;
    /**
     * A blank final, assigned 2131230819 in the static block. Here too the landscape variant on
     * the next line is an ordinary constant at 2131230820, so the two halves of the pair follow
     * different rules for switch labels and inlining.
     */
    public static final int bg_table;
    public static final int bg_table_land = 2131230820;
    /**
     * This blank final and bottom_tools_right_bg take 2131230821 and 2131230822 from the static
     * block, filling the gap between bg_table_land (2131230820) and btn_checkbox_checked_mtrl
     * (2131230823).
     */
    public static final int bottom_tools_left_bg;
    public static final int bottom_tools_right_bg;
    /**
     * Inline values resume at 2131230823, which confirms the two blank finals above occupy exactly
     * two slots. A count of declarations between two inline fields matches the difference of their
     * values when blank finals are counted too.
     */
    public static final int btn_checkbox_checked_mtrl = 2131230823;
    /**
     * The state-to-state names sort by their letters, not by the order of the states: checked,
     * checked_to_unchecked, unchecked, unchecked_to_checked take 2131230823 to 2131230826 in that
     * sequence.
     */
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230824;
    public static final int btn_checkbox_unchecked_mtrl = 2131230825;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230826;
    public static final int btn_radio_off_mtrl = 2131230827;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230828;
    public static final int btn_radio_on_mtrl = 2131230829;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230830;
    /**
     * Four blank finals in a row. The static block assigns them 2131230831 to 2131230834 in
     * declaration order, so _left, _left_press, _right and _right_press keep the same one-step
     * spacing as the inline fields.
     */
    public static final int bubble_bg_play_left;
    public static final int bubble_bg_play_left_press;
    public static final int bubble_bg_play_right;
    public static final int bubble_bg_play_right_press;
    /**
     * card_cancel_button_background follows the four blank finals at 2131230835. The card_layout_
     * names start on the next line, and each position comes in plain, _dark and _translucent forms
     * in that order.
     */
    public static final int card_cancel_button_background = 2131230835;
    public static final int card_layout_bottom_background = 2131230836;
    /**
     * Positions sort alphabetically, not top-to-bottom: bottom (2131230836 to 2131230838), middle
     * (839 to 841), single (842 to 844), top (845 to 847). Each position base is 2131230836 plus
     * three times its index in that alphabetical list.
     */
    public static final int card_layout_bottom_background_dark = 2131230837;
    public static final int card_layout_bottom_background_translucent = 2131230838;
    public static final int card_layout_middle_background = 2131230839;
    public static final int card_layout_middle_background_dark = 2131230840;
    public static final int card_layout_middle_background_translucent = 2131230841;
    public static final int card_layout_single_background = 2131230842;
    public static final int card_layout_single_background_dark = 2131230843;
    public static final int card_layout_single_background_translucent = 2131230844;
    public static final int card_layout_top_background = 2131230845;
    public static final int card_layout_top_background_dark = 2131230846;
    public static final int card_layout_top_background_translucent = 2131230847;
    /**
     * Again ordered by letters: bottom is 2131230848, one is 2131230849 and top is 2131230850, so
     * "one" lands between the other two.
     */
    public static final int card_list_bg_pressed_bottom = 2131230848;
    public static final int card_list_bg_pressed_one = 2131230849;
    public static final int card_list_bg_pressed_top = 2131230850;
    /**
     * The _red forms follow their plain names directly, for example delete_big_background at
     * 2131230851 and delete_big_background_red at 2131230852.
     */
    public static final int delete_big_background = 2131230851;
    public static final int delete_big_background_red = 2131230852;
    public static final int delete_small_background = 2131230853;
    public static final int delete_small_background_red = 2131230854;
    /**
     * The design_ names run from 2131230855 to 2131230859. _visibility (2131230856) precedes
     * _visibility_off (2131230857) because the shorter name is a prefix of the longer one.
     */
    public static final int design_fab_background = 2131230855;
    public static final int design_ic_visibility = 2131230856;
    public static final int design_ic_visibility_off = 2131230857;
    public static final int design_password_eye = 2131230858;
    public static final int design_snackbar_background = 2131230859;
    /**
     * The dialogue_ names cover 2131230860 to 2131230866. The last two of them are blank finals
     * given their values by the static block.
     */
    public static final int dialogue_bubble_left = 2131230860;
    public static final int dialogue_bubble_right = 2131230861;
    public static final int dialogue_bubble_right_font = 2131230862;
    public static final int dialogue_edittext_bg = 2131230863;
    public static final int dialogue_spinner_drop_list = 2131230864;
    /**
     * A blank final set to 2131230865 in the static block, and the _dark form below is set to
     * 2131230866. exchange_button_bg then resumes inline at 2131230867.
     */
    public static final int dialogue_triangle_bg;
    public static final int dialogue_triangle_bg_dark;
    /**
     * The _press form follows its base name, as elsewhere in the table: 2131230867 and 2131230868.
     */
    public static final int exchange_button_bg = 2131230867;
    public static final int exchange_button_bg_press = 2131230868;
    /**
     * The first of 150 numbered frames, _000 to _149, whose values are contiguous. Frame n has the
     * value 2131230869 + n. For example, _100 is 2131230969 and _149 is 2131231018. This holds for
     * _034 too, even though that one is set in the static block.
     */
    public static final int exclusive_mode_animation_000 = 2131230869;
    public static final int exclusive_mode_animation_001 = 2131230870;
    public static final int exclusive_mode_animation_002 = 2131230871;
    public static final int exclusive_mode_animation_003 = 2131230872;
    public static final int exclusive_mode_animation_004 = 2131230873;
    public static final int exclusive_mode_animation_005 = 2131230874;
    public static final int exclusive_mode_animation_006 = 2131230875;
    public static final int exclusive_mode_animation_007 = 2131230876;
    public static final int exclusive_mode_animation_008 = 2131230877;
    public static final int exclusive_mode_animation_009 = 2131230878;
    public static final int exclusive_mode_animation_010 = 2131230879;
    public static final int exclusive_mode_animation_011 = 2131230880;
    public static final int exclusive_mode_animation_012 = 2131230881;
    public static final int exclusive_mode_animation_013 = 2131230882;
    public static final int exclusive_mode_animation_014 = 2131230883;
    /**
     * Frame 015: 2131230869 + 15 = 2131230884, matching the declared value. The three-digit
     * zero-padded suffix keeps character order the same as numeric order, which is why the formula
     * holds across the whole run.
     */
    public static final int exclusive_mode_animation_015 = 2131230884;
    public static final int exclusive_mode_animation_016 = 2131230885;
    public static final int exclusive_mode_animation_017 = 2131230886;
    public static final int exclusive_mode_animation_018 = 2131230887;
    public static final int exclusive_mode_animation_019 = 2131230888;
    public static final int exclusive_mode_animation_020 = 2131230889;
    public static final int exclusive_mode_animation_021 = 2131230890;
    public static final int exclusive_mode_animation_022 = 2131230891;
    public static final int exclusive_mode_animation_023 = 2131230892;
    public static final int exclusive_mode_animation_024 = 2131230893;
    public static final int exclusive_mode_animation_025 = 2131230894;
    public static final int exclusive_mode_animation_026 = 2131230895;
    public static final int exclusive_mode_animation_027 = 2131230896;
    public static final int exclusive_mode_animation_028 = 2131230897;
    public static final int exclusive_mode_animation_029 = 2131230898;
    public static final int exclusive_mode_animation_030 = 2131230899;
    public static final int exclusive_mode_animation_031 = 2131230900;
    public static final int exclusive_mode_animation_032 = 2131230901;
    public static final int exclusive_mode_animation_033 = 2131230902;
    /**
     * The only frame declared without an initializer. The static block assigns it 2131230903,
     * which is 2131230869 + 34, so the frame formula still applies. Unlike its 149 siblings, it is
     * not a compile-time constant: a switch over frame values could not list it as a case, and
     * readers fetch it from this class at run time.
     */
    public static final int exclusive_mode_animation_034;
    /**
     * The inline values pick up at 2131230904 = 2131230869 + 35, so frame 035 follows frame 034
     * with no gap.
     */
    public static final int exclusive_mode_animation_035 = 2131230904;
    public static final int exclusive_mode_animation_036 = 2131230905;
    public static final int exclusive_mode_animation_037 = 2131230906;
    public static final int exclusive_mode_animation_038 = 2131230907;
    public static final int exclusive_mode_animation_039 = 2131230908;
    public static final int exclusive_mode_animation_040 = 2131230909;
    public static final int exclusive_mode_animation_041 = 2131230910;
    public static final int exclusive_mode_animation_042 = 2131230911;
    public static final int exclusive_mode_animation_043 = 2131230912;
    public static final int exclusive_mode_animation_044 = 2131230913;
    public static final int exclusive_mode_animation_045 = 2131230914;
    public static final int exclusive_mode_animation_046 = 2131230915;
    public static final int exclusive_mode_animation_047 = 2131230916;
    public static final int exclusive_mode_animation_048 = 2131230917;
    public static final int exclusive_mode_animation_049 = 2131230918;
    /**
     * Midpoint check: frame 050 is 2131230869 + 50 = 2131230919.
     */
    public static final int exclusive_mode_animation_050 = 2131230919;
    public static final int exclusive_mode_animation_051 = 2131230920;
    public static final int exclusive_mode_animation_052 = 2131230921;
    public static final int exclusive_mode_animation_053 = 2131230922;
    public static final int exclusive_mode_animation_054 = 2131230923;
    public static final int exclusive_mode_animation_055 = 2131230924;
    public static final int exclusive_mode_animation_056 = 2131230925;
    public static final int exclusive_mode_animation_057 = 2131230926;
    public static final int exclusive_mode_animation_058 = 2131230927;
    public static final int exclusive_mode_animation_059 = 2131230928;
    public static final int exclusive_mode_animation_060 = 2131230929;
    public static final int exclusive_mode_animation_061 = 2131230930;
    public static final int exclusive_mode_animation_062 = 2131230931;
    public static final int exclusive_mode_animation_063 = 2131230932;
    public static final int exclusive_mode_animation_064 = 2131230933;
    public static final int exclusive_mode_animation_065 = 2131230934;
    public static final int exclusive_mode_animation_066 = 2131230935;
    public static final int exclusive_mode_animation_067 = 2131230936;
    public static final int exclusive_mode_animation_068 = 2131230937;
    public static final int exclusive_mode_animation_069 = 2131230938;
    public static final int exclusive_mode_animation_070 = 2131230939;
    public static final int exclusive_mode_animation_071 = 2131230940;
    public static final int exclusive_mode_animation_072 = 2131230941;
    public static final int exclusive_mode_animation_073 = 2131230942;
    public static final int exclusive_mode_animation_074 = 2131230943;
    public static final int exclusive_mode_animation_075 = 2131230944;
    public static final int exclusive_mode_animation_076 = 2131230945;
    public static final int exclusive_mode_animation_077 = 2131230946;
    public static final int exclusive_mode_animation_078 = 2131230947;
    public static final int exclusive_mode_animation_079 = 2131230948;
    public static final int exclusive_mode_animation_080 = 2131230949;
    public static final int exclusive_mode_animation_081 = 2131230950;
    public static final int exclusive_mode_animation_082 = 2131230951;
    public static final int exclusive_mode_animation_083 = 2131230952;
    public static final int exclusive_mode_animation_084 = 2131230953;
    public static final int exclusive_mode_animation_085 = 2131230954;
    public static final int exclusive_mode_animation_086 = 2131230955;
    public static final int exclusive_mode_animation_087 = 2131230956;
    public static final int exclusive_mode_animation_088 = 2131230957;
    public static final int exclusive_mode_animation_089 = 2131230958;
    public static final int exclusive_mode_animation_090 = 2131230959;
    public static final int exclusive_mode_animation_091 = 2131230960;
    public static final int exclusive_mode_animation_092 = 2131230961;
    public static final int exclusive_mode_animation_093 = 2131230962;
    public static final int exclusive_mode_animation_094 = 2131230963;
    public static final int exclusive_mode_animation_095 = 2131230964;
    public static final int exclusive_mode_animation_096 = 2131230965;
    public static final int exclusive_mode_animation_097 = 2131230966;
    public static final int exclusive_mode_animation_098 = 2131230967;
    public static final int exclusive_mode_animation_099 = 2131230968;
    /**
     * Frame 100 is 2131230969. Past 099 the suffix keeps three digits, so _100 still sorts after
     * _099 and before _101, and the formula is unbroken.
     */
    public static final int exclusive_mode_animation_100 = 2131230969;
    public static final int exclusive_mode_animation_101 = 2131230970;
    public static final int exclusive_mode_animation_102 = 2131230971;
    public static final int exclusive_mode_animation_103 = 2131230972;
    public static final int exclusive_mode_animation_104 = 2131230973;
    public static final int exclusive_mode_animation_105 = 2131230974;
    public static final int exclusive_mode_animation_106 = 2131230975;
    public static final int exclusive_mode_animation_107 = 2131230976;
    public static final int exclusive_mode_animation_108 = 2131230977;
    public static final int exclusive_mode_animation_109 = 2131230978;
    public static final int exclusive_mode_animation_110 = 2131230979;
    public static final int exclusive_mode_animation_111 = 2131230980;
    public static final int exclusive_mode_animation_112 = 2131230981;
    public static final int exclusive_mode_animation_113 = 2131230982;
    public static final int exclusive_mode_animation_114 = 2131230983;
    public static final int exclusive_mode_animation_115 = 2131230984;
    public static final int exclusive_mode_animation_116 = 2131230985;
    public static final int exclusive_mode_animation_117 = 2131230986;
    public static final int exclusive_mode_animation_118 = 2131230987;
    public static final int exclusive_mode_animation_119 = 2131230988;
    public static final int exclusive_mode_animation_120 = 2131230989;
    public static final int exclusive_mode_animation_121 = 2131230990;
    public static final int exclusive_mode_animation_122 = 2131230991;
    public static final int exclusive_mode_animation_123 = 2131230992;
    public static final int exclusive_mode_animation_124 = 2131230993;
    public static final int exclusive_mode_animation_125 = 2131230994;
    public static final int exclusive_mode_animation_126 = 2131230995;
    public static final int exclusive_mode_animation_127 = 2131230996;
    public static final int exclusive_mode_animation_128 = 2131230997;
    public static final int exclusive_mode_animation_129 = 2131230998;
    public static final int exclusive_mode_animation_130 = 2131230999;
    public static final int exclusive_mode_animation_131 = 2131231000;
    public static final int exclusive_mode_animation_132 = 2131231001;
    public static final int exclusive_mode_animation_133 = 2131231002;
    public static final int exclusive_mode_animation_134 = 2131231003;
    public static final int exclusive_mode_animation_135 = 2131231004;
    public static final int exclusive_mode_animation_136 = 2131231005;
    public static final int exclusive_mode_animation_137 = 2131231006;
    public static final int exclusive_mode_animation_138 = 2131231007;
    public static final int exclusive_mode_animation_139 = 2131231008;
    public static final int exclusive_mode_animation_140 = 2131231009;
    public static final int exclusive_mode_animation_141 = 2131231010;
    public static final int exclusive_mode_animation_142 = 2131231011;
    public static final int exclusive_mode_animation_143 = 2131231012;
    public static final int exclusive_mode_animation_144 = 2131231013;
    public static final int exclusive_mode_animation_145 = 2131231014;
    public static final int exclusive_mode_animation_146 = 2131231015;
    public static final int exclusive_mode_animation_147 = 2131231016;
    public static final int exclusive_mode_animation_148 = 2131231017;
    /**
     * The last frame: 2131230869 + 149 = 2131231018. A loop over the frames therefore runs n from
     * 0 to 149 inclusive, and a value v belongs to this run when 2131230869 <= v <= 2131231018.
     */
    public static final int exclusive_mode_animation_149 = 2131231018;
    /**
     * A blank final, set to 2131231019 in the static block. That is one above the last frame,
     * because "_drawable" sorts after every "_NNN" suffix: 'd' comes after the digits.
     */
    public static final int exclusive_mode_animation_drawable;
    /**
     * A blank final, set to 2131231020. "face2face" sorts before "face_to_face..." because '2' has
     * a lower character code than '_'.
     */
    public static final int face2face;
    /**
     * Takes 2131231021. The underscore sorts before 't', so this name comes ahead of facetoface
     * (2131231022).
     */
    public static final int face_to_face_dividing_line = 2131231021;
    public static final int facetoface = 2131231022;
    public static final int facetoface_dark = 2131231023;
    /**
     * This blank final and the two _show_text_ fields below are set to 2131231024, 2131231025 and
     * 2131231026 in the static block. They sit between facetoface_dark (2131231023) and
     * family_body_gradient_bottom_dark (2131231027).
     */
    public static final int facetoface_shortcut;
    public static final int facetoface_show_text_left;
    public static final int facetoface_show_text_right;
    /**
     * Four values, 2131231027 to 2131231030: bottom before top, and within each, _dark before
     * _default.
     */
    public static final int family_body_gradient_bottom_dark = 2131231027;
    public static final int family_body_gradient_bottom_default = 2131231028;
    public static final int family_body_gradient_top_dark = 2131231029;
    public static final int family_body_gradient_top_default = 2131231030;
    /**
     * The fastscroll_ names take 2131231031 to 2131231033. _magic_icon precedes _magic_null_icon
     * because 'i' sorts before 'n'.
     */
    public static final int fastscroll_familyname_normal = 2131231031;
    public static final int fastscroll_label_phonebook_magic_icon = 2131231032;
    public static final int fastscroll_label_phonebook_magic_null_icon = 2131231033;
    /**
     * Takes 2131231034. At the first differing letter 'e' sorts before 'o', so guide_video_loading
     * precedes every guide_vidoe_ name. The six guide_vidoe_loading_ names carry suffixes 00 to 50
     * in steps of 10, but their values are consecutive. The value is 2131231035 + suffix / 10, so
     * _30 is 2131231038.
     */
    public static final int guide_video_loading = 2131231034;
    public static final int guide_vidoe_loading_00 = 2131231035;
    public static final int guide_vidoe_loading_10 = 2131231036;
    public static final int guide_vidoe_loading_20 = 2131231037;
    public static final int guide_vidoe_loading_30 = 2131231038;
    public static final int guide_vidoe_loading_40 = 2131231039;
    public static final int guide_vidoe_loading_50 = 2131231040;
    /**
     * The hnblurbasepattern_ and hnbubble_ names run from 2131231041 to 2131231045, with the plain
     * and _dark forms next to each other.
     */
    public static final int hnblurbasepattern_container_divider = 2131231041;
    public static final int hnblurbasepattern_container_divider_dark = 2131231042;
    public static final int hnbubble_imageview_default_corner = 2131231043;
    public static final int hnbubble_svg_cancel_dark = 2131231044;
    public static final int hnbubble_svg_cancel_light = 2131231045;
    /**
     * Four families of twelve: default (2131231046), default_small (2131231058), emphasize
     * (2131231070) and emphasize_small (2131231082), each 12 above the last. Within a family the
     * offsets are base 0, _dark 1, the three _disable_drawable forms 2 to 4, the three _drawable
     * forms 5 to 7, the three _pressed_layer forms 8 to 10 and _translucent 11.
     */
    public static final int hncard_button_default_magic = 2131231046;
    public static final int hncard_button_default_magic_dark = 2131231047;
    public static final int hncard_button_default_magic_disable_drawable = 2131231048;
    public static final int hncard_button_default_magic_disable_drawable_dark = 2131231049;
    public static final int hncard_button_default_magic_disable_drawable_translucent = 2131231050;
    public static final int hncard_button_default_magic_drawable = 2131231051;
    public static final int hncard_button_default_magic_drawable_dark = 2131231052;
    public static final int hncard_button_default_magic_drawable_translucent = 2131231053;
    public static final int hncard_button_default_magic_pressed_layer = 2131231054;
    public static final int hncard_button_default_magic_pressed_layer_dark = 2131231055;
    public static final int hncard_button_default_magic_pressed_layer_translucent = 2131231056;
    public static final int hncard_button_default_magic_translucent = 2131231057;
    /**
     * default_small starts at 2131231046 + 12 = 2131231058, and every name in it sits exactly 12
     * above its counterpart in the default family.
     */
    public static final int hncard_button_default_small_magic = 2131231058;
    public static final int hncard_button_default_small_magic_dark = 2131231059;
    public static final int hncard_button_default_small_magic_disable_drawable = 2131231060;
    public static final int hncard_button_default_small_magic_disable_drawable_dark = 2131231061;
    public static final int hncard_button_default_small_magic_disable_drawable_translucent = 2131231062;
    public static final int hncard_button_default_small_magic_drawable = 2131231063;
    public static final int hncard_button_default_small_magic_drawable_dark = 2131231064;
    public static final int hncard_button_default_small_magic_drawable_translucent = 2131231065;
    public static final int hncard_button_default_small_magic_pressed_layer = 2131231066;
    public static final int hncard_button_default_small_magic_pressed_layer_dark = 2131231067;
    public static final int hncard_button_default_small_magic_pressed_layer_translucent = 2131231068;
    public static final int hncard_button_default_small_magic_translucent = 2131231069;
    /**
     * emphasize starts at 2131231070. Using the offsets above,
     * hncard_button_emphasize_magic_pressed_layer is 2131231070 + 8 = 2131231078, which matches
     * its declaration.
     */
    public static final int hncard_button_emphasize_magic = 2131231070;
    public static final int hncard_button_emphasize_magic_dark = 2131231071;
    public static final int hncard_button_emphasize_magic_disable_drawable = 2131231072;
    public static final int hncard_button_emphasize_magic_disable_drawable_dark = 2131231073;
    public static final int hncard_button_emphasize_magic_disable_drawable_translucent = 2131231074;
    public static final int hncard_button_emphasize_magic_drawable = 2131231075;
    public static final int hncard_button_emphasize_magic_drawable_dark = 2131231076;
    public static final int hncard_button_emphasize_magic_drawable_translucent = 2131231077;
    public static final int hncard_button_emphasize_magic_pressed_layer = 2131231078;
    public static final int hncard_button_emphasize_magic_pressed_layer_dark = 2131231079;
    public static final int hncard_button_emphasize_magic_pressed_layer_translucent = 2131231080;
    public static final int hncard_button_emphasize_magic_translucent = 2131231081;
    /**
     * The fourth family starts at 2131231082, and its _translucent form closes the block at
     * 2131231082 + 11 = 2131231093.
     */
    public static final int hncard_button_emphasize_small_magic = 2131231082;
    public static final int hncard_button_emphasize_small_magic_dark = 2131231083;
    public static final int hncard_button_emphasize_small_magic_disable_drawable = 2131231084;
    public static final int hncard_button_emphasize_small_magic_disable_drawable_dark = 2131231085;
    public static final int hncard_button_emphasize_small_magic_disable_drawable_translucent = 2131231086;
    public static final int hncard_button_emphasize_small_magic_drawable = 2131231087;
    public static final int hncard_button_emphasize_small_magic_drawable_dark = 2131231088;
    public static final int hncard_button_emphasize_small_magic_drawable_translucent = 2131231089;
    public static final int hncard_button_emphasize_small_magic_pressed_layer = 2131231090;
    public static final int hncard_button_emphasize_small_magic_pressed_layer_dark = 2131231091;
    public static final int hncard_button_emphasize_small_magic_pressed_layer_translucent = 2131231092;
    public static final int hncard_button_emphasize_small_magic_translucent = 2131231093;
    /**
     * The families above end at 2131231093, and the borderless selectors and text button names
     * continue from 2131231094 to 2131231098.
     */
    public static final int hncard_button_selector_borderless_magic = 2131231094;
    public static final int hncard_button_selector_borderless_magic_dark = 2131231095;
    public static final int hncard_button_text_btn_default = 2131231096;
    public static final int hncard_button_text_btn_pressed = 2131231097;
    public static final int hncard_button_text_btn_pressed_dark = 2131231098;
    /**
     * The hncheckbox_ names run from 2131231099 to 2131231116. The _small forms sit right after
     * their base names, for example _circle_dark at 2131231102 and _circle_dark_small at
     * 2131231103.
     */
    public static final int hncheckbox_circle_bg_dark = 2131231099;
    public static final int hncheckbox_circle_bg_light = 2131231100;
    public static final int hncheckbox_circle_bg_translucent = 2131231101;
    public static final int hncheckbox_circle_dark = 2131231102;
    public static final int hncheckbox_circle_dark_small = 2131231103;
    public static final int hncheckbox_circle_light = 2131231104;
    public static final int hncheckbox_circle_light_small = 2131231105;
    public static final int hncheckbox_circle_off_dark = 2131231106;
    public static final int hncheckbox_circle_off_light = 2131231107;
    public static final int hncheckbox_circle_off_translucent = 2131231108;
    public static final int hncheckbox_circle_translucent = 2131231109;
    public static final int hncheckbox_circle_translucent_small = 2131231110;
    public static final int hncheckbox_circle_with_bg_translucent = 2131231111;
    public static final int hncheckbox_circle_with_bg_translucent_small = 2131231112;
    public static final int hncheckbox_inner_circle_off_translucent = 2131231113;
    public static final int hncheckbox_tick_inner_dark = 2131231114;
    public static final int hncheckbox_tick_inner_light = 2131231115;
    public static final int hncheckbox_tick_inner_translucent = 2131231116;
    /**
     * The hnradiobutton_ names run from 2131231117 to 2131231134. _off2on sorts before _on2off
     * because 'f' comes before 'n' in the second letter.
     */
    public static final int hnradiobutton_animation_bg = 2131231117;
    public static final int hnradiobutton_immersive_animation_bg = 2131231118;
    public static final int hnradiobutton_tick_checked_bg = 2131231119;
    public static final int hnradiobutton_tick_checked_dark_bg = 2131231120;
    public static final int hnradiobutton_tick_checked_disable_bg = 2131231121;
    public static final int hnradiobutton_tick_checked_disable_dark_bg = 2131231122;
    public static final int hnradiobutton_tick_checked_disable_translucent_bg = 2131231123;
    public static final int hnradiobutton_tick_checked_translucent_bg = 2131231124;
    /**
     * Each transition comes in plain, _dark and _translucent forms at three consecutive values,
     * for example _off2on at 2131231125, 2131231126 and 2131231127.
     */
    public static final int hnradiobutton_tick_off2on = 2131231125;
    public static final int hnradiobutton_tick_off2on_dark = 2131231126;
    public static final int hnradiobutton_tick_off2on_translucent = 2131231127;
    public static final int hnradiobutton_tick_on2off = 2131231128;
    public static final int hnradiobutton_tick_on2off_dark = 2131231129;
    public static final int hnradiobutton_tick_on2off_translucent = 2131231130;
    public static final int hnradiobutton_tick_selector_magic = 2131231131;
    public static final int hnradiobutton_tick_selector_magic_dark = 2131231132;
    public static final int hnradiobutton_tick_selector_magic_translucent = 2131231133;
    public static final int hnradiobutton_tick_unchecked_bg = 2131231134;
    /**
     * The two hnradiogroup_ names take 2131231135 and 2131231136, and hnscrollbarview_thumb_normal
     * follows at 2131231137.
     */
    public static final int hnradiogroup_bg = 2131231135;
    public static final int hnradiogroup_immersive_bg = 2131231136;
    public static final int hnscrollbarview_thumb_normal = 2131231137;
    /**
     * The hnseekbar_ names run from 2131231138 to 2131231187, which is 50 consecutive values.
     * Names containing "_magic_dark" sort wherever their letters fall among the other variants, so
     * the dark forms are not grouped at one end.
     */
    public static final int hnseekbar_bg_dense_magic = 2131231138;
    public static final int hnseekbar_bg_double_magic = 2131231139;
    public static final int hnseekbar_bg_magic_dark = 2131231140;
    public static final int hnseekbar_bg_magic_dark_dense = 2131231141;
    public static final int hnseekbar_bg_magic_dark_minuteness = 2131231142;
    public static final int hnseekbar_bg_minuteness_magic = 2131231143;
    public static final int hnseekbar_circle_active_magic = 2131231144;
    public static final int hnseekbar_circle_active_magic_dark = 2131231145;
    public static final int hnseekbar_circle_magic_dark = 2131231146;
    public static final int hnseekbar_primary_dense_magic = 2131231147;
    public static final int hnseekbar_primary_double_magic = 2131231148;
    public static final int hnseekbar_primary_magic_dark = 2131231149;
    public static final int hnseekbar_primary_magic_dark_dense = 2131231150;
    public static final int hnseekbar_primary_magic_dark_minuteness = 2131231151;
    public static final int hnseekbar_primary_minuteness_magic = 2131231152;
    public static final int hnseekbar_secondary_dense_magic = 2131231153;
    public static final int hnseekbar_secondary_magic_dark = 2131231154;
    public static final int hnseekbar_secondary_magic_dark_dense = 2131231155;
    public static final int hnseekbar_secondary_magic_dark_minuteness = 2131231156;
    public static final int hnseekbar_secondary_minuteness_magic = 2131231157;
    public static final int hnseekbar_selector_thumb_dense_magic = 2131231158;
    public static final int hnseekbar_selector_thumb_magic_dark = 2131231159;
    public static final int hnseekbar_selector_thumb_magic_dark_dense = 2131231160;
    public static final int hnseekbar_selector_thumb_magic_dark_minuteness = 2131231161;
    public static final int hnseekbar_selector_thumb_minuteness_magic = 2131231162;
    /**
     * The shadow names put left before right, and within each side the variants run dense, double,
     * plain, minuteness: 2131231163 to 2131231166 for left and 2131231167 to 2131231170 for right.
     */
    public static final int hnseekbar_shadow_left_dense_magic = 2131231163;
    public static final int hnseekbar_shadow_left_double_magic = 2131231164;
    public static final int hnseekbar_shadow_left_magic = 2131231165;
    public static final int hnseekbar_shadow_left_minuteness_magic = 2131231166;
    public static final int hnseekbar_shadow_right_dense_magic = 2131231167;
    public static final int hnseekbar_shadow_right_double_magic = 2131231168;
    public static final int hnseekbar_shadow_right_magic = 2131231169;
    public static final int hnseekbar_shadow_right_minuteness_magic = 2131231170;
    /**
     * The spelling in these names fixes their place in the order. "_defult_" sorts before
     * "_dense_", so these four take 2131231171 to 2131231174 ahead of the _thumb_dense_ names.
     */
    public static final int hnseekbar_thumb_defult_disabled_magic = 2131231171;
    public static final int hnseekbar_thumb_defult_disabled_magic_dark = 2131231172;
    public static final int hnseekbar_thumb_defult_disabled_magic_dark_dense = 2131231173;
    public static final int hnseekbar_thumb_defult_disabled_magic_dark_minuteness = 2131231174;
    public static final int hnseekbar_thumb_dense_disabled_magic = 2131231175;
    public static final int hnseekbar_thumb_dense_magic = 2131231176;
    public static final int hnseekbar_thumb_magic_dark = 2131231177;
    public static final int hnseekbar_thumb_magic_dark_dense = 2131231178;
    public static final int hnseekbar_thumb_magic_dark_minuteness = 2131231179;
    public static final int hnseekbar_thumb_minuteness_disabled_magic = 2131231180;
    public static final int hnseekbar_thumb_minuteness_magic = 2131231181;
    /**
     * The last hnseekbar_ names, 2131231182 to 2131231187. The hnstackview_ names then continue
     * from 2131231188.
     */
    public static final int hnseekbar_track_enable_dense_magic = 2131231182;
    public static final int hnseekbar_track_enable_double_magic = 2131231183;
    public static final int hnseekbar_track_enable_magic_dark = 2131231184;
    public static final int hnseekbar_track_enable_magic_dark_dense = 2131231185;
    public static final int hnseekbar_track_enable_magic_dark_minuteness = 2131231186;
    public static final int hnseekbar_track_enable_minuteness_magic = 2131231187;
    /**
     * The hnstackview_ names take 2131231188 to 2131231192, with each _background preceding the
     * matching _mask.
     */
    public static final int hnstackview_second_background = 2131231188;
    public static final int hnstackview_second_mask = 2131231189;
    public static final int hnstackview_top_background = 2131231190;
    public static final int hnstackview_top_mask = 2131231191;
    public static final int hnstackview_translucent_background = 2131231192;
    /**
     * The hntranslation_ names span 2131231193 to 2131231208, which is 16 values. Nine of them are
     * blank finals set in the static block, and the seven with inline values fall between them.
     * This blank final gets 2131231193.
     */
    public static final int hntranslation_bilingual_toolbar;
    public static final int hntranslation_close_toolbar;
    public static final int hntranslation_conversation_regular;
    public static final int hntranslation_conversation_toolbar;
    public static final int hntranslation_facetoface_regular;
    /**
     * An inline constant at 2131231198 between two blank finals (2131231197 before and 2131231199
     * after). Only this one and the other inline hntranslation_ names can serve as switch case
     * labels.
     */
    public static final int hntranslation_fold_regular = 2131231198;
    public static final int hntranslation_fold_toolbar;
    /**
     * Two inline values, 2131231200 and 2131231201. The _right form follows the plain name because
     * it is the longer name with the same prefix.
     */
    public static final int hntranslation_keyboard_bold = 2131231200;
    public static final int hntranslation_keyboard_bold_right = 2131231201;
    /**
     * A blank final, given 2131231202 by the static block. The three inline names after it hold
     * 2131231203 to 2131231205.
     */
    public static final int hntranslation_mute_toolbar;
    public static final int hntranslation_order = 2131231203;
    public static final int hntranslation_phone = 2131231204;
    public static final int hntranslation_stop_filled = 2131231205;
    /**
     * A blank final set to 2131231206. hntranslation_translation_filled then holds 2131231207
     * inline.
     */
    public static final int hntranslation_translated_toolbar;
    public static final int hntranslation_translation_filled = 2131231207;
    /**
     * The last hntranslation_ name, a blank final set to 2131231208. The next prefix starts at
     * 2131231209 on the following line.
     */
    public static final int hntranslation_volume_bold;
    public static final int hwalphaindexerlistview_bg_label = 2131231209;
    /**
     * The hwbottomsheet_ names run from 2131231210 to 2131231217. The three _indicate_ directions
     * sort as down, middle, up.
     */
    public static final int hwbottomsheet_background = 2131231210;
    public static final int hwbottomsheet_dowm_middle_anim = 2131231211;
    public static final int hwbottomsheet_indicate_down = 2131231212;
    public static final int hwbottomsheet_indicate_middle = 2131231213;
    public static final int hwbottomsheet_indicate_up = 2131231214;
    public static final int hwbottomsheet_middle_down_anim = 2131231215;
    public static final int hwbottomsheet_middle_up_anim = 2131231216;
    public static final int hwbottomsheet_up_middle_anim = 2131231217;
    /**
     * Six hwbutton_ families. default_large (2131231218, 12 names), default (2131231230, 18
     * names), default_small (2131231248), emphasize_large (2131231260), emphasize (2131231272) and
     * emphasize_small (2131231284) each hold 12 names. The 12-name families use the same offsets
     * as the hncard_button_ families.
     */
    public static final int hwbutton_default_large_magic = 2131231218;
    public static final int hwbutton_default_large_magic_dark = 2131231219;
    public static final int hwbutton_default_large_magic_disable_drawable = 2131231220;
    public static final int hwbutton_default_large_magic_disable_drawable_dark = 2131231221;
    public static final int hwbutton_default_large_magic_disable_drawable_translucent = 2131231222;
    public static final int hwbutton_default_large_magic_drawable = 2131231223;
    public static final int hwbutton_default_large_magic_drawable_dark = 2131231224;
    public static final int hwbutton_default_large_magic_drawable_translucent = 2131231225;
    public static final int hwbutton_default_large_magic_pressed_layer = 2131231226;
    public static final int hwbutton_default_large_magic_pressed_layer_dark = 2131231227;
    public static final int hwbutton_default_large_magic_pressed_layer_translucent = 2131231228;
    public static final int hwbutton_default_large_magic_translucent = 2131231229;
    /**
     * This family has 18 names rather than 12 because of its six blur-related names, so the
     * families after it begin 18 values on, not 12. Its _drawable is at 2131231237 and its
     * _translucent at 2131231247.
     */
    public static final int hwbutton_default_magic = 2131231230;
    public static final int hwbutton_default_magic_blur_dark = 2131231231;
    public static final int hwbutton_default_magic_blur_light = 2131231232;
    public static final int hwbutton_default_magic_dark = 2131231233;
    public static final int hwbutton_default_magic_disable_drawable = 2131231234;
    public static final int hwbutton_default_magic_disable_drawable_dark = 2131231235;
    public static final int hwbutton_default_magic_disable_drawable_translucent = 2131231236;
    public static final int hwbutton_default_magic_drawable = 2131231237;
    public static final int hwbutton_default_magic_drawable_blur = 2131231238;
    public static final int hwbutton_default_magic_drawable_blur_dark = 2131231239;
    public static final int hwbutton_default_magic_drawable_dark = 2131231240;
    public static final int hwbutton_default_magic_drawable_pressed_blur = 2131231241;
    public static final int hwbutton_default_magic_drawable_pressed_blur_dark = 2131231242;
    public static final int hwbutton_default_magic_drawable_translucent = 2131231243;
    public static final int hwbutton_default_magic_pressed_layer = 2131231244;
    public static final int hwbutton_default_magic_pressed_layer_dark = 2131231245;
    public static final int hwbutton_default_magic_pressed_layer_translucent = 2131231246;
    public static final int hwbutton_default_magic_translucent = 2131231247;
    /**
     * default_small begins at 2131231230 + 18 = 2131231248, and its _pressed_layer is 2131231248 +
     * 8 = 2131231256.
     */
    public static final int hwbutton_default_small_magic = 2131231248;
    public static final int hwbutton_default_small_magic_dark = 2131231249;
    public static final int hwbutton_default_small_magic_disable_drawable = 2131231250;
    public static final int hwbutton_default_small_magic_disable_drawable_dark = 2131231251;
    public static final int hwbutton_default_small_magic_disable_drawable_translucent = 2131231252;
    public static final int hwbutton_default_small_magic_drawable = 2131231253;
    public static final int hwbutton_default_small_magic_drawable_dark = 2131231254;
    public static final int hwbutton_default_small_magic_drawable_translucent = 2131231255;
    public static final int hwbutton_default_small_magic_pressed_layer = 2131231256;
    public static final int hwbutton_default_small_magic_pressed_layer_dark = 2131231257;
    public static final int hwbutton_default_small_magic_pressed_layer_translucent = 2131231258;
    public static final int hwbutton_default_small_magic_translucent = 2131231259;
    /**
     * emphasize_large begins at 2131231260, and the two emphasize families then follow every 12
     * values.
     */
    public static final int hwbutton_emphasize_large_magic = 2131231260;
    public static final int hwbutton_emphasize_large_magic_dark = 2131231261;
    public static final int hwbutton_emphasize_large_magic_disable_drawable = 2131231262;
    public static final int hwbutton_emphasize_large_magic_disable_drawable_dark = 2131231263;
    public static final int hwbutton_emphasize_large_magic_disable_drawable_translucent = 2131231264;
    public static final int hwbutton_emphasize_large_magic_drawable = 2131231265;
    public static final int hwbutton_emphasize_large_magic_drawable_dark = 2131231266;
    public static final int hwbutton_emphasize_large_magic_drawable_translucent = 2131231267;
    public static final int hwbutton_emphasize_large_magic_pressed_layer = 2131231268;
    public static final int hwbutton_emphasize_large_magic_pressed_layer_dark = 2131231269;
    public static final int hwbutton_emphasize_large_magic_pressed_layer_translucent = 2131231270;
    public static final int hwbutton_emphasize_large_magic_translucent = 2131231271;
    public static final int hwbutton_emphasize_magic = 2131231272;
    public static final int hwbutton_emphasize_magic_dark = 2131231273;
    public static final int hwbutton_emphasize_magic_disable_drawable = 2131231274;
    public static final int hwbutton_emphasize_magic_disable_drawable_dark = 2131231275;
    public static final int hwbutton_emphasize_magic_disable_drawable_translucent = 2131231276;
    public static final int hwbutton_emphasize_magic_drawable = 2131231277;
    public static final int hwbutton_emphasize_magic_drawable_dark = 2131231278;
    public static final int hwbutton_emphasize_magic_drawable_translucent = 2131231279;
    public static final int hwbutton_emphasize_magic_pressed_layer = 2131231280;
    public static final int hwbutton_emphasize_magic_pressed_layer_dark = 2131231281;
    public static final int hwbutton_emphasize_magic_pressed_layer_translucent = 2131231282;
    public static final int hwbutton_emphasize_magic_translucent = 2131231283;
    /**
     * The last family: base 2131231284, with _translucent at 2131231284 + 11 = 2131231295.
     */
    public static final int hwbutton_emphasize_small_magic = 2131231284;
    public static final int hwbutton_emphasize_small_magic_dark = 2131231285;
    public static final int hwbutton_emphasize_small_magic_disable_drawable = 2131231286;
    public static final int hwbutton_emphasize_small_magic_disable_drawable_dark = 2131231287;
    public static final int hwbutton_emphasize_small_magic_disable_drawable_translucent = 2131231288;
    public static final int hwbutton_emphasize_small_magic_drawable = 2131231289;
    public static final int hwbutton_emphasize_small_magic_drawable_dark = 2131231290;
    public static final int hwbutton_emphasize_small_magic_drawable_translucent = 2131231291;
    public static final int hwbutton_emphasize_small_magic_pressed_layer = 2131231292;
    public static final int hwbutton_emphasize_small_magic_pressed_layer_dark = 2131231293;
    public static final int hwbutton_emphasize_small_magic_pressed_layer_translucent = 2131231294;
    public static final int hwbutton_emphasize_small_magic_translucent = 2131231295;
    /**
     * The selectors, text button names and hwbutton_transparentmagic take 2131231296 to 2131231301
     * after the six families.
     */
    public static final int hwbutton_selector_borderless_magic = 2131231296;
    public static final int hwbutton_selector_borderless_magic_dark = 2131231297;
    public static final int hwbutton_text_btn_default = 2131231298;
    public static final int hwbutton_text_btn_pressed = 2131231299;
    public static final int hwbutton_text_btn_pressed_dark = 2131231300;
    public static final int hwbutton_transparentmagic = 2131231301;
    /**
     * The hwcardview_ names run from 2131231302 to 2131231313. In the _selector_list_background_
     * names the state words sort alphabetically: disabled, longpress, plain, pressed, transition.
     */
    public static final int hwcardview_header_action_info = 2131231302;
    public static final int hwcardview_header_action_more = 2131231303;
    public static final int hwcardview_header_action_notepad = 2131231304;
    public static final int hwcardview_ic_public_arrow_down = 2131231305;
    public static final int hwcardview_ic_public_arrow_up = 2131231306;
    public static final int hwcardview_list_focused_magic = 2131231307;
    public static final int hwcardview_selector_button = 2131231308;
    public static final int hwcardview_selector_list_background_disabled_magic = 2131231309;
    public static final int hwcardview_selector_list_background_longpress_magic = 2131231310;
    public static final int hwcardview_selector_list_background_magic = 2131231311;
    public static final int hwcardview_selector_list_background_pressed_magic = 2131231312;
    public static final int hwcardview_selector_list_background_transition_magic = 2131231313;
    /**
     * The hwcheckbox_ names run from 2131231314 to 2131231385. Sizes sort large, normal, small.
     * _dark forms of a state come before its _disable_ forms and its plain forms, because "dark"
     * sorts before "disable" and before the size words.
     */
    public static final int hwcheckbox_off2on_large = 2131231314;
    public static final int hwcheckbox_off2on_large_dark = 2131231315;
    public static final int hwcheckbox_off2on_normal = 2131231316;
    public static final int hwcheckbox_off2on_normal_dark = 2131231317;
    public static final int hwcheckbox_off2on_small = 2131231318;
    public static final int hwcheckbox_off2on_small_dark = 2131231319;
    public static final int hwcheckbox_off_dark_large = 2131231320;
    public static final int hwcheckbox_off_dark_normal = 2131231321;
    public static final int hwcheckbox_off_dark_small = 2131231322;
    public static final int hwcheckbox_off_disable_dark_large = 2131231323;
    public static final int hwcheckbox_off_disable_dark_normal = 2131231324;
    public static final int hwcheckbox_off_disable_dark_small = 2131231325;
    public static final int hwcheckbox_off_disable_large = 2131231326;
    public static final int hwcheckbox_off_disable_normal = 2131231327;
    public static final int hwcheckbox_off_disable_small = 2131231328;
    public static final int hwcheckbox_off_large = 2131231329;
    public static final int hwcheckbox_off_normal = 2131231330;
    public static final int hwcheckbox_off_small = 2131231331;
    public static final int hwcheckbox_on2off_large = 2131231332;
    public static final int hwcheckbox_on2off_large_dark = 2131231333;
    public static final int hwcheckbox_on2off_normal = 2131231334;
    public static final int hwcheckbox_on2off_normal_dark = 2131231335;
    public static final int hwcheckbox_on2off_small = 2131231336;
    public static final int hwcheckbox_on2off_small_dark = 2131231337;
    public static final int hwcheckbox_on_dark_large = 2131231338;
    public static final int hwcheckbox_on_dark_normal = 2131231339;
    public static final int hwcheckbox_on_dark_small = 2131231340;
    public static final int hwcheckbox_on_disable_dark_large = 2131231341;
    public static final int hwcheckbox_on_disable_dark_normal = 2131231342;
    public static final int hwcheckbox_on_disable_dark_small = 2131231343;
    public static final int hwcheckbox_on_disable_large = 2131231344;
    public static final int hwcheckbox_on_disable_normal = 2131231345;
    public static final int hwcheckbox_on_disable_small = 2131231346;
    public static final int hwcheckbox_on_large = 2131231347;
    public static final int hwcheckbox_on_normal = 2131231348;
    public static final int hwcheckbox_on_small = 2131231349;
    /**
     * The _v21 suffix sorts after the name it extends. That gives the order large (2131231350),
     * large_dark (2131231351), large_dark_v21 (2131231352), large_v21 (2131231353), and the same
     * four-step pattern for normal and small.
     */
    public static final int hwcheckbox_selector_magic_large = 2131231350;
    public static final int hwcheckbox_selector_magic_large_dark = 2131231351;
    public static final int hwcheckbox_selector_magic_large_dark_v21 = 2131231352;
    public static final int hwcheckbox_selector_magic_large_v21 = 2131231353;
    public static final int hwcheckbox_selector_magic_normal = 2131231354;
    public static final int hwcheckbox_selector_magic_normal_dark = 2131231355;
    public static final int hwcheckbox_selector_magic_normal_dark_v21 = 2131231356;
    public static final int hwcheckbox_selector_magic_normal_v21 = 2131231357;
    public static final int hwcheckbox_selector_magic_small = 2131231358;
    public static final int hwcheckbox_selector_magic_small_dark = 2131231359;
    public static final int hwcheckbox_selector_magic_small_dark_v21 = 2131231360;
    public static final int hwcheckbox_selector_magic_small_v21 = 2131231361;
    /**
     * Twenty-four vector names, 2131231362 to 2131231385. They are off then on, disable then
     * plain, sizes large, normal, small, and within each the _dark form follows its base.
     */
    public static final int hwcheckbox_vector_off_disable_large = 2131231362;
    public static final int hwcheckbox_vector_off_disable_large_dark = 2131231363;
    public static final int hwcheckbox_vector_off_disable_normal = 2131231364;
    public static final int hwcheckbox_vector_off_disable_normal_dark = 2131231365;
    public static final int hwcheckbox_vector_off_disable_small = 2131231366;
    public static final int hwcheckbox_vector_off_disable_small_dark = 2131231367;
    public static final int hwcheckbox_vector_off_large = 2131231368;
    public static final int hwcheckbox_vector_off_large_dark = 2131231369;
    public static final int hwcheckbox_vector_off_normal = 2131231370;
    public static final int hwcheckbox_vector_off_normal_dark = 2131231371;
    public static final int hwcheckbox_vector_off_small = 2131231372;
    public static final int hwcheckbox_vector_off_small_dark = 2131231373;
    public static final int hwcheckbox_vector_on_disable_large = 2131231374;
    public static final int hwcheckbox_vector_on_disable_large_dark = 2131231375;
    public static final int hwcheckbox_vector_on_disable_normal = 2131231376;
    public static final int hwcheckbox_vector_on_disable_normal_dark = 2131231377;
    public static final int hwcheckbox_vector_on_disable_small = 2131231378;
    public static final int hwcheckbox_vector_on_disable_small_dark = 2131231379;
    public static final int hwcheckbox_vector_on_large = 2131231380;
    public static final int hwcheckbox_vector_on_large_dark = 2131231381;
    public static final int hwcheckbox_vector_on_normal = 2131231382;
    public static final int hwcheckbox_vector_on_normal_dark = 2131231383;
    public static final int hwcheckbox_vector_on_small = 2131231384;
    public static final int hwcheckbox_vector_on_small_dark = 2131231385;
    /**
     * The hwedittext_ names run from 2131231386 to 2131231424. "_actived" sorts before "_error"
     * and "_press", which is why those linear variants come first.
     */
    public static final int hwedittext_bg_error = 2131231386;
    public static final int hwedittext_bg_error_dark = 2131231387;
    public static final int hwedittext_bg_error_press = 2131231388;
    public static final int hwedittext_bg_error_press_dark = 2131231389;
    public static final int hwedittext_bubble = 2131231390;
    public static final int hwedittext_bubble_dark = 2131231391;
    public static final int hwedittext_bubble_error = 2131231392;
    public static final int hwedittext_bubble_error_dark = 2131231393;
    public static final int hwedittext_cursor = 2131231394;
    public static final int hwedittext_default_bubble_magic = 2131231395;
    public static final int hwedittext_default_bubble_magic_dark = 2131231396;
    public static final int hwedittext_default_bubble_press_magic = 2131231397;
    public static final int hwedittext_default_bubble_press_magic_dark = 2131231398;
    public static final int hwedittext_default_linear_actived_magic = 2131231399;
    public static final int hwedittext_default_linear_actived_magic_dark = 2131231400;
    public static final int hwedittext_default_linear_actived_magic_dark_drawable = 2131231401;
    public static final int hwedittext_default_linear_actived_magic_drawable = 2131231402;
    public static final int hwedittext_default_linear_error_magic = 2131231403;
    public static final int hwedittext_default_linear_error_magic_dark = 2131231404;
    public static final int hwedittext_default_linear_error_magic_dark_drawable = 2131231405;
    public static final int hwedittext_default_linear_error_magic_drawable = 2131231406;
    public static final int hwedittext_default_linear_magic = 2131231407;
    public static final int hwedittext_default_linear_magic_dark = 2131231408;
    public static final int hwedittext_default_linear_magic_dark_drawable = 2131231409;
    public static final int hwedittext_default_linear_magic_drawable = 2131231410;
    public static final int hwedittext_default_linear_press_magic = 2131231411;
    public static final int hwedittext_default_linear_press_magic_dark = 2131231412;
    public static final int hwedittext_default_linear_press_magic_dark_drawable = 2131231413;
    public static final int hwedittext_default_linear_press_magic_drawable = 2131231414;
    public static final int hwedittext_error_linear_press_magic = 2131231415;
    public static final int hwedittext_error_linear_press_magic_dark = 2131231416;
    public static final int hwedittext_ic_visibility_off_password = 2131231417;
    public static final int hwedittext_ic_visibility_password = 2131231418;
    public static final int hwedittext_icon_res_hot_bubble = 2131231419;
    public static final int hwedittext_icon_res_hot_linear = 2131231420;
    public static final int hwedittext_linear = 2131231421;
    public static final int hwedittext_linear_dark = 2131231422;
    public static final int hwedittext_linear_error = 2131231423;
    public static final int hwedittext_linear_error_dark = 2131231424;
    /**
     * The hwfab_ names take 2131231425 to 2131231431, and the hwfloatingbutton_ names continue at
     * 2131231432 to 2131231434.
     */
    public static final int hwfab_background = 2131231425;
    public static final int hwfab_icon_add = 2131231426;
    public static final int hwfab_icon_add_dark = 2131231427;
    public static final int hwfab_icon_add_dark_large = 2131231428;
    public static final int hwfab_icon_add_large = 2131231429;
    public static final int hwfab_icon_add_large_translucent = 2131231430;
    public static final int hwfab_icon_add_translucent = 2131231431;
    public static final int hwfloatingbutton_background = 2131231432;
    public static final int hwfloatingbutton_icon_add = 2131231433;
    public static final int hwfloatingbutton_icon_add_translucent = 2131231434;
    /**
     * The two hwprogressbar_ names take 2131231435 and 2131231436. hwradiobutton_ then starts at
     * 2131231437.
     */
    public static final int hwprogressbar_horizontal_magic = 2131231435;
    public static final int hwprogressbar_horizontal_magic_dark = 2131231436;
    /**
     * The hwradiobutton_ names run from 2131231437 to 2131231457. Checked sorts before off2on,
     * on2off, selector and unchecked, so the checked backgrounds come first.
     */
    public static final int hwradiobutton_checked_bg = 2131231437;
    public static final int hwradiobutton_checked_dark_bg = 2131231438;
    public static final int hwradiobutton_checked_disable_bg = 2131231439;
    public static final int hwradiobutton_checked_disable_dark_bg = 2131231440;
    public static final int hwradiobutton_checked_disable_translucent_bg = 2131231441;
    public static final int hwradiobutton_checked_translucent_bg = 2131231442;
    public static final int hwradiobutton_off2on = 2131231443;
    public static final int hwradiobutton_off2on_dark = 2131231444;
    public static final int hwradiobutton_off2on_translucent = 2131231445;
    public static final int hwradiobutton_on2off = 2131231446;
    public static final int hwradiobutton_on2off_dark = 2131231447;
    public static final int hwradiobutton_on2off_translucent = 2131231448;
    public static final int hwradiobutton_selector_magic = 2131231449;
    public static final int hwradiobutton_selector_magic_dark = 2131231450;
    public static final int hwradiobutton_selector_magic_translucent = 2131231451;
    public static final int hwradiobutton_unchecked_bg = 2131231452;
    public static final int hwradiobutton_unchecked_dark_bg = 2131231453;
    public static final int hwradiobutton_unchecked_disable_bg = 2131231454;
    public static final int hwradiobutton_unchecked_disable_dark_bg = 2131231455;
    public static final int hwradiobutton_unchecked_disable_translucent_bg = 2131231456;
    public static final int hwradiobutton_unchecked_translucent_bg = 2131231457;
    /**
     * The hwseekbar_ names take 2131231458 to 2131231468. _tip_bubble sorts before _tip_single in
     * both the selector and background pairs.
     */
    public static final int hwseekbar_bg_magic = 2131231458;
    public static final int hwseekbar_circle_magic = 2131231459;
    public static final int hwseekbar_primary_magic = 2131231460;
    public static final int hwseekbar_secondary_magic = 2131231461;
    public static final int hwseekbar_selector_thumb_magic = 2131231462;
    public static final int hwseekbar_selector_tip_bubble_magic = 2131231463;
    public static final int hwseekbar_selector_tip_single_magic = 2131231464;
    public static final int hwseekbar_thumb_magic = 2131231465;
    public static final int hwseekbar_tip_bubble_bg = 2131231466;
    public static final int hwseekbar_tip_single_bg = 2131231467;
    public static final int hwseekbar_track_enable_magic = 2131231468;
    /**
     * The hwspinner_ names are the longest run in this area, 2131231469 to 2131231519. In the list
     * selector names, the state word comes first and the position word second, so all focused
     * names precede all longpress names.
     */
    public static final int hwspinner_default_magic = 2131231469;
    public static final int hwspinner_default_magic_dark = 2131231470;
    public static final int hwspinner_disabled_magic = 2131231471;
    public static final int hwspinner_disabled_magic_dark = 2131231472;
    public static final int hwspinner_divider_horizontal_gray_magic = 2131231473;
    public static final int hwspinner_list_selector_background_disabled_magic = 2131231474;
    public static final int hwspinner_list_selector_background_focused_bottom_magic = 2131231475;
    public static final int hwspinner_list_selector_background_focused_bottom_magic_dark = 2131231476;
    public static final int hwspinner_list_selector_background_focused_middle_magic = 2131231477;
    public static final int hwspinner_list_selector_background_focused_middle_magic_dark = 2131231478;
    public static final int hwspinner_list_selector_background_focused_single_magic = 2131231479;
    public static final int hwspinner_list_selector_background_focused_single_magic_dark = 2131231480;
    public static final int hwspinner_list_selector_background_focused_top_magic = 2131231481;
    public static final int hwspinner_list_selector_background_focused_top_magic_dark = 2131231482;
    public static final int hwspinner_list_selector_background_longpress_bottom_magic = 2131231483;
    public static final int hwspinner_list_selector_background_longpress_magic = 2131231484;
    public static final int hwspinner_list_selector_background_longpress_magic_dark = 2131231485;
    public static final int hwspinner_list_selector_background_longpress_single_magic = 2131231486;
    public static final int hwspinner_list_selector_background_longpress_top_magic = 2131231487;
    public static final int hwspinner_list_selector_background_pressed_bottom_magic = 2131231488;
    public static final int hwspinner_list_selector_background_pressed_magic = 2131231489;
    public static final int hwspinner_list_selector_background_pressed_magic_dark = 2131231490;
    public static final int hwspinner_list_selector_background_pressed_single_magic = 2131231491;
    public static final int hwspinner_list_selector_background_pressed_top_magic = 2131231492;
    public static final int hwspinner_list_selector_background_transition_bottom_magic = 2131231493;
    public static final int hwspinner_list_selector_background_transition_magic = 2131231494;
    public static final int hwspinner_list_selector_background_transition_magic_dark = 2131231495;
    public static final int hwspinner_list_selector_background_transition_single_magic = 2131231496;
    public static final int hwspinner_list_selector_background_transition_top_magic = 2131231497;
    public static final int hwspinner_list_selector_bottom_magic = 2131231498;
    public static final int hwspinner_list_selector_magic = 2131231499;
    public static final int hwspinner_list_selector_magic_dark = 2131231500;
    public static final int hwspinner_list_selector_single_magic = 2131231501;
    public static final int hwspinner_list_selector_top_magic = 2131231502;
    /**
     * The _menu names take 2131231503 to 2131231506. The _bg forms sort before _dark because 'b'
     * comes before 'd', so hwspinner_menu_dark lands after hwspinner_menu_bg_dark.
     */
    public static final int hwspinner_menu = 2131231503;
    public static final int hwspinner_menu_bg = 2131231504;
    public static final int hwspinner_menu_bg_dark = 2131231505;
    public static final int hwspinner_menu_dark = 2131231506;
    public static final int hwspinner_selector_background_magic = 2131231507;
    public static final int hwspinner_selector_background_magic_dark = 2131231508;
    public static final int hwspinner_selector_background_magic_translucent = 2131231509;
    public static final int hwspinner_shadow = 2131231510;
    public static final int hwspinner_triangle_bg = 2131231511;
    public static final int hwspinner_triangle_bg_dark = 2131231512;
    public static final int hwspinner_triangle_bg_disabled = 2131231513;
    public static final int hwspinner_triangle_bg_disabled_dark = 2131231514;
    /**
     * The five _triangle_round names take 2131231515 to 2131231519. _blue sorts between the plain
     * name and _dark.
     */
    public static final int hwspinner_triangle_round = 2131231515;
    public static final int hwspinner_triangle_round_blue = 2131231516;
    public static final int hwspinner_triangle_round_dark = 2131231517;
    public static final int hwspinner_triangle_round_disabled = 2131231518;
    public static final int hwspinner_triangle_round_disabled_dark = 2131231519;
    /**
     * The hwsubheader_ and hwsubtab_ names continue at 2131231520 to 2131231528, and the item
     * shapes and selectors each come in plain, _dark and _translucent forms.
     */
    public static final int hwsubheader_ic_public_arrow = 2131231520;
    public static final int hwsubheader_selector_pressed = 2131231521;
    public static final int hwsubtab_item_shape = 2131231522;
    public static final int hwsubtab_item_shape_dark = 2131231523;
    public static final int hwsubtab_item_shape_translucent = 2131231524;
    public static final int hwsubtab_selector_item_bg = 2131231525;
    public static final int hwsubtab_selector_item_bg_dark = 2131231526;
    public static final int hwsubtab_selector_item_bg_translucent = 2131231527;
    public static final int hwsubtab_underline = 2131231528;
    /**
     * The hwswitch_ names span 2131231529 to 2131231554, which is 26 values.
     */
    public static final int hwswitch_checked_bg = 2131231529;
    public static final int hwswitch_checked_bg_dark = 2131231530;
    public static final int hwswitch_checked_bg_translucent = 2131231531;
    public static final int hwswitch_checked_disabled_magic = 2131231532;
    /**
     * Sorts by its letters as written. "cheked" follows "checked" since 'k' comes after 'c' in the
     * fourth letter, so it takes 2131231533 right after hwswitch_checked_disabled_magic.
     */
    public static final int hwswitch_cheked_disable_magic_dark = 2131231533;
    public static final int hwswitch_cheked_disable_magic_translucent = 2131231534;
    public static final int hwswitch_selector_inner_magic = 2131231535;
    public static final int hwswitch_selector_inner_magic_dark = 2131231536;
    public static final int hwswitch_selector_inner_magic_translucent = 2131231537;
    public static final int hwswitch_selector_track_magic = 2131231538;
    public static final int hwswitch_selector_track_magic_dark = 2131231539;
    public static final int hwswitch_selector_track_magic_translucent = 2131231540;
    /**
     * The thumb names take 2131231541 to 2131231548. "_thumb_dark" and "_thumb_disable_*" sort
     * before "_thumb_off_*" and "_thumb_translucent".
     */
    public static final int hwswitch_thumb = 2131231541;
    public static final int hwswitch_thumb_dark = 2131231542;
    public static final int hwswitch_thumb_disable_dark = 2131231543;
    public static final int hwswitch_thumb_disable_magic = 2131231544;
    public static final int hwswitch_thumb_disable_translucent = 2131231545;
    public static final int hwswitch_thumb_off_disable_translucent = 2131231546;
    public static final int hwswitch_thumb_off_translucent = 2131231547;
    public static final int hwswitch_thumb_translucent = 2131231548;
    public static final int hwswitch_unchecked_bg = 2131231549;
    public static final int hwswitch_unchecked_bg_dark = 2131231550;
    public static final int hwswitch_unchecked_bg_translucent = 2131231551;
    public static final int hwswitch_unchecked_disable_magic = 2131231552;
    public static final int hwswitch_unchecked_disable_magic_dark = 2131231553;
    public static final int hwswitch_unchecked_disable_magic_translucent = 2131231554;
    /**
     * The ic_ names start at 2131231555 and continue one per field down to ic_keyboard_black_24dp
     * at 2131231561.
     */
    public static final int ic_add_regular = 2131231555;
    public static final int ic_arrow_down_24dp = 2131231556;
    public static final int ic_clock_black_24dp = 2131231557;
    public static final int ic_delete_bucket_filled = 2131231558;
    public static final int ic_delete_lid_filled = 2131231559;
    public static final int ic_hivoice_honor_app = 2131231560;
    public static final int ic_keyboard_black_24dp = 2131231561;
    /**
     * No field in this class holds 2131231562 or 2131231563. The value jumps by three here, from
     * 2131231561 on the line above to 2131231564. Counting fields between two names that straddle
     * this point gives a number two short of the difference of their values.
     */
    public static final int ic_m3_chip_check = 2131231564;
    public static final int ic_m3_chip_checked_circle = 2131231565;
    public static final int ic_m3_chip_close = 2131231566;
    /**
     * The mtrl_ names take 2131231567 to 2131231570, directly after the three ic_m3_chip_ names.
     */
    public static final int ic_mtrl_checked_circle = 2131231567;
    public static final int ic_mtrl_chip_checked_black = 2131231568;
    public static final int ic_mtrl_chip_checked_circle = 2131231569;
    public static final int ic_mtrl_chip_close_circle = 2131231570;
    public static final int ic_multiwindow_guidepage_arrow_left = 2131231571;
    public static final int ic_multiwindow_guidepage_arrow_right = 2131231572;
    public static final int ic_notification_stop = 2131231573;
    public static final int ic_poplanguage_next = 2131231574;
    /**
     * A blank final set to 2131231575 in the static block. Its neighbours are ic_poplanguage_next
     * (2131231574) and ic_preference_settings_item_voice_dot (2131231576).
     */
    public static final int ic_popmenu_comfirm;
    public static final int ic_preference_settings_item_voice_dot = 2131231576;
    public static final int ic_public_arrow_info_right_grey = 2131231577;
    public static final int ic_remove_regular = 2131231578;
    public static final int ic_star_highlight = 2131231579;
    public static final int ic_star_normal = 2131231580;
    public static final int ic_star_overlay = 2131231581;
    /**
     * The two icon_bg_ names take 2131231582 and 2131231583. The five blank finals below follow
     * them.
     */
    public static final int icon_bg_left = 2131231582;
    public static final int icon_bg_right = 2131231583;
    /**
     * This blank final and the four after it get 2131231584 to 2131231588 in the static block:
     * ear_both, ear_left, ear_right, myphone, phone_ear. icsvg_delete_filled_background then
     * resumes inline at 2131231589.
     */
    public static final int icon_ear_both;
    public static final int icon_ear_left;
    public static final int icon_ear_right;
    public static final int icon_myphone;
    public static final int icon_phone_ear;
    public static final int icsvg_delete_filled_background = 2131231589;
    public static final int icsvg_delete_filled_body = 2131231590;
    public static final int icsvg_delete_filled_head = 2131231591;
    public static final int icsvg_icp_next_bold = 2131231592;
    public static final int icsvg_public_about = 2131231593;
    public static final int icsvg_public_about_bold = 2131231594;
    public static final int icsvg_public_about_doublelayer_filled = 2131231595;
    public static final int icsvg_public_about_filled = 2131231596;
    public static final int icsvg_public_about_regular = 2131231597;
    /**
     * Most icsvg_public_ names come as a quartet: base, _bold, _filled, _regular on four
     * consecutive values. For example, icsvg_public_app is 2131231611, with _bold at 2131231612,
     * _filled at 2131231613 and _regular at 2131231614.
     */
    public static final int icsvg_public_add = 2131231598;
    public static final int icsvg_public_add_bold = 2131231599;
    public static final int icsvg_public_add_filled = 2131231600;
    public static final int icsvg_public_add_norm = 2131231601;
    public static final int icsvg_public_add_norm_bold = 2131231602;
    /**
     * A _doublelayer_filled form sorts between _bold and _filled because 'd' comes before 'f'.
     * That makes the add_norm set five values, 2131231601 to 2131231605.
     */
    public static final int icsvg_public_add_norm_doublelayer_filled = 2131231603;
    public static final int icsvg_public_add_norm_filled = 2131231604;
    public static final int icsvg_public_add_norm_regular = 2131231605;
    public static final int icsvg_public_add_regular = 2131231606;
    public static final int icsvg_public_allergies = 2131231607;
    public static final int icsvg_public_allergies_bold = 2131231608;
    public static final int icsvg_public_allergies_filled = 2131231609;
    public static final int icsvg_public_allergies_regular = 2131231610;
    public static final int icsvg_public_app = 2131231611;
    public static final int icsvg_public_app_bold = 2131231612;
    public static final int icsvg_public_app_filled = 2131231613;
    public static final int icsvg_public_app_regular = 2131231614;
    public static final int icsvg_public_appstore = 2131231615;
    public static final int icsvg_public_appstore_bold = 2131231616;
    public static final int icsvg_public_appstore_filled = 2131231617;
    public static final int icsvg_public_appstore_regular = 2131231618;
    public static final int icsvg_public_arrowdown = 2131231619;
    /**
     * "arrowdown12" sorts before "arrowdown_bold" since '1' precedes '_'. The _filled12 form
     * follows _filled as the longer name. The arrowdown names therefore fill 2131231619 to
     * 2131231626 in the order shown.
     */
    public static final int icsvg_public_arrowdown12 = 2131231620;
    public static final int icsvg_public_arrowdown12_bold = 2131231621;
    public static final int icsvg_public_arrowdown12_regular = 2131231622;
    public static final int icsvg_public_arrowdown_bold = 2131231623;
    public static final int icsvg_public_arrowdown_filled = 2131231624;
    public static final int icsvg_public_arrowdown_filled12 = 2131231625;
    public static final int icsvg_public_arrowdown_regular = 2131231626;
    public static final int icsvg_public_arrowup = 2131231627;
    public static final int icsvg_public_arrowup12 = 2131231628;
    public static final int icsvg_public_arrowup12_bold = 2131231629;
    public static final int icsvg_public_arrowup12_regular = 2131231630;
    public static final int icsvg_public_arrowup_bold = 2131231631;
    public static final int icsvg_public_arrowup_filled = 2131231632;
    public static final int icsvg_public_arrowup_filled12 = 2131231633;
    public static final int icsvg_public_arrowup_regular = 2131231634;
    public static final int icsvg_public_avaliable_time = 2131231635;
    public static final int icsvg_public_avaliable_time_bold = 2131231636;
    public static final int icsvg_public_avaliable_time_filled = 2131231637;
    public static final int icsvg_public_avaliable_time_regular = 2131231638;
    public static final int icsvg_public_back = 2131231639;
    public static final int icsvg_public_back_bold = 2131231640;
    public static final int icsvg_public_back_filled = 2131231641;
    public static final int icsvg_public_back_regular = 2131231642;
    /**
     * Some icons have only one form. The four icsvg_public_bottom_*_filled names take single
     * consecutive values, 2131231644 to 2131231647, and the next quartet starts at 2131231648.
     */
    public static final int icsvg_public_biometrics_filled = 2131231643;
    public static final int icsvg_public_bottom_appstore_filled = 2131231644;
    public static final int icsvg_public_bottom_home_filled = 2131231645;
    public static final int icsvg_public_bottom_object_temp_filled = 2131231646;
    public static final int icsvg_public_bottom_todo_filled = 2131231647;
    public static final int icsvg_public_brightness = 2131231648;
    public static final int icsvg_public_brightness_bold = 2131231649;
    public static final int icsvg_public_brightness_filled = 2131231650;
    public static final int icsvg_public_brightness_medium_filled = 2131231651;
    public static final int icsvg_public_brightness_min_filled = 2131231652;
    public static final int icsvg_public_brightness_regular = 2131231653;
    public static final int icsvg_public_cancel = 2131231654;
    public static final int icsvg_public_cancel_bold = 2131231655;
    public static final int icsvg_public_cancel_filled = 2131231656;
    public static final int icsvg_public_cancel_regular = 2131231657;
    public static final int icsvg_public_cards = 2131231658;
    public static final int icsvg_public_cards_bold = 2131231659;
    public static final int icsvg_public_cards_filled = 2131231660;
    public static final int icsvg_public_cards_regular = 2131231661;
    public static final int icsvg_public_checkbox_doublelayer_filled = 2131231662;
    public static final int icsvg_public_clean = 2131231663;
    public static final int icsvg_public_clean_bold = 2131231664;
    public static final int icsvg_public_clean_filled = 2131231665;
    public static final int icsvg_public_clean_regular = 2131231666;
    public static final int icsvg_public_close = 2131231667;
    public static final int icsvg_public_close_bold = 2131231668;
    public static final int icsvg_public_close_doublelayer_filled = 2131231669;
    public static final int icsvg_public_close_filled = 2131231670;
    public static final int icsvg_public_close_regular = 2131231671;
    public static final int icsvg_public_cloud_download = 2131231672;
    public static final int icsvg_public_cloud_download_bold = 2131231673;
    public static final int icsvg_public_cloud_download_filled = 2131231674;
    public static final int icsvg_public_cloud_download_regular = 2131231675;
    public static final int icsvg_public_cloud_syncerror = 2131231676;
    public static final int icsvg_public_cloud_syncerror_bold = 2131231677;
    public static final int icsvg_public_cloud_syncerror_filled = 2131231678;
    public static final int icsvg_public_cloud_syncerror_regular = 2131231679;
    public static final int icsvg_public_cloud_updatecompleted = 2131231680;
    public static final int icsvg_public_cloud_updatecompleted_bold = 2131231681;
    public static final int icsvg_public_cloud_updatecompleted_filled = 2131231682;
    public static final int icsvg_public_cloud_updatecompleted_regular = 2131231683;
    public static final int icsvg_public_cloud_updateerror = 2131231684;
    public static final int icsvg_public_cloud_updateerror_bold = 2131231685;
    public static final int icsvg_public_cloud_updateerror_filled = 2131231686;
    public static final int icsvg_public_cloud_updateerror_regular = 2131231687;
    public static final int icsvg_public_cloud_updating = 2131231688;
    public static final int icsvg_public_cloud_updating_bold = 2131231689;
    public static final int icsvg_public_cloud_updating_filled = 2131231690;
    public static final int icsvg_public_cloud_updating_regular = 2131231691;
    /**
     * Both "comfirm" and "confirm" spellings appear as separate names. They sort by their letters
     * ("m" before "n"), so the comfirm quartet is 2131231692 to 2131231695 and the two confirm
     * names are 2131231696 and 2131231697.
     */
    public static final int icsvg_public_comfirm = 2131231692;
    public static final int icsvg_public_comfirm_bold = 2131231693;
    public static final int icsvg_public_comfirm_filled = 2131231694;
    public static final int icsvg_public_comfirm_regular = 2131231695;
    public static final int icsvg_public_confirm = 2131231696;
    public static final int icsvg_public_confirm_filled = 2131231697;
    public static final int icsvg_public_connection = 2131231698;
    public static final int icsvg_public_connection_bold = 2131231699;
    public static final int icsvg_public_connection_filled = 2131231700;
    public static final int icsvg_public_connection_regular = 2131231701;
    public static final int icsvg_public_defraudcall = 2131231702;
    public static final int icsvg_public_defraudcall_bold = 2131231703;
    public static final int icsvg_public_defraudcall_doublelayer_filled = 2131231704;
    public static final int icsvg_public_defraudcall_filled = 2131231705;
    public static final int icsvg_public_defraudcall_regular = 2131231706;
    public static final int icsvg_public_delete = 2131231707;
    public static final int icsvg_public_delete_bold = 2131231708;
    public static final int icsvg_public_delete_filled = 2131231709;
    public static final int icsvg_public_delete_regular = 2131231710;
    public static final int icsvg_public_deletevoice = 2131231711;
    public static final int icsvg_public_deletevoice_bold = 2131231712;
    public static final int icsvg_public_deletevoice_filled = 2131231713;
    public static final int icsvg_public_deletevoice_regular = 2131231714;
    public static final int icsvg_public_device_phone = 2131231715;
    public static final int icsvg_public_device_phone_filled = 2131231716;
    public static final int icsvg_public_double_arrows = 2131231717;
    public static final int icsvg_public_double_arrows_bold = 2131231718;
    public static final int icsvg_public_double_arrows_filled = 2131231719;
    public static final int icsvg_public_double_arrows_regular = 2131231720;
    public static final int icsvg_public_download = 2131231721;
    public static final int icsvg_public_download_bold = 2131231722;
    public static final int icsvg_public_download_filled = 2131231723;
    public static final int icsvg_public_download_highlight_filled = 2131231724;
    public static final int icsvg_public_download_regular = 2131231725;
    public static final int icsvg_public_dryeye_protect = 2131231726;
    public static final int icsvg_public_dryeye_protect_bold = 2131231727;
    public static final int icsvg_public_dryeye_protect_filled = 2131231728;
    public static final int icsvg_public_dryeye_protect_regular = 2131231729;
    /**
     * A blank final set to 2131231730 in the static block, between
     * icsvg_public_dryeye_protect_regular (2131231729) and icsvg_public_edit_fullscreen
     * (2131231731).
     */
    public static final int icsvg_public_earplug_filled;
    public static final int icsvg_public_edit_fullscreen = 2131231731;
    public static final int icsvg_public_edit_fullscreen_bold = 2131231732;
    public static final int icsvg_public_edit_fullscreen_filled = 2131231733;
    public static final int icsvg_public_edit_fullscreen_regular = 2131231734;
    public static final int icsvg_public_emoji = 2131231735;
    public static final int icsvg_public_emoji_bold = 2131231736;
    public static final int icsvg_public_emoji_filled = 2131231737;
    public static final int icsvg_public_emoji_regular = 2131231738;
    public static final int icsvg_public_eye = 2131231739;
    public static final int icsvg_public_eye_bold = 2131231740;
    public static final int icsvg_public_eye_filled = 2131231741;
    public static final int icsvg_public_eye_regular = 2131231742;
    public static final int icsvg_public_eyeconfortclosed = 2131231743;
    public static final int icsvg_public_eyeconfortclosed_bold = 2131231744;
    public static final int icsvg_public_eyeconfortclosed_filled = 2131231745;
    public static final int icsvg_public_eyeconfortclosed_regular = 2131231746;
    public static final int icsvg_public_face = 2131231747;
    public static final int icsvg_public_face_bold = 2131231748;
    public static final int icsvg_public_face_filled = 2131231749;
    public static final int icsvg_public_face_regular = 2131231750;
    public static final int icsvg_public_fast = 2131231751;
    public static final int icsvg_public_fast_bold = 2131231752;
    public static final int icsvg_public_fast_filled = 2131231753;
    public static final int icsvg_public_fast_regular = 2131231754;
    public static final int icsvg_public_favorite = 2131231755;
    public static final int icsvg_public_favorite_bold = 2131231756;
    public static final int icsvg_public_favorite_filled = 2131231757;
    public static final int icsvg_public_favorite_regular = 2131231758;
    public static final int icsvg_public_floating_window = 2131231759;
    public static final int icsvg_public_floating_window_bold = 2131231760;
    public static final int icsvg_public_floating_window_filled = 2131231761;
    public static final int icsvg_public_floating_window_regular = 2131231762;
    public static final int icsvg_public_fullscreen = 2131231763;
    public static final int icsvg_public_fullscreen_bold = 2131231764;
    public static final int icsvg_public_fullscreen_filled = 2131231765;
    public static final int icsvg_public_fullscreen_regular = 2131231766;
    public static final int icsvg_public_fullscreen_right = 2131231767;
    public static final int icsvg_public_fullscreen_right_bold = 2131231768;
    public static final int icsvg_public_fullscreen_right_filled = 2131231769;
    public static final int icsvg_public_fullscreen_right_regular = 2131231770;
    public static final int icsvg_public_gift = 2131231771;
    public static final int icsvg_public_gift_bold = 2131231772;
    public static final int icsvg_public_gift_filled = 2131231773;
    public static final int icsvg_public_gift_regular = 2131231774;
    public static final int icsvg_public_healthy_use_filled = 2131231775;
    public static final int icsvg_public_help = 2131231776;
    public static final int icsvg_public_help_bold = 2131231777;
    public static final int icsvg_public_help_doublelayer_filled = 2131231778;
    public static final int icsvg_public_help_filled = 2131231779;
    public static final int icsvg_public_help_regular = 2131231780;
    public static final int icsvg_public_highlight = 2131231781;
    public static final int icsvg_public_highlight_bold = 2131231782;
    public static final int icsvg_public_highlight_filled = 2131231783;
    public static final int icsvg_public_highlight_regular = 2131231784;
    public static final int icsvg_public_history = 2131231785;
    public static final int icsvg_public_history_bold = 2131231786;
    public static final int icsvg_public_history_filled = 2131231787;
    public static final int icsvg_public_history_regular = 2131231788;
    public static final int icsvg_public_hivision = 2131231789;
    public static final int icsvg_public_hivision_bold = 2131231790;
    public static final int icsvg_public_hivision_filled = 2131231791;
    public static final int icsvg_public_hivision_regular = 2131231792;
    /**
     * A single name at 2131231793. It sorts between the hivision quartet and the home quartet
     * because "hn" falls between "hi" and "ho".
     */
    public static final int icsvg_public_hneditor_remove_demibold = 2131231793;
    public static final int icsvg_public_home = 2131231794;
    public static final int icsvg_public_home_bold = 2131231795;
    public static final int icsvg_public_home_filled = 2131231796;
    public static final int icsvg_public_home_regular = 2131231797;
    public static final int icsvg_public_honorcloud = 2131231798;
    public static final int icsvg_public_honorcloud_bold = 2131231799;
    public static final int icsvg_public_honorcloud_filled = 2131231800;
    public static final int icsvg_public_honorcloud_regular = 2131231801;
    public static final int icsvg_public_interface_av_filled = 2131231802;
    public static final int icsvg_public_list_cycle = 2131231803;
    public static final int icsvg_public_list_cycle_bold = 2131231804;
    public static final int icsvg_public_list_cycle_filled = 2131231805;
    public static final int icsvg_public_list_cycle_regular = 2131231806;
    public static final int icsvg_public_lock = 2131231807;
    public static final int icsvg_public_lock_bold = 2131231808;
    public static final int icsvg_public_lock_filled = 2131231809;
    public static final int icsvg_public_lock_regular = 2131231810;
    public static final int icsvg_public_logo = 2131231811;
    public static final int icsvg_public_logo_bold = 2131231812;
    public static final int icsvg_public_logo_filled = 2131231813;
    public static final int icsvg_public_logo_regular = 2131231814;
    public static final int icsvg_public_low_volume = 2131231815;
    public static final int icsvg_public_low_volume_bold = 2131231816;
    public static final int icsvg_public_low_volume_filled = 2131231817;
    public static final int icsvg_public_low_volume_regular = 2131231818;
    public static final int icsvg_public_mobile_data = 2131231819;
    public static final int icsvg_public_mobile_data_bold = 2131231820;
    public static final int icsvg_public_mobile_data_filled = 2131231821;
    public static final int icsvg_public_mobile_data_regular = 2131231822;
    public static final int icsvg_public_more12 = 2131231823;
    public static final int icsvg_public_more12_bold = 2131231824;
    public static final int icsvg_public_more12_filled = 2131231825;
    public static final int icsvg_public_more12_regular = 2131231826;
    public static final int icsvg_public_more24 = 2131231827;
    /**
     * The only blank final in its quartet. The static block gives it 2131231828, one above
     * icsvg_public_more24 (2131231827). The _filled and _regular forms at 2131231829 and
     * 2131231830 remain compile-time constants.
     */
    public static final int icsvg_public_more24_bold;
    public static final int icsvg_public_more24_filled = 2131231829;
    public static final int icsvg_public_more24_regular = 2131231830;
    public static final int icsvg_public_more_width = 2131231831;
    public static final int icsvg_public_more_width_bold = 2131231832;
    public static final int icsvg_public_more_width_filled = 2131231833;
    public static final int icsvg_public_more_width_regular = 2131231834;
    public static final int icsvg_public_multiscreen = 2131231835;
    public static final int icsvg_public_multiscreen_bold = 2131231836;
    public static final int icsvg_public_multiscreen_filled = 2131231837;
    public static final int icsvg_public_multiscreen_regular = 2131231838;
    public static final int icsvg_public_music = 2131231839;
    public static final int icsvg_public_music_bold = 2131231840;
    public static final int icsvg_public_music_filled = 2131231841;
    /**
     * The _off names sort between _filled and _regular, because "off" falls between "filled" and
     * "regular". That splits the music quartet around the music_off quartet: music_filled is
     * 2131231841, the music_off names are 2131231842 to 2131231845, and music_regular is
     * 2131231846.
     */
    public static final int icsvg_public_music_off = 2131231842;
    public static final int icsvg_public_music_off_bold = 2131231843;
    public static final int icsvg_public_music_off_filled = 2131231844;
    public static final int icsvg_public_music_off_regular = 2131231845;
    public static final int icsvg_public_music_regular = 2131231846;
    public static final int icsvg_public_mute = 2131231847;
    public static final int icsvg_public_mute_bold = 2131231848;
    public static final int icsvg_public_mute_filled = 2131231849;
    /**
     * The same split happens for mute: the mute_off names take 2131231850 to 2131231853, and
     * mute_regular follows at 2131231854.
     */
    public static final int icsvg_public_mute_off = 2131231850;
    public static final int icsvg_public_mute_off_bold = 2131231851;
    public static final int icsvg_public_mute_off_filled = 2131231852;
    public static final int icsvg_public_mute_off_regular = 2131231853;
    public static final int icsvg_public_mute_regular = 2131231854;
    public static final int icsvg_public_mv = 2131231855;
    public static final int icsvg_public_mv_bold = 2131231856;
    public static final int icsvg_public_mv_filled = 2131231857;
    public static final int icsvg_public_mv_regular = 2131231858;
    public static final int icsvg_public_myopia_protect = 2131231859;
    public static final int icsvg_public_myopia_protect_bold = 2131231860;
    public static final int icsvg_public_myopia_protect_filled = 2131231861;
    public static final int icsvg_public_myopia_protect_regular = 2131231862;
    public static final int icsvg_public_natural_color = 2131231863;
    public static final int icsvg_public_natural_color_bold = 2131231864;
    public static final int icsvg_public_natural_color_filled = 2131231865;
    public static final int icsvg_public_natural_color_regular = 2131231866;
    public static final int icsvg_public_next = 2131231867;
    public static final int icsvg_public_next12 = 2131231868;
    public static final int icsvg_public_next12_bold = 2131231869;
    public static final int icsvg_public_next12_regular = 2131231870;
    public static final int icsvg_public_next_bold = 2131231871;
    public static final int icsvg_public_next_filled = 2131231872;
    public static final int icsvg_public_next_filled12 = 2131231873;
    public static final int icsvg_public_next_regular = 2131231874;
    public static final int icsvg_public_notification = 2131231875;
    public static final int icsvg_public_notification_bold = 2131231876;
    public static final int icsvg_public_notification_filled = 2131231877;
    public static final int icsvg_public_notification_regular = 2131231878;
    public static final int icsvg_public_object_temp = 2131231879;
    public static final int icsvg_public_object_temp_bold = 2131231880;
    public static final int icsvg_public_object_temp_filled = 2131231881;
    public static final int icsvg_public_object_temp_regular = 2131231882;
    public static final int icsvg_public_office = 2131231883;
    public static final int icsvg_public_office_bold = 2131231884;
    public static final int icsvg_public_office_filled = 2131231885;
    public static final int icsvg_public_office_regular = 2131231886;
    public static final int icsvg_public_official_service = 2131231887;
    public static final int icsvg_public_official_service_bold = 2131231888;
    public static final int icsvg_public_official_service_filled = 2131231889;
    public static final int icsvg_public_official_service_regular = 2131231890;
    public static final int icsvg_public_order = 2131231891;
    public static final int icsvg_public_order_bold = 2131231892;
    public static final int icsvg_public_order_filled = 2131231893;
    public static final int icsvg_public_order_play = 2131231894;
    public static final int icsvg_public_order_play_bold = 2131231895;
    public static final int icsvg_public_order_play_filled = 2131231896;
    public static final int icsvg_public_order_play_regular = 2131231897;
    public static final int icsvg_public_order_regular = 2131231898;
    public static final int icsvg_public_orientation = 2131231899;
    public static final int icsvg_public_orientation_bold = 2131231900;
    public static final int icsvg_public_orientation_filled = 2131231901;
    public static final int icsvg_public_orientation_regular = 2131231902;
    public static final int icsvg_public_password = 2131231903;
    public static final int icsvg_public_password_bold = 2131231904;
    public static final int icsvg_public_password_filled = 2131231905;
    public static final int icsvg_public_password_regular = 2131231906;
    public static final int icsvg_public_pause = 2131231907;
    public static final int icsvg_public_pause_bold = 2131231908;
    public static final int icsvg_public_pause_filled = 2131231909;
    /**
     * The pause_norm quartet (2131231910 to 2131231913) falls between pause_filled and
     * pause_regular, matching the pattern at the music and mute names.
     */
    public static final int icsvg_public_pause_norm = 2131231910;
    public static final int icsvg_public_pause_norm_bold = 2131231911;
    public static final int icsvg_public_pause_norm_filled = 2131231912;
    public static final int icsvg_public_pause_norm_regular = 2131231913;
    public static final int icsvg_public_pause_regular = 2131231914;
    public static final int icsvg_public_phone_filled = 2131231915;
    public static final int icsvg_public_phone_system = 2131231916;
    public static final int icsvg_public_phone_system_bold = 2131231917;
    public static final int icsvg_public_phone_system_filled = 2131231918;
    public static final int icsvg_public_phone_system_regular = 2131231919;
    public static final int icsvg_public_pin = 2131231920;
    public static final int icsvg_public_pin_bold = 2131231921;
    public static final int icsvg_public_pin_filled = 2131231922;
    public static final int icsvg_public_pin_regular = 2131231923;
    public static final int icsvg_public_play = 2131231924;
    public static final int icsvg_public_play_bold = 2131231925;
    public static final int icsvg_public_play_filled = 2131231926;
    public static final int icsvg_public_play_norm = 2131231927;
    public static final int icsvg_public_play_norm_bold = 2131231928;
    public static final int icsvg_public_play_norm_filled = 2131231929;
    public static final int icsvg_public_play_norm_regular = 2131231930;
    public static final int icsvg_public_play_regular = 2131231931;
    public static final int icsvg_public_previous = 2131231932;
    public static final int icsvg_public_previous12 = 2131231933;
    public static final int icsvg_public_previous12_bold = 2131231934;
    public static final int icsvg_public_previous12_regular = 2131231935;
    public static final int icsvg_public_previous_bold = 2131231936;
    public static final int icsvg_public_previous_filled = 2131231937;
    public static final int icsvg_public_previous_filled12 = 2131231938;
    public static final int icsvg_public_previous_regular = 2131231939;
    public static final int icsvg_public_privacy = 2131231940;
    public static final int icsvg_public_privacy_filled = 2131231941;
    public static final int icsvg_public_quickstart = 2131231942;
    public static final int icsvg_public_quickstart_bold = 2131231943;
    public static final int icsvg_public_quickstart_filled = 2131231944;
    public static final int icsvg_public_quickstart_regular = 2131231945;
    public static final int icsvg_public_recording_microphone_filled = 2131231946;
    public static final int icsvg_public_refresh = 2131231947;
    public static final int icsvg_public_refresh_bold = 2131231948;
    public static final int icsvg_public_refresh_filled = 2131231949;
    public static final int icsvg_public_refresh_regular = 2131231950;
    public static final int icsvg_public_remove = 2131231951;
    public static final int icsvg_public_remove_bold = 2131231952;
    public static final int icsvg_public_remove_doublelayer_filled = 2131231953;
    public static final int icsvg_public_remove_filled = 2131231954;
    public static final int icsvg_public_remove_regular = 2131231955;
    public static final int icsvg_public_reset = 2131231956;
    public static final int icsvg_public_reset_bold = 2131231957;
    public static final int icsvg_public_reset_filled = 2131231958;
    public static final int icsvg_public_reset_regular = 2131231959;
    public static final int icsvg_public_restriction = 2131231960;
    public static final int icsvg_public_restriction_bold = 2131231961;
    public static final int icsvg_public_restriction_filled = 2131231962;
    public static final int icsvg_public_restriction_regular = 2131231963;
    public static final int icsvg_public_ring_off = 2131231964;
    public static final int icsvg_public_ring_off_bold = 2131231965;
    public static final int icsvg_public_ring_off_filled = 2131231966;
    public static final int icsvg_public_ring_off_regular = 2131231967;
    public static final int icsvg_public_rotate = 2131231968;
    public static final int icsvg_public_rotate_bold = 2131231969;
    public static final int icsvg_public_rotate_filled = 2131231970;
    public static final int icsvg_public_rotate_regular = 2131231971;
    /**
     * These safe_ names come as triples without a _filled form: base, _bold, _regular. The three
     * triples take 2131231972 to 2131231980.
     */
    public static final int icsvg_public_safe_ai_face_swap = 2131231972;
    public static final int icsvg_public_safe_ai_face_swap_bold = 2131231973;
    public static final int icsvg_public_safe_ai_face_swap_regular = 2131231974;
    public static final int icsvg_public_safe_message_interception = 2131231975;
    public static final int icsvg_public_safe_message_interception_bold = 2131231976;
    public static final int icsvg_public_safe_message_interception_regular = 2131231977;
    public static final int icsvg_public_safe_telephone_interception = 2131231978;
    public static final int icsvg_public_safe_telephone_interception_bold = 2131231979;
    public static final int icsvg_public_safe_telephone_interception_regular = 2131231980;
    public static final int icsvg_public_security = 2131231981;
    public static final int icsvg_public_security_bold = 2131231982;
    public static final int icsvg_public_security_doublelayer_filled = 2131231983;
    public static final int icsvg_public_security_filled = 2131231984;
    public static final int icsvg_public_security_regular = 2131231985;
    public static final int icsvg_public_sent = 2131231986;
    public static final int icsvg_public_sent_bold = 2131231987;
    public static final int icsvg_public_sent_filled = 2131231988;
    public static final int icsvg_public_sent_regular = 2131231989;
    public static final int icsvg_public_settings = 2131231990;
    public static final int icsvg_public_settings_bold = 2131231991;
    public static final int icsvg_public_settings_filled = 2131231992;
    public static final int icsvg_public_settings_regular = 2131231993;
    public static final int icsvg_public_share = 2131231994;
    public static final int icsvg_public_share_bold = 2131231995;
    public static final int icsvg_public_share_filled = 2131231996;
    public static final int icsvg_public_share_regular = 2131231997;
    public static final int icsvg_public_shortcut_morecard = 2131231998;
    public static final int icsvg_public_shortcut_morecard_bold = 2131231999;
    public static final int icsvg_public_shortcut_morecard_filled = 2131232000;
    public static final int icsvg_public_shortcut_morecard_regular = 2131232001;
    public static final int icsvg_public_shuffle = 2131232002;
    public static final int icsvg_public_shuffle_bold = 2131232003;
    public static final int icsvg_public_shuffle_filled = 2131232004;
    public static final int icsvg_public_shuffle_regular = 2131232005;
    public static final int icsvg_public_shut = 2131232006;
    public static final int icsvg_public_shut_bold = 2131232007;
    public static final int icsvg_public_shut_filled = 2131232008;
    public static final int icsvg_public_shut_regular = 2131232009;
    public static final int icsvg_public_single_cycle = 2131232010;
    public static final int icsvg_public_single_cycle_bold = 2131232011;
    public static final int icsvg_public_single_cycle_filled = 2131232012;
    public static final int icsvg_public_single_cycle_regular = 2131232013;
    public static final int icsvg_public_single_next = 2131232014;
    public static final int icsvg_public_single_next_bold = 2131232015;
    public static final int icsvg_public_single_next_filled = 2131232016;
    public static final int icsvg_public_single_next_regular = 2131232017;
    public static final int icsvg_public_single_previous = 2131232018;
    public static final int icsvg_public_single_previous_bold = 2131232019;
    public static final int icsvg_public_single_previous_filled = 2131232020;
    public static final int icsvg_public_single_previous_regular = 2131232021;
    public static final int icsvg_public_sounds = 2131232022;
    public static final int icsvg_public_sounds_bold = 2131232023;
    public static final int icsvg_public_sounds_filled = 2131232024;
    public static final int icsvg_public_sounds_regular = 2131232025;
    public static final int icsvg_public_sqcode = 2131232026;
    public static final int icsvg_public_sqcode_bold = 2131232027;
    public static final int icsvg_public_sqcode_filled = 2131232028;
    public static final int icsvg_public_sqcode_regular = 2131232029;
    public static final int icsvg_public_star = 2131232030;
    public static final int icsvg_public_star_bold = 2131232031;
    public static final int icsvg_public_star_filled = 2131232032;
    /**
     * _half_filled sorts after _filled, since "filled" is a prefix of nothing here but "half"
     * begins with 'h'. The star set is five values, 2131232030 to 2131232034.
     */
    public static final int icsvg_public_star_half_filled = 2131232033;
    public static final int icsvg_public_star_regular = 2131232034;
    public static final int icsvg_public_superterminal_filled = 2131232035;
    public static final int icsvg_public_switch_audio = 2131232036;
    public static final int icsvg_public_switch_audio_bold = 2131232037;
    public static final int icsvg_public_switch_audio_filled = 2131232038;
    public static final int icsvg_public_switch_audio_regular = 2131232039;
    public static final int icsvg_public_system_forward = 2131232040;
    public static final int icsvg_public_system_forward_bold = 2131232041;
    public static final int icsvg_public_system_forward_filled = 2131232042;
    public static final int icsvg_public_system_forward_regular = 2131232043;
    public static final int icsvg_public_themes = 2131232044;
    public static final int icsvg_public_themes_bold = 2131232045;
    public static final int icsvg_public_themes_filled = 2131232046;
    public static final int icsvg_public_themes_regular = 2131232047;
    public static final int icsvg_public_thumbsdown = 2131232048;
    public static final int icsvg_public_thumbsdown_bold = 2131232049;
    public static final int icsvg_public_thumbsdown_filled = 2131232050;
    public static final int icsvg_public_thumbsdown_regular = 2131232051;
    public static final int icsvg_public_thumbsup = 2131232052;
    public static final int icsvg_public_thumbsup_bold = 2131232053;
    public static final int icsvg_public_thumbsup_filled = 2131232054;
    public static final int icsvg_public_thumbsup_regular = 2131232055;
    public static final int icsvg_public_timercircle_filled = 2131232056;
    public static final int icsvg_public_tips = 2131232057;
    public static final int icsvg_public_tips_bold = 2131232058;
    public static final int icsvg_public_tips_doublelayer_filled = 2131232059;
    public static final int icsvg_public_tips_filled = 2131232060;
    public static final int icsvg_public_tips_regular = 2131232061;
    public static final int icsvg_public_todo = 2131232062;
    public static final int icsvg_public_todo_bold = 2131232063;
    public static final int icsvg_public_todo_doublelayer_filled = 2131232064;
    public static final int icsvg_public_todo_filled = 2131232065;
    public static final int icsvg_public_todo_regular = 2131232066;
    public static final int icsvg_public_top = 2131232067;
    public static final int icsvg_public_top_bold = 2131232068;
    public static final int icsvg_public_top_filled = 2131232069;
    public static final int icsvg_public_top_regular = 2131232070;
    public static final int icsvg_public_unlock = 2131232071;
    public static final int icsvg_public_unlock_bold = 2131232072;
    public static final int icsvg_public_unlock_filled = 2131232073;
    public static final int icsvg_public_unlock_regular = 2131232074;
    public static final int icsvg_public_untop = 2131232075;
    public static final int icsvg_public_untop_bold = 2131232076;
    public static final int icsvg_public_untop_filled = 2131232077;
    public static final int icsvg_public_untop_regular = 2131232078;
    public static final int icsvg_public_voice = 2131232079;
    public static final int icsvg_public_voice_bold = 2131232080;
    public static final int icsvg_public_voice_filled = 2131232081;
    public static final int icsvg_public_voice_regular = 2131232082;
    public static final int icsvg_public_volume = 2131232083;
    public static final int icsvg_public_volume_bold = 2131232084;
    /**
     * A blank final set to 2131232085 in the static block, the slot after icsvg_public_volume_bold
     * (2131232084). The _grey suffix keeps it next to _bold rather than with the other volume
     * variants.
     */
    public static final int icsvg_public_volume_bold_grey;
    public static final int icsvg_public_volume_down = 2131232086;
    public static final int icsvg_public_volume_down_bold = 2131232087;
    public static final int icsvg_public_volume_down_filled = 2131232088;
    public static final int icsvg_public_volume_down_regular = 2131232089;
    public static final int icsvg_public_volume_filled = 2131232090;
    public static final int icsvg_public_volume_regular = 2131232091;
    /**
     * The last single-form icsvg_ name before the final quartet. The wlan_password quartet then
     * ends the icsvg_ run at 2131232096.
     */
    public static final int icsvg_public_vpn_filled = 2131232092;
    public static final int icsvg_public_wlan_password = 2131232093;
    public static final int icsvg_public_wlan_password_bold = 2131232094;
    public static final int icsvg_public_wlan_password_filled = 2131232095;
    public static final int icsvg_public_wlan_password_regular = 2131232096;
    /**
     * This blank final and img_dot_navi_selected get 2131232097 and 2131232098 in the static
     * block. _normal precedes _selected by their letters.
     */
    public static final int img_dot_navi_normal;
    public static final int img_dot_navi_selected;
    /**
     * Inline values resume at 2131232099, directly after the two blank finals above.
     */
    public static final int language_choose_left_bg = 2131232099;
    public static final int language_choose_left_bg_press = 2131232100;
    public static final int layer_list_mask = 2131232101;
    public static final int list_divider = 2131232102;
    public static final int list_divider_24 = 2131232103;
    /**
     * The m3_ names take 2131232104 to 2131232111.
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
     * The magic_card_effect_ names take 2131232112 to 2131232119. The _src forms sort after all
     * the plain background forms except _translucent, because "src" falls between "simple" and
     * "translucent".
     */
    public static final int magic_card_effect_background = 2131232112;
    public static final int magic_card_effect_background_dark = 2131232113;
    public static final int magic_card_effect_background_simple = 2131232114;
    public static final int magic_card_effect_background_src = 2131232115;
    public static final int magic_card_effect_background_src_dark = 2131232116;
    public static final int magic_card_effect_background_src_simple = 2131232117;
    public static final int magic_card_effect_background_src_translucent = 2131232118;
    public static final int magic_card_effect_background_translucent = 2131232119;
    /**
     * The divider names run from 2131232120 to 2131232127. _no_padding and _nopadding are
     * different names and sort apart.
     */
    public static final int magic_horizontal_bolded_divider = 2131232120;
    public static final int magic_horizontal_bolded_divider_dark = 2131232121;
    public static final int magic_horizontal_bolded_divider_no_padding = 2131232122;
    public static final int magic_horizontal_bolded_divider_no_padding_dark = 2131232123;
    public static final int magic_horizontal_divider = 2131232124;
    public static final int magic_horizontal_divider_dark = 2131232125;
    public static final int magic_horizontal_divider_nopadding = 2131232126;
    public static final int magic_horizontal_divider_nopadding_dark = 2131232127;
    public static final int magic_launchercard_public_btn = 2131232128;
    public static final int magic_launchercard_public_btn_dark = 2131232129;
    public static final int magic_launchercard_public_btn_disable_drawable = 2131232130;
    public static final int magic_launchercard_public_btn_disable_drawable_dark = 2131232131;
    public static final int magic_launchercard_public_btn_drawable = 2131232132;
    public static final int magic_launchercard_public_btn_drawable_dark = 2131232133;
    /**
     * Fifteen magicui_hovered_ names, 2131232134 to 2131232148. The bare _translucent form comes
     * last, after every sized variant.
     */
    public static final int magicui_hovered = 2131232134;
    public static final int magicui_hovered_borderless = 2131232135;
    public static final int magicui_hovered_borderless_dark = 2131232136;
    public static final int magicui_hovered_borderless_translucent = 2131232137;
    public static final int magicui_hovered_dark = 2131232138;
    public static final int magicui_hovered_large = 2131232139;
    public static final int magicui_hovered_large_dark = 2131232140;
    public static final int magicui_hovered_large_translucent = 2131232141;
    public static final int magicui_hovered_linear = 2131232142;
    public static final int magicui_hovered_linear_dark = 2131232143;
    public static final int magicui_hovered_linear_translucent = 2131232144;
    public static final int magicui_hovered_small = 2131232145;
    public static final int magicui_hovered_small_dark = 2131232146;
    public static final int magicui_hovered_small_translucent = 2131232147;
    public static final int magicui_hovered_translucent = 2131232148;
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
     * max_a (2131232159) and min_a (2131232166) are seven values apart, because the mic_filled_
     * names sort between them.
     */
    public static final int max_a = 2131232159;
    /**
     * The size suffixes sort as text: mic_filled, _18 and _22 precede _dark, and the _dark forms
     * repeat the same three sizes. The six values are 2131232160 to 2131232165.
     */
    public static final int mic_filled = 2131232160;
    public static final int mic_filled_18 = 2131232161;
    public static final int mic_filled_22 = 2131232162;
    public static final int mic_filled_dark = 2131232163;
    public static final int mic_filled_dark_18 = 2131232164;
    public static final int mic_filled_dark_22 = 2131232165;
    public static final int min_a = 2131232166;
    /**
     * The mtrl_ names take 2131232167 to 2131232176.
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
    public static final int noise640 = 2131232178;
    /**
     * The notification_ names run from 2131232179 to 2131232190, and
     * notify_panel_notification_icon_bg follows at 2131232191.
     */
    public static final int notification_action_background = 2131232179;
    public static final int notification_bg = 2131232180;
    public static final int notification_bg_low = 2131232181;
    public static final int notification_bg_low_normal = 2131232182;
    public static final int notification_bg_low_pressed = 2131232183;
    public static final int notification_bg_normal = 2131232184;
    public static final int notification_bg_normal_pressed = 2131232185;
    public static final int notification_cancel_button_background = 2131232186;
    public static final int notification_icon_background = 2131232187;
    public static final int notification_template_icon_bg = 2131232188;
    public static final int notification_template_icon_low_bg = 2131232189;
    public static final int notification_tile_bg = 2131232190;
    public static final int notify_panel_notification_icon_bg = 2131232191;
    public static final int preference_list_divider_material = 2131232192;
    public static final int press_notification_button_background = 2131232193;
    /**
     * The two replace_ names take 2131232194 and 2131232195.
     */
    public static final int replace_lang_order_bold = 2131232194;
    public static final int replace_order_bold = 2131232195;
    public static final int rounded_layout_background = 2131232196;
    public static final int select_dropdown_list_item_bg = 2131232197;
    public static final int select_language_choose_left_bg_press = 2131232198;
    public static final int selector_item_color_bg = 2131232199;
    /**
     * Four blank finals, given 2131232200 to 2131232203 by the static block. By letters the order
     * is plain, _bottom, _middle, _top. They sit between selector_item_color_bg (2131232199) and
     * setting_wakeup_bottom_bg (2131232204).
     */
    public static final int selector_item_list_color_bg;
    public static final int selector_item_list_color_bg_bottom;
    public static final int selector_item_list_color_bg_middle;
    public static final int selector_item_list_color_bg_top;
    public static final int setting_wakeup_bottom_bg = 2131232204;
    /**
     * A blank final set to 2131232205. "share_" sorts before "shared_" because '_' comes before
     * 'd', so this name precedes all 150 shared_mode_animation_ frames rather than following them.
     */
    public static final int share_mode_animation_drawable;
    /**
     * The second run of 150 frames. Frame n is 2131232206 + n for n from 0 to 149, so _000 is
     * 2131232206 and _149 is 2131232355. Every frame here is an inline constant.
     */
    public static final int shared_mode_animation_000 = 2131232206;
    public static final int shared_mode_animation_001 = 2131232207;
    public static final int shared_mode_animation_002 = 2131232208;
    public static final int shared_mode_animation_003 = 2131232209;
    public static final int shared_mode_animation_004 = 2131232210;
    public static final int shared_mode_animation_005 = 2131232211;
    public static final int shared_mode_animation_006 = 2131232212;
    public static final int shared_mode_animation_007 = 2131232213;
    public static final int shared_mode_animation_008 = 2131232214;
    public static final int shared_mode_animation_009 = 2131232215;
    public static final int shared_mode_animation_010 = 2131232216;
    public static final int shared_mode_animation_011 = 2131232217;
    public static final int shared_mode_animation_012 = 2131232218;
    public static final int shared_mode_animation_013 = 2131232219;
    public static final int shared_mode_animation_014 = 2131232220;
    public static final int shared_mode_animation_015 = 2131232221;
    public static final int shared_mode_animation_016 = 2131232222;
    public static final int shared_mode_animation_017 = 2131232223;
    public static final int shared_mode_animation_018 = 2131232224;
    public static final int shared_mode_animation_019 = 2131232225;
    public static final int shared_mode_animation_020 = 2131232226;
    public static final int shared_mode_animation_021 = 2131232227;
    public static final int shared_mode_animation_022 = 2131232228;
    public static final int shared_mode_animation_023 = 2131232229;
    public static final int shared_mode_animation_024 = 2131232230;
    public static final int shared_mode_animation_025 = 2131232231;
    public static final int shared_mode_animation_026 = 2131232232;
    public static final int shared_mode_animation_027 = 2131232233;
    public static final int shared_mode_animation_028 = 2131232234;
    public static final int shared_mode_animation_029 = 2131232235;
    public static final int shared_mode_animation_030 = 2131232236;
    public static final int shared_mode_animation_031 = 2131232237;
    public static final int shared_mode_animation_032 = 2131232238;
    public static final int shared_mode_animation_033 = 2131232239;
    public static final int shared_mode_animation_034 = 2131232240;
    public static final int shared_mode_animation_035 = 2131232241;
    public static final int shared_mode_animation_036 = 2131232242;
    public static final int shared_mode_animation_037 = 2131232243;
    public static final int shared_mode_animation_038 = 2131232244;
    public static final int shared_mode_animation_039 = 2131232245;
    public static final int shared_mode_animation_040 = 2131232246;
    public static final int shared_mode_animation_041 = 2131232247;
    public static final int shared_mode_animation_042 = 2131232248;
    public static final int shared_mode_animation_043 = 2131232249;
    public static final int shared_mode_animation_044 = 2131232250;
    public static final int shared_mode_animation_045 = 2131232251;
    public static final int shared_mode_animation_046 = 2131232252;
    public static final int shared_mode_animation_047 = 2131232253;
    public static final int shared_mode_animation_048 = 2131232254;
    public static final int shared_mode_animation_049 = 2131232255;
    /**
     * Frame 050 checks out: 2131232206 + 50 = 2131232256.
     */
    public static final int shared_mode_animation_050 = 2131232256;
    public static final int shared_mode_animation_051 = 2131232257;
    public static final int shared_mode_animation_052 = 2131232258;
    public static final int shared_mode_animation_053 = 2131232259;
    public static final int shared_mode_animation_054 = 2131232260;
    public static final int shared_mode_animation_055 = 2131232261;
    public static final int shared_mode_animation_056 = 2131232262;
    public static final int shared_mode_animation_057 = 2131232263;
    public static final int shared_mode_animation_058 = 2131232264;
    public static final int shared_mode_animation_059 = 2131232265;
    public static final int shared_mode_animation_060 = 2131232266;
    public static final int shared_mode_animation_061 = 2131232267;
    public static final int shared_mode_animation_062 = 2131232268;
    public static final int shared_mode_animation_063 = 2131232269;
    public static final int shared_mode_animation_064 = 2131232270;
    public static final int shared_mode_animation_065 = 2131232271;
    public static final int shared_mode_animation_066 = 2131232272;
    public static final int shared_mode_animation_067 = 2131232273;
    public static final int shared_mode_animation_068 = 2131232274;
    public static final int shared_mode_animation_069 = 2131232275;
    public static final int shared_mode_animation_070 = 2131232276;
    public static final int shared_mode_animation_071 = 2131232277;
    public static final int shared_mode_animation_072 = 2131232278;
    public static final int shared_mode_animation_073 = 2131232279;
    public static final int shared_mode_animation_074 = 2131232280;
    public static final int shared_mode_animation_075 = 2131232281;
    public static final int shared_mode_animation_076 = 2131232282;
    public static final int shared_mode_animation_077 = 2131232283;
    public static final int shared_mode_animation_078 = 2131232284;
    public static final int shared_mode_animation_079 = 2131232285;
    public static final int shared_mode_animation_080 = 2131232286;
    public static final int shared_mode_animation_081 = 2131232287;
    public static final int shared_mode_animation_082 = 2131232288;
    public static final int shared_mode_animation_083 = 2131232289;
    public static final int shared_mode_animation_084 = 2131232290;
    public static final int shared_mode_animation_085 = 2131232291;
    public static final int shared_mode_animation_086 = 2131232292;
    public static final int shared_mode_animation_087 = 2131232293;
    public static final int shared_mode_animation_088 = 2131232294;
    public static final int shared_mode_animation_089 = 2131232295;
    public static final int shared_mode_animation_090 = 2131232296;
    public static final int shared_mode_animation_091 = 2131232297;
    public static final int shared_mode_animation_092 = 2131232298;
    public static final int shared_mode_animation_093 = 2131232299;
    public static final int shared_mode_animation_094 = 2131232300;
    public static final int shared_mode_animation_095 = 2131232301;
    public static final int shared_mode_animation_096 = 2131232302;
    public static final int shared_mode_animation_097 = 2131232303;
    public static final int shared_mode_animation_098 = 2131232304;
    public static final int shared_mode_animation_099 = 2131232305;
    /**
     * Frame 100: 2131232206 + 100 = 2131232306. The corresponding exclusive_mode frame is
     * 2131230969, so the two runs are 1337 apart frame for frame.
     */
    public static final int shared_mode_animation_100 = 2131232306;
    public static final int shared_mode_animation_101 = 2131232307;
    public static final int shared_mode_animation_102 = 2131232308;
    public static final int shared_mode_animation_103 = 2131232309;
    public static final int shared_mode_animation_104 = 2131232310;
    public static final int shared_mode_animation_105 = 2131232311;
    public static final int shared_mode_animation_106 = 2131232312;
    public static final int shared_mode_animation_107 = 2131232313;
    public static final int shared_mode_animation_108 = 2131232314;
    public static final int shared_mode_animation_109 = 2131232315;
    public static final int shared_mode_animation_110 = 2131232316;
    public static final int shared_mode_animation_111 = 2131232317;
    public static final int shared_mode_animation_112 = 2131232318;
    public static final int shared_mode_animation_113 = 2131232319;
    public static final int shared_mode_animation_114 = 2131232320;
    public static final int shared_mode_animation_115 = 2131232321;
    public static final int shared_mode_animation_116 = 2131232322;
    public static final int shared_mode_animation_117 = 2131232323;
    public static final int shared_mode_animation_118 = 2131232324;
    public static final int shared_mode_animation_119 = 2131232325;
    public static final int shared_mode_animation_120 = 2131232326;
    public static final int shared_mode_animation_121 = 2131232327;
    public static final int shared_mode_animation_122 = 2131232328;
    public static final int shared_mode_animation_123 = 2131232329;
    public static final int shared_mode_animation_124 = 2131232330;
    public static final int shared_mode_animation_125 = 2131232331;
    public static final int shared_mode_animation_126 = 2131232332;
    public static final int shared_mode_animation_127 = 2131232333;
    public static final int shared_mode_animation_128 = 2131232334;
    public static final int shared_mode_animation_129 = 2131232335;
    public static final int shared_mode_animation_130 = 2131232336;
    public static final int shared_mode_animation_131 = 2131232337;
    public static final int shared_mode_animation_132 = 2131232338;
    public static final int shared_mode_animation_133 = 2131232339;
    public static final int shared_mode_animation_134 = 2131232340;
    public static final int shared_mode_animation_135 = 2131232341;
    public static final int shared_mode_animation_136 = 2131232342;
    public static final int shared_mode_animation_137 = 2131232343;
    public static final int shared_mode_animation_138 = 2131232344;
    public static final int shared_mode_animation_139 = 2131232345;
    public static final int shared_mode_animation_140 = 2131232346;
    public static final int shared_mode_animation_141 = 2131232347;
    public static final int shared_mode_animation_142 = 2131232348;
    public static final int shared_mode_animation_143 = 2131232349;
    public static final int shared_mode_animation_144 = 2131232350;
    public static final int shared_mode_animation_145 = 2131232351;
    public static final int shared_mode_animation_146 = 2131232352;
    public static final int shared_mode_animation_147 = 2131232353;
    public static final int shared_mode_animation_148 = 2131232354;
    /**
     * The last shared frame at 2131232355, so a value v is one of these frames exactly when
     * 2131232206 <= v <= 2131232355.
     */
    public static final int shared_mode_animation_149 = 2131232355;
    /**
     * Values resume at 2131232356 after the frames.
     */
    public static final int simultaneous = 2131232356;
    public static final int simultaneous_dark = 2131232357;
    /**
     * A blank final set to 2131232358 in the static block, after simultaneous_dark (2131232357)
     * and before swap_positions_icon_bg (2131232359).
     */
    public static final int simultaneous_setting;
    public static final int swap_positions_icon_bg = 2131232359;
    public static final int test_custom_background = 2131232360;
    public static final int test_level_drawable = 2131232361;
    public static final int toast_shape = 2131232362;
    public static final int toast_tools_bg = 2131232363;
    /**
     * The name mentions a color, but this is one more int in the same sequence, at 2131232364,
     * with nothing in this class to mark it apart.
     */
    public static final int toast_tools_text_color = 2131232364;
    public static final int tooltip_frame_dark = 2131232365;
    public static final int tooltip_frame_light = 2131232366;
    public static final int welcome_privacy_notice = 2131232367;
    /**
     * The highest value, 2131232368. It is also the last declaration, so the table ends here.
     */
    public static final int yoyoscanstar = 2131232368;

    static {
        // Runs once, when the class is initialized. Each blank final must be definitely assigned
        // exactly once here, or the class does not compile. The assignments follow declaration
        // order, and each puts a field into the slot between its inline neighbours. A read of an
        // inline constant from another class does not trigger this block, because that value is
        // already copied into the reader. A read of one of these fields does trigger it.
        bg_foldable = 2131230812;
        bg_phone = 2131230815;
        bg_table = 2131230819;
        bottom_tools_left_bg = 2131230821;
        bottom_tools_right_bg = 2131230822;
        bubble_bg_play_left = 2131230831;
        bubble_bg_play_left_press = 2131230832;
        bubble_bg_play_right = 2131230833;
        bubble_bg_play_right_press = 2131230834;
        dialogue_triangle_bg = 2131230865;
        dialogue_triangle_bg_dark = 2131230866;
        // The one animation frame set here: 2131230903 = 2131230869 + 34, in step with the frame
        // formula for the exclusive_mode_animation_ run.
        exclusive_mode_animation_034 = 2131230903;
        exclusive_mode_animation_drawable = 2131231019;
        face2face = 2131231020;
        facetoface_shortcut = 2131231024;
        facetoface_show_text_left = 2131231025;
        facetoface_show_text_right = 2131231026;
        // These nine assignments give the hntranslation_ blank finals 2131231193 to 2131231197 and
        // 2131231199, 2131231202, 2131231206 and 2131231208. They interleave with the seven inline
        // hntranslation_ values to cover 2131231193 to 2131231208 without a gap.
        hntranslation_bilingual_toolbar = 2131231193;
        hntranslation_close_toolbar = 2131231194;
        hntranslation_conversation_regular = 2131231195;
        hntranslation_conversation_toolbar = 2131231196;
        hntranslation_facetoface_regular = 2131231197;
        hntranslation_fold_toolbar = 2131231199;
        hntranslation_mute_toolbar = 2131231202;
        hntranslation_translated_toolbar = 2131231206;
        hntranslation_volume_bold = 2131231208;
        ic_popmenu_comfirm = 2131231575;
        // Five consecutive values, 2131231584 to 2131231588, for the icon_ blank finals.
        icon_ear_both = 2131231584;
        icon_ear_left = 2131231585;
        icon_ear_right = 2131231586;
        icon_myphone = 2131231587;
        icon_phone_ear = 2131231588;
        icsvg_public_earplug_filled = 2131231730;
        icsvg_public_more24_bold = 2131231828;
        icsvg_public_volume_bold_grey = 2131232085;
        img_dot_navi_normal = 2131232097;
        img_dot_navi_selected = 2131232098;
        // The four selector_item_list_color_bg fields take 2131232200 to 2131232203 in declaration
        // order.
        selector_item_list_color_bg = 2131232200;
        selector_item_list_color_bg_bottom = 2131232201;
        selector_item_list_color_bg_middle = 2131232202;
        selector_item_list_color_bg_top = 2131232203;
        share_mode_animation_drawable = 2131232205;
        // The last assignment. The blank finals here number 43, and all of them are assigned by
        // the time this block finishes.
        simultaneous_setting = 2131232358;
    }
}
