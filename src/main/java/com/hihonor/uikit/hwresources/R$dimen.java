/*
 * Holds int constants that name dimension resources, one per field, with no methods or logic. Each
 * is a compile-time constant, so javac copies the number into every class that reads it, and a
 * changed value reaches a caller only when that caller is recompiled. Because every field is a
 * plain int, the compiler cannot tell a dimen ID from any other int, so passing one where another
 * resource kind is expected still compiles. The $ is part of the top-level class name, so source
 * refers to it as R$dimen.
 */
package com.hihonor.uikit.hwresources;

/**
 * Magic库中<dimen>资源类，记录dimen资源ID。
 */
public final class R$dimen {

    /**
     * The four download_bar entries are out of numeric order: icon_size, declared last, holds the
     * value between height and min_text.
     */
    public static final int download_bar_height = 2131165380;

    public static final int download_bar_item_min_text = 2131165382;

    public static final int download_bar_item_text = 2131165383;

    public static final int download_bar_item_icon_size = 2131165381;

    /**
     * linespacing_l, _m and _s take three consecutive values.
     */
    public static final int linespacing_l = 2131165853;

    public static final int linespacing_m = 2131165854;

    public static final int linespacing_s = 2131165855;

    /**
     * From here through magic_tips_bg_alpha_translucent, every entry is exactly one above the
     * previous one in declaration order, so inserting a field by hand in this run would make two
     * names share an ID unless all later values shift.
     */
    public static final int magic_bottombar_icon_on_alpha = 2131166014;

    /**
     * Several entries come as a plain and a _dark form, and some add _translucent; the class only
     * holds the IDs, so nothing here chooses between the forms.
     */
    public static final int magic_bottombar_icon_on_alpha_dark = 2131166015;

    /**
     * The magic_corner_radius_ entries start here, with magic_corner_radius_badge one above the
     * _dark bottombar entry.
     */
    public static final int magic_corner_radius_badge = 2131166016;

    public static final int magic_corner_radius_banner = 2131166017;

    public static final int magic_corner_radius_button = 2131166018;

    public static final int magic_corner_radius_button_large = 2131166019;

    public static final int magic_corner_radius_button_small = 2131166020;

    public static final int magic_corner_radius_card = 2131166021;

    public static final int magic_corner_radius_checkbox = 2131166022;

    public static final int magic_corner_radius_chips = 2131166023;

    public static final int magic_corner_radius_clicked = 2131166024;

    public static final int magic_corner_radius_dialog = 2131166025;

    public static final int magic_corner_radius_floatingcapsule_large = 2131166026;

    public static final int magic_corner_radius_floatingcapsule_medium = 2131166027;

    public static final int magic_corner_radius_floatingcapsule_small = 2131166028;

    public static final int magic_corner_radius_grid = 2131166029;

    public static final int magic_corner_radius_icon = 2131166030;

    public static final int magic_corner_radius_inputbox = 2131166031;

    public static final int magic_corner_radius_large = 2131166032;

    public static final int magic_corner_radius_launchercard_large = 2131166033;

    public static final int magic_corner_radius_launchercard_medium = 2131166034;

    public static final int magic_corner_radius_launchercard_small = 2131166035;

    public static final int magic_corner_radius_launchercard_xsmall = 2131166036;

    public static final int magic_corner_radius_listcard = 2131166037;

    public static final int magic_corner_radius_mark = 2131166038;

    public static final int magic_corner_radius_mediums = 2131166039;

    public static final int magic_corner_radius_notification = 2131166040;

    public static final int magic_corner_radius_popwindow = 2131166041;

    public static final int magic_corner_radius_progressbar = 2131166042;

    public static final int magic_corner_radius_segmentedpickeractivateditem = 2131166043;

    public static final int magic_corner_radius_segmentedpickerbg = 2131166044;

    public static final int magic_corner_radius_small = 2131166045;

    public static final int magic_corner_radius_subtab = 2131166046;

    public static final int magic_corner_radius_switchbar = 2131166047;

    public static final int magic_corner_radius_textclickeffect = 2131166048;

    public static final int magic_corner_radius_toast = 2131166049;

    public static final int magic_corner_radius_toggle = 2131166050;

    public static final int magic_corner_radius_tooltips = 2131166051;

    public static final int magic_corner_radius_xlarge = 2131166052;

    public static final int magic_corner_radius_xsmal = 2131166053;

    /**
     * The magic_dimens_ entries continue directly after the corner radii, starting one above
     * magic_corner_radius_xsmal.
     */
    public static final int magic_dimens_card_end = 2131166054;

    public static final int magic_dimens_card_middle = 2131166055;

    public static final int magic_dimens_card_start = 2131166056;

