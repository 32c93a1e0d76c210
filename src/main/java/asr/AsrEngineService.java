/*
 * Binds to an external plug-in service and passes the caller a sub-service binder that it obtains
 * from that service. Both public bind overloads choose a target component, and the private bind
 * then records the callback and the lookup key before calling bindService with a thread pool and
 * the shared connection. The connection callbacks do no work on the pool threads. Each one posts a
 * task to a handler on the AsrQueue thread, and that task reads the current callback, asks the
 * plug-in for its sub-service, and reports either the binder or an error. bindState blocks a
 * second bind while one is in effect, and unbind resets it, drops the callback and clears any
 * tasks still waiting.
 */
package asr;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import logging.VoiceSdkLog;

import java.util.NoSuchElementException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import asr.queue.AsrQueue;
import plugin.IPluginService;

public final class AsrEngineService {
    private static final String TAG = "AsrEngineService";
    /**
     * bindState only ever holds these two values. BINDING is set once bindService returns true,
     * and unbind clears it.
     */
    private static final int BIND_STATE_NONE = 0;
    private static final int BIND_STATE_BINDING = 1;
    private static final String PLUGIN_SDK_PKG_NAME = "com.hihonor.aipluginengine";
    private static final String PLUGIN_SDK_AIDL_CLASS_NAME = "com.hihonor.aipluginengine.plugin.PluginService";
    private static final String VOICE_ENGINE_PKG_NAME = "com.hihonor.voiceengine";
    private static final String VOICE_ENGINE_AIDL_CLASS_NAME = "com.hihonor.voiceengine.plugin.PluginService";

    public final Context appContext;
    /**
     * bind creates this pool when it is null and passes it to bindService, so the connection
     * methods run on its threads. unbind shuts the pool down and sets the field to null, so the
     * next bind creates a new pool.
     */
    public ExecutorService executor;
    public final AtomicInteger bindState;
    /**
     * The sub-service is looked up through getSubService with this value only when binderName is
     * null. The voice engine overload sets it to 0.
     */
    public int pluginType;
    /**
     * Set by bind(String, ...): the voice engine's sub-service is asked for by this name instead of
     * by pluginType.
     */
    public String binderName;
    /**
     * bind and unbind write this field, and the posted tasks read it on the queue thread. A null
     * value means nobody receives results.
     */
    public volatile BindCallback callback;
    public final AsrQueue.MessagePoster dispatcher;
    public final ServiceConnection connection;

    /**
     * The sub-service binder arrives through onServiceConnected and loss of the service through
     * onServiceDisconnected. A bind failure, a missing plug-in interface or a missing sub-service
     * arrives through onError.
     */
    public interface BindCallback extends ServiceConnection {
        void onError(String msg);
    }

    public AsrEngineService(Context context) {
        appContext = context.getApplicationContext();
        bindState = new AtomicInteger(BIND_STATE_NONE);
        AsrQueue queue = AsrQueue.instance;
        Looper looper = queue.thread.getLooper();
        // This handler is tied to the looper of the shared queue thread, so every connection event
        // from this instance is handled on that one thread.
        AsrQueue.WorkerHandler handler = new AsrQueue.WorkerHandler(looper, null);
        handler.queueName = TAG;
        AsrQueue.MessagePoster poster = new AsrQueue.MessagePoster();
        poster.handler = handler;
        dispatcher = poster;
        connection = new ServiceConnection() {
            @Override
            public final void onServiceConnected(final ComponentName name, final IBinder service) {
                // Posting with no delay moves the handling off the executor thread and onto the
                // queue thread instead of running it inline.
                dispatcher.postDelayed(0L, new AsrQueue.TaggedRunnable("onServiceConnected") {
                    @Override
                    public final void run() {
                        VoiceSdkLog.info(TAG, "service connected ");
                        BindCallback localCallback = callback;
                        // Only unbind sets the callback to null. Calling unbind again only clears
                        // the callback and pending posts unless the state is still BINDING.
                        if (localCallback == null) {
                            VoiceSdkLog.warn(TAG, "service connected, but callback has dead");
                            unbind();
                            return;
                        }
                        try {
                            IPluginService pluginServer = IPluginService.Stub.asInterface(service);
                            if (pluginServer != null) {
                                // A non-null binderName means the voice engine form, so the
                                // sub-service is fetched by name. Otherwise it is fetched by the
                                // numeric pluginType.
                                IBinder binder = binderName != null
                                        ? pluginServer.getBinder(binderName)
                                        : pluginServer.getSubService(pluginType);
                                if (binder != null) {
                                    localCallback.onServiceConnected(name, binder);
                                    return;
                                }
                                localCallback.onError("sub service is null");
                                return;
                            }
                            // asInterface returned null, so there is no plug-in interface to
                            // query.
                            localCallback.onError("plu service is null");
                        } catch (RemoteException e) {
                            VoiceSdkLog.asrError("service connected error", e);
                            localCallback.onError("connected error");
                        }
                    }
                });
            }

            @Override
            public final void onServiceDisconnected(final ComponentName name) {
                dispatcher.postDelayed(0L, new AsrQueue.TaggedRunnable("onServiceDisconnected") {
                    @Override
                    public final void run() {
                        VoiceSdkLog.info(TAG, "service disconnected");
                        // The callback is read before unbind because unbind sets the field to
                        // null. Reading it afterwards would always skip the notification.
                        ServiceConnection localCallback = callback;
                        // Releasing the binding returns bindState to NONE, so a later bind can go
                        // ahead.
                        unbind();
                        if (localCallback == null) {
                            VoiceSdkLog.warn(TAG, "service disconnected, but callback has dead");
                            return;
                        }
                        localCallback.onServiceDisconnected(name);
                    }
                });
            }
        };
    }

