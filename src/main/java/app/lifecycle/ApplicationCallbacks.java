package app.lifecycle;

import android.app.Application;
import android.content.res.Configuration;

/**
 * Receives application level create and configuration change events.
 */
public interface ApplicationCallbacks {

    /**
     * Called when the configuration changes.
     *
     * @param newConfig the new configuration
     */
    void onConfigurationChanged(Configuration newConfig);

    /**
     * Called when the application is created.
     *
     * @param app app
     */
    void onCreate(Application app);
}
