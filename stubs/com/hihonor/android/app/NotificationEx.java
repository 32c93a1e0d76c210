package com.hihonor.android.app;

import android.app.Notification;

/**
 * Stand-in for the phone maker's notification extension (framework class, not served by any
 * registry): marks a notification with a system feature, kept in its extras where the system
 * UI reads it.
 */
public final class NotificationEx {
    private NotificationEx() {
    }

    public static void setHnFeature(Notification notification, String feature, String value) {
        notification.extras.putString(feature, value);
    }
}
