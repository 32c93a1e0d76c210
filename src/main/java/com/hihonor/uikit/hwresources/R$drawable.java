/*
 * Holds eight int constants for drawable resource IDs with consecutive values in declaration
 * order; each name has a _dark entry exactly one value higher.
 */
package com.hihonor.uikit.hwresources;

/**
 * Magic库中<drawable>资源类，记录drawable资源ID。
 *
 */
public final class R$drawable {

    public static final int magic_horizontal_bolded_divider = 2131232120;

    public static final int magic_horizontal_bolded_divider_dark = 2131232121;

    public static final int magic_horizontal_bolded_divider_no_padding = 2131232122;

    public static final int magic_horizontal_bolded_divider_no_padding_dark = 2131232123;

    public static final int magic_horizontal_divider = 2131232124;

    public static final int magic_horizontal_divider_dark = 2131232125;

    /**
     * The plain dividers use the suffix nopadding and the bolded ones use no_padding, so the two
     * spellings are not interchangeable.
     */
    public static final int magic_horizontal_divider_nopadding = 2131232126;

    public static final int magic_horizontal_divider_nopadding_dark = 2131232127;
}
