package com.hihonor.intelligent.util;

import com.hihonor.voiceaccess.VoiceAccessAuthType;
import com.hihonor.voiceaccess.VoiceAccessService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Drops the cached access token when the gateway refused it, so the next auth fetches a new one.
 * A refusal is HTTP 401, or an answer (a body or a WebSocket close reason) whose business code is
 * "401".
 */
public final class ClearTokenUtil {
    private static final int UNAUTHORIZED = 401;

    private ClearTokenUtil() {
    }

    public static void clearToken(int code, String message) {
        if (code != UNAUTHORIZED && !String.valueOf(UNAUTHORIZED).equals(businessCode(message))) {
            return;
        }
        LogUtil.info("ClearTokenUtil", "token refused, clear it");
        VoiceAccessService service = VoiceAccessService.getInstance();
        service.clearToken(VoiceAccessAuthType.PKI, service.getDefaultGateWay());
    }

    private static String businessCode(String message) {
        if (message == null || !message.startsWith("{")) {
            return "";
        }
        try {
            return new JSONObject(message).optString("code");
        } catch (JSONException e) {
            return "";
        }
    }
}