    public static final int magic_dimens_default_bottom_fixed = 2131166057;

    public static final int magic_dimens_default_bottom_flexible = 2131166058;

    public static final int magic_dimens_default_end = 2131166059;

    public static final int magic_dimens_default_start = 2131166060;

    public static final int magic_dimens_default_top = 2131166061;

    public static final int magic_dimens_dialog_bottom = 2131166062;

    public static final int magic_dimens_dialog_end = 2131166063;

    public static final int magic_dimens_dialog_start = 2131166064;

    /**
     * In the element_horizontal_ and element_vertical_ groups, each _2 entry sits right after its
     * base name, e.g. large and then large_2.
     */
    public static final int magic_dimens_element_horizontal_large = 2131166065;

    public static final int magic_dimens_element_horizontal_large_2 = 2131166066;

    public static final int magic_dimens_element_horizontal_middle = 2131166067;

    public static final int magic_dimens_element_horizontal_middle_2 = 2131166068;

    public static final int magic_dimens_element_horizontal_small = 2131166069;

    public static final int magic_dimens_element_horizontal_xlarge = 2131166070;

    public static final int magic_dimens_element_horizontal_xsmall = 2131166071;

    public static final int magic_dimens_element_horizontal_xxlarge = 2131166072;

    public static final int magic_dimens_element_vertical_large = 2131166073;

    public static final int magic_dimens_element_vertical_large_2 = 2131166074;

    public static final int magic_dimens_element_vertical_middle = 2131166075;

    public static final int magic_dimens_element_vertical_middle_2 = 2131166076;

    public static final int magic_dimens_element_vertical_small = 2131166077;

    public static final int magic_dimens_element_vertical_xlarge = 2131166078;

    public static final int magic_dimens_element_vertical_xsmall = 2131166079;

    public static final int magic_dimens_element_vertical_xxlarge = 2131166080;

    public static final int magic_dimens_listcard_middle = 2131166081;

    public static final int magic_dimens_listcard_padding_bottom = 2131166082;

    public static final int magic_dimens_listcard_padding_end = 2131166083;

    public static final int magic_dimens_listcard_padding_start = 2131166084;

    public static final int magic_dimens_listcard_padding_top = 2131166085;

    public static final int magic_dimens_max_end = 2131166086;

    public static final int magic_dimens_max_start = 2131166087;

    public static final int magic_dimens_notification_end = 2131166088;

    public static final int magic_dimens_notification_start = 2131166089;

    public static final int magic_dimens_text_horizontal = 2131166090;

    public static final int magic_dimens_text_margin_fifth = 2131166091;

    public static final int magic_dimens_text_margin_fourth = 2131166092;

    public static final int magic_dimens_text_margin_primary = 2131166093;

    public static final int magic_dimens_text_margin_secondary = 2131166094;

    public static final int magic_dimens_text_margin_tertiary = 2131166095;

    public static final int magic_dimens_text_vertical = 2131166096;

    /**
     * From here on, the alpha entries come in triplets of plain, _dark and _translucent with
     * adjacent values, e.g. magic_divider_alpha and its _dark and _translucent siblings.
     */
    public static final int magic_disabled_alpha = 2131166097;

    public static final int magic_disabled_alpha_dark = 2131166098;

    public static final int magic_disabled_alpha_translucent = 2131166099;

    public static final int magic_divider_alpha = 2131166100;

    public static final int magic_divider_alpha_dark = 2131166101;

    public static final int magic_divider_alpha_translucent = 2131166102;

    public static final int magic_highlight_bg_alpha = 2131166103;

    public static final int magic_highlight_bg_alpha_dark = 2131166104;

    public static final int magic_highlight_bg_alpha_translucent = 2131166105;

    /**
     * The bolded divider height comes one value before the plain divider height.
     */
    public static final int magic_horizontal_bolded_divider_height = 2131166106;

    public static final int magic_horizontal_divider_height = 2131166107;

    public static final int magic_listcard_highlight_bg_alpha = 2131166108;

    public static final int magic_listcard_highlight_bg_alpha_dark = 2131166109;

    public static final int magic_listcard_highlight_bg_alpha_translucent = 2131166110;

    /**
     * The magic_master_ entries run body_1, body_2, caption_1, caption_2, display_1 to display_5,
     * subtitle, title_1, title_2; the magic_primary_ group uses the same suffixes in the same
     * order.
     */
    public static final int magic_master_body_1 = 2131166111;

    public static final int magic_master_body_2 = 2131166112;

    public static final int magic_master_caption_1 = 2131166113;

    public static final int magic_master_caption_2 = 2131166114;

    public static final int magic_master_display_1 = 2131166115;

    public static final int magic_master_display_2 = 2131166116;

    public static final int magic_master_display_3 = 2131166117;

