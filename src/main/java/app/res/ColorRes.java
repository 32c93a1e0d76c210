/*
 * Gives each colour resource a constant in app.res holding the id of the R.color field of the same
 * name, so callers use one holder class instead of the generated R. Each value is copied from R
 * when the class is initialised, and renaming or removing a colour resource makes its line here
 * fail to compile.
 */
package app.res;

import com.hihonor.magictranslate.R;

/**
 * Colour ids by the names the screens use; the numbers are the generated R's.
 */
public final class ColorRes {
    public static final int color_bg_card_view = R.color.color_bg_card_view;
    public static final int dialog_alert_button_text = R.color.dialog_alert_button_text;
    public static final int magic_color_text_primary = R.color.magic_color_text_primary;
    public static final int magic_functional_blue = R.color.magic_functional_blue;
    public static final int text_color_link = R.color.text_color_link;
    public static final int transparent = R.color.transparent;
    public static final int magic_appbar_icon = R.color.magic_appbar_icon;
    public static final int magic_color_secondary = R.color.magic_color_secondary;
    public static final int simultaneous_default_tips = R.color.simultaneous_default_tips;
    public static final int speech_bubble_blue = R.color.speech_bubble_blue;
    public static final int fore_clock_shadow = R.color.fore_clock_shadow;
    public static final int magic_color_tertiary = R.color.magic_color_tertiary;
    /**
     * These are two separate resources, each with its own id, and nothing here ties the pair
     * together.
     */
    public static final int simultaneous_play_1 = R.color.simultaneous_play_1;
    public static final int simultaneous_play_2 = R.color.simultaneous_play_2;
    public static final int float_ball_border = R.color.float_ball_border;
    public static final int shadow_color = R.color.shadow_color;
    public static final int float_ball_bg = R.color.float_ball_bg;
}
