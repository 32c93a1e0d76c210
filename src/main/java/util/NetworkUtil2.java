/*
 * Reports whether an active network is connected, and returns false with a log line for a null
 * context or when ACCESS_NETWORK_STATE is not granted.
 */
package util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtil2 {
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            LogUtil2.logWarning("isNetworkAvailable context is null");
            return false;
        }
        // 0 is PERMISSION_GRANTED; getActiveNetworkInfo returns null when no network is active,
        // which also gives false.
        if (context.checkSelfPermission("android.permission.ACCESS_NETWORK_STATE") == 0) {
            NetworkInfo activeNetworkInfo = context.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnected();
        }
        LogUtil2.logWarning("isNetworkAvailable no ACCESS_NETWORK_STATE permission");
        return false;
    }
}
