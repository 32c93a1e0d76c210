/*
 * Plays streamed encoded speech through an AudioTrack. play creates the track once per session,
 * takes audio focus, starts a private handler thread and starts the track. add hands chunks to the
 * Mp3Decoder and, once the handler exists, posts one DECODE_START. The decoder returns PCM through
 * onDecoded, which queues it and writes it to the track under mLock. onFinished calls release,
 * which tears everything down and fires the Callback once.
 */
package com.hihonor.intelligent.player;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.hihonor.intelligent.util.LogUtil;
import com.hihonor.intellianalytics.utils.terminal.DeviceUtil;

import java.util.Locale;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public class AudioTrackPlayer implements Mp3Decoder.Callback {
    private static final String TAG = "AudioTrackPlayer";

    private static final String KEY_STREAM_TYPE = "stream_type";

    // 默认的音频流类型
    private static final int STREAM_TYPE_TTS = 9;
    private static final int INT_FOUR_TIMES = 4;
    private static final String DEVICE_TYPE_TV = "tv";

    private static final int PLAY = 0;
    private static final int RELEASE = 1;
    /**
     * The handler acts only on DECODE_START; PLAY, RELEASE and any other value reach the warning
     * branch.
     */
    private static final int DECODE_START = 3;
    private static final int DEFAULT_SAMPLE_RATE = 16000; // tts合成默认的采样率
    private static final int HIGH_SAMPLE_RATE = 24000; // tts合成的参数,高采样率
    private static final int SPECIAL_TIMBRE_VALUE = 133; // 特殊音色
    private static final int ERROR_RATE = -1; // 错误的采样率
    private AudioManager.OnAudioFocusChangeListener audioFocusListener;
    private Callback playerCallback;
    /**
     * Filled by onDecoded and drained by playBuffer, so a concurrent queue is used; stop clears
     * it.
     */
    private Queue<byte[]> mPlayBufferList = new ConcurrentLinkedQueue<>();
    private Mp3Decoder decoder = new Mp3Decoder(this);
    private AudioTrack mAudioTrack;
    private final Object mLock = new Object();
    private final Object mHandlerLock = new Object();
    private HandlerThread mHandlerThread;
    private Handler mHandler;
    /**
     * Becomes true when playBuffer starts writing and false in stop, so it stays true between
     * chunks until the session ends.
     */
    private final AtomicBoolean isSpeaking = new AtomicBoolean(false);
    /**
     * Makes DECODE_START go out at most once per session; stop resets it so the next session's
     * first chunk starts the decoder again.
     */
    private final AtomicBoolean decoderInited = new AtomicBoolean(false);

    /**
     * Speaker 133 selects 24000 Hz, while any other value or a missing key selects 16000 Hz. The
     * decoder is given the same rate so its PCM matches the track.
     */
    private boolean createAudioTrack(Bundle params) {
        int rate = DEFAULT_SAMPLE_RATE;
        int speaker = params.getInt("speaker", 0);
        if (speaker == SPECIAL_TIMBRE_VALUE) {
            rate = HIGH_SAMPLE_RATE;
        }
        // 设置对应的采样率
        decoder.setSimpelRate(rate);
        int streamType = getStreamType(params);
        // Minimum buffer for mono 16-bit PCM at that rate, times four on TV devices; a 1280-byte
        // minimum becomes 5120.
        int buffsize  = AudioTrack.getMinBufferSize(rate, AudioFormat.CHANNEL_OUT_MONO,
                        AudioFormat.ENCODING_PCM_16BIT);
        if (DEVICE_TYPE_TV.equals(DeviceUtil.getDeviceType())) {
            buffsize *=  INT_FOUR_TIMES;
        }
        LogUtil.info(TAG, "createAudioTrack rate=" + rate + " ,buffsize="
                + buffsize + " ,streamType=" + streamType);
        mAudioTrack = new AudioTrack(streamType, rate,
                AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT,
                buffsize, AudioTrack.MODE_STREAM);
        return true;
    }

    private void destroyHandler() {
        LogUtil.info(TAG, "destroy handler");
        synchronized (mHandlerLock) {
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
                mHandler = null;
            }
            if (mHandlerThread != null) {
                mHandlerThread.quit();
                mHandlerThread = null;
            }
        }
    }

    /**
     * The stream type is read as a String, so a value stored with putInt is not picked up. Null
     * params, a missing key or text such as "abc" give 9, while "3" gives 3.
     */
    private int getStreamType(Bundle params) {
        if (params == null) {
            return STREAM_TYPE_TTS;
        }
        String stream = params.getString(KEY_STREAM_TYPE);
        if (stream == null) {
            return STREAM_TYPE_TTS;
        }
        try {
            return Integer.parseInt(stream);
        } catch (NumberFormatException ex) {
            LogUtil.error(TAG, "stream type error: " + stream);
        }
        // 有问题就给一个默认的
        return STREAM_TYPE_TTS;
    }

    private void initHandler() {
        synchronized (mHandlerLock) {
            if (mHandler == null) {
                LogUtil.info(TAG, "init handler");
                mHandlerThread = new HandlerThread(TAG);
                mHandlerThread.start();
                mHandler = new Handler(mHandlerThread.getLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        LogUtil.info(TAG, "handler msg: " + msg.what);
                        switch (msg.what) {
                            case DECODE_START:
                                decoder.start();
                                break;
                            case RELEASE:
                            case PLAY:
                            default:
                                LogUtil.warning(TAG, "error message type");
                                break;
                        }
                    }
                };
            }
        }
    }

    /**
     * Holding mLock keeps release from freeing the track mid-write. The blocking write on a
     * streaming track means each drain runs at playback pace.
     */
    private void playBuffer() {
        synchronized (mLock) {
            if (mAudioTrack == null) {
                LogUtil.warning(TAG, "playBuffer, mAudioTrack is null");
                return;
            }
            isSpeaking.set(true);
            byte[] temp;
            int val;
            long start;
            try {
                while (!mPlayBufferList.isEmpty()) {
                    temp = mPlayBufferList.poll();
                    // poll can return null if another thread emptied the queue after the isEmpty
                    // check.
                    if (temp == null) {
                        LogUtil.warning(TAG, "temp buff is null ");
                        continue;
                    }
                    start = System.currentTimeMillis();
                    val = mAudioTrack.write(temp, 0, temp.length);
                    LogUtil.info(TAG, String.format(Locale.ROOT, "write data to audio track cost: %d",
                            System.currentTimeMillis() - start));
                    if (val != temp.length) {
                        LogUtil.warning(TAG, "write not done");
                    }
                }
            } catch (IllegalStateException ex) {
                // An IllegalStateException, for example from a track that is not initialized, ends
                // this pass and leaves the remaining chunks queued.
                LogUtil.warning(TAG, "IllegalState, ignore");
            }
        }
    }

    /**
     * Clears queued PCM and releases the decoder, then abandons focus and drops the listener, so a
     * later session must register its listener again before play. The track is only stopped here;
     * release frees it.
     */
    private void stop() {
        LogUtil.info(TAG, "stop");
        mPlayBufferList.clear();
        isSpeaking.set(false);
        decoder.release();
        decoderInited.set(false);
        AudioFocusManager.getInstance().abandonAudioFocus();
        audioFocusListener = null;
        synchronized (mLock) {
            try {
                if (mAudioTrack != null) {
                    mAudioTrack.stop();
                }
            } catch (IllegalStateException ex) {
                LogUtil.warning(TAG, "release exception when mAudioTrack excute stop:" + ex.getMessage());
            }
        }
    }

    /**
     * Null or empty chunks are ignored. If add runs before play has created the handler, the chunk
     * still goes to the decoder, but DECODE_START waits for an add after play.
     */
    public void add(byte[] data) {
        if (data == null || data.length < 1) {
            LogUtil.warning(TAG, "add with null buff");
            return;
        }
        LogUtil.info(TAG, "add buffer: " + data.length);
        decoder.decode(data);
        if (!decoderInited.get()) {
            synchronized (mHandlerLock) {
                if (mHandler != null) {
                    // 如果有handler，启动解码
                    mHandler.sendEmptyMessage(DECODE_START);
                    decoderInited.set(true);
                }
            }
        }
    }

    public boolean isSpeaking() {
        return isSpeaking.get();
    }

    public interface Callback {
        void onEnd();
    }

    @Override
    public void onDecoded(byte[] buff) {
        mPlayBufferList.add(buff);
        playBuffer();
    }

    /**
     * The decoder's finish ends the whole session through release, which also fires onEnd.
     */
    @Override
    public void onFinished() {
        LogUtil.info(TAG, "onFinished");
        release();
    }

    /**
     * If a track already exists, this returns true at once without taking focus, so repeated play
     * calls in one session do nothing. If play throws IllegalStateException, the new track, the
     * focus and the handler thread are all undone and the method returns false.
     */
    public boolean play(Bundle params) {
        synchronized (mLock) {
            if (mAudioTrack == null) {
                if (!createAudioTrack(params)) {
                    LogUtil.error(TAG, "create AudioTrack failed");
                    return false;
                }
            } else {
                return true;
            }
            // 请求音频焦点
            AudioFocusManager.getInstance().requestAudioFocus(audioFocusListener, params);
            initHandler();
            try {
                // 开始播放
                mAudioTrack.play();
                return true;
            } catch (IllegalStateException ex) {
                LogUtil.error(TAG, "audioTrack play error: IllegalStateException");
                mAudioTrack.release();
                mAudioTrack = null;
                AudioFocusManager.getInstance().abandonAudioFocus();
                destroyHandler();
                return false;
            }
        }
    }

    /**
     * Must be called before play, because play passes the listener to the focus request and stop
     * clears it.
     */
    public void registerAudioFocusListener(AudioManager.OnAudioFocusChangeListener audioFocusListener) {
        this.audioFocusListener = audioFocusListener;
    }

    /**
     * Frees the track and the handler thread after stopping. It then calls onEnd once and clears
     * the callback, so a second release does not call it again.
     */
    public void release() {
        LogUtil.info(TAG, "release");
        stop();
        synchronized (mLock) {
            if (mAudioTrack != null) {
                mAudioTrack.release();
                mAudioTrack = null;
            }
        }
        destroyHandler();
        // 如果有回调，告诉应用层tts已经播放完成
        if (this.playerCallback != null) {
            this.playerCallback.onEnd();
            this.playerCallback = null;
        }
    }

    public void setAudioStreamEnd(boolean isEnd) {
        if (decoder != null) {
            decoder.setStreamEnd(isEnd);
        }
    }

    public void setCallback(Callback callback) {
        this.playerCallback = callback;
    }
}
