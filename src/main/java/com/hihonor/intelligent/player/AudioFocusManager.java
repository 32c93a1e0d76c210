/*
 * Keeps one process-wide AudioManager and the most recent AudioFocusRequest, so speech playback
 * can take audio focus and later give it back. initialize must run first; until it does,
 * requestAudioFocus only logs a warning and abandonAudioFocus has nothing to release. Each request
 * replaces the stored AudioFocusRequest, so abandonAudioFocus gives up only the latest one.
 */
package com.hihonor.intelligent.player;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Bundle;

import com.hihonor.intelligent.util.LogUtil;

/**
 * 音频焦点请求
 */
public class AudioFocusManager {
    private static final String TAG = "AudioFocusManager";

    /**
     * Bundle key that requestAudioFocus reads for the focus gain type; a missing key falls back to
     * AUDIOFOCUS_GAIN_TRANSIENT.
     */
    private static final String FOCUS_GAIN = "focus_gain";

    private static final AudioFocusManager INSTANCE = new AudioFocusManager();

    private AudioManager audioManager;

    private  AudioFocusRequest audioFocusRequest;

    public static AudioFocusManager getInstance() {
        return INSTANCE;
    }

    private AudioFocusManager() {
    }


    /**
     * Synchronized so that two callers cannot both fetch the service. If the service is not an
     * AudioManager, the field stays null and a later call tries again.
     */
    public synchronized void initialize(Context context) {
        // 只初始化一次
        if (audioManager != null) {
            return;
        }
        Object object = context.getSystemService(Context.AUDIO_SERVICE);
        if (object instanceof AudioManager) {
            audioManager = (AudioManager) object;
        }
    }

    public void requestAudioFocus(AudioManager.OnAudioFocusChangeListener listener, Bundle bundle) {
        if (audioManager == null) {
            LogUtil.warning(TAG, "audio manager is null");
            return;
        }

        // A null listener is replaced because
        // AudioFocusRequest.Builder.setOnAudioFocusChangeListener rejects null.
        if (listener == null) {
            listener = new EmptyAudioFocusChangeListener();
        }

        int focusGain = AudioManager.AUDIOFOCUS_GAIN_TRANSIENT;
        if (bundle != null) {
            focusGain = bundle.getInt(FOCUS_GAIN, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
        LogUtil.info(TAG, "requestAudioFocus, focusGain = " + focusGain);

        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION_EVENT)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build();

        audioFocusRequest = new AudioFocusRequest.Builder(focusGain)
                .setAudioAttributes(audioAttributes)
                .setAcceptsDelayedFocusGain(true)
                .setOnAudioFocusChangeListener(listener)
                .build();
        // The returned value is the focus request result code. Because delayed gain is accepted,
        // it can also report a delayed grant. It is only logged.
        int streamType = audioManager.requestAudioFocus(audioFocusRequest);
        LogUtil.info(TAG, "requestAudioFocus, streamType = " + streamType);
    }

    public void abandonAudioFocus() {
        LogUtil.info(TAG, "abandonAudioFocus()");
        if (audioManager != null && audioFocusRequest != null) {
            audioManager.abandonAudioFocusRequest(audioFocusRequest);
        } else {
            LogUtil.warning(TAG, "audio focus params is null, return");
        }
    }

    /**
     * 默认的音频焦点监听，不对音频焦点变化做处理
     */
    public static class EmptyAudioFocusChangeListener implements AudioManager.OnAudioFocusChangeListener {
        @Override
        public void onAudioFocusChange(int focusChange) {
            LogUtil.info(TAG, "onAudioFocusChange:" + focusChange);
        }
    }
}
