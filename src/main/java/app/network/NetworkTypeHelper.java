package app.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Names the type of the active network for the call metrics and the device stats: "WIFI",
 * "ETHERNET", "2G", "3G", "4G", "5G", or "UNKNOWN" when there is none or it cannot be read.
 */
public final class NetworkTypeHelper {
    private NetworkTypeHelper() {
    }

    public static String getNetworkType(Context context) {
        try {
            ConnectivityManager manager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            if (info == null || !info.isAvailable()) {
                return "UNKNOWN";
            }
            switch (info.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                    return "WIFI";
                case ConnectivityManager.TYPE_ETHERNET:
                    return "ETHERNET";
                case ConnectivityManager.TYPE_MOBILE:
                    return mobileGeneration(info.getSubtype());
                default:
                    return "UNKNOWN";
            }
        } catch (RuntimeException e) {
            return "UNKNOWN";
        }
    }

    // The same subtype grouping as the DNS network-state report (NetworkStateTask).
    private static String mobileGeneration(int subtype) {
        switch (subtype) {
            case 0:
                return "UNKNOWN";
            case 1:
            case 2:
            case 4:
            case 7:
            case 11:
            case 16:
                return "2G";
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
                return "3G";
            case 20:
                return "5G";
            default:
                return "4G";
        }
    }
}
