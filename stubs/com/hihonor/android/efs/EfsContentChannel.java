package com.hihonor.android.efs;

import android.content.Context;

/**
 * Stand-in for the phone maker's encrypted content service (framework class, not served by any
 * registry), which holds the device key that the app's encrypted secrets are bound to. It has no
 * key and decodes nothing: it answers as a device without the service, so the callers' own
 * failure paths run.
 */
public final class EfsContentChannel {
    private EfsContentChannel() {
    }

    public static String contentDecrypt(Context context, byte[] encrypted) throws EfsException {
        throw new EfsException("content service not available");
    }

    public static byte[] contentEncrypt(Context context, String plaintext) throws EfsException {
        throw new EfsException("content service not available");
    }
}
