/*
 * Picks a name table by mode and writes language labels into the fragment's press-tip views. Mode
 * 2 uses LanguageMap.alternateLanguageNames, mode 1 uses LanguageMap.languageNames and mode 0 uses
 * ConfigConstants.languageLabels; any other mode does nothing. In face mode, one combined
 * left/right label goes into rightPressTips. Otherwise each side gets its own label, except that
 * mode 2 writes nothing outside face mode.
 */
package com.hihonor.magictranslate.facetoface.ui.fragment;

import android.content.Context;
import android.text.BidiFormatter;
import android.text.TextDirectionHeuristics;
import android.widget.TextView;

import java.util.HashMap;

import app.translate.util.ConfigConstants;
import app.translate.util.FaceToFaceState;
import app.translate.util.LanguageMap;

/**
 * Runnable that refreshes the language labels displayed in the left/right
 * press tips on the face-to-face fragment. The label map used depends on
 * the mode and on whether we are in face mode.
 */
public final class LanguageTextRunnable implements Runnable {

    public final FaceToFaceDialogueFragment fragment;
    public final int mode;
    /**
     * Only read for mode 1 outside face mode, where it chooses the right tip instead of the left.
     */
    public final boolean isSecondary;

    public LanguageTextRunnable(FaceToFaceDialogueFragment fragment, int mode, boolean isSecondary) {
        this.fragment = fragment;
        this.mode = mode;
        this.isSecondary = isSecondary;
    }

    @Override
    public final void run() {
        Context context = FaceToFaceDialogueFragment.appContext;
        FaceToFaceDialogueFragment fragment = this.fragment;
        fragment.getClass();
        int mode = this.mode;
        if (mode == 2) {
            if (FaceToFaceState.InstanceHolder.instance.faceMode) {
                TextView rightTips = fragment.rightPressTips;
                HashMap alternateNames = LanguageMap.alternateLanguageNames;
                String leftLanguage = (String) alternateNames.get(fragment.leftLanguage);
                // The left name is wrapped as left-to-right text so that, when a right-to-left
                // script name sits on either side, bidi reordering keeps the slash between the two
                // names in the intended order.
                rightTips.setText(
                    BidiFormatter.getInstance()
                        .unicodeWrap(leftLanguage, TextDirectionHeuristics.LTR)
                        + "/"
                        + ((String) alternateNames.get(fragment.rightLanguage)));
            }
        } else if (mode != 1) {
            // Reached for every mode except 1 and 2; anything other than 0 returns without
            // touching the views.
            if (mode != 0) {
                return;
            }
            if (FaceToFaceState.InstanceHolder.instance.faceMode) {
                HashMap hashMap = ConfigConstants.languageLabels;
                String leftTip = (String) hashMap.get(fragment.leftLanguage);
                fragment.rightPressTips.setText(
                    BidiFormatter.getInstance()
                        .unicodeWrap(leftTip, TextDirectionHeuristics.LTR)
                        + "/"
                        + ((String) hashMap.get(fragment.rightLanguage)));
                return;
            }
            // Outside face mode, mode 0 sets both tips, each from its own language's label.
            fragment.leftPressTips.setText((String) ConfigConstants.languageLabels.get(fragment.leftLanguage));
            fragment.rightPressTips.setText((String) ConfigConstants.languageLabels.get(fragment.rightLanguage));
        } else if (FaceToFaceState.InstanceHolder.instance.faceMode) {
            HashMap hashMap = LanguageMap.languageNames;
            String leftTip = (String) hashMap.get(fragment.leftLanguage);
            fragment.rightPressTips.setText(
                BidiFormatter.getInstance()
                    .unicodeWrap(leftTip, TextDirectionHeuristics.LTR)
                    + "/"
                    + ((String) hashMap.get(fragment.rightLanguage)));
        } else if (this.isSecondary) {
            // Outside face mode, mode 1 updates just one side: the right tip when isSecondary is
            // true, otherwise the left tip below.
            fragment.rightPressTips.setText((String) LanguageMap.languageNames.get(fragment.rightLanguage));
        } else {
            fragment.leftPressTips.setText((String) LanguageMap.languageNames.get(fragment.leftLanguage));
        }
    }
}
