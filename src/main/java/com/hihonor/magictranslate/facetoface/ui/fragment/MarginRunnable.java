/*
 * Applies margins to a view whose layout params must be MarginLayoutParams, or the cast throws.
 * The only constructor fixes marginType at 2, so run sets both the start and end margins. Type 0
 * would set only the start margin and type 1 only the end; any other type logs an error and still
 * reapplies the unchanged params.
 */
package com.hihonor.magictranslate.facetoface.ui.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.cache.AppLogger;

/**
 * Runnable that sets margins (start/end, depending on margin type) on a
 * target view of the face-to-face dialogue fragment.
 */
public final class MarginRunnable implements Runnable {

    public final FaceToFaceDialogueFragment fragment;
    public final View view;
    public final int marginType;
    public final int start;
    public final int end;

    public MarginRunnable(FaceToFaceDialogueFragment fragment, View view, int start, int end) {
        this.fragment = fragment;
        this.view = view;
        this.marginType = 2;
        // Margin values are in pixels, as setMarginStart and setMarginEnd expect.
        this.start = start;
        this.end = end;
    }

    @Override
    public final void run() {
        Context context = FaceToFaceDialogueFragment.appContext;
        FaceToFaceDialogueFragment fragment = this.fragment;
        fragment.getClass();
        View view = this.view;
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        int marginType = this.marginType;
        int start = this.start;
        if (marginType != 0) {
            int end = this.end;
            if (marginType != 1) {
                if (marginType != 2) {
                    AppLogger.logError("FaceToFaceDialogueFragment", "applyMargin Invalid margin type specified.");
                } else {
                    layoutParams.setMarginStart(start);
                    layoutParams.setMarginEnd(end);
                }
            } else {
                layoutParams.setMarginEnd(end);
            }
        } else {
            layoutParams.setMarginStart(start);
        }
        // Setting the params back on the view makes it pick up the new margins and request a
        // layout pass.
        view.setLayoutParams(layoutParams);
    }
}
