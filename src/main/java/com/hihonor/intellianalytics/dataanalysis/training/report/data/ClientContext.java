package com.hihonor.intellianalytics.dataanalysis.training.report.data;

import com.hihonor.voiceaccess.utils.properties.SystemPropertiesUtils;

import app.cache.AppLogger;

/**
 * Client context of the data reports.
 */
public class ClientContext {
    /**
     * What the reported data is and whose.
     */
    public static class DataInfo {
        private static final String USER_TYPE_BETA = "3";

        /**
         * A domestic (China) build used by a beta user (log system user type 3).
         *
         * @return true for a domestic beta user
         */
        public static boolean isDomesticBeta() {
            return AppLogger.isDomesticVersion()
                && USER_TYPE_BETA.equals(SystemPropertiesUtils.getProp("ro.logsystem.usertype", ""));
        }
    }
}
