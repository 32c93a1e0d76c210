/*
 * A LinearLayoutManager that lays out and scrolls like its superclass. Its only change is that
 * startSmoothScroll sets the public hasPendingScroll flag before delegating. No code here clears
 * the flag, so it stays true after the first smooth scroll.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class HwLinearLayoutManager extends LinearLayoutManager {

    /**
     * 调用 startSmoothScroll 后置为 true
     */
    public boolean hasPendingScroll = false;

    public HwLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public final int scrollVerticallyBy(int delta, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return super.scrollVerticallyBy(delta, recycler, state);
    }

    @Override
    public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        // getChildCount() runs after every child layout pass, once the superclass has placed the children.
        getChildCount();
    }

    @Override
    public final void startSmoothScroll(RecyclerView.SmoothScroller scroller) {
        // Set before delegating, so the flag is already true when the scroll starts.
        hasPendingScroll = true;
        super.startSmoothScroll(scroller);
    }
}
