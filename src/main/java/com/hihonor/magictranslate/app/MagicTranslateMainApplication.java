/*
 * Application entry point that loads module callbacks by reflection and passes lifecycle events on
 * to them. onCreate splits a '#'-separated list of module names and prefixes each with the base
 * package. It instantiates each class, collects it in moduleApplications, and then calls onCreate
 * on each in list order. onConfigurationChanged forwards to the same list. Both lifecycle methods
 * also refresh the event reporter's context reference. The list stays null until onCreate runs.
 */
package com.hihonor.magictranslate.app;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import app.event.HiEventReporter;
import app.lifecycle.ApplicationCallbacks;
import log.MagicLogger;
import app.cache.AppLogger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class MagicTranslateMainApplication extends Application {
    private static final String BASE_APPLICATION_CLASS_NAME = "com.hihonor.magictranslate.app.";
    public ArrayList<ApplicationCallbacks> moduleApplications;

    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MagicLogger.logDebug("MagicTranslateApplication", "attachBaseContext");
        // The reference is weak, so the reporter can reach the context without keeping the
        // application from being collected.
        HiEventReporter.contextRef = new WeakReference<>(this);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        HiEventReporter.contextRef = new WeakReference<>(this);
        // This is null only when a configuration change arrives before onCreate has built the
        // list.
        if (moduleApplications == null) {
            MagicLogger.logWarn("MagicTranslateApplication", "onConfigurationChanged"
                    + " mModuleApplications is null");
            return;
        }
        for (ApplicationCallbacks applicationCallbacks : moduleApplications) {
            applicationCallbacks.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public final void onCreate() {
        MagicLogger.logDebug("MagicTranslateApplication", "App, onCreate start");
        super.onCreate();
        AppLogger.appId = 900101102;
        AppLogger.region = "china";
        moduleApplications = new ArrayList<>();
        String faceToFaceModule = "FaceToFaceModuleApplication";
        if (!TextUtils.isEmpty(faceToFaceModule)) {
            // The one name given has no '#', so split yields the single entry
            // FaceToFaceModuleApplication, which is loaded from the BASE_APPLICATION_CLASS_NAME
            // package.
            String[] moduleNames = faceToFaceModule.split("#");
            for (String moduleName : moduleNames) {
                try {
                    String moduleApplicationName = BASE_APPLICATION_CLASS_NAME + moduleName;
                    ClassLoader classLoader = this.getClassLoader();
                    // The class must implement ApplicationCallbacks and have an accessible
                    // no-argument constructor. A class that is not found, or that fails to
                    // instantiate, is logged below and that module is skipped.
                    ApplicationCallbacks moduleCallback = (ApplicationCallbacks) classLoader
                            .loadClass(moduleApplicationName).newInstance();
                    moduleApplications.add(moduleCallback);
                } catch (ClassNotFoundException | IllegalAccessException
                        | InstantiationException e) {
                    String tag = MagicLogger.buildTag("MagicTranslateApplication");
                    if (MagicLogger.debugEnabled) {
                        Log.w(tag, "loadModuleApps error", e);
                    } else {
                        Log.w(tag, "loadModuleApps error " + e.getMessage());
                    }
                }
            }
        }
        // Runs after every name has been tried, calling the modules in the order their names
        // appear.
        for (ApplicationCallbacks applicationCallbacks : moduleApplications) {
            applicationCallbacks.onCreate(this);
        }
        MagicLogger.logDebug("MagicTranslateApplication", "App, onCreate init app end");
    }
}
