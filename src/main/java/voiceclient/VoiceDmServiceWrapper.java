package voiceclient;

/**
 * The voice engine's dialog manager as DmServiceImpl holds it: the service once bound
 * (dmServiceWrapper, null before), the binding, and the callbacks for binding and init.
 */
public final class VoiceDmServiceWrapper {
    public volatile VoiceDmService dmServiceWrapper;

    public VoiceEngineProxy engineProxy;

    public VoiceEngineBindCallback bindCallback;

    public VoiceEngineInitCallback initCallback;
}
