/*
 * Types 0 and 5 and any unlisted value scroll the list to the bottom. Type 1 shows the keyboard,
 * and type 2 swaps the edit layout back for the mic layout before scrolling. Type 3 starts
 * continuous recording from the right language into the left, and type 4 gives the two language
 * spinners the same text height.
 */
package com.hihonor.magictranslate.facetoface.ui.fragment;

import android.content.Context;
import android.view.View;

import app.cache.AppLogger;

/**
 * Multi-action Runnable wrapper for the face-to-face dialogue fragment.
 * Each case invokes a different UI operation on
 * {@link FaceToFaceDialogueFragment}.
 */
public final class FragmentUiRunnable implements Runnable {

    public final int type;
    public final FaceToFaceDialogueFragment fragment;

    public FragmentUiRunnable(FaceToFaceDialogueFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        int type = this.type;
        FaceToFaceDialogueFragment fragment = this.fragment;
        switch (type) {
            default:
                Context context = FaceToFaceDialogueFragment.appContext;
                fragment.scrollToBottom(false);
                return;
            case 1:
                fragment.showSoftKeyBoard();
                return;
            case 2:
                Context context2 = FaceToFaceDialogueFragment.appContext;
                fragment.micLayout.setVisibility(View.VISIBLE);
                fragment.editLayout.setVisibility(View.GONE);
                fragment.scrollToBottom(false);
                return;
            case 3:
                // Continuous recording starts only while isRightIdle is false. The bottom text and
                // wake-up state are updated and the listening view is shown before the presenter
                // is called with the right-to-left params.
                if (!fragment.isRightIdle) {
                    fragment.updateBottomText(1, true);
                    fragment.updateWakeUp(true);
                    fragment.translateParams.srcLang = fragment.rightLanguage;
                    fragment.translateParams.dstLang = fragment.leftLanguage;
                    fragment.showListen();
                    fragment.presenter.startContinuousRecord(fragment.translateParams);
                    return;
                }
                return;
            case 4:
                // Both spinners get the taller of the two heights. For example, 40.0 and 52.5 give
                // 52 after the int cast, so the two labels end up the same height.
                float maxHeight = Math.max(fragment.leftSpinner.getTextHeight(),
                    fragment.rightSpinner.getTextHeight());
                AppLogger.logInfo("FaceToFaceDialogueFragment", "maxHeight " + maxHeight);
                fragment.leftSpinner.setTextHeight((int) maxHeight);
                fragment.rightSpinner.setTextHeight((int) maxHeight);
                return;
            case 5:
                Context context3 = FaceToFaceDialogueFragment.appContext;
                fragment.scrollToBottom(false);
                return;
        }
    }
}
