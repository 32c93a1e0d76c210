/*
 * Toggles the voice button of the simultaneous screen between two looks. Type 0 only reposts a
 * type-1 copy to the UI thread through the fragment's host activity, so it can be run from any
 * thread; type 1 does the view work for the given state.
 */
package com.hihonor.magictranslate.facetoface.ui.fragment;

import android.view.View;

import com.hihonor.hnyoyoeffect.HnVoiceButton;

import app.res.DrawableResources;

public final class VoiceButtonUpdater implements Runnable {
    public final int type;
    public final int state;
    public final HnVoiceButton button;
    public final View view;
    public final SimultaneousFragment fragment;

    public VoiceButtonUpdater(SimultaneousFragment fragment, int state, HnVoiceButton button, View view, int type) {
        this.type = type;
        this.fragment = fragment;
        this.state = state;
        this.button = button;
        this.view = view;
    }

    @Override
    public final void run() {
        int i = this.type;
        SimultaneousFragment simultaneousFragment;
        switch (i) {
            case 0:
                i = this.state;
                HnVoiceButton hnVoiceButton = this.button;
                View view = this.view;
                simultaneousFragment = this.fragment;
                simultaneousFragment.hostActivity.runOnUiThread(new VoiceButtonUpdater(simultaneousFragment, i, hnVoiceButton, view, 1));
                return;
            default:
                i = this.state;
                hnVoiceButton = this.button;
                view = this.view;
                simultaneousFragment = this.fragment;
                switch (i) {
                    case 0:
                        // In state 0, speaking is turned off, the button state is set to 0, the
                        // bottom_tools_right_bg drawable is restored on the given view and the
                        // button is hidden. In state 1, speaking is turned off, the button state
                        // is set to 1, the button is shown and the view's background is removed.
                        // Other states do nothing.
                        hnVoiceButton.setSpeaking(false);
                        hnVoiceButton.setState(0);
                        view.setBackground(simultaneousFragment.appContext.getDrawable(DrawableResources.bottom_tools_right_bg));
                        SimultaneousFragment.setViewVisibility(8, hnVoiceButton);
                        return;
                    case 1:
                        hnVoiceButton.setSpeaking(false);
                        hnVoiceButton.setState(1);
                        SimultaneousFragment.setViewVisibility(0, hnVoiceButton);
                        view.setBackground(null);
                        return;
                    default:
                        return;
                }
        }
    }
}
