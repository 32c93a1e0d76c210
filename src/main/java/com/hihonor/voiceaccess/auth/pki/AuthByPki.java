package com.hihonor.voiceaccess.auth.pki;

import android.text.TextUtils;
import android.util.Base64;

import com.hihonor.voiceaccess.auth.AbstractAuthMethod;
import com.hihonor.voiceaccess.auth.AuthCodeDesc;
import com.hihonor.voiceaccess.auth.VoiceAccessAuthResp;
import com.hihonor.voiceaccess.utils.log.RunLog;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.security.spec.ECGenParameterSpec;
import java.util.Optional;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device (PKI) authentication: fetches a challenge from the gateway, signs it with the device key
 * pair and trades the signed challenge for an access token. Tokens are kept per gateway name in
 * AccessTokenInfoHolder and reused until they near their expiry.
 */
public class AuthByPki extends AbstractAuthMethod {
    private static final String TAG = "AuthByPki";

    private static final String CHALLENGE_PATH = "/aicloud/auth/v1/challenge/get";

    private static final String SIGN_ALGORITHM = "SHA256withECDSA";

    private final Object authLock = new Object();

    /**
     * Static bridge for the pool task that refreshes a gateway's token in the background.
     */
    public static void runAuthTask(AuthByPki authByPki, String requestGateWay) {
        authByPki.auth(requestGateWay);
    }

    @Override
    public String getLogTag() {
        return TAG;
    }

    /**
     * The valid token of the gateway, else a new one. One thread at a time asks the server, and a
     * thread that waited takes the token the first one got.
     */
    public VoiceAccessAuthResp auth(String requestGateWay) {
        VoiceAccessAuthResp resp = cached(requestGateWay);
        if (resp != null) {
            return resp;
        }
        synchronized (authLock) {
            resp = cached(requestGateWay);
            return resp != null ? resp : requestToken(requestGateWay);
        }
    }

    private VoiceAccessAuthResp requestToken(String requestGateWay) {
        String accessUrl = getAccessUrl(requestGateWay);
        if (TextUtils.isEmpty(accessUrl)) {
            return fail(AuthCodeDesc.EMPTY_ACCESS_URL, requestGateWay);
        }
        try {
            Optional<JSONObject> challengeResp = postJson(accessUrl, CHALLENGE_PATH, new JSONObject());
            if (!challengeResp.isPresent() || !isOk(challengeResp.get())) {
                return fail(AuthCodeDesc.GET_CHALLENGE_FAILED, describe(challengeResp));
            }
            String challenge = challengeResp.get().optString("challenge");
            KeyPair keyPair = DeviceKey.get();
            Signature signature = Signature.getInstance(SIGN_ALGORITHM);
            signature.initSign(keyPair.getPrivate());
            signature.update(challenge.getBytes(StandardCharsets.UTF_8));
            JSONObject tokenReq = new JSONObject()
                    .put("challenge", challenge)
                    .put("algorithm", SIGN_ALGORITHM)
                    .put("publicKey", Base64.encodeToString(keyPair.getPublic().getEncoded(), Base64.NO_WRAP))
                    .put("signature", Base64.encodeToString(signature.sign(), Base64.NO_WRAP));
            Optional<JSONObject> tokenResp = postJson(accessUrl, TOKEN_PATH, tokenReq);
            if (!tokenResp.isPresent() || !isOk(tokenResp.get())
                    || TextUtils.isEmpty(tokenResp.get().optString("accessToken"))) {
                return fail(AuthCodeDesc.GET_TOKEN_FAILED, describe(tokenResp));
            }
            RunLog.i(TAG, "get token success, gateway: " + requestGateWay);
            return grant(requestGateWay, tokenResp.get());
        } catch (GeneralSecurityException | JSONException e) {
            return fail(AuthCodeDesc.SIGN_FAILED, e.getClass().getSimpleName());
        }
    }

    /**
     * The device's signing key pair (EC P-256), made once per process.
     */
    private static final class DeviceKey {
        private static KeyPair keyPair;

        static synchronized KeyPair get() throws GeneralSecurityException {
            if (keyPair == null) {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
                generator.initialize(new ECGenParameterSpec("secp256r1"));
                keyPair = generator.generateKeyPair();
            }
            return keyPair;
        }
    }
}
