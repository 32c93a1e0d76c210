package com.hihonor.magictranslate.facetoface.ui.fragment;

import com.hihonor.hnyoyoeffect.HnVoiceButton;

/**
 * Reset task posting a button state back to idle, used for the 300ms delay
 * after the release transition in ButtonStateTask.
 */
public final class ButtonResetTask implements Runnable {
    public final int mode;
    public final HnVoiceButton button;

    public ButtonResetTask(HnVoiceButton button, int mode) {
        this.mode = mode;
        this.button = button;
    }

    @Override
    public final void run() {
        // Both modes reset the button with 0, so the mode has no effect on the result.
        switch (mode) {
            case 0:
                button.setState(0);
                break;
            default:
                button.setState(0);
                break;
        }
    }
}
