/*
 * Applies each animated float as the bubble's alpha and schedules a redraw through postInvalidate.
 */
package com.hihonor.uikit.hnbubble.widget;

import android.animation.ValueAnimator;

/**
 * 透明度监听器的包装类
 *
 */
public final class BubbleAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    public final HnBubbleFrameLayout bubble;

    public BubbleAlphaListener(HnBubbleFrameLayout bubble) {
        this.bubble = bubble;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // Cast needs a float-valued animator, such as one built with ofFloat.
        float alpha = (float) animation.getAnimatedValue();
        bubble.setBubbleAlpha(alpha);
        bubble.postInvalidate();
    }
}
