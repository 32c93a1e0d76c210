package com.hihonor.voiceaccess.access.aksk;

import com.hihonor.voiceaccess.access.AbstractAccessService;
import com.hihonor.voiceaccess.access.VoiceAccessContext;
import com.hihonor.voiceaccess.auth.AuthCodeDesc;
import com.hihonor.voiceaccess.auth.VoiceAccessAuthResp;

import java.util.Optional;

/**
 * Access calls signed with the token that authSync(AK_SK) got for the context's access key. Without
 * one the call fails; it does not authenticate by itself, since the secret key is the service's.
 */
public class AccessByAkSkService extends AbstractAccessService {
    private static final String TAG = "AccessByAkSkService";

    @Override
    public String getLogTag() {
        return TAG;
    }

    @Override
    protected VoiceAccessAuthResp authorize(VoiceAccessContext context, String requestGateWay) {
        Optional<String> token = accessTokenInfoHolder.getValidToken(context.getAccessKey());
        return token.map(value -> new VoiceAccessAuthResp(value, genUnifiedHttpHeaders(value)))
                .orElseGet(() -> new VoiceAccessAuthResp(AuthCodeDesc.GET_TOKEN_FAILED));
    }
}
