package app.cache;

import android.app.KeyguardManager;
import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.TypedValue;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.google.android.material.color.MaterialColors;
import com.hihonor.magictranslate.app.FaceToFaceModuleApplication;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import app.logging.Logger2;
import log.MagicLogger;

/**
 * The app's shared helper: process-wide app fields, logging, resources of the application
 * context, reflection on the phone's system extensions, region checks and audio routing.
 */
public final class AppLogger {
    /** The analytics app id, set by the application's onCreate. */
    public static int appId;
    /** The service region, set by the application's onCreate. */
    public static String region;
    /** The current report session id. */
    public static String sessionId;
    /** List card paddings and the single card's minimum height, loaded by the card animator. */
    public static int listCardPaddingTop;
    public static int listCardPaddingBottom;
    public static int singleCardMinHeight;

    /** The switchable logger of the voice access client, off until its config turns it on. */
    public static final Logger2 LOGGER = new Logger2("VoiceAccess");

    /** The DNS cache's printer: priority, tag, message and an optional throwable. */
    public static final Printer printer = new Printer("HttpDns");

    private static final String TAG = "AppLogger";

    /** The card type an instance was made for (card preference categories keep one). */
    public final int cardType;

    public AppLogger() {
        this(-1);
    }

    public AppLogger(int cardType) {
        this.cardType = cardType;
    }

    // ---- log levels ----

    public static void logDebug(String tag, String msg, Object... args) {
        MagicLogger.logDebug(tag, msg, args);
    }

    public static void logInfo(String tag, String msg, Object... args) {
        MagicLogger.logInfo(tag, msg, args);
    }

    public static void logWarn(String tag, String msg) {
        MagicLogger.logWarn(tag, msg);
    }

    public static void logWarning(String tag, String msg) {
        MagicLogger.logWarn(tag, msg);
    }

    public static void logError(String tag, String msg) {
        MagicLogger.logError(tag, msg);
    }

    public static void verbose(String tag, String msg) {
        MagicLogger.logDebug(tag, msg);
    }

    public static void debug(String tag, String msg) {
        MagicLogger.logDebug(tag, msg);
    }

    public static void info(String tag, String msg) {
        MagicLogger.logInfo(tag, msg);
    }

    public static void print(String tag, String msg) {
        MagicLogger.logDebug(tag, msg);
    }

    public static void log(String tag, String msg) {
        MagicLogger.logInfo(tag, msg);
    }

    public static void warn(String tag, String msg) {
        MagicLogger.logWarn(tag, msg);
    }

    public static void error(String tag, String msg) {
        MagicLogger.logError(tag, msg);
    }

    public static void d(String tag, String msg) {
        MagicLogger.logDebug(tag, msg);
    }

    public static void i(String tag, String msg) {
        MagicLogger.logInfo(tag, msg);
    }

    public static void w(String tag, String msg) {
        MagicLogger.logWarn(tag, msg);
    }

    public static void e(String tag, String msg) {
        MagicLogger.logError(tag, msg);
    }

    /** Debug level under its compiler-made name. */
    public static void S(String tag, String msg) {
        MagicLogger.logDebug(tag, msg);
    }

    /** Info level under its compiler-made name. */
    public static void G0(String tag, String msg) {
        MagicLogger.logInfo(tag, msg);
    }

    /** Warn level under its compiler-made name. */
    public static void x1(String tag, String msg) {
        MagicLogger.logWarn(tag, msg);
    }

    /** Error level under its compiler-made name. */
    public static void b0(String tag, String msg) {
        MagicLogger.logError(tag, msg);
    }

    /** Writes one line at a given android.util.Log priority. */
    public static final class Printer {
        private final String name;

        Printer(String name) {
            this.name = name;
        }

        public void print(int priority, String tag, String msg, Throwable error) {
            Log.println(priority, MagicLogger.buildTag(name), "[" + tag + "]" + (msg == null ? "" : ":" + msg)
                    + (error != null ? "\n" + Log.getStackTraceString(error) : ""));
        }
    }

    // ---- resources of the application context ----

    private static Context context() {
        return FaceToFaceModuleApplication.getAppContext();
    }

    public static String getString(int resId) {
        return context().getString(resId);
    }

    public static String getStringById(int resId) {
        return context().getString(resId);
    }

    public static int getColor(int resId) {
        return context().getColor(resId);
    }

    /** getColor under its compiler-made name. */
    public static int h0(int resId) {
        return context().getColor(resId);
    }

    public static int getDimensionPixelSize(int resId) {
        return context().getResources().getDimensionPixelSize(resId);
    }

    /** For example 24 dp at density 2.0 gives 48 px. */
    public static int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    public static int getThemeColor(Context context, int attr, int defaultColor) {
        return MaterialColors.getColor(context, attr, defaultColor);
    }

