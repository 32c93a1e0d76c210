package com.hihonor.intelligent.voicesdk.adapter.dm;

/**
 * Hears whether the dialog manager is ready (onInited) or failed (onError with its code).
 */
public interface DialogListener {
    void onInited();

    void onError(int errCode, String errInfo);
}
