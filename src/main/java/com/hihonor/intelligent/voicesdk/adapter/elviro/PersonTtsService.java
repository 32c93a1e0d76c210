package com.hihonor.intelligent.voicesdk.adapter.elviro;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.Map;

/**
 * The personal-voice synthesis engine of the phone's engine app, as the SDK offers it: init, then
 * synthesis of one text (startSynthesis), of a text carried in a bundle (startStreamSynthesis) or
 * of audio the engine cached (loadCacheAudio), stop and destroy.
 */
public interface PersonTtsService {
    void init(Map<String, String> paramMap, InitListener initListener);

    void startSynthesis(String engineId, String contentType, String content, SynthesisCallback callback)
            throws RemoteException;

    void startStreamSynthesis(Bundle bundle, SynthesisCallback synthesisCallback) throws RemoteException;

    void loadCacheAudio(Bundle bundle, SynthesisCallback synthesisCallback);

    void stopSynthesis(String engineId) throws RemoteException;

    void destroyEngine() throws RemoteException;
}
