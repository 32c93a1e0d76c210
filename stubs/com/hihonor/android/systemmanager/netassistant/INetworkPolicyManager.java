package com.hihonor.android.systemmanager.netassistant;

/**
 * Stand-in for the phone maker's network policy interface (framework class, not served by any
 * registry): the data saver state and an app's background-data policy.
 */
public interface INetworkPolicyManager {
    boolean getRestrictBackground();

    int getUidPolicy(int uid);
}
