/*
 * Manages a bound Android service connection for a plug-in service and hands the caller a plug-in
 * binder instead of the service binder. Android's connect and disconnect events are reposted as
 * named runnables onto a shared worker thread's queue named "AiEngineService", so callback work
 * runs there. On connect, the code reads the plug-in service and fetches the plug-in's own binder,
 * passing that binder to the current callback or reporting onConnectError. The callback, executor
 * and bindState are shared between those queued runnables and unbind(), which releases the binding
 * and drops anything still queued.
 */
package elviro;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import logging.VoiceSdkLog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

import plugin.IPluginService;
import queue.MessageQueueWorker;

public final class AiEngineConnection {
    public final ServiceConnection connection;
    /**
     * Volatile because the queued runnables read it on the worker thread while unbind() may null
     * it from another thread, so each side sees the latest value.
     */
    public volatile ServiceCallback callback;
    /**
     * Shut down and cleared by unbind() only when the binding is actually released.
     */
    public ExecutorService executor;
    public final Context context;
    /**
     * Starts at 0; unbind() does its release work only while this holds 1, and resets it to 0.
     */
    public final AtomicInteger bindState;
    public final MessageQueueWorker.QueueSender handler;
    public int pluginId;
    /**
     * Set for the voice engine, whose plug-in service hands out the plugin's binder by this name
     * instead of by pluginId.
     */
    public String binderName;

    public interface ServiceCallback extends ServiceConnection {
        void onConnectError(String message);
    }

    public AiEngineConnection(Context context) {
        // Keeps the application context, so the connection holds no shorter-lived Context.
        this.context = context.getApplicationContext();
        this.bindState = new AtomicInteger(0);
        MessageQueueWorker instance = MessageQueueWorker.INSTANCE;
        // Runs on the single shared worker thread's looper, so these posts are serialized with
        // other work queued there.
        MessageQueueWorker.WorkerHandler handler = new MessageQueueWorker.WorkerHandler(instance.thread.getLooper(), null);
        handler.queueName = "AiEngineService";
        MessageQueueWorker.QueueSender sender = new MessageQueueWorker.QueueSender();
        sender.handler = handler;
        this.handler = sender;
        this.connection = new ServiceConnection() {
            @Override
            public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                // Android delivers this on the main thread; the body is deferred to the worker
                // queue so the remote calls below don't run there.
                AiEngineConnection.this.handler.post(new MessageQueueWorker.NamedRunnable("onServiceConnected") {
                    @Override
                    public final void run() {
                        AiEngineConnection aiEngineConnection = AiEngineConnection.this;
                        ComponentName componentName2 = componentName;
                        IBinder service = iBinder;
                        aiEngineConnection.getClass();
                        VoiceSdkLog.aiEngineInfo("PERSONAL_TTS_SDK service connected ");
                        ServiceCallback callback = aiEngineConnection.callback;
                        // A null callback means unbind() already ran or nothing is listening, so
                        // the fresh binding is released at once instead of left open.
                        if (callback == null) {
                            VoiceSdkLog.warn("AiEngineService", "PERSONAL_TTS_SDK service connected, but callback has dead");
                            aiEngineConnection.unbind();
                            return;
                        }
                        try {
                            IPluginService pluginService = IPluginService.Stub.asInterface(service);
                            // The plug-in status is fetched only to be logged; it does not affect
                            // which branch follows.
                            VoiceSdkLog.warn("AiEngineService", "PERSONAL_TTS_SDK pluginService " + pluginService.getPluginStatus(aiEngineConnection.pluginId));
                            // With binderName set the binder is fetched by name, otherwise by
                            // pluginId; for example, binderName null and pluginId 3 calls
                            // getSubService(3).
                            IBinder pluginBinder = aiEngineConnection.binderName != null
                                    ? pluginService.getBinder(aiEngineConnection.binderName)
                                    : pluginService.getSubService(aiEngineConnection.pluginId);
                            // A null plug-in binder is reported as an error rather than forwarded,
                            // so the callback never receives a null binder.
                            if (pluginBinder != null) {
                                callback.onServiceConnected(componentName2, pluginBinder);
                            } else {
                                callback.onConnectError("bind service is null");
                            }
                        } catch (RemoteException e) {
                            VoiceSdkLog.aiEngineError("PERSONAL_TTS_SDK service connected error", e);
                            callback.onConnectError("connected error");
                        }
                    }
                });
            }

            @Override
            public final void onServiceDisconnected(ComponentName componentName) {
                AiEngineConnection.this.handler.post(new MessageQueueWorker.NamedRunnable("onServiceDisconnected") {
                    @Override
                    public final void run() {
                        AiEngineConnection aiEngineConnection = AiEngineConnection.this;
                        ComponentName componentName2 = componentName;
                        aiEngineConnection.getClass();
                        VoiceSdkLog.aiEngineInfo("PERSONAL_TTS_SDK service disconnected");
                        // The callback is captured before unbind() clears the field, so it is
                        // still told about the disconnect.
                        ServiceCallback callback = aiEngineConnection.callback;
                        aiEngineConnection.unbind();
                        if (callback == null) {
                            VoiceSdkLog.warn("AiEngineService", "PERSONAL_TTS_SDK service disconnected, but callback has dead");
                        } else {
                            callback.onServiceDisconnected(componentName2);
                        }
                    }
                });
            }
        };
    }

    public final void unbind() {
        // The compare-and-set lets only one caller move the state from 1 to 0, so unbindService
        // runs at most once per binding and repeated calls skip it.
        if (this.bindState.compareAndSet(1, 0)) {
            try {
                ExecutorService executor = this.executor;
                if (executor != null) {
                    executor.shutdown();
                    this.executor = null;
                }
                this.context.unbindService(this.connection);
                VoiceSdkLog.info("AiEngineService", "PERSONAL_TTS_SDK unbind service successfully");
            } catch (IllegalArgumentException | SecurityException e) {
                VoiceSdkLog.aiEngineError("PERSONAL_TTS_SDK unbind service error", e);
            }
        }
        // These two steps run whether or not a binding was released, so any later queued event
        // finds no callback.
        this.callback = null;
        // Passing null removes every pending post on this queue, including connect or disconnect
        // runnables not yet run.
        this.handler.handler.removeCallbacksAndMessages(null);
    }
}
