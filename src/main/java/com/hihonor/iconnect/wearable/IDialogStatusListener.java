package com.hihonor.iconnect.wearable;

/**
 * The caller's listener on the service's disclaimer dialog, given its status codes unchanged.
 */
public interface IDialogStatusListener {
    void onDialogStatusChange(int status);
}
