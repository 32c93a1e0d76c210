/*
 * Sends text to a bound NLU service and returns its string result. executeNlu first checks
 * readiness through isClientReady. It then reads the package context and remote binder from the
 * NluServiceManager singleton and forwards the call with a wrapped voice callback. serviceBound
 * must be set and the manager connected before any call succeeds.
 */
package nlu.client;

import android.os.RemoteException;
import android.text.TextUtils;

import app.voice.VoiceCallback;
import app.voice.VoiceCallbackStub;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import servicelink.NluServiceLink;
import nluservice.INluService;

public final class NluClient {
    public boolean serviceBound;

    public NluServiceLink nluService;

    /**
     * Every failure path returns an empty string, so callers cannot tell a failure from an empty
     * result: not ready, empty content, null binder or RemoteException.
     */
    public final String executeNlu(String serviceName, String content, VoiceCallback callback) {
        NluLog.logInfo("a", String.format(Locale.ENGLISH, "executeNluService start, serviceName is %s.", serviceName));
        VoiceCallbackStub voiceCallbackStub;
        if (!isClientReady()) {
            NluLog.logError("a", "client is not init or service is unbind");
            return "";
        } else if (TextUtils.isEmpty(content)) {
            return "";
        } else {
            voiceCallbackStub = new VoiceCallbackStub(callback);
        }

        Map<String, String> callerExtra = new HashMap<>();
        callerExtra.put("nlu-sdk-version", "1.1.8");
        // Stays "UNKNOW_PKG" when the manager has no context yet.
        String pkgName = "UNKNOW_PKG";
        try {
            NluServiceManager manager = NluServiceManager.INSTANCE;
            if (manager.context != null) {
                pkgName = manager.context.getPackageName();
            }
            INluService service = manager.remoteService;
            // isClientReady does not look at remoteService, so a null binder is caught here
            // instead.
            if (service == null) {
                NluLog.logError("a", "INLUService is null");
                return "";
            }
            String result = service.execute(serviceName, content, pkgName, callerExtra, voiceCallbackStub);
            NluLog.logInfo("a", String.format(Locale.ENGLISH, "executeNluService end, serviceName is %s.", serviceName));
            return result;
        } catch (RemoteException e) {
            NluLog.logError("a", "executeNluService error: " + e);
            return "";
        }
    }

    public final boolean isClientReady() {
        return serviceBound && NluServiceManager.INSTANCE.connectStatus == NluServiceManager.ConnectStatus.IS_CONNECTED;
    }

}
