/*
 * Applies one microphone volume level to both the left and right voice buttons of the dialogue
 * fragment, narrowing the double to a float.
 */
package com.hihonor.magictranslate.facetoface.ui.fragment;

/**
 * Runnable that updates the microphone volume on both mic overlays.
 */
public final class VolumeUpdateTask implements Runnable {
    public final FaceToFaceDialogueFragment fragment;
    public final double volume;

    public VolumeUpdateTask(FaceToFaceDialogueFragment fragment, double volume) {
        this.fragment = fragment;
        this.volume = volume;
    }

    @Override
    public final void run() {
        fragment.leftMicVoiceButton.setVolume((float) volume);
        fragment.rightMicVoiceButton.setVolume((float) volume);
    }
}
