package com.hihonor.uikit.hwcommon.anim;

import android.view.animation.PathInterpolator;

/**
 * Stand-in for the UI kit's cubic Bézier interpolator (com.hihonor.uikit.hwcommon): the platform
 * PathInterpolator through the two control points.
 */
public class HwCubicBezierInterpolator extends PathInterpolator {
    public HwCubicBezierInterpolator(float controlX1, float controlY1, float controlX2, float controlY2) {
        super(controlX1, controlY1, controlX2, controlY2);
    }
}
