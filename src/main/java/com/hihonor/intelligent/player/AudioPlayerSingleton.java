/*
 * Runs speech playback on one background thread: play, add and release post messages to a Handler
 * on that thread, and handleMessage forwards each message to one static AudioTrackPlayer in the
 * order posted. A play message carries the Bundle and the end callback. Synthesized audio chunks
 * follow as buffer messages, and a result with code "1" posts the end-of-stream marker.
 */
package com.hihonor.intelligent.player;

import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.hihonor.intelligent.tts.result.SpeechSynthesizerResult;
import com.hihonor.intelligent.util.LogUtil;

public class AudioPlayerSingleton extends HandlerThread implements Handler.Callback {

    private static final String TAG = "AudioPlayerSingleton";

    private static final int MSG_PALY = 1;

    private static final int MSG_BUFF = 2;

    private static final int MSG_RELEASE = 3;

    private static final int MSG_CANCEL = 4;

    private static final int MSG_END = 5;

    private static volatile AudioPlayerSingleton instance;
    /**
     * Created when the class loads. It also serves as the lock in getInstance, because instance
     * may still be null at that point.
     */
    private static volatile AudioTrackPlayer audioPlayer = new AudioTrackPlayer();
    private Handler workHandler;

    private AudioPlayerSingleton(String name) {
        super(name);
    }

    /**
     * Double-checked creation: the thread is started before getLooper, and workHandler is set
     * before the volatile instance is published, so no caller sees an instance without a handler.
     */
    public static AudioPlayerSingleton getInstance() {
        if (instance == null) {
            synchronized (audioPlayer) {
                if (instance == null) {
                    AudioPlayerSingleton player = new AudioPlayerSingleton("AudioPlayerSingleton");
                    player.start();
                    player.workHandler = new Handler(player.getLooper(), player);
                    instance = player;
                }
            }
        }
        return instance;
    }

    private void setPlayerCallback(AudioTrackPlayer.Callback callback) {
        if (audioPlayer != null) {
            audioPlayer.setCallback(callback);
        }
    }

    /**
     * Code "1" marks the end of the synthesized stream and carries no audio; any other code queues
     * its audio bytes. A null result is ignored.
     */
    public void add(SpeechSynthesizerResult speechSynthesizerResult) {
        if (speechSynthesizerResult != null) {
            if ("1".equals(speechSynthesizerResult.getCode())) {
                LogUtil.info(TAG, "send MSG_END");
                workHandler.obtainMessage(MSG_END, null).sendToTarget();
            } else {
                LogUtil.info(TAG, "add buffer");
                workHandler.obtainMessage(MSG_BUFF, speechSynthesizerResult.getAudio()).sendToTarget();
            }
        }
    }

    /**
     * Returning false lets the Handler run its own handleMessage as well, and the plain Handler's
     * version does nothing.
     */
    @Override
    public boolean handleMessage(Message message) {
        LogUtil.info(TAG, "receive msg: " + message.what);
        switch (message.what) {
            case MSG_PALY:
                // The callback is set before play, so the player's later release, which calls
                // onEnd, reaches this session's callback.
                setPlayerCallback((AudioTrackPlayer.Callback) message.obj);
                audioPlayer.play(message.getData());
                break;
            case MSG_BUFF:
                audioPlayer.add((byte[]) message.obj);
                break;
            case MSG_END:
                audioPlayer.setAudioStreamEnd(true);
                break;
            case MSG_RELEASE:
                audioPlayer.release();
                break;
            default:
                LogUtil.info(TAG, "illegal message");
        }
        return false;
    }

    public boolean isSpeaking() {
        LogUtil.info(TAG, "isSpeaking");
        if (audioPlayer != null) {
            return audioPlayer.isSpeaking();
        }
        return false;
    }

    public void play(Bundle params, AudioTrackPlayer.Callback callback) {
        Message message = workHandler.obtainMessage(MSG_PALY);
        message.setData(params);
        message.obj = callback;
        message.sendToTarget();
    }

    public void registerAudioFocusListener(AudioManager.OnAudioFocusChangeListener audioFocusListener) {
        if (audioPlayer != null) {
            audioPlayer.registerAudioFocusListener(audioFocusListener);
        }
    }

    /**
     * Pending play, buffer and end messages are removed first so that release runs next. A message
     * already being handled still finishes before it.
     */
    public void release() {
        LogUtil.info(TAG, "release");
        workHandler.removeCallbacksAndMessages(null);
        workHandler.sendEmptyMessage(MSG_RELEASE);
    }
}
