/*
 * Mutable settings holder for building a network client: a client name, an OkHttpClient builder, a
 * DispatchConfig for retry strategy, and flags for HTTP DNS, retry and custom mode. Defaults are
 * HTTP DNS off, retry on and custom off, while the name, builder and retry config start as null.
 * Nothing here validates values or reads them itself; consumers read them through the getters.
 */
package com.hihonor.voiceaccess.http;

import net.torranor.DispatchConfig;

import okhttp3.OkHttpClient;

/**
 * Network client config
 */
public class NetworkClientConfig {
    private String clientName;

    private OkHttpClient.Builder okHttpClientBuilder;

    private DispatchConfig retryStrategyConfig;

    private boolean isHttpDns = false;

    /**
     * Retry is the only flag that starts true.
     */
    private boolean isRetry = true;

    private boolean isCustom = false;

    public String getClientName() {
        return clientName;
    }

    public OkHttpClient.Builder getOkHttpClientBuilder() {
        return okHttpClientBuilder;
    }

    public DispatchConfig getRetryStrategyConfig() {
        return retryStrategyConfig;
    }

    public boolean isCustom() {
        return isCustom;
    }

    public boolean isHttpDns() {
        return isHttpDns;
    }

    public boolean isRetry() {
        return isRetry;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public void setCustom(boolean custom) {
        isCustom = custom;
    }

    public void setHttpDns(boolean httpDns) {
        isHttpDns = httpDns;
    }

    public void setOkHttpClientBuilder(OkHttpClient.Builder okHttpClientBuilder) {
        this.okHttpClientBuilder = okHttpClientBuilder;
    }

    public void setRetry(boolean retry) {
        isRetry = retry;
    }

    public void setRetryStrategyConfig(DispatchConfig retryStrategyConfig) {
        this.retryStrategyConfig = retryStrategyConfig;
    }
}
