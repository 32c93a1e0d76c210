package com.hihonor.magictranslate.facetoface.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.preference.Preference;

import com.hihonor.magictranslate.EngineStandIns;
import com.hihonor.magictranslate.facetoface.ui.setting.FaceToFaceSettingsActivity;
import com.hihonor.voiceaccess.VoiceCloudFixture;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import app.translate.util.InterpolatorHolder;
import app.translate.util.PreferenceUtil;

/** The start for the screens' tests: the engine and cloud stand-ins, then the settings page's entry. */
public final class FaceToFaceScreens {
    private FaceToFaceScreens() {
    }

    public static void prepare(Application app) throws Exception {
        EngineStandIns.installAiPluginEngine(app);
        VoiceCloudFixture.pointAppAtStandIn(app);
        VoiceCloudFixture.networkUp(app);
        PreferenceUtil.putBoolean2(app, "ai_voice_app_privacy_agree", true);
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
    }

    /** The settings page (the launcher's page once consent is given), then its start entry. */
    public static FaceToFaceMainActivity start() {
        FaceToFaceSettingsActivity settings = Robolectric.buildActivity(FaceToFaceSettingsActivity.class,
                new Intent(Intent.ACTION_MAIN)).setup().get();
        Preference entry = settings.settingsFragment.findPreference("facetoface_settings_start");
        entry.performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(FaceToFaceMainActivity.class.getName(), next.getComponent().getClassName());
        screen = Robolectric.buildActivity(FaceToFaceMainActivity.class, next);
        FaceToFaceMainActivity activity = screen.setup().get();
        settle();
        return activity;
    }

    public static void settle() {
        EngineStandIns.settle();
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * What the phone has that Robolectric leaves out: the manifest's install-time permission
     * (ACCESS_NETWORK_STATE, which the screens check before each request), and a window manager
     * that answers the display's initial density (the screens size their buttons by it), and the
     * maker's framework interpolator (androidhnext, 0x02080004) that hides the language bar once the
     * conversation scrolls: the host has no such package, so a plain cubic curve stands in.
     */
    public static void asOnThePhone(Application app) {
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_NETWORK_STATE);
        android.view.IWindowManager service = android.view.WindowManagerGlobal.getWindowManagerService();
        int density = app.getResources().getDisplayMetrics().densityDpi;
        Object answering = java.lang.reflect.Proxy.newProxyInstance(FaceToFaceScreens.class.getClassLoader(),
                new Class<?>[] {android.view.IWindowManager.class}, (proxy, method, args) ->
                        "getInitialDisplayDensity".equals(method.getName()) ? density : method.invoke(service, args));
        org.robolectric.util.ReflectionHelpers.setStaticField(android.view.WindowManagerGlobal.class,
                "sWindowManagerService", answering);
        InterpolatorHolder.interpolator = new android.view.animation.PathInterpolator(0.2f, 0f, 0.2f, 1f);
    }

    /** The screen start() opened, to send it off screen or close it as the phone does. */
    public static ActivityController<FaceToFaceMainActivity> screen;

    /**
     * Closes the screen start() opened: its pages leave the app-wide listeners (the observers
     * of TranslationStatusObserver), which a screen left open would keep answering in later tests.
     * A test class that starts screens calls it after each test.
     */
    public static void close() {
        if (screen != null) {
            screen.close();
            screen = null;
            settle();
        }
    }
}
