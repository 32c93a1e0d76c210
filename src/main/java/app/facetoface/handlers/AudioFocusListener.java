/*
 * Receives audio focus changes and takes no action on a gain or a loss.
 */
package app.facetoface.handlers;

import android.media.AudioManager;

public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    @Override
    public void onAudioFocusChange(int focusChange) {
        // Audio focus changes are ignored
    }
}
