package connectionlink;

import app.nlu.ServiceListener;

import com.hihonor.intelligent.voicesdk.adapter.nluanalyzer.NluAnalyzerServiceClient;

/**
 * Links an AI-engine NLU client to the adapter that made it: the service manager's connect
 * results reach the adapter's connect callback. kind 2 is the adapter's link, the only one made.
 */
public final class NluConnectionLink implements ServiceListener {
    public final int kind;

    public final Object target;

    public NluConnectionLink(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onServiceConnect(int code, String message) {
        NluAnalyzerServiceClient.dispatchPluginServiceConnect((NluAnalyzerServiceClient) target, code, message);
    }
}
