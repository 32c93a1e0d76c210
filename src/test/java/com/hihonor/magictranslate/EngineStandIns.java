package com.hihonor.magictranslate;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import org.robolectric.Robolectric;

import asr.queue.AsrQueue;

/**
 * Installs the engine apps' stand-in services (stubs/) the way the phone's package manager has
 * them: the package (with its plug-in splits) is known to the package manager, and binding its
 * service by component name connects to the service's binder.
 */
public final class EngineStandIns {
    public static final String VOICE_ENGINE = "com.hihonor.voiceengine";
    public static final String AI_PLUGIN_ENGINE = "com.hihonor.aipluginengine";

    private EngineStandIns() {
    }

    /** The voice engine app, with the given plug-in splits (e.g. "voice"). */
    public static void installVoiceEngine(Application app, String... splits) {
        install(app, VOICE_ENGINE, com.hihonor.voiceengine.plugin.PluginService.class, splits);
    }

    /** The AI plug-in engine app. */
    public static void installAiPluginEngine(Application app) {
        install(app, AI_PLUGIN_ENGINE, com.hihonor.aipluginengine.plugin.PluginService.class);
    }

    private static void install(Application app, String pkg, Class<? extends Service> serviceClass,
            String... splits) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.splitNames = splits.length == 0 ? null : splits;
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName component = new ComponentName(pkg, serviceClass.getName());
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(component);
        Intent intent = new Intent().setComponent(component);
        Service service = Robolectric.buildService(serviceClass, intent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, component, service.onBind(intent));
    }

    /** Runs what the binding and the engine callbacks posted, on the main and the ASR queue threads. */
    public static void settle() {
        // Connection callbacks may arrive on the binding's executor threads, so give them a moment.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            shadowOf(AsrQueue.instance.thread.getLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
