package com.hihonor.voiceaccess.access.pki;

import com.hihonor.voiceaccess.access.AbstractAccessService;
import com.hihonor.voiceaccess.access.VoiceAccessContext;
import com.hihonor.voiceaccess.auth.VoiceAccessAuthResp;
import com.hihonor.voiceaccess.auth.pki.AuthByPki;

/**
 * Access calls signed with the device token of the request's gateway, fetched when missing or
 * near expiry.
 */
public class AccessByPkiService extends AbstractAccessService {
    private static final String TAG = "AccessByPkiService";

    private final AuthByPki authByPki = new AuthByPki();

    @Override
    public String getLogTag() {
        return TAG;
    }

    @Override
    protected VoiceAccessAuthResp authorize(VoiceAccessContext context, String requestGateWay) {
        return authByPki.auth(requestGateWay);
    }
}
