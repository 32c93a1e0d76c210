/*
 * Sends requests and byte uploads to a gateway's access URL, signing them with headers from a PKI
 * authentication of that gateway. Each send checks, in order, the network, the auth type, the PKI
 * auth result and the access URL, and returns a coded response at the first failure without
 * posting. Only a post that returns a body yields ACCESS_SUCCESS. The static dispatch methods run
 * auth or send on a given instance and hand the result to a callback, and the single instance is
 * created lazily through the holder class.
 */
package com.hihonor.intellianalytics.unifiedaccess;

import android.text.TextUtils;

import com.hihonor.intellianalytics.unifiedaccess.access.AccessCodeDesc;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelliAccessByteRequest;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelliAccessCallback;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelligentAccessContext;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelligentAccessResponse;
import com.hihonor.intellianalytics.unifiedaccess.auth.IntelliAccessAuthCallback;
import com.hihonor.intellianalytics.unifiedaccess.auth.pki.AuthByPki;
import com.hihonor.intellianalytics.unifiedaccess.base.AbstractAccessMethod;
import com.hihonor.intellianalytics.utils.log.RunLog;
import com.hihonor.voiceaccess.auth.AuthCodeDesc;
import com.hihonor.voiceaccess.auth.VoiceAccessAuthResp;
import com.hihonor.voiceaccess.utils.EnvironmentUtil;
import com.hihonor.voiceaccess.utils.terminal.NetworkUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

/**
 * The analytics SDK's access to the cloud: calls signed with the device (PKI) token of their
 * gateway, posted through this package's HTTP client. Process-wide singleton.
 */
public class IntelligentAccessService extends AbstractAccessMethod {
    private static final String TAG = "IntelligentAccessService";

    private static final String DEFAULT_GATEWAY = "dataPlatformGateway";

    private final AuthByPki authByPki = new AuthByPki();

    private IntelligentAccessService() {
    }

    public static IntelligentAccessService getInstance() {
        return Holder.INSTANCE;
    }

    // Entry points used by the runnables submitted to the thread pool
    public static void dispatchAuth(IntelligentAccessService service, IntelliAccessAuthCallback callback,
            IntelligentAccessAuthType authType) {
        // Authenticates against the default gateway. The callback gets the auth response,
        // including any refusal code.
        callback.onResult(service.auth(authType, DEFAULT_GATEWAY));
    }

    public static void dispatchAuth(IntelligentAccessService service, IntelliAccessAuthCallback callback,
            IntelligentAccessAuthType authType, String requestGateWay) {
        callback.onResult(service.auth(authType, requestGateWay));
    }

    public static void dispatchRequest(IntelligentAccessService service, IntelliAccessCallback callback,
            IntelligentAccessContext context, String requestGateWay) {
        // A non-empty gateway argument wins, and a null or empty one falls back to the context's
        // own gateway.
        String gateWay = TextUtils.isEmpty(requestGateWay) ? context.getRequestGateWay() : requestGateWay;
        // The context supplies the request body. The callback receives the response directly on
        // the calling thread once send returns.
        callback.onResult(service.send(context, gateWay, context.getRequestBody()));
    }

    @Override
    public String getLogTag() {
        return TAG;
    }

    /**
     * Posts the bytes as a multipart upload to the context's path of its gateway.
     */
    public IntelligentAccessResponse uploadBytesSync(IntelligentAccessContext context,
            IntelliAccessByteRequest byteRequest) {
        if (byteRequest == null) {
            RunLog.e(TAG, "uploadBytes: request is null");
            // A null request is answered with a code and nothing is sent. A non-null one goes out
            // through the context's own gateway.
            return new IntelligentAccessResponse(AccessCodeDesc.UPLOAD_FILES_EMPTY);
        }
        return send(context, context.getRequestGateWay(), byteRequest);
    }

    private VoiceAccessAuthResp auth(IntelligentAccessAuthType authType, String requestGateWay) {
        if (!NetworkUtil.isNetworkConnected(EnvironmentUtil.getAppContext())) {
            RunLog.e(TAG, "auth: network is not connected");
            return new VoiceAccessAuthResp(AuthCodeDesc.NET_DISCONNECT);
        }
        // The auth type is checked after the network, so with no network a non-PKI request still
        // reports NET_DISCONNECT.
        if (authType != IntelligentAccessAuthType.PKI) {
            RunLog.e(TAG, "auth: unsupported auth type: " + authType);
            return new VoiceAccessAuthResp(AuthCodeDesc.UN_MATCHING_AUTH_TYPE);
        }
        return authByPki.auth(requestGateWay);
    }

    private IntelligentAccessResponse send(IntelligentAccessContext context, String requestGateWay,
            Object request) {
        if (!NetworkUtil.isNetworkConnected(EnvironmentUtil.getAppContext())) {
            return new IntelligentAccessResponse(AccessCodeDesc.NET_DISCONNECT);
        }
        if (context.getAuthType() != IntelligentAccessAuthType.PKI) {
            return new IntelligentAccessResponse(AccessCodeDesc.UN_MATCHING_AUTH_TYPE);
        }
        // Authentication runs again on every send. Any nonzero auth code stops the request, and
        // its description is passed back in the response.
        VoiceAccessAuthResp authResp = authByPki.auth(requestGateWay);
        if (authResp.getCode() != 0) {
            return new IntelligentAccessResponse(AccessCodeDesc.AUTH_FAILED, authResp.getDesc());
        }
        // The URL is resolved per gateway only after auth succeeds. An empty URL ends the call
        // without a post.
        String accessUrl = getAccessUrl(requestGateWay);
        if (TextUtils.isEmpty(accessUrl)) {
            return new IntelligentAccessResponse(AccessCodeDesc.EMPTY_ACCESS_URL);
        }
        // Context headers are added last, so on a key clash they replace the auth header of the
        // same name.
        Map<String, String> headers = new HashMap<>(authResp.getRequestHeaders());
        headers.putAll(context.getHeaders());
        Optional<String> body = postSync(accessUrl, context.getPath(), context.getTimeoutMillis(), headers,
                request);
        // A present body means success and is carried as the response content. An empty Optional
        // becomes REQUEST_FAILED.
        return body.map(content -> new IntelligentAccessResponse(AccessCodeDesc.ACCESS_SUCCESS, content))
                .orElseGet(() -> new IntelligentAccessResponse(AccessCodeDesc.REQUEST_FAILED));
    }

    /**
     * The holder is initialised on the first getInstance call, and the JVM runs that
     * initialisation only once, so all callers share one instance.
     */
    private static final class Holder {
        private static final IntelligentAccessService INSTANCE = new IntelligentAccessService();
    }
}
