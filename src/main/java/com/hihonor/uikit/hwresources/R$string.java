/*
 * Holds four string resource ID constants with consecutive values, one for each
 * magic_text_font_family_ suffix: demibold, light, medium, regular.
 */
package com.hihonor.uikit.hwresources;

/**
 * Magic库中<string>资源类，记录string资源ID。
 *
 */

public final class R$string {

    public static final int magic_text_font_family_demibold = 2131755245;
    public static final int magic_text_font_family_light = 2131755246;
    public static final int magic_text_font_family_medium = 2131755247;
    public static final int magic_text_font_family_regular = 2131755248;
}
