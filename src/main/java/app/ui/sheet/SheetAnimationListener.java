/*
 * Forwards each animation frame's float value to the behavior's ShapeBackground i, so the sheet
 * background's interpolation follows the running animator.
 */
package app.ui.sheet;

import android.animation.ValueAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import shape.ShapeBackground;

public final class SheetAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final BottomSheetBehavior behavior;

    public SheetAnimationListener(BottomSheetBehavior bottomSheetBehavior) {
        this.behavior = bottomSheetBehavior;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Float values or this cast throws, and frames that arrive while
        // i is null are dropped.
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        ShapeBackground background = this.behavior.i;
        if (background == null) {
            return;
        }
        background.setInterpolation(floatValue);
    }
}
