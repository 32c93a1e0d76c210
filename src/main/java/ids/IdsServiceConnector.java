/*
 * Holds the state of one service binding: context, connection, executor, target package name, a
 * bound flag and the callback to notify. unbind tears the binding down and is called from the
 * connection handlers on both the disconnect path and the dead-callback path.
 */
package ids;

import android.content.Context;
import android.content.ServiceConnection;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

import logging.VoiceSdkLog;

public final class IdsServiceConnector {
    /**
     * Volatile because it is read on the connection's worker threads and cleared by unbind.
     */
    public volatile ConnectionCallback callback;
    public Context context;
    public IdsServiceConnection connection;
    public ExecutorService executor;
    public String packageName;
    public AtomicInteger state;

    public interface ConnectionCallback extends ServiceConnection {
    }

    public final void unbind() {
        // Only the caller that moves state from 1 to 0 unbinds, so repeated or concurrent calls
        // cannot unbind the same connection twice.
        if (this.state.compareAndSet(1, 0)) {
            try {
                if (this.executor != null) {
                    this.executor.shutdown();
                    this.executor = null;
                }
                this.context.unbindService(this.connection);
                VoiceSdkLog.info("IdsEngineService", "unbind service succ");
            } catch (SecurityException | IllegalArgumentException e) {
                VoiceSdkLog.idsError("unbind service error", e);
            }
        }
        // Cleared even when no unbind happened, so no later connect event is delivered.
        this.callback = null;
    }
}
