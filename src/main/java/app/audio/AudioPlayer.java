package app.audio;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;

import app.cache.AppLogger;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Plays synthesized speech (16 kHz mono 16-bit PCM) in the order its chunks are queued. A
 * zero-length chunk ends an utterance: what was queued before it is played out and the track
 * stops until the next chunk.
 */
public final class AudioPlayer {
    private static final String TAG = "AudioPlayer";

    private static final int SAMPLE_RATE = 16000;

    private static volatile AudioPlayer instance;

    private final LinkedBlockingQueue<byte[]> queue = new LinkedBlockingQueue<>();

    private AudioTrack audioTrack;

    private AudioPlayer() {
        Thread worker = new Thread(this::playLoop, TAG);
        worker.setDaemon(true);
        worker.start();
    }

    public static AudioPlayer getInstance(Context context) {
        if (instance == null) {
            synchronized (AudioPlayer.class) {
                if (instance == null) {
                    instance = new AudioPlayer();
                }
            }
        }
        return instance;
    }

    public void enqueueTtsData(byte[] data) {
        if (data != null) {
            queue.offer(data);
        }
    }

    private void playLoop() {
        try {
            while (true) {
                byte[] chunk = queue.take();
                if (chunk.length == 0) {
                    endUtterance();
                } else {
                    play(chunk);
                }
            }
        } catch (InterruptedException e) {
            AppLogger.error(TAG, "play loop interrupted");
        }
    }

    private void play(byte[] chunk) {
        if (audioTrack == null) {
            int minSize = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT);
            audioTrack = new AudioTrack.Builder()
                    .setAudioAttributes(new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                            .build())
                    .setAudioFormat(new AudioFormat.Builder()
                            .setSampleRate(SAMPLE_RATE)
                            .setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
                            .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                            .build())
                    .setBufferSizeInBytes(Math.max(minSize, chunk.length))
                    .setTransferMode(AudioTrack.MODE_STREAM)
                    .build();
        }
        if (audioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
            audioTrack.play();
        }
        audioTrack.write(chunk, 0, chunk.length);
    }

    private void endUtterance() {
        if (audioTrack != null) {
            audioTrack.stop();
        }
        // The utterance is played out: the next queued item may be spoken.
        setState(0);
    }

    /** Guards state. */
    public final Object lock = new Object();

    /** 2 while an utterance is being played for the conversation, 0 when idle. */
    public int state;

    /** Told about the player's playback; the presenter built last holds it. */
    public PlaybackCallback playbackCallback;

    public void setState(int newState) {
        synchronized (lock) {
            state = newState;
        }
    }

    /** Drops what is queued, stops the track and leaves the player idle. */
    public void stopAudioTrack() {
        queue.clear();
        AudioTrack track = audioTrack;
        if (track != null && track.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
            track.pause();
            track.flush();
        }
        setState(0);
    }

    /** Whoever follows the player's playback. */
    public interface PlaybackCallback {
    }
}
