/*
 * Writes a message to the Android log at a priority chosen from its level. It then passes the tag
 * and source to the next node in the chain, but with level 0 and a null message.
 */
package app.analytics;

import android.util.Log;

import logging.LogNode;

public final class AndroidLogger extends LogNode {
    @Override
    public final void log(int level, String msg, String tag, String source) {
        // A null message returns before the chained node is reached, so nothing is forwarded.
        if (msg == null) {
            return;
        }
        // Debug messages (3) are not printed; warnings (5) and errors (6) keep their own level.
        if (level != 3) {
            if (level != 5) {
                if (level != 6) {
                    // Any level other than 3, 5 or 6, such as 2 or 4, is logged as info.
                    Log.i(tag, msg);
                } else {
                    Log.e(tag, msg);
                }
            } else {
                Log.w(tag, msg);
            }
        }
        LogNode handler = (LogNode) next;
        if (handler != null) {
            handler.log(0, null, tag, source);
        }
    }
}
