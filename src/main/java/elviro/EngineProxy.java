/*
 * Wraps a remote engine interface, checks the required arguments on most calls, and forwards each
 * call to the delegate. A RemoteException from the delegate is logged and swallowed, so callers of
 * the proxy never see one and cannot tell that a call failed. A missing required argument throws
 * NullPointerException before anything is sent.
 */
package elviro;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import logging.VoiceSdkLog;

import java.util.Map;

import ttsengine.IInitCallback;
import ttsengine.ISynthesisCallback;
import ttsengine.ITtsEngine;

public final class EngineProxy implements ITtsEngine {
    public final ITtsEngine delegate;

    public EngineProxy(ITtsEngine delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void startSynthesis(String str, String str2, String str3, ISynthesisCallback.Stub callback) {
        // All three strings are required; the callback is passed on unchecked and may be null.
        if (str == null || str2 == null || str3 == null) {
            throw new NullPointerException("synthesis param is null");
        }
        try {
            this.delegate.startSynthesis(str, str2, str3, callback);
        } catch (RemoteException e) {
            VoiceSdkLog.warn("f", "PERSONAL_TTS_SDK start synthesis exception:" + e.getMessage());
        }
    }

    /**
     * Returns null, so this proxy is not a binder and cannot be handed across processes itself.
     */
    @Override
    public final IBinder asBinder() {
        return null;
    }

    @Override
    public final void destroyEngine() {
        try {
            this.delegate.destroyEngine();
        } catch (RemoteException e) {
            VoiceSdkLog.warn("f", "PERSONAL_TTS_SDK destroy engine exception:" + e.getMessage());
        }
    }

    @Override
    public final void startSynthesisWithBundle(Bundle bundle, ISynthesisCallback.Stub callback) {
        // Only the bundle is checked, despite the message; a null callback is forwarded.
        if (bundle == null) {
            throw new NullPointerException("synthesis bundle or listener is null");
        }
        try {
            this.delegate.startSynthesisWithBundle(bundle, callback);
        } catch (RemoteException e) {
            VoiceSdkLog.warn("f", "PERSONAL_TTS_SDK start synthesis exception:" + e.getMessage());
        }
    }

    @Override
    public final void initEngine(Map map, IInitCallback.Stub callback) {
        // Both the parameter map and the callback are required here.
        if (map == null || callback == null) {
            throw new NullPointerException("init parameters or listener is null");
        }
        try {
            this.delegate.initEngine(map, callback);
        } catch (RemoteException e) {
            VoiceSdkLog.warn("f", "PERSONAL_TTS_SDK init exception:" + e.getMessage());
        }
    }

    @Override
    public final void stopSynthesis(String str) {
        if (str == null) {
            throw new NullPointerException("stop synthesis appId is null");
        }
        try {
            this.delegate.stopSynthesis(str);
        } catch (RemoteException e) {
            VoiceSdkLog.warn("f", "PERSONAL_TTS_SDK stop synthesis exception:" + e.getMessage());
        }
    }

    @Override
    public final void startSynthesisWithOptions(Bundle bundle, ISynthesisCallback.Stub callback) {
        // Unlike the other start calls, no argument is checked, so nulls go straight to the
        // delegate.
        try {
            this.delegate.startSynthesisWithOptions(bundle, callback);
        } catch (RemoteException e) {
            VoiceSdkLog.warn("f", "PERSONAL_TTS_SDK start synthesis exception:" + e.getMessage());
        }
    }
}
