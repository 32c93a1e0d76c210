/*
 * Keeps simultaneous interpretation running in the background behind an ongoing foreground
 * notification. startRecordService starts the service; onStartCommand posts notification id 1,
 * whose tap opens the settings activity alias and whose stop button and delete intent broadcast
 * actions caught by the receiver registered in onCreate, which reports the cancel and calls
 * stopRecordService. Two instances exist: the one Android creates for the service and the
 * SingletonHolder one, which stopRecordService uses only to cancel notification id 1 before
 * stopping the service. FaceToFaceState.isShowing is set while the notification is up and cleared
 * on stop; SimultaneousTask reads it to decide whether to broadcast a close.
 */
package com.hihonor.magictranslate.facetoface.ui.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.hihonor.android.app.NotificationEx;
import com.hihonor.magictranslate.app.FaceToFaceModuleApplication;

import app.cache.AppLogger;
import device.DeviceTypeUtils;
import app.res.DrawableResources;
import app.res.LayoutRes;
import app.res.StringIds;
import app.res.ViewIds;
import app.translate.util.FaceToFaceState;
import app.translate.util.TranslationStatusObserver;

public class NotificationHelper extends Service {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Taken from the application because it is set in the constructor, where the service's own
     * context is not yet attached.
     */
    public final Context context;
    public Notification.Builder builder;
    public NotificationManager notificationManager;

    public NotificationHelper() {
        this.context = FaceToFaceModuleApplication.getAppContext();
        NotificationManager notificationManager = getNotificationManager();
        if (notificationManager == null) {
            AppLogger.logError("NotificationHelper", "NotificationManager is null");
            return;
        }
        // Each construction, for the singleton and for the service, registers the same channel id;
        // importance 3 is IMPORTANCE_DEFAULT, with sound and vibration off and lockscreen
        // visibility 1, VISIBILITY_PUBLIC.
        NotificationChannel notificationChannel = new NotificationChannel("notification_channel_record_default",
                AppLogger.getString(StringIds.face_to_face),
                3);
        notificationChannel.setLockscreenVisibility(1);
        notificationChannel.enableVibration(false);
        notificationChannel.setSound(null, null);
        notificationManager.createNotificationChannel(notificationChannel);
    }

    public static void setCustomFeature(Notification notification) {
        // The extra feature is set only on flip devices; a RuntimeException from it is logged so
        // the notification is still posted.
        if (DeviceTypeUtils.isFlipDevice()) {
            try {
                NotificationEx.setHnFeature(notification, "special_custom_notif", "1");
            } catch (RuntimeException e) {
                AppLogger.logError("NotificationHelper", "set customize notification on Flip error: " + e.getMessage());
            }
        }
    }

    public final void cancelRecordNotification() {
        AppLogger.logInfo("NotificationHelper", "cancelRecordNotification");
        NotificationManager notificationManager = getNotificationManager();
        if (notificationManager == null) {
            AppLogger.logInfo("NotificationHelper", "cancelNotificationBy: NotificationManager is null");
        } else {
            AppLogger.logInfo("NotificationHelper", "cancelNotificationBy. notificationId = 1");
            notificationManager.cancel(1);
        }
        // Clearing the builder makes the next onStartCommand build a fresh one.
        this.builder = null;
    }

    public final NotificationManager getNotificationManager() {
        // Looked up once and cached; later calls return the same manager.
        if (this.notificationManager == null) {
            this.notificationManager = this.context.getSystemService(NotificationManager.class);
        }
        return this.notificationManager;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Only started, never bound, so no binder is returned.
        return null;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver from onCreate and drops foreground state, removing the
        // notification with it.
        unregisterReceiver(recordActionReceiver);
        stopForeground(true);
    }

