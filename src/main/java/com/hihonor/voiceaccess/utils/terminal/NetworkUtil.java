/*
 * Answers network questions for the current app from Android system services, which are looked up
 * again on every call. These cover the active network's capabilities and transport, SIM and
 * mobile-data state, Wi-Fi radio state, and per-app data policies from the platform network policy
 * manager. Capability-based methods all go through getNetworkCapabilities. It returns empty when
 * the context, the ConnectivityManager, the active network or its capabilities are missing, and
 * callers map that to NETWORK_NOT_CONNECTED or false. A null context generally yields false, 0, ""
 * or NETWORK_NOT_CONNECTED. registerNetworkListener and unRegisterNetworkListener must be given
 * the same callback instance.
 */
package com.hihonor.voiceaccess.utils.terminal;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.hihonor.android.systemmanager.netassistant.HwNetworkManager;
import com.hihonor.android.systemmanager.netassistant.INetworkPolicyManager;
import com.hihonor.voiceaccess.utils.log.RunLog;

import java.util.Optional;

/**
 * 有关网络的工具类
 */
public final class NetworkUtil {
    /**
     * NETWORK_NOT_CONNECTED
     */
    public static final int NETWORK_NOT_CONNECTED = 0;

    /**
     * NETWORK_NOT_AVAILABLE
     */
    public static final int NETWORK_NOT_AVAILABLE = 1;

    /**
     * NETWORK_AVAILABLE
     */
    public static final int NETWORK_AVAILABLE = 2;

    private static final String TAG = NetworkUtil.class.getSimpleName();

    private NetworkUtil() {
    }

    /**
     * 获取当前活动网络的能力
     *
     * @param context context
     * @return capabilities of the active network, or empty
     */
    private static Optional<NetworkCapabilities> getNetworkCapabilities(Context context) {
        // Each early return below gets logged first, except when the service lookup already logged
        // its own reason.
        Optional<ConnectivityManager> cm = getConnectivityManager(context);
        if (!cm.isPresent()) {
            return Optional.empty();
        }

        ConnectivityManager connectivityManager = cm.get();
        Network network = connectivityManager.getActiveNetwork();
        if (network == null) {
            RunLog.w(TAG, "network is null");
            return Optional.empty();
        }
        NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
        if (capabilities == null) {
            RunLog.w(TAG, "networkCapabilities is null");
            return Optional.empty();
        }
        return Optional.of(capabilities);
    }

    /**
     * 获取当前网络连接是否可用
     *
     * @param context context
     *     <li>{@code NETWORK_NOT_CONNECTED}
     *     <li>{@code NETWORK_NOT_AVAILABLE}
     *     <li>{@code NETWORK_AVAILABLE} 可使用网络
     */
    public static int getNetworkState(Context context) {
        // Only the presence of an active network is checked here; a connected but unvalidated
        // network gives NETWORK_NOT_AVAILABLE below.
        if (!getNetworkCapabilities(context).isPresent()) {
            return NetworkUtil.NETWORK_NOT_CONNECTED;
        }

        // Capabilities are fetched a second time. If the network drops between the two lookups,
        // the result is still NETWORK_NOT_CONNECTED.
        Optional<NetworkCapabilities> networkCapabilities = getNetworkCapabilities(context);
        if (!networkCapabilities.isPresent()) {
            return NetworkUtil.NETWORK_NOT_CONNECTED;
        }

        NetworkCapabilities networkCapabilities2 = networkCapabilities.get();
        // VALIDATED means the system confirmed internet access on this network. Without it, for
        // example behind a sign-in page, the state is 1.
        if (networkCapabilities2.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
            RunLog.i(TAG, "NetworkState 2");
            return NetworkUtil.NETWORK_AVAILABLE;
        } else {
            RunLog.i(TAG, "NetworkState 1");
            return NetworkUtil.NETWORK_NOT_AVAILABLE;
        }
    }

    /**
     * 获取当前SIM卡基站
     *
     * @param context context
     * @return SIM卡基站
     */
    public static String getSimOperator(Context context) {
        Optional<TelephonyManager> tm = getTelephonyManager(context);

        // Gives "" both when there is no TelephonyManager and when it returns null, so callers
        // never receive null.
        return tm.map(telephonyManager -> {
            String simOperator = telephonyManager.getSimOperator();

            return simOperator == null ? "" : simOperator;
        }).orElse("");
    }

