package com.hihonor.intelligent.voicesdk.adapter.dm;

import android.os.IInterface;

/**
 * Hears a streamed dialog answer part by part; the dialog manager asks isCanceled between parts
 * and stops once it returns true.
 */
public interface IDialogStreamListener extends IInterface {
    void onDmStreamResult(IDialogStreamResult result);

    void onError(int errCode, String errInfo);

    boolean isCanceled();
}
