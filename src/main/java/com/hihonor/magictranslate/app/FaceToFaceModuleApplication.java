/*
 * Module callback that, when the main application calls onCreate, stores the application context,
 * the package name and a main-looper Handler in static fields that the rest of the module reads
 * through the getters. Configuration changes are only logged. Every getter returns null until
 * onCreate has run.
 */
package com.hihonor.magictranslate.app;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

import app.lifecycle.ApplicationCallbacks;
import app.cache.AppLogger;

public class FaceToFaceModuleApplication implements ApplicationCallbacks {
    private static final String TAG = "FaceToFaceApp";
    private static Context sAppContext;
    private static String currentProcessName;
    private static Handler sMainHandler;

    /**
     * getAppContext
     *
     * @return ApplicationContext
     */
    public static Context getAppContext() {
        return sAppContext;
    }

    public static String getCurrentProcessName() {
        return currentProcessName;
    }

    public static Handler getMainHandler() {
        return sMainHandler;
    }

    @Override
    public void onCreate(Application callbackApp) {
        sAppContext = callbackApp.getApplicationContext();
        // Holds the package name, which getCurrentProcessName returns.
        currentProcessName = callbackApp.getPackageName();
        // Because it is bound to the main looper, work posted through getMainHandler runs on the
        // UI thread, whichever thread posts it.
        sMainHandler = new Handler(Looper.getMainLooper());
        AppLogger.logDebug(TAG, "onCreate");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        AppLogger.logDebug(TAG, "onConfigurationChanged:" + newConfig);
    }

}
