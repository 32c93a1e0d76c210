package com.hihonor.magictranslate.facetoface.ui.fragment;

import android.content.Context;

import app.blur.BlurController;
import app.blur.SideHelper;

import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern;

/**
 * Runnable wrapper used to trigger two distinct UI actions from within
 * the owning fragment:
 *   type 0: scroll the dialogue list to the bottom
 *   otherwise: set top/bottom blur state on the blur pattern overlay
 */
public final class FragmentActionRunnable implements Runnable {

    public final int type;
    public final Object target;
    public final boolean flag;

    public FragmentActionRunnable(Object target, boolean flag, int type) {
        this.type = type;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final void run() {
        // Any nonzero type takes the blur path and casts target to HnBlurBasePattern, while type 0
        // casts it to the fragment. A target of the wrong kind for its type throws
        // ClassCastException.
        if (this.type != 0) {
            HnBlurBasePattern blurPattern = (HnBlurBasePattern) this.target;
            boolean flag = this.flag;
            blurPattern.applyUserBlurState = true;
            BlurController blurController = blurPattern.blurController;
            blurController.setTopBlurred(flag);
            SideHelper sideHelper = blurController.sideHelper;
            // The bottom edge follows flag only when there is no side helper or its state is
            // inactive. Otherwise bottom blur is forced off while the top still follows flag.
            if (sideHelper == null || !sideHelper.isStateActive()) {
                blurController.setBottomBlurred(flag);
                return;
            } else {
                blurController.setBottomBlurred(false);
                return;
            }
        }
        FaceToFaceDialogueFragment fragment = (FaceToFaceDialogueFragment) this.target;
        boolean flag2 = this.flag;
        Context context = FaceToFaceDialogueFragment.appContext;
        fragment.scrollToBottom(flag2);
    }
}
