/*
 * Wraps one AsrEngineService per engine instance. bind adapts the caller's callback into the
 * service's bind callback, and unbind releases the binding.
 */
package engine;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

import asr.AsrEngineService;

/**
 * The voice engine binding for text translation: binds the engine's plug-in service through
 * AsrEngineService and hands the named sub-service on to the callback.
 */
public final class TranslationEngine {
    private final AsrEngineService service;

    /**
     * A ServiceConnection that also hears bind failures as a message.
     */
    public interface EngineConnectionCallback extends ServiceConnection {
        void onConnectError(String errorMsg);
    }

    public TranslationEngine(Context context) {
        service = new AsrEngineService(context);
    }

    public void bind(String binderName, EngineConnectionCallback callback) {
        // Each BindCallback event is forwarded unchanged to the caller's callback, with onError
        // becoming onConnectError.
        service.bind(binderName, new AsrEngineService.BindCallback() {
            @Override
            public void onError(String msg) {
                callback.onConnectError(msg);
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                callback.onServiceConnected(name, binder);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                callback.onServiceDisconnected(name);
            }
        });
    }

    /**
     * Delegates to the same AsrEngineService that bind used.
     */
    public void unbind() {
        service.unbind();
    }
}
