/*
 * Requests and abandons audio focus through AudioManager and logs each step through LogUtil2. A
 * request picks its path by whether music is playing: an AudioFocusRequest for transient focus
 * with music attributes, or the legacy stream-based call otherwise.
 */
package util;

import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;

import java.util.Optional;

public final class AudioFocusUtil {

    public static void abandonAudioFocus2(AudioManager audioManager, AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener) {
        LogUtil2.logLong("abandonAudioFocus()");
        if (audioManager == null) {
            LogUtil2.logLong("audioManager is null");
            return;
        }
        // A fresh AudioFocusRequest is built with system-stream attributes, AUDIOFOCUS_GAIN and
        // the given listener, then passed to abandonAudioFocusRequest.
        AudioAttributes audioAttributesBuild = new AudioAttributes.Builder().setLegacyStreamType(1).build();
        AudioFocusRequest audioFocusRequestBuild = null;
        Optional optional = java.util.Optional.of(new AudioFocusRequest.Builder(1).setAudioAttributes(audioAttributesBuild).setAcceptsDelayedFocusGain(true).setOnAudioFocusChangeListener(onAudioFocusChangeListener).build());
        if (optional.isPresent()) {
            audioFocusRequestBuild = (AudioFocusRequest) optional.get();
        }
        if (audioFocusRequestBuild != null) {
            audioManager.abandonAudioFocusRequest(audioFocusRequestBuild);
        }
    }

    public static void requestAudioFocus(AudioManager audioManager, AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener) {
        if (audioManager == null) {
            LogUtil2.logLong("audioManager is null");
            return;
        }
        if (onAudioFocusChangeListener == null) {
            LogUtil2.logLong("audioFocusListener is null");
            return;
        }
        // With music active it requests AUDIOFOCUS_GAIN_TRANSIENT (2) with STREAM_MUSIC (3)
        // attributes and accepts delayed gain.
        if (audioManager.isMusicActive()) {
            Optional optional = java.util.Optional.of(new AudioFocusRequest.Builder(2).setAudioAttributes(new AudioAttributes.Builder().setLegacyStreamType(3).build()).setAcceptsDelayedFocusGain(true).setOnAudioFocusChangeListener(onAudioFocusChangeListener).build());
            AudioFocusRequest audioFocusRequestBuild = optional.isPresent() ? (AudioFocusRequest) optional.get() : null;
            if (audioFocusRequestBuild != null) {
                audioManager.requestAudioFocus(audioFocusRequestBuild);
            }
            LogUtil2.logLong("requestAudioFocus, stream music = 0");
            return;
        }
        // Otherwise the legacy call asks for STREAM_SYSTEM (1) with AUDIOFOCUS_GAIN_TRANSIENT (2),
        // and its result code is logged.
        LogUtil2.logLong("requestAudioFocus, stream system = " + audioManager.requestAudioFocus(onAudioFocusChangeListener, 1, 2));
    }
}
