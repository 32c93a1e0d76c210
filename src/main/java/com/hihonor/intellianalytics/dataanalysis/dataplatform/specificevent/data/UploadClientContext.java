package com.hihonor.intellianalytics.dataanalysis.dataplatform.specificevent.data;

/**
 * Client context sent as the meta data of a media event upload: what the data is, the device, the
 * app and the user.
 */
public class UploadClientContext {
    private final DataInfo dataInfo;

    private final DeviceInfo deviceInfo;

    private final AppInfo appInfo;

    private final UserInfo userInfo;

    public UploadClientContext(DataInfo dataInfo, DeviceInfo deviceInfo, AppInfo appInfo, UserInfo userInfo) {
        this.dataInfo = dataInfo;
        this.deviceInfo = deviceInfo;
        this.appInfo = appInfo;
        this.userInfo = userInfo;
    }

    /**
     * The kind of data uploaded.
     */
    public static class DataInfo {
        private final int dataType;

        public DataInfo(int dataType) {
            this.dataType = dataType;
        }
    }

    /**
     * The device the data comes from.
     */
    public static class DeviceInfo {
        private final String deviceType;

        private final String deviceModel;

        private final String sysVersion;

        private final String romVersion;

        public DeviceInfo(String deviceType, String deviceModel, String sysVersion, String romVersion) {
            this.deviceType = deviceType;
            this.deviceModel = deviceModel;
            this.sysVersion = sysVersion;
            this.romVersion = romVersion;
        }
    }

    /**
     * The app that reports, with the SDK version it reports through.
     */
    public static class AppInfo {
        private final String packageName;

        private final String versionName;

        private final int sdkVersion;

        public AppInfo(String packageName, String versionName, int sdkVersion) {
            this.packageName = packageName;
            this.versionName = versionName;
            this.sdkVersion = sdkVersion;
        }
    }

    /**
     * The user, when known.
     */
    public static class UserInfo {
        private final String userId;

        public UserInfo(String userId) {
            this.userId = userId;
        }
    }
}
