/*
 * Turns a fling reported by ScrollHandler into an over-scroll fling on HwRecyclerView, first
 * offering the vertical part to a nested-scrolling parent. When over-fling is allowed, the
 * truncated vertical velocity is nonzero and a parent accepts, the parent may consume part of it
 * and only the rest is flung. Otherwise both velocities pass through unchanged, and onScroll
 * returns true on every path.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import androidx.core.view.ViewCompat;

import app.touch.ScrollHandler;

public final class NestedFlingCallback implements ScrollHandler.ScrollListener {
    public final HwRecyclerView recyclerView;

    public NestedFlingCallback(HwRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public boolean onScroll(float horizontalScroll, float verticalScroll) {
        HwRecyclerView localRecyclerView = recyclerView;
        if (localRecyclerView.canOverFling()) {
            // The cast truncates toward zero, so a speed such as 0.7f becomes 0 and skips nested
            // dispatch.
            int vY = (int) verticalScroll;
            if (vY != 0) {
                boolean startNested = localRecyclerView.startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                if (startNested) {
                    boolean nestedScroll = localRecyclerView.dispatchNestedScrollAndConsume(
                        0, vY, 0, localRecyclerView.nestedScrollConsumed,
                        localRecyclerView.nestedScrollOffset);
                    // Example: vY 500 with nestedScrollConsumed[1] at 120 flings 380; if dispatch
                    // returns false, the full 500 is kept.
                    int consumeY = nestedScroll ?
                        vY - localRecyclerView.nestedScrollConsumed[1] : vY;
                    localRecyclerView.flingWithOverScroll(horizontalScroll, consumeY);
                    /*
                     * after fling, should call stopNestedScroll.
                     */
                    localRecyclerView.stopNestedScroll();
                    return true;
                }
            }
        }
        // Reached when over-fling is off, vY truncates to 0, or no nested parent accepted; the
        // float velocities go through unreduced.
        localRecyclerView.flingWithOverScroll(horizontalScroll, verticalScroll);
        return true;
    }
}
