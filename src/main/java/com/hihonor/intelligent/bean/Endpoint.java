/*
 * Describes the calling endpoint: country code, locale, time zone, local time and a Device tree.
 * The tree is made of Base identity fields and Presentation details, which hold Location and
 * DeveloperOption. Endpoint.clone copies its own fields, then asks Device.clone for a new Device,
 * which in turn asks Base.clone for a new Base. Presentation and everything under it is not cloned
 * and stays shared between original and copy. Each clone catches CloneNotSupportedException, logs
 * it under TAG and returns freshly built empty objects instead.
 */
package com.hihonor.intelligent.bean;

import com.hihonor.voiceaccess.utils.log.RunLog;

public class Endpoint implements Cloneable {
    /**
     * Resolves to "Endpoint" and is also used by the Device and Base clone logs, so all three
     * clone failures log under one tag.
     */
    private static final String TAG = Endpoint.class.getSimpleName();

    private String countryCode;

    /**
     * Null until set; clone dereferences it, so a clone call needs a device present.
     */
    private Device device;

    private String localTime;

    private String locale;

    private String timeZone;

    /**
     * Returns a copy whose Device and Base are new objects, while Presentation, Location and
     * DeveloperOption are the same objects as in the original, so a change to the copy's location
     * also changes the original's.
     */
    @Override
    public Endpoint clone() {
        try {
            Endpoint endpoint = (Endpoint) super.clone();
            // super.clone copied the device reference as is; replacing it with device.clone()
            // gives the copy its own Device. A null device throws NullPointerException here, and
            // the catch below does not handle it.
            endpoint.device = this.device.clone();
            return endpoint;
        } catch (CloneNotSupportedException e) {
            RunLog.e(TAG, "Endpoint clone exception:" + e.getMessage());
            // The fallback builds an empty Endpoint whose Device has a new Base and a Presentation
            // holding a new Location and DeveloperOption, so each level from device down is
            // non-null. Every string in the tree is null and appVersionCode is 0.
            Endpoint endpoint2 = new Endpoint();
            Device device = new Device();
            endpoint2.device = device;
            device.base = new Device.Base();
            endpoint2.device.presentation = new Device.Presentation();
            endpoint2.device.presentation.setLocation(new Device.Presentation.Location());
            endpoint2.device.presentation.setDeveloperOption(new Device.DeveloperOption());
            return endpoint2;
        }
    }

    public String getCountryCode() {
        return this.countryCode;
    }

    public Device getDevice() {
        return this.device;
    }

    public String getLocalTime() {
        return this.localTime;
    }

    public String getLocale() {
        return this.locale;
    }

