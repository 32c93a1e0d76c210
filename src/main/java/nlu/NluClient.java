/*
 * Sends a named request to a bound remote NLU service and returns its reply as a string. The
 * public `initialized` flag and the shared `NluServiceManager.INSTANCE` connect status must both
 * allow it, or the call is skipped. The service handle and the package context also come from that
 * singleton.
 */
package nlu;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Locale;

import app.voice.VoiceCallback;
import app.voice.VoiceCallbackStub;
import connectionlink.NluConnectionLink;

public final class NluClient {
  public boolean initialized;
  public NluConnectionLink serviceClient;

  public final String executeNluService(String serviceName, String request, VoiceCallback callback) {
    NluLog.info("b", String.format(Locale.ENGLISH, "executeNluService start, serviceName is %s.", serviceName));
    // Not connected, a null or empty request, and a RemoteException all yield "", so callers
    // cannot tell these cases apart from the result.
    if (!isConnected()) {
      NluLog.error("b", "client is not init or service is unbind");
      return "";
    } else if (TextUtils.isEmpty(request)) {
      return "";
    } else {
      // The caller's callback goes to the service wrapped in a stub.
      VoiceCallbackStub callbackWrapper = new VoiceCallbackStub(callback);
      HashMap hashMap = new HashMap();
      hashMap.put("nlu-sdk-version", "1.1.8");
      try {
        NluServiceManager nluServiceManager = NluServiceManager.INSTANCE;
        Context context = nluServiceManager.context;
        // Without a context, the remote side gets "UNKNOW_PKG" as the caller package.
        String packageName = context != null ? context.getPackageName() : "UNKNOW_PKG";
        String result = nluServiceManager.remoteService.execute(serviceName, request, packageName, hashMap, callbackWrapper);
        NluLog.info("b", String.format(Locale.ENGLISH, "executeNluService end, serviceName is %s.", serviceName));
        return result;
      } catch (RemoteException e) {
        NluLog.error("b", "executeNluService error: " + e);
        return "";
      }
    }
  }

  public final boolean isConnected() {
    return this.initialized && NluServiceManager.INSTANCE.connectStatus == NluServiceManager.ConnectStatus.IS_CONNECTED;
  }
}
