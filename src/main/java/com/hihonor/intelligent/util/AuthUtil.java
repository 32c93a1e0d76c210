/*
 * Wraps PKI authentication through VoiceAccessService in asynchronous and synchronous forms. Every
 * entry point first calls init, which configures the service with request gateway 1 and stores the
 * context in AccessUrlUtil. As a result, the service is initialised again before each
 * authentication.
 */
package com.hihonor.intelligent.util;

import android.content.Context;

import com.hihonor.voiceaccess.VoiceAccessAuthType;
import com.hihonor.voiceaccess.VoiceAccessConf;
import com.hihonor.voiceaccess.VoiceAccessService;
import com.hihonor.voiceaccess.auth.VoiceAccessAuthCallback;
import com.hihonor.voiceaccess.auth.VoiceAccessAuthResp;

public class AuthUtil {
    public static final int AUTH_SUCCESS = 0;

    private static final String TAG = "AuthUtil";

    /**
     * Auth async.
     *
     * @param context  context.
     * @param callback callback.
     */
    public static void authAsyncByPki(Context context, VoiceAccessAuthCallback callback) {
        LogUtil.info(TAG, "authAsyncByPki...");
        init(context);
        VoiceAccessService.getInstance().authAsync(VoiceAccessAuthType.PKI, callback);
    }

    /**
     * Auth async.
     *
     * @param context  context.
     * @param gateway  gateway.
     * @param callback callback.
     */
    public static void authAsyncByPki(Context context, String gateway, VoiceAccessAuthCallback callback) {
        LogUtil.info(TAG, "authAsyncByPki..." + gateway);
        init(context);
        // The gateway string is passed through unchanged to authAsync.
        VoiceAccessService.getInstance().authAsync(VoiceAccessAuthType.PKI, callback, gateway);
    }

    private AuthUtil() {

    }

    /**
     * Auth by sync mode.
     *
     * @param context context.
     * @return auth response.
     */
    public static VoiceAccessAuthResp authSyncByPki(Context context) {
        init(context);
        return VoiceAccessService.getInstance().authSync(VoiceAccessAuthType.PKI);
    }

    private static void init(Context context) {
        VoiceAccessConf voiceAccessConf = new VoiceAccessConf.Builder(context)
                .setRequestGateWay(1).build();

        // Runs on every auth call, each time with a freshly built configuration from the given
        // context.
        VoiceAccessService.getInstance().init(voiceAccessConf);
        AccessUrlUtil.setAppContext(context);
    }
}
