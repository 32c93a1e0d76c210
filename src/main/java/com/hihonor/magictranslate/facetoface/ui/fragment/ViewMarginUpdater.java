/*
 * Applies start and end margins to a view as a posted task, keeping the values given at
 * construction until it runs.
 */
package com.hihonor.magictranslate.facetoface.ui.fragment;

import android.view.View;
import android.view.ViewGroup;

import app.cache.AppLogger;

public final class ViewMarginUpdater implements Runnable {
    public final int marginType;
    public final int start;
    public final int end;
    public final View view;
    public final SimultaneousFragment fragment;

    public ViewMarginUpdater(SimultaneousFragment fragment, View view, int start, int end) {
        this.fragment = fragment;
        this.view = view;
        // The only constructor fixes the type at 2, so run sets both margins.
        this.marginType = 2;
        this.start = start;
        this.end = end;
    }

    // Margin type: 0 = start only, 1 = end only, 2 = both
    @Override
    public final void run() {
        // The cast throws if the view's layout params are not margin params, so the view must
        // already sit in a layout that uses them.
        ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) this.view.getLayoutParams();
        switch (this.marginType) {
            case 0:
                mp.setMarginStart(this.start);
                break;
            case 1:
                mp.setMarginEnd(this.end);
                break;
            case 2:
                mp.setMarginStart(this.start);
                mp.setMarginEnd(this.end);
                break;
            default:
                AppLogger.logError("SimultaneousFragment", "applyMargin Invalid margin type specified.");
                break;
        }
        // Setting the params back makes the view request a new layout, so the changed margins take
        // effect.
        this.view.setLayoutParams(mp);
    }
}
