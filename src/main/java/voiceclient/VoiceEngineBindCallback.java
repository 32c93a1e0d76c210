package voiceclient;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import logging.AiEngineLog;

/**
 * Installs the voice engine's dialog manager on the wrapper when its sub-service connects and
 * registers the wrapper's init callback with it; reports 1006 when it goes away.
 */
public final class VoiceEngineBindCallback implements ServiceConnection {
    private final VoiceDmServiceWrapper wrapper;

    public VoiceEngineBindCallback(VoiceDmServiceWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        AiEngineLog.info("DmServiceImpl", "voice engine service connected");
        VoiceDmService service = new VoiceDmService(binder);
        wrapper.dmServiceWrapper = service;
        if (wrapper.initCallback != null) {
            service.registerListener(wrapper.initCallback);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        AiEngineLog.info("DmServiceImpl", "dialog service disconnected");
        if (wrapper.initCallback != null) {
            wrapper.initCallback.onError(1006, "voice engine disconnected");
        }
        wrapper.dmServiceWrapper = null;
    }
}
