/*
 * Handles privacy-consent state and shutting the app down. setOobeState mirrors a consent change
 * into a secure setting and the default preferences; on agreement it also makes sure a per-install
 * id exists via getAppUuid, empties a per-package privacy record file and resets a voice stop
 * setting. privacyRejectExit withdraws consent, turns the sound trigger setting off, and then
 * either schedules delayed tasks while an about screen is open or calls exitApp at once. exitApp
 * finishes every tracked activity under the activity stack's lock and then kills the process.
 * isOnStartupPage reports whether the device is still in initial setup.
 */
package app.translate.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;

import com.hihonor.magictranslate.app.FaceToFaceModuleApplication;
import app.cache.AppLogger;
import app.facetoface.handlers.ActivityStack;
import app.facetoface.handlers.DeferredTaskRunnable;
import app.facetoface.handlers.TaskRunnable;
import app.threading.DelayThreadPool;
import com.hihonor.magictranslate.facetoface.ui.setting.AboutActivity;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.locks.ReentrantLock;

public final class PrivacyUtil
{
    /**
     * An empty or null value means the id is not loaded yet, and getAppUuid then reads the secure
     * setting again.
     */
    public static String cachedUuid = "";

    /**
     * Walks the activity stack's weak references while holding its lock, finishes each activity
     * that is still alive and clears its reference, and then kills this process. Entries whose
     * activity has already been collected are skipped.
     */
    public static void exitApp()
    {
        AppLogger.info("PrivacyUtil", "exit App");

        // Finish every activity still tracked by the activity stack
        ActivityStack activityStack = ActivityStack.SingletonHolder.INSTANCE;
        AppLogger.debug("k0", "clear");
        ReentrantLock lock = activityStack.lock;
        lock.lock();
        Iterator iterator = activityStack.activities.iterator();

        while (iterator.hasNext())
        {
            Reference reference = (WeakReference) iterator.next();
            Activity activity = (Activity) reference.get();

            if (activity != null)
            {
                activity.finish();
                reference.clear();
            }
        }

        lock.unlock();

        // Killing the process is the final step, so nothing the caller runs after exitApp can be
        // relied on.
        Process.killProcess(Process.myPid());
    }

    /**
     * Reads the id from the secure setting, generating and saving a random one when it is
     * missing, and keeps it in cachedUuid.
     */
    public static String getAppUuid()
    {
        AppLogger.debug("PrivacyUtil", "getAppUuid");

        // A non-empty cached id skips the secure-settings lookup entirely.
        if (!TextUtils.isEmpty(cachedUuid))
        {
            return cachedUuid;
        }

        String uuid = Settings.Secure.getString(
                FaceToFaceModuleApplication.getAppContext().getContentResolver(),
                "app_privacy_uuid");
        // The setting is cached even when it is absent; the empty check below then replaces it
        // with a generated id.
        cachedUuid = uuid;

        if (!TextUtils.isEmpty(uuid))
        {
            return cachedUuid;
        }

        AppLogger.info("PrivacyUtil", "The userId can not get from setting, generate and save again");
        uuid = UUID.randomUUID().toString();
        // Writing a secure setting needs the WRITE_SECURE_SETTINGS permission; without it this
        // call throws SecurityException. Once saved, later lookups read back the same id.
        Settings.Secure.putString(
                FaceToFaceModuleApplication.getAppContext().getContentResolver(),
                "app_privacy_uuid",
                uuid);
        cachedUuid = uuid;

        PreferenceUtil.isPrivacyAgreed();

        return uuid;
    }

    /**
     * Returns true while device_provisioned is 0, which is also the default when that setting is
     * absent, or while the setup-guide package still resolves an activity for a home intent.
     * Returns false for a null context and once setup is done.
     */
    public static boolean isOnStartupPage(Context mContext)
    {
        if (mContext == null)
        {
            AppLogger.debug("PrivacyUtil", "context is null");
            return false;
        }

        int deviceProvisioned = Settings.Secure.getInt(
                mContext.getContentResolver(),
                "device_provisioned",
                0);

        if (deviceProvisioned == 0)
        {
            AppLogger.info("PrivacyUtil", "isOnStartupPage DEVICE_PROVISIONED = 0");
            return true;
        }

        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory("android.intent.category.HOME");
        intent.addCategory("android.intent.category.DEFAULT");
        String pkgName = "com.hihonor.hnstartupguide";
        intent.setPackage(pkgName);

        List<ResolveInfo> list = mContext.getPackageManager()
                .queryIntentActivities(intent, 0);

        if (list != null && list.size() > 0)
        {
            AppLogger.info("PrivacyUtil", "isOnStartupPage OOBE_ACTIVITY enable");
            return true;
        }

        return false;
    }

