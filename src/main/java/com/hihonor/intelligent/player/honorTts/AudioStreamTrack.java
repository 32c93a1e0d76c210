/*
 * Plays 16-bit mono PCM through a streaming AudioTrack built from a Bundle's "sample_rate" and
 * "stream_type"; the rate falls back to 16000 when the key is missing or zero. write sends bytes
 * from a given offset and starts playback if needed. stop clears the speaking flag so a write loop
 * in progress exits, and release frees the track. The track reference is read and replaced under
 * mAudioTrackLock, but the write itself runs outside the lock, so stop and release can take the
 * lock while a write is blocked. After release, write returns -1 and getCurrentPlayTime returns
 * -1.
 */
package com.hihonor.intelligent.player.honorTts;

import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.Bundle;

import com.hihonor.intelligent.util.LogUtil;

import java.util.concurrent.atomic.AtomicBoolean;

class AudioStreamTrack {
    private static final String TAG = "PlayerTrack";

    private static final int DEFAULT_SAMPLE_RATE = 16000;

    /**
     * Returned by getCurrentPlayTime once the track has been released or never initialized, so
     * callers can test for a negative time.
     */
    private static final float CURRENT_PLAY_TIME_DEFAULT = -1.0f;

    /**
     * Set at the start of each write and cleared by stop; writeAndPlay checks it before each
     * chunk, so stop can cut a buffer short.
     */
    private final AtomicBoolean isSpeaking = new AtomicBoolean(false);

    private AudioTrack mAudioTrack;

    private int mRate;

    private static final int STREAM_TYPE_TTS = 9;

    public AudioStreamTrack(Bundle bundle) {
        // Initialize the audio renderer.
        mAudioTrack = createAudioTrack(bundle);
    }

    private final Object mAudioTrackLock = new Object();

    private AudioTrack createAudioTrack(Bundle bundle) {
        int sampleRate = getSampleRate(bundle);
        int channelConfig = AudioFormat.CHANNEL_OUT_MONO;
        int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
        int bufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, audioFormat);
        // Kept so callers can turn byte counts into seconds with the same rate the track was built
        // with.
        mRate = sampleRate;
        int streamType = bundle.getInt("stream_type");

        LogUtil.info(TAG,
            "createAudioTrack rate=" + sampleRate + " ,buffsize=" + bufferSize + " ,streamType="
                + streamType);

        AudioTrack audioTrack =
            new AudioTrack(streamType, sampleRate, channelConfig, audioFormat, bufferSize,
                AudioTrack.MODE_STREAM);

        // A track that did not initialize is released and replaced with null, so later writes
        // return -1 instead of using it.
        if (audioTrack.getState() != AudioTrack.STATE_INITIALIZED) {
            audioTrack.release();
            audioTrack = null;
            LogUtil.warning(TAG, "createAudioTrack null");
        }
        return audioTrack;
    }

    private int getSampleRate(Bundle bundle) {
        if (bundle == null) {
            return DEFAULT_SAMPLE_RATE;
        }
        int rate = bundle.getInt("sample_rate");
        if (rate == 0) {
            return DEFAULT_SAMPLE_RATE;
        }
        return rate;
    }

    /**
     * count is the offset to start from, and the return value is the offset reached. For a
     * 3200-byte buffer starting at 0, writes returning 2048 and then 1152 give 3200. A write
     * result of zero or less, or a stop, ends the loop early with a smaller value.
     */
    private int writeAndPlay(AudioTrack audioTrack, byte[] buffer, int count) {
        try {
            if (audioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
                audioTrack.play();
            }
            int len = buffer.length - count;
            while (count < buffer.length && isSpeaking.get()) {
                int result = audioTrack.write(buffer, count, len);
                if (result <= 0) {
                    LogUtil.warning(TAG, "writeAndPlay error:" + result + ";count:" + count
                        + ";len:" + buffer.length);
                    break;
                }

                count += result;
                len -= result;
            }
        } catch (IllegalStateException e) {
            LogUtil.warning(TAG, "play error" + e.getMessage());
        }
        return count;
    }

    public float getCurrentPlayTime() {
        synchronized (mAudioTrackLock) {
            if (mAudioTrack != null) {
                int playFarm = mAudioTrack.getPlaybackHeadPosition();
                int rate = mAudioTrack.getPlaybackRate();
                // Head position in frames divided by the playback rate gives seconds: 32000 frames
                // at 16000 Hz is 2.0.
                float currentPlayTime = (playFarm * 1.0f / rate) * 1.0f;
                LogUtil.info(TAG,
                    "playFarm = " + playFarm + ",rate = " + rate + ",currentPlayTime = "
                        + currentPlayTime);
                return currentPlayTime;
            } else {
                return CURRENT_PLAY_TIME_DEFAULT;
            }
        }
    }

    public int getRate() {
        return mRate;
    }

    public boolean isSpeaking() {
        return isSpeaking.get();
    }

    public void release() {
        LogUtil.info(TAG, "release");
        synchronized (mAudioTrackLock) {
            if (mAudioTrack != null) {
                mAudioTrack.release();
            }
            mAudioTrack = null;
        }
    }

    public void stop() {
        LogUtil.info(TAG, "stop");
        isSpeaking.set(false);
        synchronized (mAudioTrackLock) {
            if (mAudioTrack != null) {
                try {
                    mAudioTrack.stop();
                } catch (IllegalStateException e) {
                    LogUtil.warning(TAG, "stop error", e);
                }
            }
        }
    }

    public int write(byte[] data, int startTime) {
        AudioTrack audioTrack;
        synchronized (mAudioTrackLock) {
            // Only the reference is read under the lock; the blocking write below runs without it,
            // so stop can run meanwhile.
            audioTrack = mAudioTrack;
        }
        if (audioTrack == null) {
            return -1;
        }
        isSpeaking.set(true);
        return writeAndPlay(audioTrack, data, startTime);
    }
}
