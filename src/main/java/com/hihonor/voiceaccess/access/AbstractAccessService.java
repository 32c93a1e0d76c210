package com.hihonor.voiceaccess.access;

import android.text.TextUtils;

import com.hihonor.voiceaccess.auth.VoiceAccessAuthResp;
import com.hihonor.voiceaccess.base.AbstractAccessMethod;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

/**
 * An access call of either auth type: get the token, post the request to the gateway's path with
 * the token headers plus the caller's own, and answer the gateway's body.
 */
public abstract class AbstractAccessService extends AbstractAccessMethod {
    /**
     * The auth result whose token and headers the call carries.
     */
    protected abstract VoiceAccessAuthResp authorize(VoiceAccessContext context, String requestGateWay);

    /**
     * The gateway given by the caller of requestSync/requestAsync wins over the context's.
     */
    public VoiceAccessResponse execute(VoiceAccessContext context, String requestGateWay) {
        String gateWay = TextUtils.isEmpty(requestGateWay) ? context.getRequestGateWay() : requestGateWay;
        return send(context, gateWay, context.getRequestBody());
    }

    public VoiceAccessResponse executeUploadBytes(VoiceAccessContext context, VoiceAccessByteRequest request) {
        return send(context, context.getRequestGateWay(), request);
    }

    public VoiceAccessResponse executeUploadFiles(VoiceAccessContext context, VoiceAccessFileRequest request) {
        return send(context, context.getRequestGateWay(), request);
    }

    public void clearToken(String accessKey) {
        accessTokenInfoHolder.removeToken(accessKey);
    }

    private VoiceAccessResponse send(VoiceAccessContext context, String requestGateWay, Object request) {
        VoiceAccessAuthResp authResp = authorize(context, requestGateWay);
        if (authResp.getCode() != 0) {
            return new VoiceAccessResponse(AccessCodeDesc.AUTH_FAILED, authResp.getDesc());
        }
        String accessUrl = getAccessUrl(requestGateWay);
        if (TextUtils.isEmpty(accessUrl)) {
            return new VoiceAccessResponse(AccessCodeDesc.EMPTY_ACCESS_URL);
        }
        Map<String, String> headers = new HashMap<>(authResp.getRequestHeaders());
        headers.putAll(context.getHeaders());
        Optional<String> body = postSync(accessUrl, context.getPath(), context.getTimeoutMillis(), headers, request);
        return body.map(content -> new VoiceAccessResponse(AccessCodeDesc.ACCESS_SUCCESS, content))
                .orElseGet(() -> new VoiceAccessResponse(AccessCodeDesc.REQUEST_FAILED));
    }
}
