/*
 * Plays MP3 speech through a streaming mono 16-bit AudioTrack. play creates the track, requests
 * audio focus and starts a private HandlerThread. add feeds bytes to Mp3Decoder, and the first add
 * after that posts DECODE_START so the codec starts on that thread. Decoded PCM returns through
 * onDecoded and is queued and written to the track in arrival order. The decoder's onFinished
 * triggers release, which stops everything, frees the track and the thread, and reports onEnd.
 * mLock guards mAudioTrack, mHandlerLock guards the handler pair, and decoderInited allows one
 * DECODE_START per session.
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
import com.hihonor.intelligent.util.TtsDataReportUtils;
import com.hihonor.intellianalytics.utils.terminal.DeviceUtil;

import java.util.Locale;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 端侧音频播放器
 */
public class NewAudioTrackPlayer implements Mp3Decoder.Callback {
    private static final String TAG = "NewAudioTrackPlayer";

    private static final String KEY_STREAM_TYPE = "stream_type";

    /**
     * A "speaker" value of 133 in the play bundle selects 24000 Hz for both the AudioTrack and the
     * decoder.
     */
    private static final int SPECIAL_TIMBRE_VALUE = 133;

    private static final int HIGH_SAMPLE_RATE = 24000;

    /**
     * Stream type used when the bundle has no usable "stream_type".
     */
    private static final int STREAM_TYPE_TTS = 9;

    private static final int PLAY = 0;

    private static final int RELEASE = 1;

    private static final int DECODE_START = 3;

    private static final int DEFAULT_SAMPLE_RATE = 16000;

    private static final int ERROR_RATE = -1;

    private static final int INT_FOUR_TIMES = 4;

    private static final String DEVICE_TYPE_TV = "tv";

    /**
     * Decoded PCM chunks waiting for playBuffer; onDecoded fills it and playBuffer drains it in
     * arrival order.
     */
    private Queue<byte[]> mPlayBufferList = new ConcurrentLinkedQueue<>();

    private Mp3Decoder decoder = new Mp3Decoder(this);

    private HandlerThread mHandlerThread;

    private Handler mHandler;

    private AudioTrack mAudioTrack;

    private AudioManager.OnAudioFocusChangeListener audioFocusListener;

    /**
     * Guards mAudioTrack across play, playBuffer, stop and release.
     */
    private final Object mLock = new Object();

    private final Object mHandlerLock = new Object();

    private Callback playerCallback;

    /**
     * Set when playBuffer first writes and cleared only by stop.
     */
    private final AtomicBoolean isSpeaking = new AtomicBoolean(false);

    /**
     * True once DECODE_START has been posted for this session; stop resets it.
     */
    private final AtomicBoolean decoderInited = new AtomicBoolean(false);

    private boolean createAudioTrack(Bundle extra) {
        LogUtil.info(TAG, "audio bundle: " + extra);
        int sampleRate = DEFAULT_SAMPLE_RATE;
        // extra must not be null here. Speaker 133 gives 24000 Hz, and any other or missing
        // speaker gives 16000 Hz; the rate is pushed to the decoder so its format and chunk size
        // match.
        if (SPECIAL_TIMBRE_VALUE == extra.getInt("speaker", 0)) {
            sampleRate = HIGH_SAMPLE_RATE;
        }
        decoder.setSimpelRate(sampleRate);
        int streamType = getStreamType(extra);
        int buffSize = AudioTrack.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        // On devices reporting type "tv" the minimum buffer is quadrupled, e.g. a minimum of 1280
        // bytes becomes 5120.
        if (DEVICE_TYPE_TV.equals(DeviceUtil.getDeviceType())) {
            buffSize *= INT_FOUR_TIMES;
        }
        LogUtil.info(TAG, "createAudioTrack rate=" + sampleRate
                + " ,buffsize=" + buffSize + " ,streamType=" + streamType);
        mAudioTrack = new AudioTrack(streamType, sampleRate,
                AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, buffSize,
                AudioTrack.MODE_STREAM);
        return true;
    }

    private void destroyHandler() {
        LogUtil.info(TAG, "destroy handler");
        synchronized (mHandlerLock) {
            if (mHandler != null) {
                // Pending DECODE_START messages are removed before the looper quits.
                mHandler.removeCallbacksAndMessages(null);
                mHandler = null;
            }
            if (mHandlerThread != null) {
                mHandlerThread.quit();
                mHandlerThread = null;
            }
        }
    }

    private int getStreamType(Bundle bundle) {
        if (bundle == null) {
            return STREAM_TYPE_TTS;
        }
        // The stream type arrives as a string: "3" gives 3, while a missing or non-numeric value
        // such as "abc" falls back to 9.
        String typeStr = bundle.getString(KEY_STREAM_TYPE);
        if (typeStr == null) {
            return STREAM_TYPE_TTS;
        }
        int streamType = STREAM_TYPE_TTS;
        try {
            streamType = Integer.parseInt(typeStr);
        } catch (NumberFormatException e) {
            LogUtil.error(TAG, "stream type error: " + typeStr);
            streamType = STREAM_TYPE_TTS;
        }
        return streamType;
    }

