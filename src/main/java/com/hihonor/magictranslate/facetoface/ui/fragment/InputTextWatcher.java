/*
 * Submits the fragment's input text after every edit, but only while the field has focus, so
 * changes made while it is unfocused are not submitted.
 */
package com.hihonor.magictranslate.facetoface.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;

public final class InputTextWatcher implements TextWatcher {

    public final FaceToFaceDialogueFragment fragment;

    public InputTextWatcher(FaceToFaceDialogueFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        FaceToFaceDialogueFragment fragment = this.fragment;
        if (fragment.inputEditText.hasFocus()) {
            fragment.submitTextInput();
        }
    }

    /**
     * The before-change and during-change callbacks are empty, so only afterTextChanged reacts to
     * edits.
     */
    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
