/*
 * Runnable that clears HwRecyclerView's pending target, resets its scroll state with the inverse
 * of restoreScroll, then resets spring-back state and empties tempRect by writing the view's
 * fields directly.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 滚动状态复位任务.
 *
 */
public final class ScrollResetRunnable implements Runnable {
    public final HwRecyclerView recyclerView;
    public final boolean restoreScroll;

    public ScrollResetRunnable(HwRecyclerView recyclerView, boolean restoreScroll) {
        this.recyclerView = recyclerView;
        this.restoreScroll = restoreScroll;
    }

    @Override
    public void run() {
        /* 1. 清除滚动位置记录 */
        recyclerView.pendingRunnable = null;
        // RecyclerView.NO_POSITION is -1 and marks that no target position is pending.
        recyclerView.pendingPosition = RecyclerView.NO_POSITION;

        /* 2. reset滚动状态 */
        recyclerView.resetScrollState(!restoreScroll);

        /* 3. 重置回弹状态，并清空矩形 */
        recyclerView.springBackState = 9;
        // setEmpty zeroes all four edges.
        recyclerView.tempRect.setEmpty();
    }
}