    private void initHandler() {
        synchronized (mHandlerLock) {
            // One handler thread per session; later calls reuse it until destroyHandler clears it.
            if (mHandler == null) {
                LogUtil.info(TAG, "init handler");
                mHandlerThread = new HandlerThread(TAG);
                mHandlerThread.start();
                mHandler = new Handler(mHandlerThread.getLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        LogUtil.info(TAG, "handler msg: " + msg.what);
                        if (msg.what == DECODE_START) {
                            decoder.start();
                        } else {
                            LogUtil.warning(TAG, "error message type");
                        }
                    }
                };
            }
        }
    }

    private void playBuffer() {
        // Holding mLock keeps stop and release from touching the track mid-write. The loop drains
        // every queued chunk, and in stream mode each write blocks until the track has taken the
        // data.
        synchronized (mLock) {
            if (mAudioTrack == null) {
                LogUtil.warning(TAG, "playBuffer, mAudioTrack is null");
                return;
            }
            isSpeaking.set(true);
            try {
                while (!mPlayBufferList.isEmpty()) {
                    byte[] buffer = mPlayBufferList.poll();
                    if (buffer == null) {
                        LogUtil.warning(TAG, "temp buff is null ");
                        continue;
                    }
                    long startWriteTime = System.currentTimeMillis();
                    int writeResult = mAudioTrack.write(buffer, 0, buffer.length);
                    long endWriteTime = System.currentTimeMillis();
                    LogUtil.info(TAG, String.format(Locale.ROOT, "write data to audio track cost: %d, %d",
                            endWriteTime - startWriteTime, buffer.length));
                    // A short or negative result is only logged; the rest of that chunk is not
                    // written again.
                    if (writeResult != buffer.length) {
                        LogUtil.warning(TAG, "write not done");
                    }
                }
            } catch (IllegalStateException ex) {
                // An IllegalStateException from a stopped or released track ends the drain; chunks
                // still queued wait for the next call or are cleared by stop.
                LogUtil.warning(TAG, "IllegalState, ignore");
            }
        }
    }

    private void stop() {
        LogUtil.info(TAG, "stop");
        // Queued PCM is dropped and the decoder freed with its queued MP3 bytes. decoderInited is
        // reset so the next session's first add posts DECODE_START again.
        mPlayBufferList.clear();
        isSpeaking.set(false);
        decoder.release();
        decoderInited.set(false);
        AudioFocusManager.getInstance().abandonAudioFocus();
        // Cleared so the next play requests focus with whatever listener is registered after this
        // point.
        audioFocusListener = null;
        synchronized (mLock) {
            try {
                if (mAudioTrack != null) {
                    mAudioTrack.stop();
                }
            } catch (IllegalStateException e) {
                LogUtil.warning(TAG, "release exception when mAudioTrack excute stop:"
                        + e.getMessage());
            }
        }
    }

    /**
     * 添加数据
     *
     * @param data 需要添加的数据
     */
    public void add(byte[] data) {
        if (data == null || data.length < 1) {
            LogUtil.warning(TAG, "add with null buff");
            return;
        }
        LogUtil.info(TAG, "add buffer: " + data.length);
        // Bytes go to the decoder first, so they are kept even when no DECODE_START can be sent
        // yet.
        decoder.decode(data);
        if (decoderInited.get()) {
            return;
        }
        // Before play has created the handler no message is sent and decoderInited stays false, so
        // a later add tries again.
        synchronized (mHandlerLock) {
            if (mHandler != null) {
                mHandler.sendEmptyMessage(DECODE_START);
                decoderInited.set(true);
            }
        }
    }

    /**
     * 获取播放状态
     *
     * @return true为播放中 false为未播放
     */
    public boolean isSpeaking() {
        return isSpeaking.get();
    }

    @Override
    public synchronized void onDecoded(byte[] buffer) {
        mPlayBufferList.add(buffer);
        playBuffer();
    }

    @Override
    public synchronized void onFinished() {
        LogUtil.info(TAG, "onFinished");
        release();
    }

    /**
     * 播放数据
     *
     * @param extra 音频信息
     * @return 是否播放
     */
    public boolean play(Bundle extra) {
        synchronized (mLock) {
            // If a track already exists, play returns true and ignores the new bundle.
            if (mAudioTrack == null) {
                if (!createAudioTrack(extra)) {
                    LogUtil.error(TAG, "create AudioTrack failed");
                    return false;
                }
                AudioFocusManager.getInstance().requestAudioFocus(audioFocusListener, extra);
                initHandler();
            } else {
                return true;
            }
            try {
                // Records the current time under "ttsSpeakTime" just before playback starts.
                TtsDataReportUtils.getInstance().cacheReportData(991697055,
                        "ttsSpeakTime", System.currentTimeMillis());
                mAudioTrack.play();
            } catch (IllegalStateException e) {
                // Undoes everything set up above (track, focus, handler) so a later play starts
                // from scratch.
                LogUtil.error(TAG, "audioTrack play error: IllegalStateException");
                mAudioTrack.release();
                mAudioTrack = null;
                AudioFocusManager.getInstance().abandonAudioFocus();
                destroyHandler();
                return false;
            }
        }
        return true;
    }

    public void registerAudioFocusListener(AudioManager.OnAudioFocusChangeListener listener) {
        synchronized (this) {
            audioFocusListener = listener;
        }
    }

    /**
     * 释放播放器
     */
    public synchronized void release() {
        LogUtil.info(TAG, "release");
        stop();
        synchronized (mLock) {
            if (mAudioTrack != null) {
                mAudioTrack.release();
                mAudioTrack = null;
            }
        }
        destroyHandler();
        // playerCallback is kept after onEnd, so a later release reports to it again unless
        // setCallback replaces it.
        if (playerCallback != null) {
            playerCallback.onEnd();
        }
    }

    /**
     * audio数据流结束标志
     *
     * @param streamEnd 是否结束
     */
    public void setAudioStreamEnd(boolean streamEnd) {
        if (decoder != null) {
            // With the flag set, the decoder queues end-of-stream once its byte stream runs dry,
            // which leads to onFinished and release.
            decoder.setStreamEnd(streamEnd);
        }
    }

    public void setCallback(Callback callback) {
        playerCallback = callback;
    }

    /**
     * 播放回调
     */
    public interface Callback {
        /**
         * 播放结束
         */
        void onEnd();
    }
}
