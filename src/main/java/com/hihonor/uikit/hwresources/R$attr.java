/*
 * Holds int constants for attribute resource IDs; being compile-time constants, they are copied
 * into callers, so a changed value reaches a caller only after it is rebuilt.
 */
package com.hihonor.uikit.hwresources;

/**
 * Magic库中<declare-styleable>的属性资源类。
 *
 */

public final class R$attr {

    public static final int hwBgEndColor = 2130969266;

    public static final int hwBgStartColor = 2130969267;

    public static final int hwClickAnimationEnabled = 2130969277;

    public static final int hwColumnEnabled = 2130969287;

    public static final int hwFocusedElevationEnabled = 2130969367;

    public static final int hwFocusedGradientAnimEnabled = 2130969368;

    public static final int hwFocusedPathColor = 2130969369;

    public static final int hwFocusedScaleAnimEnabled = 2130969370;

    public static final int hwSensitivityMode = 2130969444;

    /**
     * Listed last though its value is the lowest, so declaration order is not numeric order.
     */
    public static final int hnEnableGraphicsG2 = 2130969132;
}
