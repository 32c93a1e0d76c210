package com.hihonor.voiceaccess.auth.data;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The access tokens of this process, by key (the gateway name for PKI, the access key for
 * AK/SK), each with the time it expires. A token counts as expired a minute before the server's
 * expiry, so a request never leaves with a token that runs out on the way.
 */
public final class AccessTokenInfoHolder {
    static final long REFRESH_AHEAD_MILLIS = 60_000L;

    private final Map<String, TokenInfo> tokens = new ConcurrentHashMap<>();

    private AccessTokenInfoHolder() {
    }

    public static AccessTokenInfoHolder getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The token stored under key while it is still valid, else empty (and an expired one is
     * dropped).
     */
    public Optional<String> getValidToken(String key) {
        TokenInfo info = tokens.get(key);
        if (info == null) {
            return Optional.empty();
        }
        if (System.currentTimeMillis() + REFRESH_AHEAD_MILLIS >= info.expireAtMillis) {
            tokens.remove(key, info);
            return Optional.empty();
        }
        return Optional.of(info.accessToken);
    }

    public void putToken(String key, String accessToken, long expiresInSeconds) {
        tokens.put(key, new TokenInfo(accessToken, System.currentTimeMillis() + expiresInSeconds * 1000L));
    }

    public void removeToken(String key) {
        tokens.remove(key);
    }

    private static final class TokenInfo {
        private final String accessToken;

        private final long expireAtMillis;

        private TokenInfo(String accessToken, long expireAtMillis) {
            this.accessToken = accessToken;
            this.expireAtMillis = expireAtMillis;
        }
    }

    private static class Holder {
        private static final AccessTokenInfoHolder INSTANCE = new AccessTokenInfoHolder();
    }
}
