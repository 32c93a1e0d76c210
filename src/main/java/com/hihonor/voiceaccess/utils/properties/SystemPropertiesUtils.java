package com.hihonor.voiceaccess.utils.properties;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Reads a system property through the platform's hidden SystemProperties, giving the default
 * where it is unset or can't be read.
 */
public final class SystemPropertiesUtils {
    private SystemPropertiesUtils() {
    }

    public static String getProp(String key, String def) {
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method get = cls.getMethod("get", String.class, String.class);
            Object value = get.invoke(null, key, def);
            return value instanceof String ? (String) value : def;
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException
                | InvocationTargetException | RuntimeException e) {
            return def;
        }
    }
}
