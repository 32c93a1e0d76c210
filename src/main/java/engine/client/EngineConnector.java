/*
 * Holds the state of a bound service connection and tears it down: unbind() atomically moves state
 * from 1 to 0, unbinds connection from the context and shuts down the executor.
 */
package engine.client;

import android.content.Context;
import android.content.ServiceConnection;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

import logging.AiEngineLog;

public final class EngineConnector {

    private static final String TAG = "DmEngineProxy";

    public Context context;
    public ExecutorService executor;
    public volatile EngineServiceListener callback;
    public int pluginId;
    public EngineServiceConnection connection;
    public AtomicInteger state;

    public interface EngineServiceListener extends ServiceConnection {
    }

    public final void unbind() {
        // compareAndSet lets only one caller win, so concurrent or repeated unbind() calls unbind
        // at most once; the other callers only clear callback.
        if (this.state.compareAndSet(1, 0)) {
            try {
                this.context.unbindService(this.connection);
                AiEngineLog.info(TAG, "unbind service succ");
            } catch (IllegalArgumentException | SecurityException e) {
                AiEngineLog.errorWithException("unbind service error", e);
            } finally {
                // The executor is shut down even when unbindService throws.
                ExecutorService executorService = this.executor;
                if (executorService != null) {
                    executorService.shutdown();
                    this.executor = null;
                }
            }
        }
        this.callback = null;
    }
}
