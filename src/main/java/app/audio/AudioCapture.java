/*
 * Records microphone audio at 16 kHz mono 16-bit PCM and streams it to a listener. A caller
 * prepares the record once with one of two sources, then startRecording starts it along with a
 * dedicated thread that reads bufferSize-byte chunks and copies each to the listener in order.
 * stopRecording clears the flag that ends that loop and stops the record; release also frees it so
 * a later prepare builds a new one.
 */
package app.audio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.hihonor.magictranslate.app.FaceToFaceModuleApplication;

import app.cache.AppLogger;

/**
 * Microphone capture for the recognizers: 16 kHz mono 16-bit PCM, read in bufferSize chunks on its
 * own thread and handed to the listener in order.
 */
public final class AudioCapture {
    private static final String TAG = "AudioAcquisition";

    private static final int SAMPLE_RATE = 16000;

    /**
     * Receives each captured chunk (a copy the capture no longer touches).
     */
    public interface CaptureListener {
        void onCaptured(byte[] buffer);
    }

    /**
     * Bytes per read, and the AudioRecord buffer size given at prepare; 1280 bytes is 640 samples,
     * or 40 ms at 16 kHz. Set it before prepare so both uses agree.
     */
    public int bufferSize = 1280;

    public AudioRecord audioRecord;

    public AudioManager audioManager;

    private final CaptureListener listener;

    private volatile boolean isRecording;

    private volatile Thread readThread;

    public AudioCapture(CaptureListener listener) {
        this.listener = listener;
        Context context = FaceToFaceModuleApplication.getAppContext();
        if (context != null) {
            audioManager = context.getSystemService(AudioManager.class);
        }
    }

    /**
     * One speaker at a time: the voice-recognition source.
     */
    public void prepareRecord() {
        prepare(MediaRecorder.AudioSource.VOICE_RECOGNITION);
    }

    /**
     * Both speakers share the phone: the plain microphone.
     */
    public void prepareShareRecord() {
        prepare(MediaRecorder.AudioSource.MIC);
    }

    @SuppressLint("MissingPermission")
    private void prepare(int source) {
        // A record that is already built is kept, so switching source needs release first.
        if (audioRecord != null) {
            return;
        }
        AppLogger.print(TAG, "initAudioRecord bufferSize: " + bufferSize);
        audioRecord = new AudioRecord(source, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize);
    }

    /**
     * False when there is no initialized record to start.
     */
    public boolean startRecording() {
        AudioRecord record = audioRecord;
        if (record == null || record.getState() != AudioRecord.STATE_INITIALIZED) {
            AppLogger.error(TAG, "audioRecord not initialized");
            return false;
        }
        // A second start keeps the running thread instead of adding another.
        if (isRecording) {
            return true;
        }
        record.startRecording();
        isRecording = true;
        readThread = new Thread(() -> readLoop(record), TAG);
        readThread.start();
        return true;
    }

    private void readLoop(AudioRecord record) {
        byte[] buffer = new byte[bufferSize];
        while (isRecording && readThread == Thread.currentThread()) {
            int read = record.read(buffer, 0, buffer.length);
            // read blocks; if a stop and restart installed a new thread meanwhile, this stale
            // thread quits without handing over its chunk.
            if (readThread != Thread.currentThread()) {
                break;
            }
            if (read > 0 && listener != null) {
                byte[] chunk = new byte[read];
                System.arraycopy(buffer, 0, chunk, 0, read);
                listener.onCaptured(chunk);
            } else if (read < 0) {
                AppLogger.error(TAG, "read error " + read);
                break;
            }
        }
    }

    public void stopRecording() {
        isRecording = false;
        AudioRecord record = audioRecord;
        if (record != null && record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
            record.stop();
        }
    }

    public void release() {
        stopRecording();
        AudioRecord record = audioRecord;
        // Cleared before releasing so that prepare can build a fresh record.
        audioRecord = null;
        if (record != null) {
            record.release();
        }
    }
}
