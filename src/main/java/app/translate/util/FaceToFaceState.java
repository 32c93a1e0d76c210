/*
 * Holds face-to-face translation state in one process-wide instance reached through getInstance
 * and the holder classes, together with static helpers for density conversion, click debouncing,
 * window styling and usage reporting. Instance fields are flags that other components read and
 * write directly, and most are volatile so that a write on one thread is seen by others. Some
 * settings are not fields but TranslateCache entries under string keys: aloneOrShare, lokiMode,
 * soundDeviceAddress and entryMode. The fast-click checks keep their last timestamps in static
 * fields, so each call both tests and overwrites them.
 */
package app.translate.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Window;

import com.hihonor.android.app.WindowManagerEx;
import com.hihonor.magictranslate.app.FaceToFaceModuleApplication;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Optional;

import app.cache.AppLogger;
import app.nlu2.ResultMapper;
import report.ReportUtil2;
import app.res.ColorRes;
import app.translation.LanguageSettings;

public final class FaceToFaceState {
    /**
     * Written only by isFastClick; it starts at 0, so the first call is never counted as fast.
     */
    public static long lastClickTime;
    public static long lastActionTime;
    /**
     * Kept apart from lastClickTime so the 400 ms continuous check and the 200 ms check do not
     * reset each other.
     */
    public static long lastClickTimeCon;
    public boolean paused;
    public boolean muted;
    public boolean isShowing;
    public boolean foreground;
    public volatile LanguageSettings languageSettings;
    public String currentText;
    public volatile boolean active = false;
    public boolean firstLaunch = true;
    public boolean autoPlay = true;
    public volatile boolean isRecording = false;
    public volatile boolean isPlaying = false;
    public volatile boolean speaking = false;
    public volatile boolean listening = false;
    public volatile boolean connected = false;
    public volatile boolean busy = false;
    public volatile boolean enabled = true;
    public volatile boolean ready = false;

    /**
     * Converts dp to pixels against the device's initial display density, scaled down when the
     * app's width is smaller than the real screen width. For example, with an initial density of
     * 480, widthPixels 1080 and screenWidth 1440, densityDpi becomes 1080/1440*480 = 360 and
     * density 2.25, so 10 dp gives 22.5, truncated to 22.
     */
    public static int dp2pxBottom(Context context, int dp) {
        int defaultDensity = -1;
        try {
            // The initial display density is only reachable through the hidden window manager service
            Class<?> cls = Class.forName("android.view.WindowManagerGlobal");
            Method method = cls.getMethod("getWindowManagerService");
            method.setAccessible(true);
            Object obj = method.invoke(cls);
            Method densityMethod = obj.getClass().getMethod("getInitialDisplayDensity", Integer.TYPE);
            densityMethod.setAccessible(true);
            Object invoke = densityMethod.invoke(obj, 0);
            if (invoke != null) {
                defaultDensity = ((Integer) invoke).intValue();
            }
        } catch (Exception e) {
            AppLogger.b0("DimenUtils", "getDefaultDisplayDensity exception:" + e);
        }
        AppLogger.G0("FaceToFaceStateUtil", "dp2pxBottom: getDefaultDisplayDensity:" + defaultDensity);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        displayMetrics.setTo(context.getResources().getDisplayMetrics());
        // Used when the reflection path fails or yields a non-positive value, so the current
        // metrics' density is the fallback.
        if (defaultDensity <= 0) {
            defaultDensity = displayMetrics.densityDpi;
        }
        int widthPixels = displayMetrics.widthPixels;
        int screenWidth = getRealScreenSize().x;
        AppLogger.G0("FaceToFaceStateUtil", "dp2pxBottom: widthPixels:" + widthPixels + " screenWidth:" + screenWidth);
        // If getRealScreenSize failed it returns a width of 0, so this test is false and the
        // unscaled density is used.
        if (widthPixels < screenWidth) {
            displayMetrics.densityDpi = (int) ((float) widthPixels / screenWidth * defaultDensity);
        } else {
            displayMetrics.densityDpi = defaultDensity;
        }
        AppLogger.G0("FaceToFaceStateUtil", "dp2pxBottom: densityDpi:" + displayMetrics.densityDpi);
        // Density must be recomputed from densityDpi, since applyDimension reads density and not
        // densityDpi.
        displayMetrics.density = displayMetrics.densityDpi / 160.0f;
        return (int) TypedValue.applyDimension(1, dp, displayMetrics);
    }

    public static String getSoundDeviceAddress() {
        return (String) TranslateCache.getCached("", "soundDeviceAddress");
    }

    public static FaceToFaceState getInstance() {
        return InstanceHolder.instance;
    }

    public static int getAloneOrShare() {
        // Assumes the cached value is an Integer. With nothing stored it returns the -1 passed in.
        return ((Integer) TranslateCache.getCached(-1, "aloneOrShare")).intValue();
    }

    public static Point getRealScreenSize() {
        Point point = new Point();
        try {
            // On any of the caught errors the point stays at (0, 0).
            WindowManagerEx.getDisplaySize(0, 0, point);
        } catch (RemoteException | NoSuchMethodError | IllegalArgumentException e) {
            AppLogger.b0("FaceToFaceStateUtil", "getRealScreenSize: Exception is " + e.getMessage());
        }
        return point;
    }

    public static boolean isNightMode() {
        // Masks uiMode with 48 and compares the result with 32 on the application context's
        // configuration, not on an activity's.
        return (FaceToFaceModuleApplication.getAppContext().getResources().getConfiguration().uiMode & 48) == 32;
    }

    public final boolean isShowing() {
        return this.isShowing;
    }

