/*
 * Decodes MP3 bytes with an Android MediaCodec running in asynchronous mode and returns PCM
 * through Callback. Callers queue bytes with decode() into a SequentialByteStream.
 * onInputBufferAvailable then pulls 432 or 4320 bytes at a time from that stream, and
 * onOutputBufferAvailable copies each output into a fresh array for onDecoded. CODEC_LOCK guards
 * mDecoder across start, release and the input callback. setSimpelRate must precede start, because
 * initializeDecoder reads it to pick the format and the staging array. After setStreamEnd(true),
 * an empty stream makes the codec finish, and onFinished fires.
 */
package com.hihonor.intelligent.player;

import android.media.MediaCodec;
import android.media.MediaFormat;

import com.hihonor.intelligent.util.LogUtil;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * mp3解码
 */
public class Mp3Decoder {
    /**
     * Passed as the presentation timestamp of every data input buffer; onOutputBufferAvailable
     * never reads timestamps back.
     */
    private static final long PRESENTATION_TIME_US = -1;

    private static final String VALUE_MIME = "audio/mpeg";

    private static final int VALUE_CHANNEL_COUNT = 1;

    /**
     * Static, so it is shared by every Mp3Decoder instance; it guards mDecoder across start,
     * release and the input-buffer callback, which may be called from different threads.
     */
    private static final Object CODEC_LOCK = new Object();

    private static final String TAG = "Mp3Decoder";
    private static final int HIGH_VALUE_SAMPLE_RATE = 24000;
    private static final int VALUE_SAMPLE_RATE = 16000;
    private static final int VALUE_BIT_RATE = 64000;
    private static final int HIGH_VALUE_BIT_RATE = 160000;
    /**
     * Bytes pulled from the input stream per codec input buffer: 432 at 16000 Hz and 4320 for any
     * other rate, never more than the buffer has room for.
     */
    private static final int BYTE_BUFFER_LENGTH = 432;
    private static final int BYTE_BUFFER_LENGTH_HIGH_RATE = 4320;
    private Callback decoderCallback;
    private CodecCallback mCodecCallback = new CodecCallback();
    private ByteStream mInputStream = new SequentialByteStream();
    private MediaCodec mDecoder;
    /**
     * Staging array between the byte stream and the codec buffer; initializeDecoder swaps in a
     * 4320-byte array for the 24000 Hz case.
     */
    private byte[] mBuffers = new byte[BYTE_BUFFER_LENGTH];
    /**
     * Read by initializeDecoder and readSampleData, so setSimpelRate must come before start for
     * the format, chunk size and staging array to agree.
     */
    private int simpelRate = VALUE_SAMPLE_RATE;

    public Mp3Decoder(Callback callback) {
        decoderCallback = callback;
    }

    /**
     * Returns the lesser of the two, e.g. (4320, 1000) gives 1000.
     */
    private int getSmallerIntValue(int smallValue, int bigValue) {
        if (smallValue > bigValue) {
            return bigValue;
        }
        return smallValue;
    }

    private void initializeDecoder() {
        LogUtil.info(TAG, "initialize mp3 decoder");
        // The default is 16000 Hz mono at 64000 bit/s; the block below switches to 24000 Hz at
        // 160000 bit/s only when simpelRate is exactly 24000, so any other rate keeps the 16000 Hz
        // format.
        MediaFormat format = MediaFormat.createAudioFormat(VALUE_MIME, VALUE_SAMPLE_RATE, VALUE_CHANNEL_COUNT);
        format.setLong(MediaFormat.KEY_BIT_RATE, VALUE_BIT_RATE);
        if (simpelRate == HIGH_VALUE_SAMPLE_RATE) {
            mBuffers = new byte[BYTE_BUFFER_LENGTH_HIGH_RATE];
            format = MediaFormat.createAudioFormat(VALUE_MIME, HIGH_VALUE_SAMPLE_RATE,
                    VALUE_CHANNEL_COUNT);
            format.setLong(MediaFormat.KEY_BIT_RATE, HIGH_VALUE_BIT_RATE);
        }
        synchronized (CODEC_LOCK) {
            try {
                // setCallback must come before configure for MediaCodec to run in asynchronous
                // mode; configure gets no surface, no crypto and flag 0, which selects decoding.
                mDecoder = MediaCodec.createDecoderByType(VALUE_MIME);
                mDecoder.setCallback(mCodecCallback);
                mDecoder.configure(format, null, null, 0);
                long startTime = System.currentTimeMillis();
                mDecoder.start();
                long endTime = System.currentTimeMillis();
                LogUtil.info(TAG, "init decoder end, cost " + (endTime - startTime));
            } catch (IOException ex) {
                LogUtil.error(TAG, "MediaCodec init error");
            } catch (IllegalStateException e) {
                LogUtil.error(TAG, "initializeDecoder IllegalStateException");
                if (mDecoder != null) {
                    mDecoder.release();
                    mDecoder = null;
                }
                // Nothing will be decoded, so the player is told the stream has ended.
                decoderCallback.onFinished();
            }
        }
    }

