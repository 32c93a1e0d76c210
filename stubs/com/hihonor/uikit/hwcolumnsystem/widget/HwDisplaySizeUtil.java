package com.hihonor.uikit.hwcolumnsystem.widget;

import android.graphics.Rect;

/**
 * Stand-in for the UI kit's display-size helper (com.hihonor.uikit.hwcolumnsystem): the display's
 * safe insets, none on a screen without a cut-out (the only kind this stand-in knows).
 */
public final class HwDisplaySizeUtil {
    private HwDisplaySizeUtil() {
    }

    public static Rect getDisplaySafeInsets() {
        return new Rect();
    }
}
