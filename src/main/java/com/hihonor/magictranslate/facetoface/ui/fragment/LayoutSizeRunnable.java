/*
 * Applies a width and height given in dp to a view's layout params. Each is converted to pixels
 * with the face-to-face bottom dp-to-px helper and the dialogue fragment's static context.
 */
package com.hihonor.magictranslate.facetoface.ui.fragment;

import android.view.View;
import android.view.ViewGroup;

import app.translate.util.FaceToFaceState;

/**
 * 辅助类
 *
 */
public final class LayoutSizeRunnable implements Runnable {
    View view;
    int width;
    int height;

    /**
     * 构造函数
     *
     */
    public LayoutSizeRunnable(ViewGroup view, int width, int height) {
        this.view = view;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // If the view has no layout params yet, nothing changes.
        if (layoutParams != null) {
            layoutParams.width = FaceToFaceState
                        .dp2pxBottom(FaceToFaceDialogueFragment.appContext, width);
            layoutParams.height = FaceToFaceState
                        .dp2pxBottom(FaceToFaceDialogueFragment.appContext, height);
            // The params are set back on the view so that it takes the new size.
            view.setLayoutParams(layoutParams);
        }
    }
}
