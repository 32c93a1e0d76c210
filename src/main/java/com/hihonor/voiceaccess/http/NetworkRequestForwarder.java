package com.hihonor.voiceaccess.http;

import app.config.CacheEntry;
import app.network2.EventType;
import app.network2.NetworkListener;

import java.util.HashMap;

/**
 * A stateless adapter that passes each network state event unchanged to
 * NetworkRequestManager.logDnsEvent.
 */
public final class NetworkRequestForwarder implements NetworkListener {
    @Override // app.network2.NetworkListener
    public final void onNetworkState(EventType eventType, CacheEntry cacheEntry, HashMap hashMap) {
        NetworkRequestManager.logDnsEvent(eventType, cacheEntry, hashMap);
    }
}
