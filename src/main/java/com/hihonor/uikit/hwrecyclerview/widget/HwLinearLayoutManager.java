package com.hihonor.uikit.hwrecyclerview.widget;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class HwLinearLayoutManager extends LinearLayoutManager {

    /**
     * 调用 y0 后置为 true
     */
    public boolean hasPendingScroll = false;

    @Override
    public final int o0(int delta, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return super.o0(delta, recycler, state);
    }

    @Override
    public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        // v() runs after every child layout pass, once the superclass has placed the children.
        getChildCount();
    }

    @Override
    public final void y0(androidx.recyclerview.widget.l_2 scroller) {
        // The flag is set before delegating and is never cleared in this class.
        hasPendingScroll = true;
        super.y0(scroller);
    }
}
