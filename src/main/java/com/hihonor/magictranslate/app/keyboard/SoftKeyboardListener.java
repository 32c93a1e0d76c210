package com.hihonor.magictranslate.app.keyboard;

/**
 * Told when the soft keyboard shows or hides; KeyboardController holds one.
 */
public interface SoftKeyboardListener {
    void onKeyboardVisible();

    void onKeyboardHidden();
}
