package com.hihonor.magictranslate.facetoface.ui.fragment;

import android.view.View;

import app.blur.PatternHelper;

/**
 * Multi-action Runnable wrapper used by the face-to-face dialogue fragment.
 *   case 0: target is FaceToFaceDialogueFragment   -> set langChooseLayout visibility
 *   otherwise: target is a View                    -> passed with the value to PatternHelper
 */
public final class VisibilityRunnable implements Runnable {

    public final int type;
    public final Object target;
    public final int visibility;

    /**
     * Arguments come as visibility, type, target, which is not the order the fields are declared
     * in.
     */
    public VisibilityRunnable(int visibility, int type, Object target) {
        this.type = type;
        this.target = target;
        this.visibility = visibility;
    }

    @Override
    public final void run() {
        // A nonzero type casts target to View and hands visibility to PatternHelper.scrollViewBy
        // as its amount. Type 0 requires the fragment as target.
        if (this.type != 0) {
            PatternHelper.scrollViewBy(this.visibility, (View) this.target);
            return;
        }
        ((FaceToFaceDialogueFragment) this.target)
            .langChooseLayout
            .setVisibility(this.visibility);
    }
}
