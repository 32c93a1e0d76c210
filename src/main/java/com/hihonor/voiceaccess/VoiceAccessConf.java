/*
 * Settings holder for the voice access service, built through the nested Builder and read back
 * only through getters. VoiceAccessService.init reads the context, business identifier, gateway
 * number and optional RemoteConfig from it. It also passes the whole object to AuthByAkSk.
 */
package com.hihonor.voiceaccess;

import android.content.Context;

import remoteconfig.RemoteConfig;

public class VoiceAccessConf {
    private String accessKey;

    private Context context;

    private RemoteConfig enableLoadConfig;

    private String secretKey;

    private String businessIdentifier;

    //网关类型
    private int requestGateWay;

    /**
     * A null builder is accepted and leaves every field at its default: null references and a
     * gateway of 0.
     */
    public VoiceAccessConf(Builder builder) {
        if (builder != null) {
            this.context = builder.context;
            this.accessKey = builder.accessKey;
            this.secretKey = builder.secretKey;
            this.requestGateWay = builder.requestGateWay;
            this.businessIdentifier = builder.businessIdentifier;
            this.enableLoadConfig = builder.enableLoadConfig;
        }
    }

    public String getAccessKey() {
        return this.accessKey;
    }

    public String getBusinessIdentifier() {
        return this.businessIdentifier;
    }

    public Context getContext() {
        return this.context;
    }

    /**
     * May be null; VoiceAccessService.initMain only schedules HttpUtils setup when this is
     * non-null.
     */
    public RemoteConfig getEnableLoadConfig() {
        return this.enableLoadConfig;
    }

    /**
     * VoiceAccessService maps this number to a gateway name: 1, 2 and 3 have their own names, and
     * any other value, including the unset default 0, becomes businessGateway.
     */
    public int getRequestGateWay() {
        return this.requestGateWay;
    }

    public String getSecretKey() {
        return this.secretKey;
    }

    public static class Builder {
        private String accessKey;

        private String businessIdentifier;

        private Context context;

        private RemoteConfig enableLoadConfig;

        //网关类型
        private int requestGateWay;

        private String secretKey;

        /**
         * The context given here can later be replaced through setContext; VoiceAccessService.init
         * rejects a conf whose context is null.
         */
        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Each call copies the builder's current values into a new conf. Setter calls made
         * afterwards do not change confs that were already built, so one builder can produce
         * several.
         */
        public VoiceAccessConf build() {
            return new VoiceAccessConf(this);
        }

        public Builder setAccessKey(String accessKey) {
            this.accessKey = accessKey;
            return this;
        }

        public Builder setBusinessIdentifier(String businessIdentifier) {
            this.businessIdentifier = businessIdentifier;
            return this;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setEnableLoadConfig(RemoteConfig enableLoadConfig) {
            this.enableLoadConfig = enableLoadConfig;
            return this;
        }

        public Builder setRequestGateWay(int requestGateWay) {
            this.requestGateWay = requestGateWay;
            return this;
        }

        public Builder setSecretKey(String secretKey) {
            this.secretKey = secretKey;
            return this;
        }
    }
}