    public static final int magic_master_display_4 = 2131166118;

    public static final int magic_master_display_5 = 2131166119;

    public static final int magic_master_subtitle = 2131166120;

    public static final int magic_master_title_1 = 2131166121;

    public static final int magic_master_title_2 = 2131166122;

    public static final int magic_normal_bg_alpha = 2131166123;

    public static final int magic_normal_bg_alpha_dark = 2131166124;

    public static final int magic_normal_bg_alpha_translucent = 2131166125;

    public static final int magic_primary_body_1 = 2131166126;

    public static final int magic_primary_body_2 = 2131166127;

    public static final int magic_primary_caption_1 = 2131166128;

    public static final int magic_primary_caption_2 = 2131166129;

    /**
     * This triplet sits between the primary caption and display entries, so the magic_primary_
     * text entries are not one unbroken run.
     */
    public static final int magic_primary_content_alpha = 2131166130;

    public static final int magic_primary_content_alpha_dark = 2131166131;

    public static final int magic_primary_content_alpha_translucent = 2131166132;

    public static final int magic_primary_display_1 = 2131166133;

    public static final int magic_primary_display_2 = 2131166134;

    public static final int magic_primary_display_3 = 2131166135;

    public static final int magic_primary_display_4 = 2131166136;

    public static final int magic_primary_display_5 = 2131166137;

    public static final int magic_primary_subtitle = 2131166138;

    public static final int magic_primary_title_1 = 2131166139;

    public static final int magic_primary_title_2 = 2131166140;

    public static final int magic_quaternary_content_alpha = 2131166141;

    public static final int magic_quaternary_content_alpha_dark = 2131166142;

    public static final int magic_quaternary_content_alpha_translucent = 2131166143;

    public static final int magic_secondary_content_alpha = 2131166144;

    public static final int magic_secondary_content_alpha_dark = 2131166145;

    public static final int magic_secondary_content_alpha_translucent = 2131166146;

    public static final int magic_tertiary_content_alpha = 2131166147;

    public static final int magic_tertiary_content_alpha_dark = 2131166148;

    public static final int magic_tertiary_content_alpha_translucent = 2131166149;

    /**
     * The magic_text_size_ entries follow name order, from body1 through subtitle3, with
     * consecutive values.
     */
    public static final int magic_text_size_body1 = 2131166150;

    public static final int magic_text_size_body2 = 2131166151;

    public static final int magic_text_size_body3 = 2131166152;

    public static final int magic_text_size_button1 = 2131166153;

    public static final int magic_text_size_button2 = 2131166154;

    public static final int magic_text_size_caption = 2131166155;

    public static final int magic_text_size_caption1 = 2131166156;

    public static final int magic_text_size_chart1 = 2131166157;

    public static final int magic_text_size_headline1 = 2131166158;

    public static final int magic_text_size_headline2 = 2131166159;

    public static final int magic_text_size_headline3 = 2131166160;

    public static final int magic_text_size_headline4 = 2131166161;

    public static final int magic_text_size_headline5 = 2131166162;

    public static final int magic_text_size_headline6 = 2131166163;

    public static final int magic_text_size_headline7 = 2131166164;

    public static final int magic_text_size_headline8 = 2131166165;

    public static final int magic_text_size_overline = 2131166166;

    public static final int magic_text_size_space_large = 2131166167;

    public static final int magic_text_size_space_short = 2131166168;

    public static final int magic_text_size_subtitle1 = 2131166169;

    public static final int magic_text_size_subtitle2 = 2131166170;

    public static final int magic_text_size_subtitle3 = 2131166171;

    /**
     * The tips triplet is the last entry in the consecutive magic_ run.
     */
    public static final int magic_tips_bg_alpha = 2131166172;

    public static final int magic_tips_bg_alpha_dark = 2131166173;

    public static final int magic_tips_bg_alpha_translucent = 2131166174;

    /**
     * The margin_ values have a gap: margin_s is three above margin_m, not one.
     */
    public static final int margin_l = 2131166196;

    public static final int margin_m = 2131166197;

    public static final int margin_s = 2131166200;

    public static final int margin_xl = 2131166201;

    public static final int margin_xs = 2131166202;

    /**
     * padding_ has a gap as well: padding_xl is four above padding_s.
     */
    public static final int padding_l = 2131166461;

    public static final int padding_m = 2131166462;

    public static final int padding_s = 2131166463;

    public static final int padding_xl = 2131166467;

    public static final int padding_xs = 2131166468;

    /**
     * radius_l, _m and _s take three consecutive values and end the class.
     */
    public static final int radius_l = 2131166477;

    public static final int radius_m = 2131166478;

    public static final int radius_s = 2131166479;
}
