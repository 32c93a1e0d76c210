package com.hihonor.intelligent.callback;

/**
 * Result of VoiceKit.init: code 0 once init is done (auth succeeded, failed or was skipped), msg
 * says which.
 */
public interface SdkInitCallBack {
    void result(int code, String msg);
}
