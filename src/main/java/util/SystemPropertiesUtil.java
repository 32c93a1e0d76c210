/*
 * Reads device system properties once at class load and exposes ro.build.product and
 * ro.product.brand as BUILD_PRODUCT and BRAND, passing "" as the default value for each.
 */
package util;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.util.regex.Pattern;

import app.cache.AppLogger;

public final class SystemPropertiesUtil {
    public static final String BRAND;

    public static final String BUILD_PRODUCT;

    static {
        Class<?> propertiesClass;
        // Probes the vendor SystemPropertiesEx class through reflection.
        try {
            propertiesClass = Class.forName("com.hihonor.android.os.SystemPropertiesEx");
            ((Integer) propertiesClass.getDeclaredMethod("getInt", String.class, Integer.class).invoke(propertiesClass.newInstance(), "ro.config.hw_hall_prop", 0)).intValue();
        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException | NoSuchMethodException | InvocationTargetException e) {
            // Reflection failures are logged by exception class name only, so class loading
            // continues.
            Log.e("SystemPropertiesUtils", "getInt exception: " + e.getClass().getSimpleName());
        }
        // Assigned whether or not the reflective probe above succeeded.
        BUILD_PRODUCT = AppLogger.getSystemProperty("ro.build.product", "");
        AppLogger.getSystemProperty("ro.build.version.magic", "");
        Pattern.compile("[^0-9]");
        AppLogger.getSystemProperty("ro.hardware", "");
        BRAND = AppLogger.getSystemProperty("ro.product.brand", "");
        AppLogger.getSystemProperty("ro.product.manufacturer", "");
        AppLogger.getSystemProperty("ro.feature.intelligence.level", "Full");
    }
}
