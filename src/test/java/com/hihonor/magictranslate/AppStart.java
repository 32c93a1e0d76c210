package com.hihonor.magictranslate;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The app's start (README): the Application from the manifest, then the launcher activity resumed and
 * visible; prints the texts shown in its window and writes target/start.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        // The manifest's install-time permission, granted as the phone grants it on install.
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(android.Manifest.permission.ACCESS_NETWORK_STATE);
        // The engine apps the voice SDK binds (stubs/): installed and bindable by component name.
        EngineStandIns.installVoiceEngine(RuntimeEnvironment.getApplication(), "voice");
        EngineStandIns.installAiPluginEngine(RuntimeEnvironment.getApplication());
        // The notepad app the conversation is saved into (stubs/com/hihonor/notepad).
        NotepadStandIn.install(RuntimeEnvironment.getApplication());
        // The analytics collector and the remote-config server (stubs/server) on the loopback ports
        // of the app's collect_url and service routes.
        try {
            server.AnalyticsCollector.start(18420);
            server.RemoteConfigServer.start(18421);
        } catch (java.io.IOException e) {
            System.out.println("Analytics and config stand-ins not started: " + e.getMessage());
        }
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0);
        if (found.isEmpty()) {
            System.out.println("No launcher activity is declared in the manifest.");
            return;
        }
        String name = found.get(0).activityInfo.targetActivity != null
                ? found.get(0).activityInfo.targetActivity : found.get(0).activityInfo.name;
        launcher.setClassName(RuntimeEnvironment.getApplication(), found.get(0).activityInfo.name);
        try {
            Class.forName(name);
        } catch (ClassNotFoundException e) {
            System.out.println("Launcher activity " + name + " is declared but not in the build yet"
                    + " (build/excluded-sources.txt).");
            return;
        }
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), launcher)
                .setup().get();
        System.out.println("Launcher activity: " + activity.getClass().getName());
        // A launcher activity that hands over and finishes (the welcome page on a first run) is
        // followed to the activity it started, as the phone would show it.
        Intent next = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        while (activity.isFinishing() && next != null && next.getComponent() != null) {
            ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                    .getActivityInfo(next.getComponent(), 0);
            String target = info.targetActivity != null ? info.targetActivity : info.name;
            activity = Robolectric.buildActivity(Class.forName(target).asSubclass(Activity.class), next)
                    .setup().get();
            System.out.println("Shown activity: " + activity.getClass().getName());
            next = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        }
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