    /**
     * 检测到应用当前在省流量模式，此时不主动下载
     *
     * @param context Context
     * @return true:省流量模式开启，同时App处于限制状态
     */
    public static boolean isRestrictedBackgroundDataUsage(Context context) {
        if (context == null) {
            return false;
        }
        try {
            INetworkPolicyManager npm = HwNetworkManager.getNetworkPolicyManager(context);
            // Per-app policy is consulted only while the global background-data restriction is on.
            // Otherwise the method returns false.
            if (npm.getRestrictBackground()) {
                int appPolicy = npm.getUidPolicy(context.getApplicationInfo().uid);
                RunLog.i(TAG, "SmartDataSaver AppPolicy " + appPolicy);
                // Any uid policy other than 4 counts as restricted. For example, 0 gives true and
                // 4 gives false.
                return appPolicy != 4;
            }
        } catch (SecurityException exception) {
            RunLog.e(TAG, "getRestrictBackground error:" + exception.getMessage());
        }
        return false;
    }

    /**
     * 省流量模式是否开启
     *
     * @param context Context
     * @return true:省流量模式开启
     */
    public static boolean isSmartDataSaverOn(Context context) {
        if (context == null) {
            return false;
        }
        try {
            // Reports only the global switch, whatever this app's own policy is.
            return HwNetworkManager.getNetworkPolicyManager(context).getRestrictBackground();
        } catch (SecurityException exception) {
            RunLog.e(TAG, "getSmartDataSaver error:" + exception.getMessage());
            return false;
        }
    }

    /**
     * 获取当前网络连接是否可用
     *
     * @param context Context
     * @return 当且仅当当前网络连接状态validated
     */
    public static boolean isNetworkConnected(Context context) {
        Optional<NetworkCapabilities> networkCapabilities = getNetworkCapabilities(context);
        if (!networkCapabilities.isPresent()) {
            return false;
        }

        NetworkCapabilities capabilities = networkCapabilities.get();
        // The transport checks only write log lines. One network can match more than one of them,
        // and none of them affects the result.
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            RunLog.i(TAG, "CELLULAR Connected");
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            RunLog.i(TAG, "WIFI Connected");
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            RunLog.i(TAG, "ETHERNET Connected");
        }

