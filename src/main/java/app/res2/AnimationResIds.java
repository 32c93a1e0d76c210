/*
 * Gives each animation and animator resource name a fixed int value, one public static final field
 * per name, so other code can refer to a resource by name rather than by a raw number.
 */
package app.res2;

/**
 * The class is final and holds no state. Every field has a literal value, so each is a
 * compile-time constant: the compiler copies the number into each class that uses it, and a
 * changed value here takes effect there only after those classes are recompiled.
 */
public final class AnimationResIds {
    public static final int design_appbar_state_list_animator = 2130837504;
    public static final int design_fab_hide_motion_spec = 2130837505;
    public static final int design_fab_show_motion_spec = 2130837506;
    /**
     * Values jump here from 2130837506 to 2130837553, so the 46 numbers from 2130837507 to
     * 2130837552 are unused. Down the whole list the values still rise strictly, so no two names
     * share a value.
     */
    public static final int linear_indeterminate_line1_head_interpolator = 2130837553;
    public static final int linear_indeterminate_line1_tail_interpolator = 2130837554;
    public static final int linear_indeterminate_line2_head_interpolator = 2130837555;
    public static final int linear_indeterminate_line2_tail_interpolator = 2130837556;
    public static final int m3_btn_elevated_btn_state_list_anim = 2130837557;
    public static final int m3_btn_state_list_anim = 2130837558;
    public static final int m3_card_elevated_state_list_anim = 2130837559;
    public static final int m3_card_state_list_anim = 2130837560;
    public static final int m3_chip_state_list_anim = 2130837561;
    public static final int m3_elevated_chip_state_list_anim = 2130837562;
    public static final int mtrl_btn_state_list_anim = 2130837563;
    public static final int mtrl_btn_unelevated_state_list_anim = 2130837564;
    public static final int mtrl_card_state_list_anim = 2130837565;
    public static final int mtrl_chip_state_list_anim = 2130837566;
    public static final int mtrl_extended_fab_change_size_collapse_motion_spec = 2130837567;
    public static final int mtrl_extended_fab_change_size_expand_motion_spec = 2130837568;
    public static final int mtrl_extended_fab_hide_motion_spec = 2130837569;
    public static final int mtrl_extended_fab_show_motion_spec = 2130837570;
    public static final int mtrl_extended_fab_state_list_animator = 2130837571;
    public static final int mtrl_fab_hide_motion_spec = 2130837572;
    public static final int mtrl_fab_show_motion_spec = 2130837573;
    public static final int mtrl_fab_transformation_sheet_collapse_spec = 2130837574;
    public static final int mtrl_fab_transformation_sheet_expand_spec = 2130837575;
}
