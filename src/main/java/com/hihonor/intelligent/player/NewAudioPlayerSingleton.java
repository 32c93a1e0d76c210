/*
 * Runs every playback command on one background HandlerThread, so the shared NewAudioTrackPlayer
 * gets add, play, end and release in the order they were sent. The instance is created lazily with
 * double-checked locking. add turns a synthesis result into either an end-of-stream message or an
 * audio-chunk message. isSpeaking and registerAudioFocusListener skip the queue and call the
 * player directly on the caller's thread.
 */
package com.hihonor.intelligent.player;

import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.hihonor.intelligent.tts.result.SpeechSynthesizerResult;
import com.hihonor.intelligent.util.LogUtil;

/**
 * 端侧合成管理
 */
public class NewAudioPlayerSingleton extends HandlerThread implements Handler.Callback {
    private static final String TAG = "NewAudioPlayerSingleton";

    private static final int MSG_PALY = 1;

    private static final int MSG_BUFF = 2;

    private static final int MSG_RELEASE = 3;

    private static final int MSG_CANCEL = 4;

    private static final int MSG_END = 5;

    /**
     * Volatile so that the double-checked read in getInstance sees a fully built instance.
     */
    private static volatile NewAudioPlayerSingleton instance;

    /**
     * A single player for the singleton that is never replaced; after a release the next play
     * reuses it and builds a new AudioTrack.
     */
    private static volatile NewAudioTrackPlayer audioPlayer = new NewAudioTrackPlayer();

    private Handler workHandler;

    private NewAudioPlayerSingleton(String name) {
        super(name);
    }

    public static NewAudioPlayerSingleton getInstance() {
        if (instance == null) {
            synchronized (audioPlayer) {
                if (instance == null) {
                    // The thread is started and its handler attached before the instance is
                    // published, so no caller sees a null workHandler.
                    NewAudioPlayerSingleton player = new NewAudioPlayerSingleton("NewAudioPlayerSingleton");
                    player.start();
                    player.workHandler = new Handler(player.getLooper(), player);
                    instance = player;
                }
            }
        }
        return instance;
    }

    private void setPlayerCallback(NewAudioTrackPlayer.Callback callback) {
        if (audioPlayer != null) {
            LogUtil.info(TAG, "audioPlayer exist");
            audioPlayer.setCallback(callback);
        } else {
            LogUtil.info(TAG, "audioPlayer is null");
        }
    }

    /**
     * 添加数据
     *
     * @param result 需要添加的数据
     */
    public void add(SpeechSynthesizerResult result) {
        if (result == null) {
            return;
        }
        // A code of "1" marks the end of the synthesized stream. Any other result is treated as an
        // audio chunk, and handleMessage drops audio that is not a byte[].
        if ("1".equals(result.getCode())) {
            LogUtil.info(TAG, "send MSG_END");
            workHandler.obtainMessage(MSG_END, null).sendToTarget();
        } else {
            LogUtil.info(TAG, "add buffer");
            workHandler.obtainMessage(MSG_BUFF, result.getAudio()).sendToTarget();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        LogUtil.info(TAG, "receive msg: " + msg.what);
        switch (msg.what) {
            case MSG_BUFF:
                if (msg.obj instanceof byte[]) {
                    byte[] data = (byte[]) msg.obj;
                    audioPlayer.add(data);
                }
                break;
            case MSG_PALY:
                if (msg.obj instanceof NewAudioTrackPlayer.Callback) {
                    // The callback is set before play so this session's onEnd reaches it.
                    setPlayerCallback((NewAudioTrackPlayer.Callback) msg.obj);
                    audioPlayer.play(msg.getData());
                }
                break;
            case MSG_RELEASE:
                audioPlayer.release();
                break;
            case MSG_END:
                audioPlayer.setAudioStreamEnd(true);
                break;
            default:
                LogUtil.info(TAG, "illegal message");
                break;
        }
        // Returning false lets the Handler's own handleMessage run, which a plain Handler leaves
        // empty.
        return false;
    }

    /**
     * 是否处于合成播报状态
     *
     * @return true为是，false为否
     */
    public boolean isSpeaking() {
        LogUtil.info(TAG, "isSpeaking");
        if (audioPlayer != null) {
            return audioPlayer.isSpeaking();
        }
        return false;
    }

    /**
     * 播放端侧合成音频
     *
     * @param bundle 音频信息，包括采样率和音频流类型
     * @param callback 播放状态回调
     */
    public void play(Bundle bundle, NewAudioTrackPlayer.Callback callback) {
        // callback must not be null, since its hashCode is logged here.
        LogUtil.info(TAG, "callback：" + callback.hashCode());
        Message message = workHandler.obtainMessage(MSG_PALY);
        message.setData(bundle);
        message.obj = callback;
        message.sendToTarget();
    }

    /**
     * The listener is stored for the next play, and the player clears it when it stops, so it must
     * be registered again for each session.
     */
    public void registerAudioFocusListener(AudioManager.OnAudioFocusChangeListener listener) {
        if (audioPlayer != null) {
            audioPlayer.registerAudioFocusListener(listener);
        }
    }

    /**
     * 释放端侧播放器
     */
    public void release() {
        LogUtil.info(TAG, "release");
        // Pending buffer, play and end messages are dropped, so only the release runs after the
        // message being handled now.
        workHandler.removeCallbacksAndMessages(null);
        workHandler.sendEmptyMessage(MSG_RELEASE);
    }
}
