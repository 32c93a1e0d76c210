/*
 * Holds the drawable resource identifiers for the card button and divider themes as public static
 * final int constants, one per drawable. Button drawables come in default, emphasize, small and
 * launchercard families, with dark, translucent, disabled, pressed-layer and hovered variants told
 * apart by name suffix. Within a family the values run consecutively in name order, with gaps
 * between groups, for example from 2131231098 to 2131232120 and from 2131232138 to 2131232145.
 */
package com.hihonor.uikit.hncardpattern.widget;

/**
 * Every field is a compile-time constant, so Java copies its value into each class that reads it
 * at compile time. Changing a number here does not reach already compiled callers until they are
 * rebuilt. The fields hold no logic, and callers depend only on their names and values. Each
 * number names an entry in the compiled resource table, so a value edited out of step with that
 * table points at a different or missing drawable.
 */
public final class R$drawable {

    /**
     * 卡片按钮主题参数配置
     */
    public static final int hncard_button_default_magic = 2131231046;

    /**
     * 卡片按钮主题参数配置
     */
    public static final int hncard_button_default_magic_dark = 2131231047;

    /**
     * 卡片按钮主题参数配置
     */
    public static final int hncard_button_default_magic_disable_drawable = 2131231048;

    /**
     * 卡片按钮主题参数配置
     */
    public static final int hncard_button_default_magic_disable_drawable_dark = 2131231049;

    /**
     * 卡片按钮主题参数配置
     */
    public static final int hncard_button_default_magic_disable_drawable_translucent = 2131231050;

    /**
     * 卡片按钮主题参数配置
     */
    public static final int hncard_button_default_magic_drawable = 2131231051;

    /**
     * 卡片按钮主题参数配置
     */
    public static final int hncard_button_default_magic_drawable_dark = 2131231052;

    /**
     * 卡片按钮主题参数配置
     */
    public static final int hncard_button_default_magic_drawable_translucent = 2131231053;

    /**
     * 卡片按钮主题参数配置
     */
    public static final int hncard_button_default_magic_pressed_layer = 2131231054;

    /**
     * 卡片按钮主题参数配置
     */
    public static final int hncard_button_default_magic_pressed_layer_dark = 2131231055;

    /**
     * 卡片按钮主题参数配置
     */
    public static final int hncard_button_default_magic_pressed_layer_translucent = 2131231056;

    /**
     * 卡片按钮主题参数配置
     */
    public static final int hncard_button_default_magic_translucent = 2131231057;

    /**
     * 卡片按钮主题参数配置
     */
    public static final int hncard_button_default_small_magic = 2131231058;

    /**
     * 卡片按钮主题参数配置
     */
    public static final int hncard_button_default_small_magic_dark = 2131231059;

    /**
     * 卡片按钮主题参数配置
     */
    public static final int hncard_button_default_small_magic_disable_drawable = 2131231060;

    /**
     * 卡片按钮主题参数配置
     */
    public static final int hncard_button_default_small_magic_disable_drawable_dark = 2131231061;

    /**
     * 卡片按钮主题参数配置
     */
    public static final int hncard_button_default_small_magic_disable_drawable_translucent = 2131231062;

    /**
     * 卡片按钮主题参数配置
     */
    public static final int hncard_button_default_small_magic_drawable = 2131231063;

    /**
     * 卡片按钮主题参数配置
     */
    public static final int hncard_button_default_small_magic_drawable_dark = 2131231064;

    /**
     * 卡片按钮主题参数配置
     */
    public static final int hncard_button_default_small_magic_drawable_translucent = 2131231065;

    /**
     * 卡片按钮主题参数配置
     */
    public static final int hncard_button_default_small_magic_pressed_layer = 2131231066;

    /**
     * 卡片按钮主题参数配置
     */
    public static final int hncard_button_default_small_magic_pressed_layer_dark = 2131231067;

    /**
     * 卡片按钮主题参数配置
     */
    public static final int hncard_button_default_small_magic_pressed_layer_translucent = 2131231068;

    /**
     * 卡片按钮主题参数配置
     */
    public static final int hncard_button_default_small_magic_translucent = 2131231069;

    /**
     * 卡片按钮主题参数配置
     */
    public static final int hncard_button_emphasize_magic = 2131231070;

    /**
     * 卡片按钮主题参数配置
     */
    public static final int hncard_button_emphasize_magic_dark = 2131231071;

    /**
     * 卡片按钮主题参数配置
     */
    public static final int hncard_button_emphasize_magic_disable_drawable = 2131231072;

    /**
     * 卡片按钮主题参数配置
     */
    public static final int hncard_button_emphasize_magic_disable_drawable_dark = 2131231073;

    /**
     * 卡片按钮主题参数配置
     */
    public static final int hncard_button_emphasize_magic_disable_drawable_translucent = 2131231074;

    /**
     * 卡片按钮主题参数配置
     */
    public static final int hncard_button_emphasize_magic_drawable = 2131231075;

    /**
     * 卡片按钮主题参数配置
     */
    public static final int hncard_button_emphasize_magic_drawable_dark = 2131231076;

    /**
     * 卡片按钮主题参数配置
     */
    public static final int hncard_button_emphasize_magic_drawable_translucent = 2131231077;

    /**
     * 卡片按钮主题参数配置
     */
    public static final int hncard_button_emphasize_magic_pressed_layer = 2131231078;

    /**
     * 卡片按钮主题参数配置
     */
    public static final int hncard_button_emphasize_magic_pressed_layer_dark = 2131231079;

    /**
     * 卡片按钮主题参数配置
     */
    public static final int hncard_button_emphasize_magic_pressed_layer_translucent = 2131231080;

