/*
 * Holds four string resource identifiers, consecutive from 2131755245 to 2131755248, for the
 * demibold, light, medium and regular text font families.
 */
package com.hihonor.uikit.hncardpattern.widget;

public final class R$string {

    /**
     * magic_text_font_family_demibold
     */
    public static final int magic_text_font_family_demibold = 2131755245;

    /**
     * magic_text_font_family_light
     */
    public static final int magic_text_font_family_light = 2131755246;

    /**
     * magic_text_font_family_medium
     */
    public static final int magic_text_font_family_medium = 2131755247;

    /**
     * magic_text_font_family_regular
     */
    public static final int magic_text_font_family_regular = 2131755248;

}
