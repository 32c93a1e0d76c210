/*
 * Moves a view a full width sideways and makes it fully transparent when the behaviour's check on
 * it passes, returning whether it did so.
 */
package ui.swipe;

import android.view.View;

import com.google.android.material.behavior.SwipeDismissBehavior;

import app.viewtag.z_2;

import j0.h_2;

public final class SwipeDismissHelper implements h_2 {
    public final SwipeDismissBehavior swipeBehavior;

    public SwipeDismissHelper(SwipeDismissBehavior swipeDismissBehavior) {
        this.swipeBehavior = swipeDismissBehavior;
    }

    @Override // j0.h_2
    public final boolean a(View view) {
        SwipeDismissBehavior swipeDismissBehavior = this.swipeBehavior;
        if (!swipeDismissBehavior.s(view)) {
            return false;
        }
        boolean isRtl = z_2.e_2.d(view) == 1;
        // The shift is negative when c is 0 and the flag is set, or when c is 1 and the flag is
        // clear. For example, with width 300, c equal to 0 and the flag clear, the view moves 300
        // pixels right.
        int direction = swipeDismissBehavior.c;
        // Slide the view out of sight in the direction it may be swiped to
        view.offsetLeftAndRight(direction == 0 && isRtl || direction == 1 && !isRtl ? -view.getWidth() : view.getWidth());
        view.setAlpha(0.0f);
        return true;
    }
}