    @Override
    public final int onStartCommand(Intent intent, int i, int i2) {
        if (this.context == null) {
            // 1 is START_STICKY, also returned on the normal path.
            return 1;
        }
        Toast.makeText(this.context, AppLogger.getString(StringIds.sim_continues_record), 0).show();
        FaceToFaceState.InstanceHolder.INSTANCE.isShowing = true;
        Intent intent2 = new Intent();
        intent2.setComponent(new ComponentName(this.context, "com.hihonor.magictranslate.facetoface.activity.FaceToFaceSettingsActivityAlias"));
        // 65536 is FLAG_ACTIVITY_NO_ANIMATION; 67108864 below is PendingIntent.FLAG_IMMUTABLE.
        intent2.addFlags(65536);
        PendingIntent activity = PendingIntent.getActivity(this.context, 0, intent2, 67108864);
        Intent intent3 = new Intent("com.hihonor.magictranslate.delete_record.action");
        Context context = this.context;
        // The delete intent and the stop button both use request code 1 but different actions, so
        // they stay distinct PendingIntents.
        PendingIntent broadcast = PendingIntent.getBroadcast(context, 1, intent3, 67108864);
        // The builder is kept across calls until cancelRecordNotification clears it; the custom
        // views below are rebuilt each time.
        if (this.builder == null) {
            this.builder = new Notification.Builder(context, "notification_channel_record_default").setSmallIcon(DrawableResources.facetoface_shortcut).setShowWhen(false).setOngoing(true).setAutoCancel(true).setContentIntent(activity).setDeleteIntent(broadcast).setStyle(new Notification.DecoratedCustomViewStyle());
        }
        AppLogger.logWarn("NotificationHelper", "initRecordRemoteViews");
        RemoteViews remoteViews = new RemoteViews(this.context.getPackageName(), LayoutRes.notification_card_message);
        remoteViews.setTextViewText(ViewIds.tv_notification_title, this.context.getString(StringIds.simultaneous_interpretation));
        remoteViews.setTextViewText(ViewIds.tv_notification_state, this.context.getString(StringIds.radio_tips));
        Context context2 = this.context;
        remoteViews.setOnClickPendingIntent(ViewIds.operation_button_stop, PendingIntent.getBroadcast(context2, 1, new Intent("com.hihonor.magictranslate.closeRecord.action"), 67108864));
        this.builder.setCustomContentView(remoteViews);
        Notification build = this.builder.build();
        NotificationManager notificationManager = getNotificationManager();
        // Without a manager nothing is posted and startForeground is skipped.
        if (notificationManager == null) {
            AppLogger.logError("NotificationHelper", "notifyNotificationBy: NotificationManager is null");
        } else {
            setCustomFeature(build);
            // notify and startForeground share id 1, the id cancelRecordNotification cancels.
            notificationManager.notify(1, build);
            startForeground(1, build);
        }
        return 1;
    }

    public static final class SingletonHolder {
        public static final NotificationHelper INSTANCE = new NotificationHelper();
    }

    public static final String ACTION_CLOSE_RECORD = "com.hihonor.magictranslate.closeRecord.action";
    public static final String ACTION_DELETE_RECORD = "com.hihonor.magictranslate.delete_record.action";

    /** The notification's stop button and its removal: simultaneous recording ends with it. */
    public final BroadcastReceiver recordActionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context receiverContext, Intent intent) {
            AppLogger.logInfo("NotificationHelper", "record action " + intent.getAction());
            TranslationStatusObserver.Holder.INSTANCE.notifySimultaneousRecordCancel();
            stopRecordService(receiverContext);
        }
    };

    @Override
    public final void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter(ACTION_CLOSE_RECORD);
        filter.addAction(ACTION_DELETE_RECORD);
        // Registered as not exported, so it receives this app's own broadcasts, such as the
        // notification's PendingIntents and SimultaneousTask's close.
        registerReceiver(recordActionReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    /** Simultaneous interpretation going on in the background keeps the app in the foreground. */
    public static void startRecordService(Context context) {
        context.startForegroundService(new Intent(context, NotificationHelper.class));
    }

    /** Back on screen or closed: the notification goes, recording is left as it is. */
    public static void stopRecordService(Context context) {
        // Clearing isShowing first means a later timeout in SimultaneousTask no longer broadcasts
        // a close; stopService then leads to onDestroy.
        FaceToFaceState.InstanceHolder.INSTANCE.isShowing = false;
        SingletonHolder.INSTANCE.cancelRecordNotification();
        context.stopService(new Intent(context, NotificationHelper.class));
    }
}
