/*
 * Queues PCM chunks from write and plays them on a dedicated HandlerThread started by play. play
 * creates a new AudioStreamTrack, requests audio focus and posts a single PLAY_AUDIO message. The
 * handler reports a timing event and then runs playAudio. playAudio keeps polling the queue and
 * counts the bytes written. When the ENG_FLAG marker arrives, it works out how much audio the
 * track still holds and releases either at once or after that delay. release stops playback,
 * empties the queue, quits the thread, frees the track and calls CallBack.onEnd. isNeedPlay is the
 * shared flag that stop clears to end the polling loop.
 */
package com.hihonor.intelligent.player.honorTts;

import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.hihonor.intelligent.player.AudioFocusManager;
import com.hihonor.intelligent.util.LogUtil;
import com.hihonor.intelligent.util.TtsDataReportUtils;

import java.util.Locale;
import java.util.concurrent.LinkedBlockingDeque;

public class HonorTtsPlayer {
    private static final String TAG = "HonorTtsPlayer";

    public interface CallBack {
        void onEnd();
    }

    /**
     * volatile because play and stop write it from the callers' threads while playAudio reads it
     * on the handler thread.
     */
    private volatile boolean isNeedPlay = true;

    /**
     * Compared by reference in playAudio, so only this exact instance ends playback; any other
     * empty array is counted and written as zero bytes.
     */
    public static final byte[] ENG_FLAG = new byte[0];

    private final LinkedBlockingDeque<byte[]> mPlayQueue = new LinkedBlockingDeque<>();

    private AudioStreamTrack mAudioTrack;

    private final CallBack playCallBack;

    private Handler mPlayHandler;

    private HandlerThread mHandlerThread;

    private AudioManager.OnAudioFocusChangeListener audioFocusListener;

    private static final int DEFAULT_RATE = -1;
    private static final float DEFAULT_TIME = -1f;

    public HonorTtsPlayer(CallBack callBack) {
        playCallBack = callBack;
    }

    public static final int PLAY_AUDIO = 1001;

    private void playAudio() {
        if (mAudioTrack == null) {
            LogUtil.warning(TAG, "playBuffer, mAudioTrack is null");
            return;
        }
        // Total bytes taken from the queue since this loop began; used to derive the total audio
        // length when ENG_FLAG arrives.
        int allLen = 0;
        // 播放音频数据
        while (isNeedPlay) {
            // poll returns null at once when the queue is empty, so the loop keeps spinning until
            // data arrives or isNeedPlay is cleared.
            byte[] data = mPlayQueue.poll();
            if (data == null) {
                continue;
            }
            if (data == ENG_FLAG) { //服务端通知完成
                LogUtil.warning(TAG, "ENG_FLAG");
                if (mAudioTrack == null) {
                    release();
                    return;
                }
                float currentPlayTime = DEFAULT_TIME;
                int rate = DEFAULT_RATE;
                if (mAudioTrack != null) {
                    currentPlayTime = mAudioTrack.getCurrentPlayTime();
                    rate = mAudioTrack.getRate();
                }
                // A negative time means the track is gone, so there is no remaining audio to wait
                // for.
                if (currentPlayTime < 0) {
                    LogUtil.warning(TAG, "currentPlayTime < 0");
                    release();
                    return;
                }
                //计算总时间
                float allTime = allLen * 1.0f / 2.0f / 1.0f / rate;
                //计算剩余时间
                int delay = (int) ((allTime - currentPlayTime) * 1000);
                // Each 16-bit mono frame is two bytes, so 64000 bytes at 16000 Hz is 2.0 s. With
                // 1.5 s already played, the delay is 500 ms.
                LogUtil.info(TAG, "all time = " + allTime + " delay = " + delay);
                //剩余播放时间停止播放
                if (delay <= 0) {
                    release();
                    return;
                }
                //播放剩余时间后停止
                mPlayHandler.postDelayed(() -> release(), delay);
                // The delayed release runs later on this same handler thread; returning here ends
                // the loop so nothing more is written.
                return;
            }
            allLen += data.length;

            if (mAudioTrack != null) {
                int count = mAudioTrack.write(data, 0);
                LogUtil.info(TAG, String.format(Locale.ROOT, "audio track write data length: %d",
                    count));
                // A shorter count means stop interrupted the write or the track reported an error,
                // and the rest of this chunk is dropped.
                if (count != data.length) {
                    LogUtil.warning(TAG, "write not done");
                }
            } else {
                LogUtil.warning(TAG, "mAudioTrack is null");
            }
        }
        LogUtil.info(TAG, "isNeedPlay is false break");
    }

    private void stop() {
        // 停止播放
        LogUtil.info(TAG, "stop");
        // Cleared first so the playAudio loop exits at its next check.
        isNeedPlay = false;

        AudioFocusManager.getInstance().abandonAudioFocus();
        // The listener is dropped, so registerAudioFocusListener must be called again before the
        // next play for the focus request to carry one.
        audioFocusListener = null;
        try {
            if (mAudioTrack != null) {
                mAudioTrack.stop();
            }
            if (mPlayQueue != null) {
                mPlayQueue.clear();
            }
        } catch (IllegalStateException e) {
            LogUtil.warning(TAG,
                "exception when mAudioTrack execute stop:" + e.getMessage());
        }
    }

    public boolean isSpeaking() {
        LogUtil.info(TAG, "isSpeaking");
        if (mAudioTrack == null) {
            return false;
        }
        // 判断是否正在播放
        return mAudioTrack.isSpeaking();
    }

    public void play(Bundle params) {
        LogUtil.info(TAG, "play");
        isNeedPlay = true;
        // Each call builds a new track from params and a new handler thread.
        mAudioTrack = new AudioStreamTrack(params);
        // 开始播放
        mHandlerThread = new HandlerThread("HonorTtsPlayer");
        mHandlerThread.start();
        mPlayHandler = new Handler(mHandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                TtsDataReportUtils.getInstance()
                    .cacheReportData(991697055, "ttsSpeakTime", Long.valueOf(System.currentTimeMillis()));
                TtsDataReportUtils.getInstance().reportEvent();
                playAudio();
            }
        };
        mPlayHandler.removeCallbacksAndMessages(null);
        mPlayHandler.sendEmptyMessage(PLAY_AUDIO);
        // Passes whatever listener was registered before this call, which is null after a stop
        // unless one was registered again.
        AudioFocusManager.getInstance().requestAudioFocus(audioFocusListener, params);
    }

    public void registerAudioFocusListener(AudioManager.OnAudioFocusChangeListener listener){
        audioFocusListener = listener;
    }

    /**
     * Can run on the handler thread, from playAudio or its delayed post, as well as from callers;
     * every call invokes onEnd when a callback was given.
     */
    public void release() {
        LogUtil.info(TAG, "release");
        stop();
        if (mPlayHandler != null) {
            mPlayHandler.removeCallbacksAndMessages(null);
        }
        if (mHandlerThread != null) {
            mHandlerThread.quit();
        }
        if (mAudioTrack != null) {
            mAudioTrack.release();
        }
        if (playCallBack != null) {
            playCallBack.onEnd();
        }
    }

    /**
     * write
     *
     * @param data data
     */
    public void write(byte[] data) {
        try {
            // The deque is unbounded, so put does not wait for space; an interrupt only logs, and
            // the chunk is not queued.
            mPlayQueue.put(data);
        } catch (InterruptedException e) {
            LogUtil.error(TAG, "add buffer error:" + e.getMessage());
        }
        LogUtil.info(TAG, "add buffer: " + data.length);
    }
}
