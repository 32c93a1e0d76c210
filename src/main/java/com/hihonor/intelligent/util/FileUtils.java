package com.hihonor.intelligent.util;

import android.net.Uri;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

/**
 * Closing streams quietly and turning file URIs into paths and files.
 */
public final class FileUtils {
    private static final String TAG = "FileUtils";

    private FileUtils() {
    }

    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            LogUtil.error(TAG, "close error");
        }
    }

    /**
     * The path of a file URI (or of a bare path), null for any other scheme.
     */
    public static String getUriPath(Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null || "file".equals(scheme)) {
            return uri.getPath();
        }
        return null;
    }

    /**
     * The file a URI names, null when it names none that exists.
     */
    public static File uriToFile(Uri uri) {
        String path = getUriPath(uri);
        if (path == null) {
            return null;
        }
        File file = new File(path);
        return file.exists() ? file : null;
    }
}
