package com.hihonor.intelligent.voicesdk.adapter.elviro;

/**
 * Hears whether the personal-voice engine is ready (onSuccess) or failed (onError with its code).
 */
public interface InitListener {
    void onSuccess();

    void onError(int code, String msg);
}
