/*
 * onScrolled records the latest dx and dy, and onScrollStateChanged uses them when a fling settles
 * into idle. It returns early while HwRecyclerView's spring-back animator runs, when there is no
 * layout manager, or when a scrollable axis can still move both ways or had a zero last delta.
 * Otherwise it takes the OverScroller's current speed, signs it by the last delta, hands the
 * negated value to overFlingHelper with axis 0 for horizontal and 1 for vertical, and aborts the
 * scroller so it reports no further motion.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import android.animation.Animator;
import android.widget.OverScroller;

import androidx.recyclerview.widget.RecyclerView;

import logging.Logger2;

/**
 * 监听滚动状态切换，在惯性滚动停止于边缘时启动越界回弹。
 *
 */
public final class OverFlingScrollListener extends RecyclerView.OnScrollListener {
    public final HwRecyclerView recyclerView;

    /**
     * 记录上一次滚动状态. 初始值记为 RecyclerView.SCROLL_STATE_IDLE
     */
    public int scrollState = RecyclerView.SCROLL_STATE_IDLE;

    /**
     * Only its sign and whether it is zero are read later.
     */
    public int lastDx = 0;

    /**
     * Only its sign and whether it is zero are read later.
     */
    public int lastDy = 0;

    public OverFlingScrollListener(HwRecyclerView recyclerView) {
        super();
        this.recyclerView = recyclerView;
    }

    @Override
    public void onScrollStateChanged(RecyclerView rv, int newState) {
        HwRecyclerView hwrv = recyclerView;
        hwrv.canScrollVertically(-1);

        // The state is stored before any check, so early returns below still leave scrollState
        // current.
        int preState = scrollState;
        scrollState = newState;
        // A drag released without a fling goes straight from dragging to idle and is ignored here.
        if (preState == RecyclerView.SCROLL_STATE_SETTLING && newState == RecyclerView.SCROLL_STATE_IDLE) {
            Animator animator = hwrv.springBackAnimator;
            // Leaves the list alone while a spring-back animation is running.
            if (animator != null && animator.isRunning()) {
                return;
            }
            RecyclerView.LayoutManager layoutManager = hwrv.getLayoutManager();
            if (layoutManager == null) {
                Logger2.error("HwRecyclerView", "onScrollStateChanged: call getLayoutManager failed", null);
                return;
            }
            // Example: a vertical list stopped mid-content can scroll both ways and returns; at
            // the top canScrollVertically(-1) is false, so with lastDy -30 it goes on, but with
            // lastDy 0 it returns.
            if (layoutManager.canScrollVertically() && ((hwrv.canScrollVertically(1) && hwrv.canScrollVertically(-1)) || lastDy == 0)) {
                return;
            }
            // Same test for the horizontal axis; a layout manager scrolling both ways must pass
            // both checks.
            if (layoutManager.canScrollHorizontally() && ((hwrv.canScrollHorizontally(1) && hwrv.canScrollHorizontally(-1)) || lastDx == 0)) {
                return;
            }

            // Without the view's OverScroller there is no speed to carry over.
            OverScroller scroller = HwRecyclerView.getScroller(hwrv);
            if (scroller == null) {
                return;
            }
            int velocityX = lastDx;
            int velocityY = lastDy;
            if (hwrv.overFlingEnabled) {
                // OverScroller gives a non-negative speed, so direction comes only from lastDx and
                // lastDy; a NaN speed skips the over-fling.
                float currVelocity = scroller.getCurrVelocity();
                if (!Float.isNaN(currVelocity)) {
                    RecyclerView.LayoutManager flingLayoutManager = hwrv.getLayoutManager();
                    if (flingLayoutManager == null) {
                        Logger2.error("HwRecyclerView", "startOverFling: call getLayoutManager failed", null);
                    } else {
                        if (flingLayoutManager.canScrollHorizontally()) {
                            // Example: speed 2000 with lastDx -15 becomes -2000 and the helper
                            // gets 2000; currVelocity is changed in place, so the vertical branch
                            // starts from the changed value.
                            if (velocityX < 0) {
                                currVelocity = -currVelocity;
                            }
                            hwrv.overFlingHelper.fling(0, -currVelocity);
                            scroller.abortAnimation();
                        }
                        if (flingLayoutManager.canScrollVertically()) {
                            float velocity = velocityY < 0 ? -currVelocity : currVelocity;
                            // Example: speed 1500 with lastDy 40 calls fling(1, -1500).
                            hwrv.overFlingHelper.fling(1, -velocity);
                            scroller.abortAnimation();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Every scroll callback overwrites these, so they hold the last frame's deltas when the
        // state turns idle.
        this.lastDx = dx;
        this.lastDy = dy;
        HwRecyclerView hwrv = this.recyclerView;
        hwrv.getLayoutManager();
    }
}
