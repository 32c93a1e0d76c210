/*
 * Turns window insets into padding for a bottom sheet view: it stores the top inset in the
 * behavior's s, then sets bottom, left and right padding to the initial padding plus the matching
 * inset, each side only when n, o or p is true. Top padding is left as it is, and the insets are
 * returned unchanged.
 */
package app.ui.sheet;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.internal.n_2;

import insets.ViewInsets;

public final class SheetInsetsListener implements n_2.b_2 {

    public final boolean applyBottomInset;
    public final BottomSheetBehavior behavior;

    public SheetInsetsListener(BottomSheetBehavior bottomSheetBehavior, boolean applyBottomInset) {
        this.behavior = bottomSheetBehavior;
        this.applyBottomInset = applyBottomInset;
    }

    @Override
    public final ViewInsets a(View view, ViewInsets windowInsets, n_2.c_2 initialPadding) {
        int topInset = windowInsets.getTopInset();
        BottomSheetBehavior bottomSheetBehavior = this.behavior;
        bottomSheetBehavior.s = topInset;
        boolean isRtl = n_2.d(view);
        int paddingBottom = view.getPaddingBottom();
        int paddingLeft = view.getPaddingLeft();
        int paddingRight = view.getPaddingRight();
        if (bottomSheetBehavior.n) {
            bottomSheetBehavior.r = windowInsets.getBottomInset();
            // Padding is measured from the initial padding, not the current one, so repeated inset
            // passes don't stack: an initial bottom of 8 plus an inset of 48 gives 56 on every
            // pass.
            paddingBottom = initialPadding.d + bottomSheetBehavior.r;
        }
        if (bottomSheetBehavior.o) {
            int leftInset = windowInsets.getLeftInset();
            int startPadding = initialPadding.a;
            // When d(view) is true, the initial fields a and c swap roles, so the value added to
            // the left inset comes from c.
            if (isRtl) {
                startPadding = initialPadding.c;
            }
            paddingLeft = leftInset + startPadding;
        }
        if (bottomSheetBehavior.p) {
            int rightInset = windowInsets.getRightInset();
            int endPadding = initialPadding.c;
            if (isRtl) {
                endPadding = initialPadding.a;
            }
            paddingRight = rightInset + endPadding;
        }
        view.setPadding(paddingLeft, view.getPaddingTop(), paddingRight, paddingBottom);
        if (this.applyBottomInset) {
            bottomSheetBehavior.l = windowInsets.impl.getGestureInsets().bottom;
        }
        // J() runs only after the padding and l are updated, and only when the bottom inset or
        // gesture inset was used.
        if (bottomSheetBehavior.n || this.applyBottomInset) {
            bottomSheetBehavior.J();
        }
        return windowInsets;
    }
}