    /**
     * Treats a call within 200 ms of the previous one as fast. The timestamp is updated even when
     * the call is fast, so taps every 150 ms keep counting as fast for as long as they go on.
     */
    public static boolean isFastClick() {
        long curTime = System.currentTimeMillis();
        AppLogger.S("FaceToFaceStateUtil", "curClickTime : " + curTime + " lastClickTime:" + lastClickTime);
        boolean isFastClick = curTime - lastClickTime < 200;
        lastClickTime = curTime;
        return isFastClick;
    }

    public static boolean isFastClickContinuous() {
        long curTime = System.currentTimeMillis();
        AppLogger.S("FaceToFaceStateUtil", "curClickTime : " + curTime + " lastClickTimeCon:" + lastClickTimeCon);
        boolean isFastClick = curTime - lastClickTimeCon < 400;
        lastClickTimeCon = curTime;
        return isFastClick;
    }

    /**
     * Reads the assistant package's metadata and returns true only when the value under the fixed
     * key becomes the text "true". A missing package, metadata or key, or any other value, gives
     * false.
     */
    public static boolean isSupportBusinessConfig(Context context) {
        Optional metaDataFromPkg;
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            metaDataFromPkg = Optional.empty();
        } else {
            String pkgName = "com.hihonor.assistant";
            ApplicationInfo applicationInfo = null;
            try {
                applicationInfo = packageManager.getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e) {
                AppLogger.b0("FaceToFaceStateUtil", "getMetaDataFromPkg " + pkgName + " not found");
            }
            // flatMap requires BundleStringExtractor to return an Optional. A null
            // ApplicationInfo, or a null from the mapper, leaves the result empty.
            metaDataFromPkg = Optional.ofNullable(applicationInfo).map(new ResultMapper(12)).flatMap(new BundleStringExtractor());
        }
        AppLogger.G0("FaceToFaceStateUtil", "isSupportBusinessConfig metaDataFromPkg: " + metaDataFromPkg);
        boolean present = metaDataFromPkg.isPresent();
        AppLogger.G0("FaceToFaceStateUtil", "isSupportBusinessConfig present: " + present);
        if (present) {
            String supportBusinessConfig = (String) metaDataFromPkg.get();
            AppLogger.G0("FaceToFaceStateUtil", "isSupportBusinessConfig supportBusinessConfig: " + supportBusinessConfig);
            return TextUtils.equals(supportBusinessConfig, "true");
        }
        return false;
    }

    /**
     * Reports a usage event only for types 0 and 1, but stores any type, so other values are
     * cached without being reported.
     */
    public static void setAloneOrShare(int type) {
        util.StringHelpers.logInfo("aloneOrShare = ", type, "FaceToFaceStateUtil");
        Context appContext = ReportUtil2.appContext;
        if (type == 0 || type == 1) {
            LinkedHashMap<String, Object> linkedHashMap = new LinkedHashMap<>();
            linkedHashMap.put("showType", type);
            getInstance().getClass();
            linkedHashMap.put("enableFrom", (Integer) TranslateCache.getCached(0, "entryMode"));
            ReportUtil2.reportEvent(991697075, linkedHashMap);
        }
        TranslateCache.putCached("aloneOrShare", type);
    }

    public static void setLokiMode(int mode) {
        AppLogger.G0("FaceToFaceStateUtil", "lokiMode = " + mode);
        TranslateCache.putCached("lokiMode", mode);
    }

    public static void setImmersiveWindow(Window window) {
        // The visibility is read back after this call, so the light or dark bits below are added
        // to these flags and do not replace them.
        window.getDecorView().setSystemUiVisibility(1792);
        window.addFlags(Integer.MIN_VALUE);
        int systemUiVisibility = window.getDecorView().getSystemUiVisibility();
        if (isNightMode()) {
            // -8209 is the bitwise complement of 8208, so night mode clears exactly the bits that
            // day mode sets.
            window.getDecorView().setSystemUiVisibility(systemUiVisibility & (-8209));
            window.setNavigationBarColor(0);
        } else {
            window.getDecorView().setSystemUiVisibility(systemUiVisibility | 8208);
            window.setNavigationBarColor(AppLogger.h0(ColorRes.color_bg_card_view));
        }
        window.setStatusBarColor(0);
    }

    /**
     * The JVM creates the single instance on first access to this class. All three fields, and
     * Holder and SingletonHolder, refer to that same object.
     */
    public static final class InstanceHolder {
        public static final FaceToFaceState instance = new FaceToFaceState();
        public static final FaceToFaceState INSTANCE = instance;
        public static final FaceToFaceState state = instance;
    }

    /** Continuous (face-to-face) recording mode, stored as "is_continue_record". */
    public volatile boolean faceMode;
    public volatile boolean destroyed;
    public volatile boolean running;
    public volatile boolean isLocked;
    public volatile boolean canceled;
    public volatile boolean continuousRecording;
    public volatile boolean recognizing;
    public volatile boolean isScreenLocked;
    public volatile boolean isClosing;
    public volatile boolean isBluetoothConnected;
    public volatile boolean isAvailable;
    public volatile String deviceAddress = "";

    /** The empty conversation shows the dialogue tips in tap-to-record mode. */
    public boolean useSecondaryTips() {
        return !faceMode;
    }

    public static final class Holder {
        public static final FaceToFaceState INSTANCE = InstanceHolder.instance;
    }

    public static final class SingletonHolder {
        public static final FaceToFaceState INSTANCE = InstanceHolder.instance;
    }

    /** Whether the simultaneous page's sound is on (its volume icon shows); set by the volume menu. */
    public volatile boolean isVisible = true;
}
