/*
 * Animates the radio group's selection indicator from one pair of edges to another. On each frame
 * it interpolates the left and right edges by the animated fraction and writes them into the
 * group's indicator fields. It requests a redraw only when an edge has actually moved.
 */
package radiogroup.animation;

import android.animation.ValueAnimator;

import com.hihonor.uikit.hwradiobutton.widget.HnRadioGroup;

import logging.Logger2;

public final class IndicatorAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public final int endRight;

    public final HnRadioGroup group;

    public final int startRight;

    public final int endLeft;

    public final int startLeft;

    public void onAnimationUpdate(ValueAnimator currentAnimator) {
        HnRadioGroup radioGroup;
        int left;
        int right;

        radioGroup = group;

        if (currentAnimator == null) {
            Logger2.logError("HnRadioGroup",
                    "Object animator in animateIndicatorToPosition should not be null.");
        } else {
            float fraction = currentAnimator.getAnimatedFraction();

            // The left edge is truncated and the right edge is rounded. For example, with
            // startLeft 10, endLeft 110, startRight 50, endRight 150 and fraction 0.255, left is
            // (int)35.5 = 35 and right is round(25.5) + 50 = 76.
            left = (int) (startLeft + fraction * (endLeft - startLeft));
            right = Math.round(fraction * (endRight - startRight)) + startRight;

            // Frames that land on the same pixels skip both the field writes and
            // postInvalidateOnAnimation.
            if (left != radioGroup.indicatorLeft || right != radioGroup.indicatorRight) {
                radioGroup.indicatorLeft = left;
                radioGroup.indicatorRight = right;

                radioGroup.postInvalidateOnAnimation();
            }
        }
    }

    public IndicatorAnimatorListener(final HnRadioGroup hnRadioGroup, int startLeft, int endLeft,
                                     int startRight, int endRight) {
        super();

        this.group = hnRadioGroup;
        this.startLeft = startLeft;
        this.endLeft = endLeft;
        this.startRight = startRight;
        this.endRight = endRight;
    }
}
