/*
 * Gets an access token for the configured access key, returning a stored one first and asking the
 * gateway's token path only when none is valid. auth checks the keys, then the cache, then the
 * access URL, and each failure goes through fail, which logs and reports it. grant stores a
 * granted token under the access key.
 */
package com.hihonor.voiceaccess.auth.aksk;

import android.text.TextUtils;
import android.util.Base64;

import com.hihonor.voiceaccess.VoiceAccessConf;
import com.hihonor.voiceaccess.auth.AbstractAuthMethod;
import com.hihonor.voiceaccess.auth.AuthCodeDesc;
import com.hihonor.voiceaccess.auth.VoiceAccessAuthResp;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Optional;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Access-key authentication: the access key and a timestamp, signed with the secret key
 * (HMAC-SHA256), are traded for an access token, kept under the access key.
 */
public class AuthByAkSk extends AbstractAuthMethod {
    private static final String TAG = "AuthByAkSk";

    private static final String SIGN_ALGORITHM = "HmacSHA256";

    private final String accessKey;

    private final String secretKey;

    public AuthByAkSk(VoiceAccessConf voiceAccessConf) {
        this.accessKey = voiceAccessConf.getAccessKey();
        this.secretKey = voiceAccessConf.getSecretKey();
    }

    @Override
    public String getLogTag() {
        return TAG;
    }

    /**
     * Synchronized so concurrent callers on one instance make at most one token request at a time;
     * a caller that waited finds the first caller's token through cached.
     */
    public synchronized VoiceAccessAuthResp auth(String requestGateWay) {
        if (TextUtils.isEmpty(accessKey) || TextUtils.isEmpty(secretKey)) {
            return fail(AuthCodeDesc.GET_TOKEN_FAILED, "access key or secret key is empty");
        }
        VoiceAccessAuthResp resp = cached(accessKey);
        if (resp != null) {
            return resp;
        }
        String accessUrl = getAccessUrl(requestGateWay);
        if (TextUtils.isEmpty(accessUrl)) {
            return fail(AuthCodeDesc.EMPTY_ACCESS_URL, requestGateWay);
        }
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            Mac mac = Mac.getInstance(SIGN_ALGORITHM);
            mac.init(new SecretKeySpec(secretKey.getBytes(StandardCharsets.UTF_8), SIGN_ALGORITHM));
            // The signed message is the access key followed directly by the millisecond timestamp,
            // with no separator, as UTF-8; the secret key's UTF-8 bytes are the HMAC key.
            byte[] sign = mac.doFinal((accessKey + timestamp).getBytes(StandardCharsets.UTF_8));
            JSONObject tokenReq = new JSONObject()
                    .put("accessKey", accessKey)
                    .put("timestamp", timestamp)
                    .put("algorithm", SIGN_ALGORITHM)
                    .put("signature", Base64.encodeToString(sign, Base64.NO_WRAP));
            Optional<JSONObject> tokenResp = postJson(accessUrl, TOKEN_PATH, tokenReq);
            // A reply counts only if present, with business code "0" and a non-empty accessToken.
            // Anything else fails as GET_TOKEN_FAILED, with the reply's code and message or "no
            // response".
            if (!tokenResp.isPresent() || !isOk(tokenResp.get())
                    || TextUtils.isEmpty(tokenResp.get().optString("accessToken"))) {
                return fail(AuthCodeDesc.GET_TOKEN_FAILED, describe(tokenResp));
            }
            return grant(accessKey, tokenResp.get());
        } catch (GeneralSecurityException | JSONException e) {
            // Mac setup errors and JSONException from building the request become SIGN_FAILED,
            // carrying only the exception's class name.
            return fail(AuthCodeDesc.SIGN_FAILED, e.getClass().getSimpleName());
        }
    }
}
