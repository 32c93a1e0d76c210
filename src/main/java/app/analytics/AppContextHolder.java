/*
 * Static holder for a process-wide Android Context and a shared lock object.
 */
package app.analytics;

import android.content.Context;

public final class AppContextHolder {
    public static Context appContext;
    public static final Object lock = new Object();
}
