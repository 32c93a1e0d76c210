package com.hihonor.voiceaccess.http;

import app.config.CacheEntry;
import app.network2.EventType;
import app.network2.NetworkListener;

import com.hihonor.voiceaccess.utils.log.RunLog;

import java.util.HashMap;

/**
 * A stateless adapter that logs each network state event as NetworkRequestManager's DNS event
 * listener does.
 */
public final class NetworkRequestForwarder implements NetworkListener {
    @Override // app.network2.NetworkListener
    public final void onNetworkState(EventType eventType, CacheEntry cacheEntry, HashMap hashMap) {
        RunLog.d("NetworkRequestManager",
                "dns eventType=" + eventType + ", dnsData:" + cacheEntry + ", extras:" + hashMap);
    }
}
