/*
 * Sets each TextView it receives to the size returned by
 * FaceToFaceDialogueFragment.getTextSizeValue(). Both mode branches do the same thing, and the
 * fragment field is not read.
 */
package com.hihonor.magictranslate.facetoface.ui.fragment;

import android.widget.TextView;

import java.util.function.Consumer;

/**
 * Consumer for face-to-face mode: applies text size to TextViews.
 */
public final class TextSizeConsumer2 implements Consumer {
    public final int mode;
    public final FaceToFaceDialogueFragment fragment;

    public TextSizeConsumer2(FaceToFaceDialogueFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object item) {
        // Any item that is not a TextView makes the cast throw ClassCastException.
        switch (mode) {
            case 0:
                ((TextView) item).setTextSize(FaceToFaceDialogueFragment.getTextSizeValue());
                break;
            default:
                ((TextView) item).setTextSize(FaceToFaceDialogueFragment.getTextSizeValue());
                break;
        }
    }
}
