/*
 * Holds an app name and a raw list of entries, where each entry ties a key to package and service
 * names plus base info or a legacy URL.
 */
package net.torranor;

import com.hihonor.framework.network.grs.GrsBaseInfo;

import java.util.ArrayList;

public final class GrsConfig {

    public ArrayList entries;

    public String appName;

    public static final class GrsEntry {

        public final String key;
        public final String packageName;
        public final String serviceName;

        /**
         * This is null when the deprecated legacy-URL constructor is used.
         */
        public GrsBaseInfo baseInfo;

        @Deprecated
        public String legacyUrl;

        @Deprecated
        public GrsEntry(String key, String packageName, String serviceName, String legacyUrl) {
            this.key = key;
            this.packageName = packageName;
            this.serviceName = serviceName;
            this.legacyUrl = legacyUrl;
        }

        /**
         * Fixes the package and service names to the remote-config constants and leaves legacyUrl
         * null.
         */
        public GrsEntry(String key, GrsBaseInfo baseInfo) {
            this.key = key;
            this.packageName = "com.hihonor.hm.remoteConfig";
            this.serviceName = "REMOTECONFIG";
            this.baseInfo = baseInfo;
        }
    }

}
