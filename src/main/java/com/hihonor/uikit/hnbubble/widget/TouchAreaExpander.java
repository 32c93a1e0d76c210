/*
 * Widens a child's touch area by handing its parent a TouchDelegate for a rectangle grown by
 * per-side pixel amounts.
 */
package com.hihonor.uikit.hnbubble.widget;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

import com.hihonor.uikit.hwimageview.widget.HwImageView;

/**
 * 扩大响应区域
 */
public final class TouchAreaExpander implements Runnable {
    /**
     * Stored as a plain View although the constructor accepts only an HwImageView.
     */
    public final View childView;

    public final int topExtra;

    public final int bottomExtra;

    public final int leftExtra;

    public final int rightExtra;

    public final View parentView;

    public TouchAreaExpander(HwImageView childView, int top, int bottom, int left, int right, View parentView) {
        this.childView = childView;
        topExtra = top;
        bottomExtra = bottom;
        leftExtra = left;
        rightExtra = right;
        this.parentView = parentView;
    }

    @Override
    public final void run() {
        Rect bounds = new Rect();
        childView.setEnabled(true);
        // The hit rect is in the parent's coordinates, the space TouchDelegate expects.
        childView.getHitRect(bounds);
        // Each side grows outward by its amount, e.g. bounds 10,10,34,34 with 8 on every side
        // become 2,2,42,42; negative amounts shrink it.
        bounds.top -= topExtra;
        bounds.bottom += bottomExtra;
        bounds.left -= leftExtra;
        bounds.right += rightExtra;
        TouchDelegate touchDelegate = new TouchDelegate(bounds, childView);
        // The parent holds a single delegate, so this replaces any earlier one set on it.
        parentView.setTouchDelegate(touchDelegate);
    }
}