        // Returns true only for a validated network. A network that is connected but unvalidated
        // gives false.
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
    }

    /**
     * is wifi data restricted in app
     *
     * @param context Context
     * @return boolean
     */
    public static boolean isRestrictedWifiInApp(Context context) {
        int policy = getHwUidPolicy(context);

        // Bit test on the uid policy. For example, policy 3 gives true here and in
        // isRestrictedMobileInApp, but false in isRestrictedRoamingInApp.
        return (policy & 2) != 0;
    }

    /**
     * is mobile data restricted in app
     *
     * @param context Context
     * @return boolean
     */
    public static boolean isRestrictedMobileInApp(Context context) {
        // Each of these three checks fetches the policy again. A null context yields 0, so all
        // three return false.
        int policy = getHwUidPolicy(context);

        return (policy & 1) != 0;
    }

    /**
     * is roaming data restricted in app
     *
     * @param context Context
     * @return boolean
     */
    public static boolean isRestrictedRoamingInApp(Context context) {
        int policy = getHwUidPolicy(context);

        return (policy & 4) != 0;
    }

    /**
     * get hw uid policy
     *
     * @param context Context
     * @return HwUidPolicy
     */
    public static int getHwUidPolicy(Context context) {
        if (context == null) {
            return 0;
        }

        int uid = context.getApplicationInfo().uid;
        // Reads the policy for this app's own uid. Unlike the other policy queries, exceptions are
        // not caught here.
        int policy = HwNetworkManager.getHwNetworkPolicyManager(context).getHwUidPolicy(uid);
        RunLog.i(TAG, "UidNetworkPolicy " + policy);
        return policy;
    }

    /**
     * is wifi enabled
     *
     * @param context Context
     * @return boolean
     */
    public static boolean isWifiEnabled(Context context) {
        if (context == null) {
            RunLog.w(TAG, "context is null");
            return false;
        }
        Object object = context.getSystemService(Context.WIFI_SERVICE);
        if (object instanceof WifiManager) {
            WifiManager wifiManager = (WifiManager) object;
            // Reflects whether the Wi-Fi radio is switched on, not whether a Wi-Fi network is
            // connected.
            return wifiManager.isWifiEnabled();
        }
        RunLog.w(TAG, "WifiManager instance error");
        return false;
    }

    private static Optional<ConnectivityManager> getConnectivityManager(Context context) {
        if (context == null) {
            RunLog.w(TAG, "context is null");
            return Optional.empty();
        }

        Object object = context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The instanceof check also treats a null service as missing.
        if (object instanceof ConnectivityManager) {
            return Optional.of((ConnectivityManager) object);
        }
        RunLog.w(TAG, "ConnectivityManager instance error");
        return Optional.empty();
    }

    /**
     * 注册网络状态变化的监听
     *
     * @param context context
     * @param callback callback
     */
    public static void registerNetworkListener(Context context, ConnectivityManager.NetworkCallback callback) {
        // A null callback returns silently, without any log line.
        if (callback == null) {
            return;
        }
        try {
            Optional<ConnectivityManager> cm = getConnectivityManager(context);
            // With a null context or no ConnectivityManager, nothing is registered, yet "ok" is
            // still logged.
            cm.ifPresent(connectivityManager -> doRegisterCallback(callback, connectivityManager));
            RunLog.i(TAG, "registerNetworkListener ok");
        } catch (RuntimeException exception) {
            // Both catch branches only log a warning, so a failed registration never reaches the
            // caller.
            RunLog.w(TAG, "registerNetworkListener RuntimeException");
        } catch (Exception exception) {
            RunLog.w(TAG, "registerNetworkListener exception");
        }
    }

    /**
     * 注销网络状态变化的监听
     *
     * @param context context
     * @param callback callback
     */
    public static void unRegisterNetworkListener(Context context, ConnectivityManager.NetworkCallback callback) {
        if (callback == null) {
            return;
        }
        try {
            Optional<ConnectivityManager> cm = getConnectivityManager(context);
            cm.ifPresent(connectivityManager -> doUnregisterCallback(callback, connectivityManager));
            RunLog.i(TAG, "unregisterNetworkListener ok");
        } catch (IllegalArgumentException exception) {
            RunLog.w(TAG, "unRegisterNetworkListener IllegalArgumentException");
        } catch (Exception exception) {
            RunLog.w(TAG, "unRegisterNetworkListener exception");
        }
    }

    private static Optional<TelephonyManager> getTelephonyManager(Context context) {
        if (context == null) {
            RunLog.w(TAG, "context is null");
            return Optional.empty();
        }

        Object object = context.getSystemService(Context.TELEPHONY_SERVICE);

        if (object instanceof TelephonyManager) {
            return Optional.of((TelephonyManager) object);
        }

        RunLog.w(TAG, "TelephonyManager instance error");
        return Optional.empty();
    }

    /**
     * 当前网络连接是否是Wi-Fi连接
     *
     * @param context context
     * @return wifi connected
     */
    public static boolean isWifiNetworkConnected(Context context) {
        Optional<NetworkCapabilities> networkCapabilities = getNetworkCapabilities(context);
        // Checks only the transport of the active network, not validation. Wi-Fi without internet
        // access still gives true.
        return networkCapabilities.map(c -> doIsWifiTransport(c)).orElse(Boolean.FALSE);
    }

    /**
     * 当前网络连接是否是移动网络连接
     *
     * @param context context
     * @return cellular connected
     */
    public static boolean isCellularNetworkConnected(Context context) {
        Optional<NetworkCapabilities> networkCapabilities = getNetworkCapabilities(context);
        return networkCapabilities.map(c -> doIsCellularTransport(c)).orElse(Boolean.FALSE);
    }

    /**
     * 获取移动数据是否可用
     *
     * @param context context
     * @return isMobileDataEnabled
     */
    public static boolean isCellularEnabled(Context context) {
        Optional<TelephonyManager> telephonyManager = getTelephonyManager(context);
        // Compares the current data connection state, so DATA_CONNECTING or DATA_DISCONNECTED give
        // false even when mobile data is switched on.
        return telephonyManager.map(t -> t.getDataState() == TelephonyManager.DATA_CONNECTED).orElse(Boolean.FALSE);
    }

    /**
     * Returns a boxed Boolean so it fits Optional.map together with orElse(Boolean.FALSE).
     */
    private static Boolean doIsWifiTransport(NetworkCapabilities networkCapabilities) {
        return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }

    private static Boolean doIsCellularTransport(NetworkCapabilities networkCapabilities) {
        return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
    }

    private static void doUnregisterCallback(ConnectivityManager.NetworkCallback callback,
            ConnectivityManager connectivityManager) {
        connectivityManager.unregisterNetworkCallback(callback);
    }

    private static void doRegisterCallback(ConnectivityManager.NetworkCallback callback,
            ConnectivityManager connectivityManager) {
        // The request uses the builder's defaults with no transport added, so the callback is not
        // tied to Wi-Fi or cellular.
        connectivityManager.registerNetworkCallback(new NetworkRequest.Builder().build(), callback);
    }
}
