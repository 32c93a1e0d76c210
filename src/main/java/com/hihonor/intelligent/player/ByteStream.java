package com.hihonor.intelligent.player;

/**
 * A byte stream written in chunks by the producer (the synthesizer) and read by the decoder.
 */
public interface ByteStream {
    int read(byte[] b, int off, int len);

    void write(byte[] b, int off, int len);

    void release();
}
