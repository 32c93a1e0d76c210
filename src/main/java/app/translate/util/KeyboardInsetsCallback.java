/*
 * Follows the soft keyboard's inset animation and updates the face-to-face dialogue screen when it
 * ends. onProgress stores each frame's insets on the owning KeyboardController; onEnd reads those
 * insets to tell whether the keyboard is showing, then scrolls the conversation to the bottom.
 * When the keyboard is hidden it also shows the microphone layout and hides the text-entry layout
 * before scrolling.
 */
package app.translate.util;

import android.view.View;

import app.cache.AppLogger;
import com.hihonor.magictranslate.facetoface.ui.fragment.FaceToFaceDialogueFragment;

import androidx.core.view.WindowInsetsAnimationCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.List;

public final class KeyboardInsetsCallback extends WindowInsetsAnimationCompat.Callback
{
    public final KeyboardController owner;

    public KeyboardInsetsCallback(KeyboardController owner)
    {
        // DISPATCH_MODE_STOP stops the animation callbacks from being passed on to the root view's
        // children.
        super(DISPATCH_MODE_STOP);
        this.owner = owner;
    }

    @Override
    public final WindowInsetsCompat onProgress(WindowInsetsCompat insets, List<WindowInsetsAnimationCompat> runningAnimations)
    {
        // The latest insets are kept on the owner, where onEnd reads the keyboard's visibility.
        owner.insetsController = insets;
        return insets;
    }

    @Override
    public final void onEnd(WindowInsetsAnimationCompat animation)
    {
        WindowInsetsCompat insetsController = owner.insetsController;

        // If no progress frame has arrived yet, no insets are stored and the end of the animation
        // is ignored.
        if (insetsController != null)
        {
            boolean visible = insetsController.isVisible(WindowInsetsCompat.Type.ime());
            AppLogger.verbose("SoftKeyboardUtil", "onEnd, visible " + visible);
            // The registered listener must be a FaceToFaceDialogueFragment; any other
            // SoftKeyboardListener fails this cast with ClassCastException.
            FaceToFaceDialogueFragment callback = (FaceToFaceDialogueFragment) owner.callback;

            if (visible)
            {
                callback.scrollToBottom(false);
            }
            else
            {
                callback.micLayout.setVisibility(View.VISIBLE);
                callback.editLayout.setVisibility(View.GONE);
                callback.scrollToBottom(false);
            }
        }
    }
}
