/*
 * Keeps the alphabet scroller of a linked HwAlphaIndexerRecyclerView visible while this list is
 * being touched. On down or move it cancels the pending hide message 1, calls the listener's
 * onScrollerShow and redraws. Any other action, including up, cancel and multi-touch pointer
 * actions, posts message 1 with a 3000 ms delay. Nothing happens until setRecyclerView is called
 * or while fast scroll is off. Every event still goes to the superclass, so normal list scrolling
 * is unaffected.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class FamilyBodyRecyclerView extends HwRecyclerView {

    /**
     * Null until setRecyclerView is called, and while it is null touch events only scroll this
     * list.
     */
    public HwAlphaIndexerRecyclerView alphaIndexerRecyclerView;

    public FamilyBodyRecyclerView(Context context) {
        super(context);
    }

    public FamilyBodyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FamilyBodyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * setRecyclerView
     *
     * @param recyclerView
     *            HwAlphaIndexerRecyclerView
     */
    public void setRecyclerView(HwAlphaIndexerRecyclerView recyclerView) {
        // Passing null unlinks the scroller and stops the show and hide handling.
        alphaIndexerRecyclerView = recyclerView;
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            // 点击后不在自动消失
            if (alphaIndexerRecyclerView != null && alphaIndexerRecyclerView.fastScrollEnabled) {
                AlphaIndexScroller scroller
                        = alphaIndexerRecyclerView.getAlphaScroller();
                if (scroller != null) {
                    Handler handler = scroller.invalidateHandler;
                    // removeMessages drops every queued message 1, including any that several
                    // earlier ups have stacked up.
                    if (handler.hasMessages(1)) {
                        handler.removeMessages(1);
                    }
                    AlphaIndexScroller.AlphaScrollListener listener = scroller.listener;
                    if (listener != null) {
                        // The redraw happens only when a listener is set.
                        listener.onScrollerShow();
                        View view = scroller.recyclerView;
                        if (view != null) {
                            view.invalidate();
                        }
                    }
                }
            }
        } else {
            // 点击后3000毫秒自动消失
            if (alphaIndexerRecyclerView != null && alphaIndexerRecyclerView.fastScrollEnabled) {
                AlphaIndexScroller scroller
                        = alphaIndexerRecyclerView.getAlphaScroller();
                if (scroller != null) {
                    scroller.invalidateHandler.sendEmptyMessageDelayed(1, 3000L);
                }
            }
        }
        // The result comes from the superclass alone, because the scroller handling above never
        // consumes the event.
        return super.dispatchTouchEvent(event);
    }

    @Override
    public String getHonorWidgetName() {
        return FamilyBodyRecyclerView.class.getName();
    }
}
