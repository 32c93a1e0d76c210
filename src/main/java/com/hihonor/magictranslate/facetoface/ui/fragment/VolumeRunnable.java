/*
 * Passes a microphone volume level to the voice buttons of either screen, chosen by the type; the
 * type must match the fragment's class or the cast throws.
 */
package com.hihonor.magictranslate.facetoface.ui.fragment;

import androidx.fragment.app.Fragment;

public final class VolumeRunnable implements Runnable {
    public final int type;
    public final Fragment fragment;
    public final double volume;

    public VolumeRunnable(Fragment fragment, double volume, int type) {
        this.type = type;
        this.fragment = fragment;
        this.volume = volume;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                FaceToFaceFragment faceToFaceFragment = (FaceToFaceFragment) this.fragment;
                // Both sides of the face-to-face screen get the same level, narrowed from double
                // to float.
                faceToFaceFragment.myMicVoiceButton.setVolume((float) this.volume);
                faceToFaceFragment.oppositeMicVoiceButton.setVolume((float) this.volume);
                return;
            // Any type other than 0 treats the fragment as a SimultaneousFragment and updates its
            // single button.
            default:
                ((SimultaneousFragment) this.fragment).micVoiceButton.setVolume((float) this.volume);
                return;
        }
    }
}
