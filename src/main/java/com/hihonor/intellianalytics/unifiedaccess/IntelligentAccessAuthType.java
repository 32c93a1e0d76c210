package com.hihonor.intellianalytics.unifiedaccess;

/**
 * How an intelligent access call authenticates: with the app's AK/SK or with the device's PKI key.
 */
public enum IntelligentAccessAuthType {
    AK_SK,
    PKI
}
