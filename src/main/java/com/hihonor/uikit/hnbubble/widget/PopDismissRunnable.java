/*
 * Delayed step of HnBubblePop's animated dismiss: closes the window, clears both flags and removes
 * the anchor layout listener.
 */
package com.hihonor.uikit.hnbubble.widget;

/**
 * 弹窗消失的Runnable
 *
 */
public final class PopDismissRunnable implements Runnable {
    public final HnBubblePop pop;

    public PopDismissRunnable(HnBubblePop pop) {
        this.pop = pop;
    }

    @Override
    public final void run() {
        // Bypasses BubblePopupWindow's dismiss override, which would call pop.dismiss() again.
        pop.getBubbleWindow().dismissWithoutCallback();
        pop.showing = false;
        pop.dismissing = false;
        if (pop.anchorView != null && pop.layoutChangeListener != null) {
            pop.anchorView.removeOnLayoutChangeListener(pop.layoutChangeListener);
        }
        pop.removeCallbacks(this);
    }
}
