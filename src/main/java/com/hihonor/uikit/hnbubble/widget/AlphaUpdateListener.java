/*
 * Forwards each animated float to the bubble as its alpha, then schedules a redraw.
 */
package com.hihonor.uikit.hnbubble.widget;

import android.animation.ValueAnimator;

/**
 * 透明度监听器的包装类
 *
 */
public final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final HnBubbleFrameLayout bubble;

    public AlphaUpdateListener(HnBubbleFrameLayout bubble) {
        this.bubble = bubble;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values; any other type makes this cast throw.
        float alpha = (float) animation.getAnimatedValue();
        bubble.setBubbleAlpha(alpha);
        bubble.postInvalidate();
    }
}