    /**
     * Targets the plug-in SDK's service, and the sub-service is looked up by numeric type because
     * binderName is set to null.
     */
    public final void bind(int serviceType, BindCallback callback) {
        bind(new ComponentName(PLUGIN_SDK_PKG_NAME, PLUGIN_SDK_AIDL_CLASS_NAME), serviceType, null, callback);
    }

    /**
     * The voice engine form: binds com.hihonor.voiceengine's plug-in service and asks it for the
     * sub-service named binderName ("asr_binder", "translation_binder", ...).
     */
    public final void bind(String binderName, BindCallback callback) {
        bind(new ComponentName(VOICE_ENGINE_PKG_NAME, VOICE_ENGINE_AIDL_CLASS_NAME), 0, binderName, callback);
    }

    /**
     * The method returns early only for a null callback or when the state is already BINDING.
     * Otherwise the new callback and lookup keys replace the old ones before bindService is tried.
     * After a SecurityException or a false result, the caller gets onError and bindState stays
     * NONE.
     */
    private void bind(ComponentName component, int serviceType, String name, BindCallback callback) {
        if (callback == null) {
            VoiceSdkLog.warn(TAG, "bind callback is null");
            return;
        }
        int curState = bindState.get();
        // A repeated call is ignored and the new callback is not told, so the first callback keeps
        // receiving events.
        if (curState == BIND_STATE_BINDING) {
            VoiceSdkLog.warn(TAG, "bind service not repeat call");
            return;
        }
        this.callback = callback;
        pluginType = serviceType;
        binderName = name;
        Intent intent = new Intent();
        intent.setComponent(component);
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        boolean result;
        try {
            result = appContext.bindService(intent,
                    Context.BIND_AUTO_CREATE, executor, connection);
        } catch (SecurityException e) {
            VoiceSdkLog.error(TAG, "no permission to bind service");
            callback.onError("no permission");
            return;
        }
        if (!result) {
            VoiceSdkLog.warn(TAG, "bind service fail");
            // A failed bindService is still paired with unbindService. Any exception thrown there
            // is only logged.
            try {
                appContext.unbindService(connection);
            } catch (SecurityException | IllegalArgumentException | NoSuchElementException e) {
                VoiceSdkLog.asrError("unbind service error", e);
            }
            callback.onError("bind service fail");
        } else {
            VoiceSdkLog.info(TAG, "bind service succ");
            // BINDING is set only after a true result, so a failed attempt leaves the object ready
            // for another bind.
            bindState.set(BIND_STATE_BINDING);
        }
    }

    /**
     * Because of compareAndSet, only one caller performs the real unbind when several calls race.
     * The others only clear the callback and posted tasks, and both paths end by doing that.
     */
    public final void unbind() {
        if (!bindState.compareAndSet(BIND_STATE_BINDING, BIND_STATE_NONE)) {
            callback = null;
            // removeCallbacksAndMessages(null) removes only what this instance's own handler
            // posted. Other users of the shared looper keep their tasks.
            dispatcher.handler.removeCallbacksAndMessages(null);
            return;
        }
        try {
            ExecutorService localExe = executor;
            if (localExe != null) {
                localExe.shutdown();
                executor = null;
            }
            appContext.unbindService(connection);
            VoiceSdkLog.info(TAG, "unbind service succ");
        } catch (SecurityException | IllegalArgumentException | NoSuchElementException e) {
            VoiceSdkLog.asrError("unbind service error", e);
        }
        callback = null;
        dispatcher.handler.removeCallbacksAndMessages(null);
    }
}
