/*
 * Sets the dialogue fragment's current text size on the TextView passed to accept.
 */
package com.hihonor.magictranslate.facetoface.ui.fragment;

import android.widget.TextView;

import java.util.function.Consumer;

/**
 * 设置字体大小
 *
 */
public final class TextSizeConsumer implements Consumer {
    private final int mode;
    private final FaceToFaceDialogueFragment fragment;

    public TextSizeConsumer(FaceToFaceDialogueFragment fragment, int mode) {
        super();
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void accept(Object obj) {
        // Both modes apply the same size. Each casts obj to TextView, so any other object throws
        // ClassCastException.
        switch (mode) {
            case 0:
            TextView inputEdit = (TextView) obj;
            inputEdit.setTextSize(FaceToFaceDialogueFragment.getTextSizeValue());
            break;
            default:
            TextView sim = (TextView) obj;
            sim.setTextSize(FaceToFaceDialogueFragment.getTextSizeValue());
            break;
        }
    }
}
