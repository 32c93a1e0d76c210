/*
 * Holds the state of one service binding: the context and connection used to unbind, the callback
 * that connection events reach, an executor, and the engine id asked for on connect. unbind runs
 * the teardown at most once for each time state is 1.
 */
package app.dormenex;

import android.content.Context;
import android.content.ServiceConnection;

import logging.VoiceSdkLog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

public final class IdsServiceBinder {
    public Context context;
    /**
     * volatile because the relay's worker threads read it while unbind may clear it.
     */
    public volatile ConnectionCallback callback;
    public IdsConnectionRelay connection;
    public ExecutorService executor;

    public int engineId;
    public AtomicInteger state;

    public interface ConnectionCallback extends ServiceConnection {
    }

    public final void unbind() {
        // Only the call that moves state from 1 to 0 does the teardown, so repeated or concurrent
        // unbinds shut down and unbind only once.
        if (this.state.compareAndSet(1, 0)) {
            try {
                ExecutorService executor = this.executor;
                if (executor != null) {
                    executor.shutdown();
                    this.executor = null;
                }
                this.context.unbindService(this.connection);
                VoiceSdkLog.info("IdsEngineService", "unbind service succ");
            } catch (SecurityException | IllegalArgumentException e) {
                VoiceSdkLog.idsError("unbind service error", e);
            }
        }
        // Cleared even when no teardown ran, so later relay callbacks find it null and take their
        // "callback has dead" path.
        this.callback = null;
    }
}
