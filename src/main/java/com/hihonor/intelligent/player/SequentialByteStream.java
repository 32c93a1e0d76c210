/*
 * Joins byte arrays written one after another into a single stream that a reader on another thread
 * consumes. write wraps each array in a ByteArrayInputStream and queues it. read drains the
 * current stream before moving to the next, and nextStream waits up to about two seconds for new
 * data unless the end flag is set. read returns -1 once no stream is available. release drops
 * queued data and clears the end flag so the object can be reused.
 */
package com.hihonor.intelligent.player;

import com.hihonor.intelligent.util.FileUtils;
import com.hihonor.intelligent.util.LogUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 比特流串联
 */
public class SequentialByteStream implements ByteStream {
    private static final String TAG = "ByteStreamContainer";

    /**
     * Upper bound in milliseconds on how long nextStream polls for a new array.
     */
    private static final int LOOP_TIME = 2000;

    private static final int READ_END_CODE = -1;

    private Queue<InputStream> streams = new ConcurrentLinkedQueue<>();

    private InputStream currentStream;

    private volatile boolean isStreamEnd = false;

    /**
     * For a 10-byte buffer with off 4, len must be from 1 to 6; zero-length ranges are rejected.
     */
    private void checkArguments(byte[] buffer, int off, int len) {
        Objects.requireNonNull(buffer);
        if (buffer.length < 1) {
            throw new IllegalArgumentException("empty bytes array");
        }
        if (off < 0 || off > buffer.length) {
            throw new IllegalArgumentException("offset not legal");
        }
        if (len < 1 || len > buffer.length - off) {
            throw new IllegalArgumentException("length not legal");
        }
    }

    private InputStream nextStream() {
        if (currentStream != null) {
            FileUtils.close(currentStream);
        }
        LogUtil.info(TAG, "next stream");
        long startPollTime = System.currentTimeMillis();
        // Polls every 10 ms and stops when an array arrives, the end flag is set, 2000 ms pass, or
        // the thread is interrupted. On interrupt the flag is restored and the loop exits early.
        while (streams.isEmpty() && !isStreamEnd) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException ex) {
                LogUtil.error(TAG, "Interrupted Exception");
                Thread.currentThread().interrupt();
                break;
            }
            long endPollTime = System.currentTimeMillis();
            if (endPollTime - startPollTime > LOOP_TIME) {
                break;
            }
        }
        currentStream = streams.poll();
        return currentStream;
    }

    public boolean isStreamEnd() {
        return isStreamEnd;
    }

    @Override
    public int read(byte[] b, int off, int len) {
        checkArguments(b, off, len);
        if (currentStream == null) {
            nextStream();
        }
        try {
            while (currentStream != null) {
                // Each call reads from one stream only and never joins data across arrays, e.g.
                // with 300 and 500 bytes queued and len 432, calls return 300, 432 and then 68.
                int read = currentStream.read(b, off, len);
                if (read > 0) {
                    LogUtil.info(TAG, "read new buf: " + read);
                    return read;
                }
                nextStream();
            }
        } catch (IOException ex) {
            LogUtil.error(TAG, "stream read error");
        }
        return READ_END_CODE;
    }

    @Override
    public void release() {
        // The end flag is also reset, so a new session must set it again before its input can
        // finish.
        for (InputStream stream : streams) {
            FileUtils.close(stream);
        }
        streams.clear();
        currentStream = null;
        isStreamEnd = false;
    }

    public void setStreamEnd(boolean streamEnd) {
        isStreamEnd = streamEnd;
    }

    @Override
    public void write(byte[] b, int off, int len) {
        checkArguments(b, off, len);
        LogUtil.info(TAG, "input new buf: " + b.length);
        // ByteArrayInputStream keeps a reference to b rather than copying it, so the caller must
        // not change the array after writing it.
        ByteArrayInputStream stream = new ByteArrayInputStream(b, off, len);
        streams.offer(stream);
    }
}
