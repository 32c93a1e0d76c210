package com.hihonor.intelligent.voicesdk.adapter.nluanalyzer;

/**
 * Hears the outcome of connecting to the engine's NLU service: a result code and its message.
 */
public interface NluAnalyzerServiceConnectCallback {
    void onServiceConnect(int resultCode, String resultMsg);
}
