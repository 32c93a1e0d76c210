package com.hihonor.intellianalytics.unifiedaccess.access;

/**
 * Receives the result of an asynchronous intelligent access request on a pool thread.
 */
public interface IntelliAccessCallback {
    void onResult(IntelligentAccessResponse response);
}
