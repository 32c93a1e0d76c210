/*
 * Writes tagged Android log lines only while the enabled flag is set, at the caller's priority
 * level.
 */
package app.logging;

import android.util.Log;

public final class Logger2 {

    public Logger2(final String _tag) {
        tag = _tag;
    }

    /**
     * Volatile, so a change made on one thread is seen by log calls on other threads.
     */
    public volatile boolean enabled = false;
    public final String tag;

    public final void log(
            final int level,
            final String type,
            final String msg,
            final Exception error
    ) {
        if (!enabled)
            return;
        // Example: type "net" and msg "timeout" give "[net]:timeout"; a null msg gives just
        // "[net]"; a non-null error adds its stack trace after a newline.
        Log.println(level, tag, new StringBuilder()
                .append('[').append(type).append(']')
                .append(msg == null ? "" : ':' + msg).toString()
                + (error != null ? '\n' + Log.getStackTraceString(error) : "")
        );
    }
}
