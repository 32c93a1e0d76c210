/*
 * Runnable that classifies the device's active network as one numeric code and hands it to a list
 * of listeners. run takes the application Context from the HttpDns singleton and asks
 * ConnectivityManager for the active network. It maps mobile subtypes, Wi-Fi and Ethernet onto the
 * codes listed below. The code goes into a fresh map under "network_type", and every listener gets
 * that map along with the event type and cache entry given to the constructor.
 */
package app.network2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.config.CacheEntry;
import dns.cache.HttpDns;

import java.util.HashMap;
import java.util.List;

public final class NetworkStateTask implements Runnable {
    public final List<NetworkListener> listeners;
    public final CacheEntry context;
    public final EventType requestInfo;

    public NetworkStateTask(CacheEntry context, EventType requestInfo, List<NetworkListener> listeners) {
        this.listeners = listeners;
        this.requestInfo = requestInfo;
        this.context = context;
    }

    public final void run() {
        List<NetworkListener> listeners = this.listeners;
        // A null list means nobody is notified and the network is not queried; an empty list
        // queries it but calls no one.
        if (listeners == null) {
            return;
        }
        HashMap netType = new HashMap();
        Context appContext = HttpDns.InstanceHolder.instance.context;
        // 0 unknown, 1 2G, 2 3G, 3 4G, 4 5G, 5 Wi-Fi, 6 Ethernet
        int type = 0;
        if (appContext != null) {
            try {
                // The string is the platform's connectivity service name. Any exception from here
                // on is swallowed below, which leaves type at 0 unless it was already set.
                ConnectivityManager cmgr = (ConnectivityManager) appContext.getSystemService("connectivity");
                if (cmgr != null) {
                    NetworkInfo ni = cmgr.getActiveNetworkInfo();
                    if (ni != null && ni.isAvailable()) {
                        // Platform type 0 is mobile, 1 is Wi-Fi and 9 is Ethernet; any other type
                        // keeps code 0.
                        int net = ni.getType();
                        if (net == 0) {
                            switch (ni.getSubtype()) {
                                case 0:
                                    break;
                                case 1:
                                case 2:
                                case 4:
                                case 7:
                                case 11:
                                case 16:
                                    type = 1;
                                    break;
                                case 3:
                                case 5:
                                case 6:
                                case 8:
                                case 9:
                                case 10:
                                case 12:
                                case 14:
                                case 15:
                                case 17:
                                    type = 2;
                                    break;
                                case 20:
                                    type = 4;
                                    break;
                                // Any subtype not listed, such as 13, reports code 3.
                                default:
                                    type = 3;
                                    break;
                            }
                        } else if (net == 1) {
                            type = 5;
                        } else if (net == 9) {
                            type = 6;
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
        netType.put("network_type", type);
        // All listeners share the same map instance, so a change one listener makes is seen by the
        // listeners after it.
        for (final Object o : listeners) {
            ((NetworkListener) o).onNetworkState(this.requestInfo, this.context, netType);
        }
    }
}
