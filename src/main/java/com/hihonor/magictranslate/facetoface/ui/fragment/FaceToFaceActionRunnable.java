/*
 * Runs one of several follow-up actions on a face-to-face fragment, chosen by the action code
 * given at construction, so one runnable type can be posted for scrolling, input reset or a
 * language switch. The language branches write source and target codes into the fragment's shared
 * translateResult object and hand it to the translation controller. They then add dialogue items
 * to one adapter and refresh the language labels. Each language branch is skipped when the
 * fragment's matching input flag says that side is idle or ready.
 */
package com.hihonor.magictranslate.facetoface.ui.fragment;

import app.translate.util.LanguageMap;
import app.translation.LanguageSettings;

public final class FaceToFaceActionRunnable implements Runnable {
    /**
     * Selects the branch in run: 0 scrolls both lists, 1 resets input, 2 and 3 switch languages,
     * and any other value takes the default branch.
     */
    public final int action;
    public final FaceToFaceFragment fragment;

    public FaceToFaceActionRunnable(FaceToFaceFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        int type = action;
        FaceToFaceFragment facetofaceFragment;
        switch (type) {
            case 0:
                facetofaceFragment = fragment;
                facetofaceFragment.scrollMyListToBottom();
                facetofaceFragment.scrollOppositeListToBottom();
                return;
            case 1:
                fragment.resetInputState();
                return;
            case 2:
                facetofaceFragment = fragment;
                if (!facetofaceFragment.isMyInputIdle) {
                    // translateResult is one object held by the fragment and changed in place, so
                    // it keeps whatever codes the last branch wrote; here left becomes the source
                    // and right the target.
                    LanguageSettings p = facetofaceFragment.translateResult;
                    p.srcLang = facetofaceFragment.leftLanguageCode;
                    p.dstLang = facetofaceFragment.rightLanguageCode;
                    facetofaceFragment.translationController.setLanguage(p);
                    facetofaceFragment.setWakeUp(true);
                    facetofaceFragment.myText.setText(LanguageMap.languageNames.get(facetofaceFragment.rightLanguageCode));
                    // The right item is added before the left one, and both go to the adapter for
                    // my side.
                    facetofaceFragment.addRightDialogueItem(facetofaceFragment.myDialogueAdapter);
                    facetofaceFragment.addLeftDialogueItem(facetofaceFragment.myDialogueAdapter);
                    facetofaceFragment.oppositeText.setText(LanguageMap.languageNames.get(facetofaceFragment.leftLanguageCode));
                    return;
                }
                return;
            case 3:
                facetofaceFragment = fragment;
                if (!facetofaceFragment.isMyInputReady) {
                    LanguageSettings p = facetofaceFragment.translateResult;
                    p.srcLang = facetofaceFragment.rightLanguageCode;
                    p.dstLang = facetofaceFragment.leftLanguageCode;
                    // This is the reverse of action 2: right is the source, left the target, and
                    // the reverse setter is used.
                    facetofaceFragment.translationController.setReverseLanguage(p);
                    facetofaceFragment.addRightDialogueItem(facetofaceFragment.oppositeDialogueAdapter);
                    facetofaceFragment.addLeftDialogueItem(facetofaceFragment.oppositeDialogueAdapter);
                    facetofaceFragment.myText.setText(LanguageMap.languageNames.get(facetofaceFragment.rightLanguageCode));
                    return;
                }
                return;
            // Any code other than 0 to 3 lands here. It uses the same left-to-right codes as
            // action 2 but passes them to the reverse setter, with no wake-up call.
            default:
                facetofaceFragment = fragment;
                if (!facetofaceFragment.isOppositeInputIdle) {
                    LanguageSettings p = facetofaceFragment.translateResult;
                    p.srcLang = facetofaceFragment.leftLanguageCode;
                    p.dstLang = facetofaceFragment.rightLanguageCode;
                    facetofaceFragment.translationController.setReverseLanguage(p);
                    facetofaceFragment.addRightDialogueItem(facetofaceFragment.myDialogueAdapter);
                    facetofaceFragment.addLeftDialogueItem(facetofaceFragment.myDialogueAdapter);
                    facetofaceFragment.oppositeText.setText(LanguageMap.languageNames.get(facetofaceFragment.leftLanguageCode));
                    return;
                }
                return;
        }
    }
}
