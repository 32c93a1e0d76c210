/*
 * Delayed step of HnBubbleView's animated dismiss: removes the bubble from the decor, clears both
 * flags and detaches the anchor layout listener.
 */
package com.hihonor.uikit.hnbubble.widget;

/**
 * 气泡消失的Runnable
 *
 */
public final class ViewDismissRunnable implements Runnable {
    public final HnBubbleView view;

    public ViewDismissRunnable(HnBubbleView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.contentFrame.removeView(view.contentView);
        view.dismissing = false;
        view.showing = false;
        if (view.anchorView != null && view.layoutChangeListener != null) {
            view.anchorView.removeOnLayoutChangeListener(view.layoutChangeListener);
        }
        // Clears any further pending posts of this runnable on the view.
        view.removeCallbacks(this);
    }
}