    public String getTimeZone() {
        return this.timeZone;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public void setLocalTime(String localTime) {
        this.localTime = localTime;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public static class Device implements Cloneable {
        private Base base;

        private Presentation presentation;

        /**
         * Copies the Device and gives the copy a fresh Base via base.clone(), while presentation
         * keeps the same reference as in the original. base must be non-null, or the call throws
         * NullPointerException outside the catch.
         */
        @Override
        public Device clone() {
            try {
                Device device = (Device) super.clone();
                device.base = this.base.clone();
                return device;
            } catch (CloneNotSupportedException e) {
                RunLog.e(Endpoint.TAG, "Device clone exception:" + e.getMessage());
                Device device2 = new Device();
                device2.setBase(new Base());
                return device2;
            }
        }

        public Base getBase() {
            return this.base;
        }

        public Presentation getPresentation() {
            return this.presentation;
        }

        public void setBase(Base base) {
            this.base = base;
        }

        public void setPresentation(Presentation presentation) {
            this.presentation = presentation;
        }

        public static class Base implements Cloneable {
            private String appVersion;

            private long appVersionCode;

            private String brand;

            private String deviceId;

            private String deviceModel;

            private String deviceType;

            private String deviceUuid;

            private String manufacture;

            private String oaid;

            private String serviceVersion;

            private String sysVersion;

            private String userId;

            /**
             * All fields are Strings or a long, so the field-by-field copy from super.clone is
             * already independent of the original.
             */
            @Override
            public Base clone() {
                try {
                    return (Base) super.clone();
                } catch (CloneNotSupportedException e) {
                    RunLog.e(Endpoint.TAG, "Base clone exception:" + e.getMessage());
                    return new Base();
                }
            }

            public String getAppVersion() {
                return this.appVersion;
            }

            public long getAppVersionCode() {
                return this.appVersionCode;
            }

            public String getBrand() {
                return this.brand;
            }

            public String getDeviceId() {
                return this.deviceId;
            }

            public String getDeviceModel() {
                return this.deviceModel;
            }

            public String getDeviceType() {
                return this.deviceType;
            }

            public String getDeviceUuid() {
                return this.deviceUuid;
            }

            public String getManufacture() {
                return this.manufacture;
            }

            public String getOaid() {
                return this.oaid;
            }

            public String getServiceVersion() {
                return this.serviceVersion;
            }

            public String getSysVersion() {
                return this.sysVersion;
            }

            public String getUserId() {
                return this.userId;
            }

            public void setAppVersion(String appVersion) {
                this.appVersion = appVersion;
            }

            public void setAppVersionCode(long appVersionCode) {
                this.appVersionCode = appVersionCode;
            }

            public void setBrand(String brand) {
                this.brand = brand;
            }

            public void setDeviceId(String deviceId) {
                this.deviceId = deviceId;
            }

            public void setDeviceModel(String deviceModel) {
                this.deviceModel = deviceModel;
            }

            public void setDeviceType(String deviceType) {
                this.deviceType = deviceType;
            }

            public void setDeviceUuid(String deviceUuid) {
                this.deviceUuid = deviceUuid;
            }

            public void setManufacture(String manufacture) {
                this.manufacture = manufacture;
            }

            public void setOaid(String oaid) {
                this.oaid = oaid;
            }

            public void setServiceVersion(String serviceVersion) {
                this.serviceVersion = serviceVersion;
            }

            public void setSysVersion(String sysVersion) {
                this.sysVersion = sysVersion;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }
        }

        public static class DeveloperOption {
            private String debugMode;

            public String getDebugMode() {
                return this.debugMode;
            }

            public void setDebugMode(String debugMode) {
                this.debugMode = debugMode;
            }
        }

        /**
         * Not Cloneable, so Device.clone leaves it, its Location and its DeveloperOption shared
         * between original and copy.
         */
        public static class Presentation {
            private DeveloperOption developerOption;

            private Location location;

            private String net;

            private String screenOrientation;

            public DeveloperOption getDeveloperOption() {
                return this.developerOption;
            }

            public Location getLocation() {
                return this.location;
            }

            public String getNet() {
                return this.net;
            }

            public String getScreenOrientation() {
                return this.screenOrientation;
            }

            public void setDeveloperOption(DeveloperOption developerOption) {
                this.developerOption = developerOption;
            }

            public void setLocation(Location location) {
                this.location = location;
            }

            public void setNet(String net) {
                this.net = net;
            }

            public void setScreenOrientation(String screenOrientation) {
                this.screenOrientation = screenOrientation;
            }

            public static class Location {
                /**
                 * Coordinates are kept as strings, with no parsing or range check here, and
                 * locationSystem is stored alongside them as given.
                 */
                private String latitude;

                private String locationSystem;

                private String longitude;

                public String getLatitude() {
                    return this.latitude;
                }

                public String getLocationSystem() {
                    return this.locationSystem;
                }

                public String getLongitude() {
                    return this.longitude;
                }

                public void setLatitude(String latitude) {
                    this.latitude = latitude;
                }

                public void setLocationSystem(String locationSystem) {
                    this.locationSystem = locationSystem;
                }

                public void setLongitude(String longitude) {
                    this.longitude = longitude;
                }
            }
        }
    }
}
