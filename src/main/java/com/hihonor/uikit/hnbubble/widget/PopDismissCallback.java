/*
 * Carries the owning HnBubblePop so BubblePopupWindow.dismiss() can reach it.
 */
package com.hihonor.uikit.hnbubble.widget;

public final class PopDismissCallback implements BubblePopupWindow.DismissCallback {
    public final HnBubblePop pop;

    public PopDismissCallback(HnBubblePop pop) {
        this.pop = pop;
    }
}
