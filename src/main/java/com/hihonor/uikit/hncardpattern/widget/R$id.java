/*
 * Lists view id resource values for the card template areas, views, hover flags and size names as
 * public static int constants. HnCardIdVisibilityTask looks fields up here by name through
 * reflection, so a field's Java name is part of its contract. Renaming a field makes lookups of
 * its old name fall back to the host package's id lookup.
 */
package com.hihonor.uikit.hncardpattern.widget;

public final class R$id {

    /**
     * Values rise in name order but skip between groups, for example from 2131296590 to 2131296676
     * and from 2131296677 to 2131296850.
     */
    public static final int fast = 2131296507;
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
    /**
     * getField only sees public fields, so each constant here must stay public for the reflective
     * lookup to find it.
     */
    public static final int hncard_view_operation_button = 2131296589;
    public static final int hncard_view_title = 2131296590;

    /**
     * 悬浮是否启用
     */
    public static final int isHoverEnabled = 2131296676;

    /**
     * 是否悬浮在视图上
     */
    public static final int isHovered = 2131296677;

    public static final int normal = 2131296850;

    public static final int size_2x2 = 2131297007;

    public static final int size_2x2_notification = 2131297008;

    public static final int size_4x1 = 2131297009;

    public static final int size_4x2 = 2131297010;

    public static final int slow = 2131297014;

}