    /** The color with its alpha scaled by alpha / 255. */
    public static int compositeWithAlpha(int color, int alpha) {
        return MaterialColors.compositeARGBWithAlpha(color, alpha);
    }

    /** Lays overlay, at the given opacity fraction, over the background color. */
    public static int blendColor(int background, float fraction, int overlay) {
        return MaterialColors.layer(background, overlay, fraction);
    }

    /** Shows a short toast on the main thread. */
    public static void showToast(final String text) {
        final Context context = context();
        if (context == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, text, Toast.LENGTH_SHORT).show());
        }
    }

    public static void configureWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setAllowContentAccess(false);
        settings.setGeolocationEnabled(false);
    }

    // ---- system ----

    public static String getSystemProperty(String key, String defaultValue) {
        String value = android.os.SystemProperties.get(key, defaultValue);
        return value == null || value.isEmpty() ? defaultValue : value;
    }

    public static String getRegion() {
        return region;
    }

    /** True for the build whose region the application sets to "china". */
    public static boolean isChinaVersion() {
        return "china".equalsIgnoreCase(region);
    }

    public static boolean isDomesticVersion() {
        return isChinaVersion();
    }

    public static boolean isScreenLocked() {
        KeyguardManager keyguardManager = context().getSystemService(KeyguardManager.class);
        return keyguardManager != null && keyguardManager.isKeyguardLocked();
    }

    /** Closes the stream, ignoring a failure to close. */
    public static void I(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            MagicLogger.logWarn(TAG, "close failed");
        }
    }

    public static okio.Source source(InputStream inputStream) {
        return okio.Okio.source(inputStream);
    }

    // ---- audio routing: the device types are AudioDeviceInfo's (2 speaker, 8 Bluetooth A2DP) ----

    /**
     * Routes the output to the phone's speaker for type 2, and away from it (to the connected
     * headset) for any other type.
     */
    public static void switchAudioDevice(int deviceType) {
        Context context = context();
        AudioManager audioManager = context == null ? null : context.getSystemService(AudioManager.class);
        if (audioManager == null) {
            MagicLogger.logWarn(TAG, "switchAudioDevice: no audio manager");
            return;
        }
        MagicLogger.logInfo(TAG, "switchAudioDevice " + deviceType);
        audioManager.setSpeakerphoneOn(deviceType == AudioDeviceInfo.TYPE_BUILTIN_SPEAKER);
    }

    public static void switchAudioMode(int deviceType) {
        switchAudioDevice(deviceType);
    }

    public static void setMode(int deviceType) {
        switchAudioDevice(deviceType);
    }

    public static void notifyLokiState(int deviceType) {
        switchAudioDevice(deviceType);
    }

    public static void setStatus(int deviceType) {
        switchAudioDevice(deviceType);
    }

    public static void recordEvent(int deviceType) {
        switchAudioDevice(deviceType);
    }

    // ---- reflection on the phone's system extensions ----

    private static Class<?> loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException | LinkageError e) {
            MagicLogger.logWarn(TAG, "class not found: " + className);
            return null;
        }
    }

    /** Finds the named method, declared or public, on the class or its superclasses. */
    private static Method findMethod(Class<?> clazz, String name, Class<?>[] types) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(name, types == null ? new Class<?>[0] : types);
                method.setAccessible(true);
                return method;
            } catch (NoSuchMethodException | SecurityException e) {
                // look further up
            }
        }
        return null;
    }

    /** Calls the method on target (null for a static one); null when it is missing or fails. */
    public static Object invokeMethod(Object target, Method method, Object[] args) {
        if (method == null) {
            return null;
        }
        try {
            return method.invoke(target, args == null ? new Object[0] : args);
        } catch (ReflectiveOperationException | IllegalArgumentException | SecurityException e) {
            MagicLogger.logWarn(TAG, "invoke " + method.getName() + " failed: " + e);
            return null;
        }
    }

    public static Object invokeMethod(Object target, String name, Class<?>[] types, Object[] args, Class<?> clazz) {
        if (clazz == null) {
            return null;
        }
        return invokeMethod(target, findMethod(clazz, name, types), args);
    }

    public static Object invokeMethod(Object target, String name, Class<?>[] types, Object[] args, String className) {
        return invokeMethod(target, name, types, args, loadClass(className));
    }

    public static Object invokeByClassName(Object target, String name, Class<?>[] types, Object[] args, String className) {
        return invokeMethod(target, name, types, args, loadClass(className));
    }

    public static Object callStaticMethod(Object target, String name, Class<?>[] types, Object[] args, String className) {
        return invokeMethod(target, name, types, args, loadClass(className));
    }

    public static Method getMethod(String name, Class<?>[] types, String className) {
        Class<?> clazz = loadClass(className);
        return clazz == null ? null : findMethod(clazz, name, types);
    }

    /** Whether the system's blur outline extension has the method. */
    public static boolean hasMethod(String name, Class<?>[] types) {
        return getMethod(name, types, "com.hihonor.android.graphics.BlurOutlineEx") != null;
    }

    public static Object newInstance(String className, Class<?>[] types, Object[] args) {
        Class<?> clazz = loadClass(className);
        if (clazz == null) {
            return null;
        }
        try {
            return clazz.getConstructor(types == null ? new Class<?>[0] : types)
                    .newInstance(args == null ? new Object[0] : args);
        } catch (ReflectiveOperationException | IllegalArgumentException | SecurityException e) {
            MagicLogger.logWarn(TAG, "newInstance " + className + " failed: " + e);
            return null;
        }
    }

    /** Reads the named field, declared on clazz, of target; null when it can't be read. */
    public static Object getFieldValue(Object target, String name, Class<?> clazz) {
        try {
            Field field = clazz.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(target);
        } catch (ReflectiveOperationException | IllegalArgumentException | SecurityException e) {
            MagicLogger.logWarn(TAG, "getFieldValue " + name + " failed: " + e);
            return null;
        }
    }

    // ---- TLS with the platform's trust store ----

    /** The platform's default X509 trust manager; null when it can't be had. */
    public static X509TrustManager getTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager trustManager : factory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    return (X509TrustManager) trustManager;
                }
            }
        } catch (GeneralSecurityException e) {
            MagicLogger.logError(TAG, "getTrustManager: " + e.getClass().getSimpleName());
        }
        return null;
    }

    /** A TLS socket factory checking servers against the platform's trust store. */
    public static SSLSocketFactory getSslSocketFactory(Context context) {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            X509TrustManager trustManager = getTrustManager();
            sslContext.init(null, trustManager == null ? null : new TrustManager[]{trustManager}, new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (GeneralSecurityException e) {
            MagicLogger.logError(TAG, "getSslSocketFactory: " + e.getClass().getSimpleName());
            return null;
        }
    }

    // ---- analytics keys ----

    /** Data type codes: 1 is "maint", 2 is "preins", 3 is "diffprivacy", any other value is "oper". */
    public static String getTypeName(int eventType) {
        switch (eventType) {
            case 1:
                return "maint";
            case 2:
                return "preins";
            case 3:
                return "diffprivacy";
            default:
                return "oper";
        }
    }

    /** For example tag "t1" and type "oper" give "t1-oper". */
    public static String getTagTypeKey(String tag, String type) {
        return tag + "-" + type;
    }

    /** Gzip-compresses the bytes; null when compression fails. */
    public static byte[] compress(byte[] data) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try (java.util.zip.GZIPOutputStream gzip = new java.util.zip.GZIPOutputStream(out)) {
            gzip.write(data);
        } catch (IOException e) {
            MagicLogger.logWarn(TAG, "compress failed");
            return null;
        }
        return out.toByteArray();
    }

    // ---- the analytics SDK's stores ----

    /** The analytics SDK's global store (stat counts, the last helper instance); null before the SDK has a context. */
    public static util.PreferenceStore getPreferenceStore() {
        android.content.SharedPreferences sp = util.SpCache.getSp("global_v2");
        return sp == null ? null : new util.PreferenceStore(sp);
    }

    /** The store of the SDK's report switches ("isEnableReportData"). */
    public static util.PreferenceStore getSpHolder() {
        return getPreferenceStore();
    }

    /** The store of the SDK's own-data switch ("isEnableOwnDataReport"). */
    public static util.PreferenceStore getInstance() {
        return getPreferenceStore();
    }

    /**
     * AES/CBC with a random IV sent in front of the cipher text, like the DNS resolver's; null when
     * the key is not a valid AES key.
     */
    public static byte[] encrypt(byte[] data, byte[] key) {
        try {
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, new javax.crypto.spec.SecretKeySpec(key, "AES"),
                    new javax.crypto.spec.IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(data);
            byte[] output = new byte[iv.length + encrypted.length];
            System.arraycopy(iv, 0, output, 0, iv.length);
            System.arraycopy(encrypted, 0, output, iv.length, encrypted.length);
            return output;
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            MagicLogger.logError(TAG, "encrypt: " + e.getClass().getSimpleName());
            return null;
        }
    }

    /**
     * Whether the phone's settings show the newer AI menu names: Magic OS 8 or later, read from
     * ro.build.version.magic (for example "MagicOS_8.0.0").
     */
    public static boolean isNewDesign() {
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("(\\d+)")
                .matcher(getSystemProperty("ro.build.version.magic", ""));
        return matcher.find() && Integer.parseInt(matcher.group(1)) >= 8;
    }

    /**
     * Whether typed text is checked against the language the translation service detected for the
     * last input (input_text_lang) before it is translated; a mismatch shows the inconsistent
     * language prompt. The check is always on.
     */
    public static boolean isInputLangCheckEnabled() {
        return true;
    }
}
