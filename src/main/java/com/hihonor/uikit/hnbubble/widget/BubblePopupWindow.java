/*
 * PopupWindow that hands dismiss requests to the owning HnBubblePop, with a separate method that
 * closes the window directly.
 */
package com.hihonor.uikit.hnbubble.widget;

import android.view.View;
import android.widget.PopupWindow;

/**
 * 气泡弹窗的包装类
 *
 */
public final class BubblePopupWindow extends PopupWindow {
    public interface DismissCallback {
    }

    /**
     * Set by HnBubblePop's constructor; it must be a PopDismissCallback, since dismiss() casts it
     * to one.
     */
    public DismissCallback dismissCallback;

    public BubblePopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    /**
     * HnBubblePop calls this to close the window, because the override below would route back into
     * its dismiss().
     */
    public final void dismissWithoutCallback() {
        super.dismiss();
    }

    @Override
    public final void dismiss() {
        // Never calls super.dismiss() itself; the window closes later through the pop's own
        // dismiss path, and requests while the pop is not showing are ignored.
        if (dismissCallback != null) {
            HnBubblePop pop = ((PopDismissCallback) dismissCallback).pop;
            if (pop.showing) {
                pop.dismiss();
            }
        }
    }
}
