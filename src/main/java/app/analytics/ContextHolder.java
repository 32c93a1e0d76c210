/*
 * Provides a lazily created shared ContextHolder and, nested in it, FontInfo. Each FontInfo getter
 * looks up a DeviceIdConfig for its family and style through BaseConfigInfo.getConfig and reads
 * one field from it. Each getter does its own lookup, so a missing config yields an empty string
 * or zero flags rather than an exception.
 */
package app.analytics;

import android.content.Context;

import androidx.activity.result.BaseConfigInfo;

/**
 * 上下文句柄管理者
 *
 */
public final class ContextHolder {
    /**
     * ContextHolder实例
     */
    public static ContextHolder instance;

    /**
     * 上下文
     */
    public Context context;

    /**
     * Both the null check and the creation happen under the class lock, so concurrent first calls
     * still share one instance, and every call takes the lock.
     */
    public static ContextHolder getInstance() {
        synchronized (ContextHolder.class) {
            if (ContextHolder.instance == null) {
                ContextHolder.instance = new ContextHolder();
            }
            return ContextHolder.instance;
        }
    }

    public static final class FontInfo extends BaseConfigInfo {
        public String family;
        public String style;

        public final String getFontName() {
            DeviceIdConfig config = BaseConfigInfo.getConfig(this.family, this.style);
            return config != null ? config.imeiCustom : "";
        }

        public final String getFontPath() {
            DeviceIdConfig config = BaseConfigInfo.getConfig(this.family, this.style);
            return config != null ? config.udidCustom : "";
        }

        public final String getFallbackName() {
            DeviceIdConfig config = BaseConfigInfo.getConfig(this.family, this.style);
            return config != null ? config.snCustom : "";
        }

        /**
         * 按位组合三个标志：4、2、1
         *
         * @return 标志位
         */
        public final int getStyleFlags() {
            // Each enabled flag adds its own bit: udidEnabled gives 4, imeiEnabled gives 2 and
            // snEnabled gives 1. With udid and sn enabled and imei off, the result is 4 | 1 = 5,
            // and a null config contributes 0.
            DeviceIdConfig config = BaseConfigInfo.getConfig(this.family, this.style);
            int i = config != null && config.udidEnabled ? 4 : 0;
            DeviceIdConfig config1 = BaseConfigInfo.getConfig(this.family, this.style);
            i |= config1 != null && config1.imeiEnabled ? 2 : 0;
            DeviceIdConfig config2 = BaseConfigInfo.getConfig(this.family, this.style);
            return i | (config2 != null && config2.snEnabled ? 1 : 0);
        }

        public FontInfo() {
            super(0);
        }
    }
}
