package com.hihonor.iconnect.wearable;

/**
 * The caller's listener on an accessory's data channel, which SdkHelper's device listener hands
 * the service's callbacks to.
 */
public interface IDeviceChannelListener {
    void onDeviceConnected(String deviceId);

    void onDeviceDisconnect(String deviceId);

    void onDeviceDisconnectLeftOrRight(String deviceId, int disconnectLeftOrRight, int errorCode);

    void onReceiveData(String deviceId, byte[] dataContent);
}
