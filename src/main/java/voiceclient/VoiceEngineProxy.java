package voiceclient;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

import logging.AiEngineLog;

/**
 * The binding to the voice engine's plug-in service: bindState 1 while bound; binderName names
 * the sub-service to fetch from it.
 */
public final class VoiceEngineProxy {
    public Context context;

    public AtomicInteger bindState;

    public VoiceEngineServiceConnection serviceConnection;

    public volatile VoiceEngineBindCallback bindCallback;

    public String binderName;

    public ExecutorService executor;

    /**
     * Unbinds once per binding (only the caller moving bindState from 1 to 0) and always drops the
     * callback.
     */
    public void unbind() {
        if (bindState.compareAndSet(1, 0)) {
            try {
                if (executor != null) {
                    executor.shutdown();
                    executor = null;
                }
                context.unbindService(serviceConnection);
                AiEngineLog.info("DmEngineProxy", "unbind service succ");
            } catch (IllegalArgumentException | SecurityException e) {
                AiEngineLog.errorWithException("unbind service error", e);
            }
        }
        bindCallback = null;
    }
}
