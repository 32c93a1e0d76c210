/*
 * Positions the tab indicator between two tabs for swipe progress f from 0 to 1. Each edge follows
 * its own eased curve, so the indicator stretches mid-swipe and matches the start tab at f = 0 and
 * the end tab at f = 1.
 */
package tabindicator;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.LinearInterpolator;

import animation.Interpolators;
import tabindicator.TabIndicatorInterpolator;
import com.google.android.material.tabs.TabLayout;

public final class StretchTabIndicatorInterpolator extends TabIndicatorInterpolator {
    @Override
    public final void updateIndicatorForOffset(TabLayout tabLayout, View view, View view2, float f, Drawable drawable) {
        int round;
        RectF startBounds = TabIndicatorInterpolator.calculateIndicatorWidthForTab(tabLayout, view);
        RectF endBounds = TabIndicatorInterpolator.calculateIndicatorWidthForTab(tabLayout, view2);
        float sin;
        float cos;
        // The leading edge moves ahead on a sine curve while the trailing edge lags behind, stretching the indicator.
        if (startBounds.left < endBounds.left) {
            // For f = 0.5, d is π/4, so 1 - cos(d) ≈ 0.293 and sin(d) ≈ 0.707; moving right from a
            // tab at 0 to 100 toward one at 200 to 300, the left edge lands at 59 and the right
            // edge at 241.
            double d = (f * 3.141592653589793d) / 2.0d;
            sin = (float) (1.0d - Math.cos(d));
            cos = (float) Math.sin(d);
        } else {
            double d2 = (f * 3.141592653589793d) / 2.0d;
            sin = (float) Math.sin(d2);
            cos = (float) (1.0d - Math.cos(d2));
        }
        // The bounds are truncated to whole pixels before interpolating, and the drawable's top
        // and bottom are kept as they are.
        int i = (int) startBounds.left;
        int i2 = (int) endBounds.left;
        LinearInterpolator linearInterpolator = Interpolators.LINEAR;
        round = i + Math.round((i2 - i) * sin);
        drawable.setBounds(round, drawable.getBounds().top, ((int) startBounds.right) + Math.round((((int) endBounds.right) - ((int) startBounds.right)) * cos), drawable.getBounds().bottom);
    }
}
