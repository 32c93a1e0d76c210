package com.hihonor.android.efs;

import android.content.Context;

/**
 * Stand-in for the phone maker's encrypted-content service (framework class, not served by any
 * registry). It holds no key and decodes nothing: it answers as a device without that service,
 * so every call fails with EfsException and the caller's own failure path runs.
 */
public final class EfsContentChannel {
    private EfsContentChannel() {
    }

    public static String contentDecrypt(Context context, byte[] content) throws EfsException {
        throw new EfsException("content channel service not available");
    }

    public static byte[] contentEncrypt(Context context, String content) throws EfsException {
        throw new EfsException("content channel service not available");
    }
}
