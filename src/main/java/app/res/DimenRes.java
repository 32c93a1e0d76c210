/*
 * Collects the dimension resource ids the screens use as constants named after their R.dimen
 * fields, each holding the same int as that field. Only the id is stored here. The pixel size is
 * resolved at run time through Resources, for example getDimensionPixelSize, against the device's
 * density.
 */
package app.res;

import com.hihonor.magictranslate.R;

/**
 * Dimension ids by the names the screens use; the numbers are the generated R's.
 */
public final class DimenRes {
    public static final int dimen_40dp = R.dimen.dimen_40dp;
    public static final int elementsMarginHorizontalL = R.dimen.elementsMarginHorizontalL;
    public static final int line_width = R.dimen.line_width;
    public static final int magic_dimens_element_horizontal_large_2 = R.dimen.magic_dimens_element_horizontal_large_2;
    public static final int magic_dimens_element_horizontal_middle_2 = R.dimen.magic_dimens_element_horizontal_middle_2;
    public static final int magic_dimens_element_horizontal_xlarge = R.dimen.magic_dimens_element_horizontal_xlarge;
    public static final int magic_dimens_element_horizontal_xxlarge = R.dimen.magic_dimens_element_horizontal_xxlarge;
    public static final int magic_text_size_body1 = R.dimen.magic_text_size_body1;
    public static final int margin_10dp = R.dimen.margin_10dp;
    public static final int margin_6dp = R.dimen.margin_6dp;
    /**
     * Only the id lives here; the sign and size of this dimension come from the resource
     * definition, so any layout using it gets whatever that file declares.
     */
    public static final int margin_negative_6dp = R.dimen.margin_negative_6dp;
    public static final int margin_xs = R.dimen.margin_xs;
    public static final int view_dp_0 = R.dimen.view_dp_0;
    public static final int float_ball_icon_width = R.dimen.float_ball_icon_width;
    public static final int ball_icon_size = R.dimen.ball_icon_size;
    public static final int screen_margin = R.dimen.screen_margin;
    public static final int fast_delete_width = R.dimen.fast_delete_width;
    public static final int icon_dis_x = R.dimen.icon_dis_x;
}