    private int readSampleData(ByteBuffer buffer) {
        // The chunk size follows the rate and is capped by the codec buffer's free room, e.g. at
        // 16000 Hz with 300 bytes free at most 300 are read. The read can wait about two seconds
        // for data and returns -1 when none comes.
        int length = VALUE_SAMPLE_RATE == simpelRate ? BYTE_BUFFER_LENGTH : BYTE_BUFFER_LENGTH_HIGH_RATE;
        int bufLength = getSmallerIntValue(length, buffer.remaining());
        int read = mInputStream.read(mBuffers, 0, bufLength);
        if (read > 0) {
            buffer.put(mBuffers, 0, read);
        }
        return read;
    }

    /**
     * 解码
     *
     * @param data 音频数据
     */
    public void decode(byte[] data) {
        // Empty arrays are skipped because the stream's write rejects zero-length ranges.
        if (data == null || data.length < 1) {
            return;
        }
        // Bytes are only queued here; the codec pulls them later in onInputBufferAvailable.
        mInputStream.write(data, 0, data.length);
    }

    public int getSimpelRate() {
        return simpelRate;
    }

    /**
     * 释放解码器
     */
    public void release() {
        LogUtil.info(TAG, "release");
        // The byte stream is reset first, dropping queued MP3 data and the end flag. The codec is
        // then stopped and freed under the lock, and a failing stop still lets release run.
        // Afterwards the null mDecoder makes input callbacks return early and lets start build a
        // new codec.
        mInputStream.release();
        synchronized (CODEC_LOCK) {
            if (mDecoder != null) {
                try {
                    mDecoder.stop();
                } catch (IllegalStateException e) {
                    LogUtil.error(TAG, "release decoder IllegalStateException");
                }
                mDecoder.release();
                mDecoder = null;
            }
        }
    }

    public void setSimpelRate(int simpelRate) {
        this.simpelRate = simpelRate;
    }

    /**
     * 数据终止
     *
     * @param endFlag 终止标志
     */
    public void setStreamEnd(boolean endFlag) {
        // Once the stream is both empty and marked ended, the next free input buffer is queued
        // with END_OF_STREAM.
        SequentialByteStream byteStream = (SequentialByteStream) mInputStream;
        byteStream.setStreamEnd(endFlag);
    }

    /**
     * 开始解码
     */
    public void start() {
        synchronized (CODEC_LOCK) {
            // An existing codec makes start a no-op.
            if (mDecoder != null) {
                return;
            }
        }
        LogUtil.info(TAG, "start");
        initializeDecoder();
    }

    /**
     * 解码回调
     */
    public interface Callback {
        /**
         * 解码完成
         */
        void onFinished();

        /**
         * 解码结果回调
         *
         * @param buffer 数据
         */
        void onDecoded(byte[] buffer);
    }

    /**
     * 解码回调
     */
    public class CodecCallback extends MediaCodec.Callback {
        private CodecCallback() {
        }

        @Override
        public void onError(MediaCodec codec, MediaCodec.CodecException e) {
            LogUtil.error(TAG, "CodecCallback onError", e);
        }

        @Override
        public void onInputBufferAvailable(MediaCodec codec, int index) {
            LogUtil.debug(TAG, "onInputBufferAvailable " + index);
            try {
                synchronized (CODEC_LOCK) {
                    // After release has nulled mDecoder, buffers still offered by the old codec
                    // are ignored.
                    if (mDecoder == null) {
                        LogUtil.error(TAG, "onInputBufferAvailable decoder is null");
                        return;
                    }
                    ByteBuffer inputBuffer = codec.getInputBuffer(index);
                    int size = readSampleData(inputBuffer);
                    ((Buffer) inputBuffer).flip();
                    if (size > 0) {
                        codec.queueInputBuffer(index, 0, size, PRESENTATION_TIME_US, 0);
                    } else if (((SequentialByteStream) mInputStream).isStreamEnd()) {
                        codec.queueInputBuffer(index, 0, 0, 0,
                                MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        long endTime = System.currentTimeMillis();
                        LogUtil.info(TAG, "download end time = " + endTime);
                    }
                }
            } catch (IllegalStateException e) {
                LogUtil.error(TAG, "onInputBufferAvailable IllegalStateException");
            }
        }

        @Override
        public void onOutputBufferAvailable(MediaCodec codec, int index,
            MediaCodec.BufferInfo info) {
            // An output whose flags equal END_OF_STREAM only notifies the listener and returns
            // without releasing this buffer; NewAudioTrackPlayer answers onFinished by releasing
            // the whole codec.
            if (info.flags == MediaCodec.BUFFER_FLAG_END_OF_STREAM) {
                LogUtil.info(TAG, "end of stream");
                decoderCallback.onFinished();
                return;
            }

            try {
                ByteBuffer outputBuffer = codec.getOutputBuffer(index);

                if (info.size > 0) {
                    // The PCM is copied out before releaseOutputBuffer hands the buffer back to
                    // the codec, so onDecoded gets an array the codec no longer writes to.
                    byte[] buffer = new byte[info.size];
                    outputBuffer.get(buffer);
                    ((Buffer) outputBuffer).clear();
                    codec.releaseOutputBuffer(index, false);
                    if (decoderCallback != null) {
                        decoderCallback.onDecoded(buffer);
                    }
                } else {
                    codec.releaseOutputBuffer(index, false);
                }
            } catch (IllegalStateException e) {
                LogUtil.error(TAG, "onOutputBufferAvailable IllegalStateException");
            }
        }

        @Override
        public void onOutputFormatChanged(MediaCodec codec, MediaFormat format) {
            LogUtil.info(TAG, "mOutputMediaFormat " + format);
        }
    }
}
