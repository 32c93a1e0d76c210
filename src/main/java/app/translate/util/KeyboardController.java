/*
 * Registers a KeyboardInsetsCallback on the root view of the given layout and holds the state that
 * callback shares: the latest insets it writes during each animation frame and the
 * SoftKeyboardListener it drives when the animation ends. setCallback must run before a keyboard
 * animation finishes, since the callback uses that listener without a null check.
 */
package app.translate.util;

import android.view.ViewGroup;

import com.hihonor.magictranslate.app.keyboard.SoftKeyboardListener;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public final class KeyboardController
{
    public WindowInsetsCompat insetsController;

    public SoftKeyboardListener callback;

    public final void attachTo(ViewGroup root)
    {
        KeyboardInsetsCallback keyboardInsetsCallback = new KeyboardInsetsCallback(this);
        ViewCompat.setWindowInsetsAnimationCallback(root.getRootView(),
                keyboardInsetsCallback);
    }

    public final void setCallback(SoftKeyboardListener callback)
    {
        this.callback = callback;
    }
}
