package app.translate.util;

import android.view.ViewGroup;

import com.hihonor.magictranslate.app.keyboard.SoftKeyboardListener;

import app.viewtag.l0_2;
import app.viewtag.m0_2;

/**
 * Holds the listener and the insets state read by KeyboardInsetsCallback.
 */
public final class KeyboardController
{
    public m0_2 insetsController;

    public SoftKeyboardListener callback;

    /**
     * Replaces any insets animation callback already set on the root view.
     */
    public final void attachTo(ViewGroup root)
    {
        KeyboardInsetsCallback keyboardInsetsCallback = new KeyboardInsetsCallback(this);
        root.getRootView().setWindowInsetsAnimationCallback(
                new l0_2.b_2.a_2(keyboardInsetsCallback));
    }

    public final void setCallback(SoftKeyboardListener callback)
    {
        this.callback = callback;
    }
}
