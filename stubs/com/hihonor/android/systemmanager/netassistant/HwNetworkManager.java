package com.hihonor.android.systemmanager.netassistant;

import android.content.Context;
import android.net.ConnectivityManager;

/**
 * Stand-in for the phone maker's network manager (framework class, not served by any registry).
 * The data saver state and this app's background-data policy come from the platform's
 * ConnectivityManager. The maker's per-app network firewall (mobile 1, wifi 2, roaming 4) does
 * not exist on this machine, so no app has a restriction there.
 */
public final class HwNetworkManager {
    /** Policy bit: the app may not use metered data in the background. */
    private static final int POLICY_REJECT_METERED_BACKGROUND = 1;

    /** Policy bit: the app may use metered data in the background while data saver is on. */
    private static final int POLICY_ALLOW_METERED_BACKGROUND = 4;

    private HwNetworkManager() {
    }

    public static INetworkPolicyManager getNetworkPolicyManager(Context context) {
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        return new INetworkPolicyManager() {
            @Override
            public boolean getRestrictBackground() {
                return cm.getRestrictBackgroundStatus()
                        != ConnectivityManager.RESTRICT_BACKGROUND_STATUS_DISABLED;
            }

            @Override
            public int getUidPolicy(int uid) {
                // The platform reports the policy of the calling app only.
                if (uid != context.getApplicationInfo().uid) {
                    return 0;
                }
                switch (cm.getRestrictBackgroundStatus()) {
                    case ConnectivityManager.RESTRICT_BACKGROUND_STATUS_WHITELISTED:
                        return POLICY_ALLOW_METERED_BACKGROUND;
                    case ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED:
                        return POLICY_REJECT_METERED_BACKGROUND;
                    default:
                        return 0;
                }
            }
        };
    }

    public static HwNetworkPolicyManager getHwNetworkPolicyManager(Context context) {
        return new HwNetworkPolicyManager();
    }

    /**
     * The maker's per-app network firewall: none is set on this machine.
     */
    public static final class HwNetworkPolicyManager {
        public int getHwUidPolicy(int uid) {
            return 0;
        }
    }
}
