package com.hihonor.voiceaccess.auth;

import com.hihonor.voiceaccess.base.AbstractAccessMethod;
import com.hihonor.voiceaccess.utils.log.RunLog;
import com.hihonor.voiceaccess.utils.report.AuthReportHelper;

import java.util.Optional;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What both auth methods share: posting a JSON auth request with the common headers, reading the
 * gateway's answer (business code "0" is success) and turning a failure into a reported response.
 */
public abstract class AbstractAuthMethod extends AbstractAccessMethod {
    protected static final String TOKEN_PATH = "/aicloud/auth/v2/token/get";

    private static final long AUTH_TIMEOUT_MILLIS = 10000L;

    protected Optional<JSONObject> postJson(String accessUrl, String path, JSONObject body) {
        Optional<String> resp = postSync(accessUrl, path, AUTH_TIMEOUT_MILLIS, commonAccessHeaders.toMap(),
                body.toString());
        try {
            return resp.isPresent() ? Optional.of(new JSONObject(resp.get())) : Optional.empty();
        } catch (JSONException e) {
            RunLog.e(getLogTag(), "parse auth response JSONException", e);
            return Optional.empty();
        }
    }

    protected static boolean isOk(JSONObject resp) {
        return "0".equals(resp.optString("code"));
    }

    protected static String describe(Optional<JSONObject> resp) {
        return resp.map(json -> json.optString("code") + " " + json.optString("message")).orElse("no response");
    }

    protected VoiceAccessAuthResp fail(AuthCodeDesc codeDesc, String detail) {
        RunLog.e(getLogTag(), codeDesc.getDesc() + ": " + detail);
        AuthReportHelper.getInstance().reportAuthResult(codeDesc.getCode(), detail);
        return new VoiceAccessAuthResp(codeDesc.getCode(), codeDesc.getDesc() + ": " + detail);
    }

    /**
     * Stores a granted token under key and answers it with the request headers that carry it.
     */
    protected VoiceAccessAuthResp grant(String key, JSONObject tokenResp) {
        String accessToken = tokenResp.optString("accessToken");
        accessTokenInfoHolder.putToken(key, accessToken, tokenResp.optLong("expiresIn"));
        AuthReportHelper.getInstance().reportAuthResult(AuthCodeDesc.AUTH_SUCCESS.getCode(), "new token");
        return new VoiceAccessAuthResp(accessToken, genUnifiedHttpHeaders(accessToken));
    }

    /**
     * The still valid token stored under key, as a success response, else null.
     */
    protected VoiceAccessAuthResp cached(String key) {
        Optional<String> token = accessTokenInfoHolder.getValidToken(key);
        if (!token.isPresent()) {
            return null;
        }
        AuthReportHelper.getInstance().reportAuthResult(AuthCodeDesc.AUTH_SUCCESS.getCode(), "cached token");
        return new VoiceAccessAuthResp(token.get(), genUnifiedHttpHeaders(token.get()));
    }
}
