package servicelink;

import app.nlu.ServiceListener;

import com.hihonor.intelligent.voicesdk.adapter.nluanalyzer.NluAnalyzerServiceClient;

/**
 * Links a voice-engine NLU client to the adapter that made it: the service manager's connect
 * results reach the adapter's connect callback.
 */
public final class NluServiceLink implements ServiceListener {
    public final Object target;

    public NluServiceLink(Object target) {
        this.target = target;
    }

    @Override
    public void onServiceConnect(int code, String message) {
        NluAnalyzerServiceClient.dispatchVoiceEngineServiceConnect((NluAnalyzerServiceClient) target, code, message);
    }
}
