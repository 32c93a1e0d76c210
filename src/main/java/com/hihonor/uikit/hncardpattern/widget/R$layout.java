/*
 * Holds layout resource identifiers for the card templates, one constant per layout. They cover
 * message templates of one to three lines in several card sizes, notification layouts in 2x2, 4x1
 * and 4x2 sizes, and a default title layout.
 */
package com.hihonor.uikit.hncardpattern.widget;

/**
 * The ten values are consecutive, from 2131492948 to 2131492957, in the same order as the names.
 */
public final class R$layout {

    /**
     * hncard_template_message_1line_4x1
     */
    public static final int hncard_template_message_1line_4x1 = 2131492948;

    /**
     * hncard_template_message_2lines_content_subcontent_4x1
     */
    public static final int hncard_template_message_2lines_content_subcontent_4x1 = 2131492949;

    /**
     * hncard_template_message_2lines_title_content_4x1
     */
    public static final int hncard_template_message_2lines_title_content_4x1 = 2131492950;

    /**
     * hncard_template_message_3lines_2x2
     */
    public static final int hncard_template_message_3lines_2x2 = 2131492951;

    /**
     * hncard_template_message_3lines_4x1
     */
    public static final int hncard_template_message_3lines_4x1 = 2131492952;

    /**
     * hncard_template_message_3lines_4x2
     */
    public static final int hncard_template_message_3lines_4x2 = 2131492953;

    /**
     * hncard_template_notification_layout_2_2
     */
    public static final int hncard_template_notification_layout_2_2 = 2131492954;

    /**
     * hncard_template_notification_layout_4_1
     */
    public static final int hncard_template_notification_layout_4_1 = 2131492955;

    /**
     * hncard_template_notification_layout_4_2
     */
    public static final int hncard_template_notification_layout_4_2 = 2131492956;

    /**
     * hncard_template_title_default
     */
    public static final int hncard_template_title_default = 2131492957;

}
