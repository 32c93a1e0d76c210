/*
 * Front end for hybrid speech synthesis that passes each request to a TtsProcessor sharing one
 * TtsCacheManager. speak creates the pair on first use and calls authAsync when the isStart flag
 * is set. It then copies the bundle and its utteranceId into the cache manager and stores the
 * request as a pending task. cancel, isSpeaking and release go to the same pair; release drops
 * both, so the next speak rebuilds them.
 */
package com.hihonor.intelligent.voicekit;

import android.media.AudioManager;
import android.os.Bundle;

import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.tts.request.SpeechSynthesizerRequest;
import com.hihonor.intelligent.util.LogUtil;

public class HybridTtsWrapper {
    private static final String TAG = HybridTtsWrapper.class.getSimpleName();

    private static final String EMPTY_STRING = "";

    private TtsCacheManager cacheManager;

    private TtsProcessor processor;

    private static final String PARAM_IS_START = "isStart";

    private static final String PARAM_UTTERANCE_ID = "utteranceId";

    public HybridTtsWrapper() {
        LogUtil.info(TAG, "HybridTtsWrapper create");
    }

    public void speak(SpeechSynthesizerRequest requestData, Bundle speakParams,
        EventListener<HybridTtsResult> speechListener, AudioManager.OnAudioFocusChangeListener focusChangeListener) {
        LogUtil.devDebug(TAG, "tts_id：" + requestData.getId() + ", tts_text" + requestData.getText());
        if (processor == null || cacheManager == null) {
            LogUtil.warning(TAG, "HybridTtsWrapper no init!");
            // Lazy setup, so speak works without an explicit init.
            init(new Bundle());
        }
        // isStart is false unless set, and also when speakParams is null, so auth starts only when
        // requested.
        boolean isStart = speakParams != null && speakParams.getBoolean(PARAM_IS_START, false);
        if (isStart) {
            processor.authAsync();
        }
        handleSpeakBundle(speakParams);
        // A null bundle becomes an empty one, so the processor always gets a Bundle.
        processor.storePendingTask(requestData, speakParams == null ? new Bundle() : speakParams, speechListener,
            focusChangeListener);
    }

    public void speak(SpeechSynthesizerRequest requestData, Bundle speakParams,
        EventListener<HybridTtsResult> speechListener) {
        speak(requestData, speakParams, speechListener, null);
    }

    private void handleSpeakBundle(Bundle bundle) {
        LogUtil.info(TAG, "tts Bundle: " + bundle);
        if (bundle != null && cacheManager != null) {
            cacheManager.setExtraBundle(bundle);
            if (bundle.containsKey(PARAM_UTTERANCE_ID)) {
                String utteranceId = bundle.getString(PARAM_UTTERANCE_ID, EMPTY_STRING);
                cacheManager.setUtteranceId(utteranceId);
            }
        }
    }

    public void cancel() {
        LogUtil.info(TAG, "cancel");
        if (processor != null) {
            processor.cancel();
        }
        if (cacheManager != null) {
            cacheManager.clear();
        }
    }

    public void init(Bundle bundle) {
        LogUtil.info(TAG, "init");
        // Each call replaces both objects, which discards any earlier cache and processor state.
        cacheManager = new TtsCacheManager();
        processor = new TtsProcessor(cacheManager);
    }

    public boolean isSpeaking() {
        if (cacheManager == null) {
            LogUtil.error(TAG, "cacheManager is not init!");
            return false;
        }
        return cacheManager.isSpeaking();
    }

    public void release() {
        // cancel runs first so pending work and the cache are cleared before the processor is
        // released.
        cancel();
        if (processor != null) {
            processor.release();
            processor = null;
        }
        if (cacheManager != null) {
            cacheManager = null;
        }
    }
}
