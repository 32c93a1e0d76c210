/*
 * Sends typed text for translation when Enter is released in the dialogue input field. Source and
 * target come from the fragment's two language fields, swapped while the face-to-face state
 * reports running. The text is translated at once unless input language checking is on and the
 * source differs from the stored input language; in that case an inconsistent-language task is
 * posted instead. After a send, the keyboard is hidden, the bottom area reset and the field
 * cleared.
 */
package com.hihonor.magictranslate.facetoface.ui.fragment;

import android.view.KeyEvent;
import android.view.View;

import face2face.TextTranslateAbility;
import app.cache.AppLogger;
import util.NetworkUtil2;
import app.res.StringIds;
import app.translate.util.FaceToFaceState;
import app.translate.util.PreferenceUtil;

/**
 * onKey listener
 *
 */
public class KeyboardSendListener implements View.OnKeyListener {
    private final FaceToFaceDialogueFragment fragment;

    public KeyboardSendListener(FaceToFaceDialogueFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        boolean returnVal = false;
        AppLogger.info("FaceToFaceDialogueFragment", "onKey " + keyCode);
        // Key down, and every key other than Enter, falls through with false, so the view's normal
        // key handling still runs.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_UP)) {
            // When submitTextInput returns true, nothing is sent and the event is not consumed.
            if (fragment.submitTextInput()) {
                returnVal = false;
            } else {
                // Without a network connection a toast is shown and the key is not consumed, so
                // the typed text stays in the field.
                if (!NetworkUtil2.isNetworkAvailable(FaceToFaceDialogueFragment.appContext)) {
                    AppLogger.warn("FaceToFaceDialogueFragment", "No Internet connection");
                    AppLogger.showToast(AppLogger.getString(StringIds.no_network_tips));
                    returnVal = false;
                } else {
                    // For example, with left English and right French, running translates French
                    // to English; otherwise English to French.
                    if (FaceToFaceState.InstanceHolder.INSTANCE.running) {
                        fragment.translateParams.srcLang = fragment.rightLanguage;
                        fragment.translateParams.dstLang = fragment.leftLanguage;
                    } else {
                        fragment.translateParams.srcLang = fragment.leftLanguage;
                        fragment.translateParams.dstLang = fragment.rightLanguage;
                    }
                    FaceToFacePresenter presenter = fragment.presenter;
                    String text = fragment.inputEditText.getText().toString();
                    TextTranslateAbility textTranslation = presenter.textTranslator;
                    if (AppLogger.isInputLangCheckEnabled()) {
                        // Only translate directly when the source matches the stored input language
                        String inputLang = PreferenceUtil.getString2(presenter.appContext, "input_text_lang", "en-GB");
                        if (fragment.translateParams.srcLang.equals(inputLang)) {
                            textTranslation.translate(text, fragment.translateParams);
                        } else {
                            presenter.uiTaskRunner.post(new InconsistentLanguageTask(presenter));
                        }
                    } else {
                        textTranslation.translate(text, fragment.translateParams);
                    }
                    // Runs after either branch, including the mismatch case, so the field is
                    // cleared even when no translation request was made.
                    fragment.hideSoftKeyBoardWithoutFocus();
                    fragment.resetBottomStatus();
                    fragment.inputEditText.setText("");
                    returnVal = true;
                }
            }
        }
        return returnVal;
    }
}
