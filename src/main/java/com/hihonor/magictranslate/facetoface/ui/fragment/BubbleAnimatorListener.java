/*
 * Swaps a Lottie bubble's background while its animation plays, using the pressed background at
 * start and the normal one at end. Which pair is used depends on the side the bubble sits on.
 * Drawables are read through the fragment's static application context, which must already be set
 * when the animation fires.
 */
package com.hihonor.magictranslate.facetoface.ui.fragment;

import android.animation.Animator;
import android.graphics.drawable.Drawable;

import com.airbnb.lottie.LottieAnimationView;

import app.res.DrawableResources;

/**
 * 辅助类
 *
 */
public final class BubbleAnimatorListener implements Animator.AnimatorListener {
    /**
     * true selects the right-side drawables, false the left-side ones.
     */
    boolean right;
    LottieAnimationView view;

    /**
     * 构造函数
     *
     */
    public BubbleAnimatorListener(boolean right, LottieAnimationView view) {
        this.right = right;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Rewinding to progress 0 leaves the view on its first frame after the animation ends.
        view.setProgress(0);
        int bgId;
        if (right) {
            bgId = DrawableResources.bubble_bg_play_right;
        } else {
            bgId = DrawableResources.bubble_bg_play_left;
        }
        view.setBackground(FaceToFaceFragment.appContext.getDrawable(bgId));
    }

    @Override
    public void onAnimationStart(Animator animation) {
        int pressId;
        if (right) {
            pressId = DrawableResources.bubble_bg_play_right_press;
        } else {
            pressId = DrawableResources.bubble_bg_play_left_press;
        }
        Drawable drawable = FaceToFaceFragment.appContext.getDrawable(pressId);
        view.setBackground(drawable);
    }

    /**
     * Nothing happens here; the normal background is restored only in onAnimationEnd.
     */
    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
