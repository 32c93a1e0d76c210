/*
 * Runs one of several deferred actions against a face-to-face dialogue fragment, chosen by the
 * integer type fixed at construction. Types 0 to 4 each make one fragment call: reset translation
 * state, scroll to the bottom, show the keyboard, or start recording from the right-hand language
 * into the left. Any other type handles the text input box. When the box is on screen, it asks the
 * input method to show the keyboard, warns by toast if there is no network, and then submits the
 * typed text. All state read or written lives on the fragment passed in.
 */
package com.hihonor.magictranslate.facetoface.ui.fragment;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import app.cache.AppLogger;
import app.res.StringIds;
import app.translate.util.TranslationException;

import com.hihonor.magictranslate.app.FaceToFaceModuleApplication;

import util.NetworkUtil2;

public final class FragmentInputRunnable implements Runnable {

    public final int type;
    public final FaceToFaceDialogueFragment fragment;

    public FragmentInputRunnable(FaceToFaceDialogueFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        int type = this.type;
        FaceToFaceDialogueFragment fragment = this.fragment;
        switch (type) {
            case 0:
                fragment.resetTranslateState();
                return;
            case 1:
                Context context = FaceToFaceDialogueFragment.appContext;
                fragment.scrollToBottom(false);
                return;
            case 2:
                fragment.showSoftKeyBoard();
                return;
            case 3:
                Context context2 = FaceToFaceDialogueFragment.appContext;
                fragment.scrollToBottom(false);
                return;
            case 4:
                // Recording starts only while isRightPressEnabled is false. The right language
                // becomes the source and the left the target, and the listening view is shown
                // before the presenter starts recording with those params.
                if (!fragment.isRightPressEnabled) {
                    fragment.translateParams.srcLang = fragment.rightLanguage;
                    fragment.translateParams.dstLang = fragment.leftLanguage;
                    fragment.showListen();
                    fragment.presenter.startRecord(fragment.translateParams);
                    return;
                }
                return;
            default:
                // The default branch does nothing unless the input field exists and is shown, so a
                // hidden box never triggers the keyboard, the toast or a submission.
                View inputView = fragment.inputEditText;
                if (inputView != null && inputView.isShown()) {
                    EditText editText = fragment.inputEditText;
                    if (editText != null) {
                        try {
                            Context context3 = FaceToFaceModuleApplication.getAppContext();
                            Object systemService = context3.getSystemService(Context.INPUT_METHOD_SERVICE);
                            // A missing or wrongly typed service is turned into a
                            // TranslationException so the single catch below logs it and the
                            // submission further down still runs.
                            if (!(systemService instanceof InputMethodManager)) {
                                throw new TranslationException("getInputMethodManager exception");
                            }
                            InputMethodManager inputMethod =
                                (InputMethodManager) systemService;
                            inputMethod.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                        } catch (TranslationException e) {
                            AppLogger.logError("InputMethodUtil", "showSoftInput error");
                        }
                    }
                    Context context4 = FaceToFaceDialogueFragment.appContext;
                    // The toast is only a warning; submitTextInput still runs when offline.
                    if (!NetworkUtil2.isNetworkAvailable(context4)) {
                        AppLogger.logInfo("FaceToFaceDialogueFragment", "No Internet connection");
                        AppLogger.showToast(AppLogger.getString(StringIds.no_network_tips));
                    }
                    fragment.submitTextInput();
                    return;
                }
                return;
        }
    }
}
