/*
 * Applies each spring-back frame: it reads the animated value, hands it to applySpringBackOffset
 * and invalidates so the next draw uses the new offset.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import android.animation.ValueAnimator;

import logging.Logger2;

/**
 * 回弹动画位移更新监听器
 *
 */
public final class SpringBackUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final HwRecyclerView recyclerView;

    public SpringBackUpdateListener(HwRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (animation == null) {
            Logger2.error("HwRecyclerView",
                "mSpringBackAnimator: onAnimationUpdate: animation is null", null);
            return;
        }

        // The cast needs a float-valued animator such as ValueAnimator.ofFloat; an int animator
        // would throw ClassCastException here.
        float animatedValue = (float) animation.getAnimatedValue();
        recyclerView.applySpringBackOffset(animatedValue);
        recyclerView.invalidate();
    }
}
