package nlu.client;

import app.nlu.ServiceListener;

/**
 * The process's one connection to the voice engine's NLU service, shared by its NLU clients; works
 * as the AI plug-in engine's manager (nlu.NluServiceManager) does.
 */
public class NluServiceManager extends nlu.NluServiceManager {
    public static final NluServiceManager INSTANCE = new NluServiceManager();

    public static final String TAG = "VoiceEngineNluServiceManager";

    private NluServiceManager() {
        super("com.hihonor.voiceengine");
    }

    @Override
    protected ServiceListener linkOf(Object client) {
        return client instanceof NluClient ? ((NluClient) client).nluService : null;
    }
}