    /**
     * Withdraws consent through setOobeState(false) and writes 0 to hw_soundtrigger_enabled. If
     * the about activity is present and not finishing, two named tasks go onto the shared delay
     * pool, autoBlockQuitTask with a delay of 10000 and exitAPP with 2000. For a null or finishing
     * activity, exitApp runs immediately.
     */
    public static void privacyRejectExit(AboutActivity aboutActivity)
    {
        AppLogger.debug("PrivacyUtil", "privacyRejectExit.");

        Context context = FaceToFaceModuleApplication.getAppContext();

        long startTime = new Date().getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String timeStr = sdf.format(startTime);
        setOobeState(FaceToFaceModuleApplication.getAppContext(), false);
        Settings.Secure.putInt(
                FaceToFaceModuleApplication.getAppContext().getContentResolver(),
                "hw_soundtrigger_enabled",
                0);
        String state = Integer.toString(0);
        String settings = Integer.toString(0);

        if (aboutActivity != null && !aboutActivity.isFinishing())
        {
            DelayThreadPool delayThreadPool = DelayThreadPool.SingletonHolder.instance;

            delayThreadPool.schedule(
                    new TaskRunnable(2),
                    "autoBlockQuitTask",
                    10000L);

            delayThreadPool.schedule(
                    new DeferredTaskRunnable(1),
                    "exitAPP",
                    2000L);
        }
        else
        {
            exitApp();
        }
    }

    public static void setOobeState(Context context, boolean agreed)
    {
        // No writes happen when the requested state already equals the stored preference flag, so
        // repeated calls with the same value are no-ops.
        if (agreed == PreferenceUtil.isPrivacyAgreed())
        {
            return;
        }

        AppLogger.debug("PrivacyUtil", "Settings OOBE state : " + (agreed ? 1 : 0));
        // This secure write comes before the preference write, so a SecurityException here leaves
        // the stored flag unchanged.
        Settings.Secure.putInt(
                FaceToFaceModuleApplication.getAppContext().getContentResolver(),
                "hivoice.privacy.status",
                agreed ? 1 : 0);

        Context appContext = FaceToFaceModuleApplication.getAppContext();
        // After this write isPrivacyAgreed returns the new value, which is what the early return
        // above compares against.
        PreferenceUtil.putBoolean2(appContext, "ai_voice_app_privacy_agree", agreed);

        Locale.getDefault().getCountry();

        Intent intent = new Intent();

        if (agreed)
        {
            // Creates and saves the per-install id on first agreement if it does not exist yet.
            String userId = getAppUuid();
            long startTime = new Date().getTime();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String timeStr = sdf.format(startTime);

            if (context != null)
            {
                String lang = "privacy";
                String name = lang.split("\\.")[0];
            }

            if (context != null)
            {
                String lang = "terms";
                String name = lang.split("\\.")[0];
            }

            if (context != null)
            {
                // Every entry in the file named after the package plus _privacy_record is removed
                // and committed synchronously.
                SharedPreferences sp = context.getSharedPreferences(
                        context.getPackageName() + "_privacy_record",
                        Context.MODE_PRIVATE);

                if (sp != null)
                {
                    SharedPreferences.Editor editor = sp.edit();
                    editor.clear();
                    editor.commit();
                }
            }

            // ai_voice_stop_status is reset to 0 only on SDK level 35 or lower.
            if (context != null && Build.VERSION.SDK_INT <= 35)
            {
                Settings.Secure.putInt(
                        context.getContentResolver(),
                        "ai_voice_stop_status",
                        0);
            }
        }

        intent.putExtra("Constants.UserData.PrivacyAgreement", agreed);
    }
}
