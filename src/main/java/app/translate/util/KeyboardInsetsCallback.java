package app.translate.util;

import android.view.View;

import app.cache.AppLogger;
import com.hihonor.magictranslate.facetoface.ui.fragment.FaceToFaceDialogueFragment;

import app.viewtag.l0_2;
import app.viewtag.m0_2;

/**
 * When invoked, checks keyboard visibility and switches the dialogue fragment between mic and text
 * input.
 */
public final class KeyboardInsetsCallback extends l0_2.a_2
{
    public final KeyboardController owner;

    public KeyboardInsetsCallback(KeyboardController owner)
    {
        this.owner = owner;
    }

    @Override
    public final void a()
    {
        m0_2 insetsController = owner.insetsController;

        // Nothing happens until the owner's insets controller has been set.
        if (insetsController != null)
        {
            // 8 is the IME inset type
            boolean visible = insetsController.a.o(8);
            AppLogger.verbose("SoftKeyboardUtil", "onEnd, visible " + visible);
            // Any listener other than FaceToFaceDialogueFragment throws ClassCastException here.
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
