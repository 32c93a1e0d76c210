package com.hihonor.intelligent.voicesdk.adapter.nluanalyzer;

/**
 * Hears an NLU analysis as it runs: start, each partial result, end, or an error.
 */
public interface NluAnalyzerCallback {
    void onStart();

    void onEnd();

    void onError(int code, String errMsg);

    void onPartialResult(String partialResult);
}
