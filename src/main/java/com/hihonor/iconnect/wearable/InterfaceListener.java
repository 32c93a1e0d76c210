package com.hihonor.iconnect.wearable;

/**
 * The caller's view of the iConnect service binding that SdkHelper keeps: bind result (0 bound,
 * 1 failed), disconnection and binder death.
 */
public interface InterfaceListener {
    void onServiceBind(int resultCode);

    void onServiceDisConnect();

    void onBindDied();
}
