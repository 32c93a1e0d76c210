/*
 * Builds a TTS data record for a synthesis request and caches it through the TTS data report
 * utility; a request with null or empty text is skipped. Both the request and params must be
 * non-null.
 */
package com.hihonor.intelligent.util.report;

import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.intelligent.tts.request.SpeechSynthesizerRequest;
import com.hihonor.intelligent.util.TtsDataReportUtils;
import com.hihonor.intelligent.voicekit.VoiceKitContext;

import java.util.LinkedHashMap;
import java.util.UUID;

/**
 * Tts 埋点数据上报工具类
 *
 */
public class TtsReportHelper {
    private static final String UTTERANCE_ID = "utteranceId";

    /**
     * upload Tts report data
     *
     * @param speechSynthesizerRequest request
     * @param params bundle
     */
    public static void report(SpeechSynthesizerRequest speechSynthesizerRequest,
        Bundle params) {
        String text = speechSynthesizerRequest.getText();
        if (!TextUtils.isEmpty(text)) {
            TtsDataReportUtils ttsReport = TtsDataReportUtils.getInstance();
            // Starts from the map that displayMaps returns for the app context, then adds or
            // overwrites the per-request fields.
            LinkedHashMap<String, Object> map = ttsReport.displayMaps(
                    VoiceKitContext.getInstance().getContext());
            // Falls back to a random UUID when the bundle has no utterance id, so every record
            // carries a session id.
            map.put("sessionId", params.getString(UTTERANCE_ID, UUID.randomUUID().toString()));
            map.put("isElviRo", 0);
            map.put("toneName", null);
            map.put("speaker", params.getInt("speaker", 0));
            // Stored as 1 or 0, with 0 when the key is absent.
            map.put("isStreamSpeak", params.getBoolean("isStreamSpeak", false) ? 1 : 0);
            map.put("isCloud", 1);
            map.put("language", speechSynthesizerRequest.getLanguage());
            map.put("text", text);
            // getBoolean without a default yields false when the key is missing.
            map.put("isHaSupported", params.getBoolean("isHaSupported"));
            // 缓存云端TTS上报数据
            ttsReport.cacheReportData(991697055, map);
        }
    }
}
