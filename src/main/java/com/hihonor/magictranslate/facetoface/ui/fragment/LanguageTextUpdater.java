/*
 * Rewrites the two language labels of the face-to-face screen from the fragment's current language
 * codes: myText gets the right code's name and oppositeText the left code's name. The type picks
 * the name table: 0 uses display names, 1 full names and 2 short names; any other value does
 * nothing.
 */
package com.hihonor.magictranslate.facetoface.ui.fragment;

import app.translate.util.ConfigConstants;
import app.translate.util.FaceToFaceState.InstanceHolder;
import app.translate.util.LanguageMap;

public final class LanguageTextUpdater implements Runnable {
    public final int type;
    public final boolean isMine;
    public final FaceToFaceFragment fragment;

    public LanguageTextUpdater(FaceToFaceFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
        // isMine is fixed to true here, so outside face mode type 1 only updates myText.
        this.isMine = true;
    }

    @Override
    public final void run() {
        int i = this.type;
        FaceToFaceFragment faceToFaceFragment;
        switch (i) {
            case 0:
                faceToFaceFragment = this.fragment;
                faceToFaceFragment.myText.setText(ConfigConstants.displayNames.get(faceToFaceFragment.rightLanguageCode));
                faceToFaceFragment.oppositeText.setText(ConfigConstants.displayNames.get(faceToFaceFragment.leftLanguageCode));
                return;
            case 1:
                // In face mode both labels are written; otherwise only one side is written, chosen
                // by isMine.
                if (InstanceHolder.state.faceMode) {
                    faceToFaceFragment = this.fragment;
                    faceToFaceFragment.myText.setText(LanguageMap.languageNames.get(faceToFaceFragment.rightLanguageCode));
                    faceToFaceFragment.oppositeText.setText(LanguageMap.languageNames.get(faceToFaceFragment.leftLanguageCode));
                    return;
                } else if (this.isMine) {
                    fragment.myText.setText(LanguageMap.languageNames.get(fragment.rightLanguageCode));
                    return;
                } else {
                    fragment.oppositeText.setText(LanguageMap.languageNames.get(fragment.leftLanguageCode));
                    return;
                }
            case 2:
                faceToFaceFragment = this.fragment;
                faceToFaceFragment.myText.setText(LanguageMap.shortLanguageNames.get(faceToFaceFragment.rightLanguageCode));
                faceToFaceFragment.oppositeText.setText(LanguageMap.shortLanguageNames.get(faceToFaceFragment.leftLanguageCode));
                return;
            default:
                return;
        }
    }
}
