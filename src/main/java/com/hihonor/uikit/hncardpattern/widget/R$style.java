/*
 * Holds style resource identifiers for the card button, the base Magic widget and the click-effect
 * styles as public static int constants. Names grow by suffix from a base, such as
 * Widget_Magic_hncard_button up to Widget_Magic_hncard_button_Small_Emphasize_Dark, with Dark,
 * Light, Translucent, Blur and Warning variants.
 */
package com.hihonor.uikit.hncardpattern.widget;

/**
 * All values are compile-time constants, so their values are copied into callers when those
 * callers are compiled.
 */
public final class R$style {

    /**
     * This is a theme id, separate from the Widget_Magic_hncard_button widget style further down.
     */
    public static final int Theme_Magic_hncard_button = 2131821121;

    /**
     * The base widget style of Magic widgets.
     */
    public static final int Widget_Magic = 2131821380;

    /**
     * The widget style of HwClickEffect.
     */
    public static final int Widget_Magic_HwClickEffectStyle = 2131821489;

    /**
     * The click effect style of Dark Theme.
     */
    public static final int Widget_Magic_HwClickEffectStyle_Dark = 2131821490;

    /**
     * The click effect style of Light Theme.
     */
    public static final int Widget_Magic_HwClickEffectStyle_Light = 2131821491;
    /**
     * From here the hncard button styles run consecutively from 2131821652 to 2131821682, one
     * number per name in alphabetical order.
     */
    public static final int Widget_Magic_hncard_button = 2131821652;
    public static final int Widget_Magic_hncard_button_Borderless = 2131821653;
    public static final int Widget_Magic_hncard_button_Borderless_Dark = 2131821654;
    public static final int Widget_Magic_hncard_button_Borderless_Light = 2131821655;
    public static final int Widget_Magic_hncard_button_Borderless_Translucent = 2131821656;
    public static final int Widget_Magic_hncard_button_Borderless_Warning = 2131821657;
    public static final int Widget_Magic_hncard_button_Borderless_Warning_Dark = 2131821658;
    public static final int Widget_Magic_hncard_button_Borderless_Warning_Light = 2131821659;
    public static final int Widget_Magic_hncard_button_Dark = 2131821660;
    public static final int Widget_Magic_hncard_button_Dark_Blur = 2131821661;
    public static final int Widget_Magic_hncard_button_Emphasize = 2131821662;
    public static final int Widget_Magic_hncard_button_Emphasize_Dark = 2131821663;
    public static final int Widget_Magic_hncard_button_Emphasize_Light = 2131821664;
    public static final int Widget_Magic_hncard_button_Emphasize_Translucent = 2131821665;
    public static final int Widget_Magic_hncard_button_Launchercard = 2131821666;
    public static final int Widget_Magic_hncard_button_Launchercard_Dark = 2131821667;
    public static final int Widget_Magic_hncard_button_Launchercard_Light = 2131821668;
    public static final int Widget_Magic_hncard_button_Light = 2131821669;
    public static final int Widget_Magic_hncard_button_Light_Blur = 2131821670;
    public static final int Widget_Magic_hncard_button_Small = 2131821671;
    public static final int Widget_Magic_hncard_button_Small_Dark = 2131821672;
    public static final int Widget_Magic_hncard_button_Small_Emphasize = 2131821673;
    public static final int Widget_Magic_hncard_button_Small_Emphasize_Dark = 2131821674;
    public static final int Widget_Magic_hncard_button_Small_Emphasize_Light = 2131821675;
    public static final int Widget_Magic_hncard_button_Small_Emphasize_Translucent = 2131821676;
    public static final int Widget_Magic_hncard_button_Small_Light = 2131821677;
    public static final int Widget_Magic_hncard_button_Small_Translucent = 2131821678;
    public static final int Widget_Magic_hncard_button_Translucent = 2131821679;
    public static final int Widget_Magic_hncard_button_Warning = 2131821680;
    public static final int Widget_Magic_hncard_button_Warning_Dark = 2131821681;
    public static final int Widget_Magic_hncard_button_Warning_Light = 2131821682;

}
