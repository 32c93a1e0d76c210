/*
 * Scales the bubble evenly on both axes to each float the animator produces.
 */
package com.hihonor.uikit.hnbubble.widget;

import android.animation.ValueAnimator;

/**
 * 缩放监听器的包装类
 *
 */
public final class BubbleScaleListener implements ValueAnimator.AnimatorUpdateListener {
    public final HnBubbleFrameLayout bubble;

    public BubbleScaleListener(HnBubbleFrameLayout bubble) {
        this.bubble = bubble;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values; any other type makes this cast throw.
        float scale = (float) animation.getAnimatedValue();
        bubble.setScaleX(scale);
        bubble.setScaleY(scale);
    }
}
