package com.hihonor.voiceaccess.utils.properties;

import com.hihonor.android.os.SystemPropertiesEx;

/**
 * 封装SystemPropertiesEx的系统属性读取
 */
public class SystemPropertiesFwk {
    /**
     * Static pass-throughs only; the class cannot be instantiated.
     */
    private SystemPropertiesFwk() {}

    /**
     * 同SystemProperties.get()
     *
     * @param key key
     * @param def default
     * @return string
     */
    public static String get(String key, String def) {
        return SystemPropertiesEx.get(key, def);
    }

    /**
     * 同SystemProperties.getInt()
     *
     * @param key key
     * @param def default
     * @return int
     */
    public static int getInt(String key, int def) {
        // Returns def when the key is unset. RunLog reads its dev switch through this at class
        // load.
        return SystemPropertiesEx.getInt(key, def);
    }

    /**
     * 同SystemProperties.getBoolean()
     *
     * @param key key
     * @param def default
     * @return boolean
     */
    public static boolean getBoolean(String key, boolean def) {
        return SystemPropertiesEx.getBoolean(key, def);
    }
}
