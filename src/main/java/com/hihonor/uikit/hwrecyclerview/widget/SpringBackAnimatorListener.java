/*
 * Forwards the spring-back animator's start and end callbacks to onSpringBackStart and
 * onSpringBackEnd; the other adapter callbacks stay empty, so a cancelled animation reports only
 * through onAnimationEnd.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * 处理回弹动画启动和结束的监听器。
 *
 */
public final class SpringBackAnimatorListener extends AnimatorListenerAdapter {
    public final HwRecyclerView recyclerView;

    public SpringBackAnimatorListener(HwRecyclerView recyclerView) {
        super();
        this.recyclerView = recyclerView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        recyclerView.onSpringBackStart();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        recyclerView.onSpringBackEnd();
    }
}