    /**
     * 卡片按钮主题参数配置
     */
    public static final int hncard_button_emphasize_magic_translucent = 2131231081;

    /**
     * 卡片按钮主题参数配置
     */
    public static final int hncard_button_emphasize_small_magic = 2131231082;

    /**
     * 卡片按钮主题参数配置
     */
    public static final int hncard_button_emphasize_small_magic_dark = 2131231083;

    /**
     * 卡片按钮主题参数配置
     */
    public static final int hncard_button_emphasize_small_magic_disable_drawable = 2131231084;

    /**
     * 卡片按钮主题参数配置
     */
    public static final int hncard_button_emphasize_small_magic_disable_drawable_dark = 2131231085;

    /**
     * 卡片按钮主题参数配置
     */
    public static final int hncard_button_emphasize_small_magic_disable_drawable_translucent = 2131231086;

    /**
     * 卡片按钮主题参数配置
     */
    public static final int hncard_button_emphasize_small_magic_drawable = 2131231087;

    /**
     * 卡片按钮主题参数配置
     */
    public static final int hncard_button_emphasize_small_magic_drawable_dark = 2131231088;

    /**
     * 卡片按钮主题参数配置
     */
    public static final int hncard_button_emphasize_small_magic_drawable_translucent = 2131231089;

    /**
     * 卡片按钮主题参数配置
     */
    public static final int hncard_button_emphasize_small_magic_pressed_layer = 2131231090;

    /**
     * 卡片按钮主题参数配置
     */
    public static final int hncard_button_emphasize_small_magic_pressed_layer_dark = 2131231091;

    /**
     * 卡片按钮主题参数配置
     */
    public static final int hncard_button_emphasize_small_magic_pressed_layer_translucent = 2131231092;

    /**
     * 卡片按钮主题参数配置
     */
    public static final int hncard_button_emphasize_small_magic_translucent = 2131231093;

    /**
     *
     * 卡片按钮主题参数配置
     */
    public static final int hncard_button_selector_borderless_magic = 2131231094;

    /**
     * 卡片按钮主题参数配置
     */
    public static final int hncard_button_selector_borderless_magic_dark = 2131231095;

    /**
     *
     * 卡片按钮主题参数配置
     */
    public static final int hncard_button_text_btn_default = 2131231096;

    /**
     *
     * 卡片按钮主题参数配置
     */
    public static final int hncard_button_text_btn_pressed = 2131231097;

    /**
     *
     * 卡片按钮主题参数配置
     */
    public static final int hncard_button_text_btn_pressed_dark = 2131231098;

    /**
     * magic_horizontal_bolded_divider
     */
    public static final int magic_horizontal_bolded_divider = 2131232120;

    /**
     * magic_horizontal_bolded_divider_dark
     */
    public static final int magic_horizontal_bolded_divider_dark = 2131232121;

    /**
     * magic_horizontal_bolded_divider_no_padding
     */
    public static final int magic_horizontal_bolded_divider_no_padding = 2131232122;

    /**
     * magic_horizontal_bolded_divider_no_padding_dark
     */
    public static final int magic_horizontal_bolded_divider_no_padding_dark = 2131232123;

    /**
     * magic_horizontal_divider
     */
    public static final int magic_horizontal_divider = 2131232124;

    /**
     * magic_horizontal_divider_dark
     */
    public static final int magic_horizontal_divider_dark = 2131232125;

    /**
     * magic_horizontal_divider_nopadding
     */
    public static final int magic_horizontal_divider_nopadding = 2131232126;

    /**
     * magic_horizontal_divider_nopadding_dark
     */
    public static final int magic_horizontal_divider_nopadding_dark = 2131232127;

    /**
     * 卡片按钮主题参数配置
     */
    public static final int magic_launchercard_public_btn = 2131232128;

    /**
     * 卡片按钮主题参数配置
     */
    public static final int magic_launchercard_public_btn_dark = 2131232129;

    /**
     * 卡片按钮主题参数配置
     */
    public static final int magic_launchercard_public_btn_disable_drawable = 2131232130;

    /**
     * 卡片按钮主题参数配置
     */
    public static final int magic_launchercard_public_btn_disable_drawable_dark = 2131232131;

    /**
     * 卡片按钮主题参数配置
     */
    public static final int magic_launchercard_public_btn_drawable = 2131232132;

    /**
     * 卡片按钮主题参数配置
     */
    public static final int magic_launchercard_public_btn_drawable_dark = 2131232133;

    /**
     * 卡片按钮主题参数配置
     */
    public static final int magicui_hovered = 2131232134;

    /**
     * 卡片按钮主题参数配置
     */
    public static final int magicui_hovered_borderless = 2131232135;

    /**
     * 卡片按钮主题参数配置
     */
    public static final int magicui_hovered_borderless_dark = 2131232136;

    /**
     * 卡片按钮主题参数配置
     */
    public static final int magicui_hovered_borderless_translucent = 2131232137;

    /**
     * 卡片按钮主题参数配置
     */
    public static final int magicui_hovered_dark = 2131232138;

    /**
     * 卡片按钮主题参数配置
     */
    public static final int magicui_hovered_small = 2131232145;

    /**
     * 卡片按钮主题参数配置
     */
    public static final int magicui_hovered_small_dark = 2131232146;

    /**
     * 卡片按钮主题参数配置
     */
    public static final int magicui_hovered_small_translucent = 2131232147;

    /**
     * 卡片按钮主题参数配置
     */
    public static final int magicui_hovered_translucent = 2131232148;

    /**
     *
     * 卡片按钮主题参数配置
     */
    public static final int rounded_layout_background = 2131232196;

}
