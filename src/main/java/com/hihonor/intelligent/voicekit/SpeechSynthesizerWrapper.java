/*
 * Sends each speech-synthesis request either to a local engine wrapper or to a cloud synthesizer
 * that is reached only after asynchronous authentication. speak checks the input, adjusts the
 * speaker for connectivity and picks the backend from the installed TTS services and bundle flags.
 * The cloud path reports an event, calls authAsync, and onAuthSuccessed starts synthesis. Results
 * then come back through onEvent, which either queues audio in AudioPlayerSingleton for auto-play
 * or hands it to the caller. The volatile isCloudTts flag decides which backend isSpeaking, cancel
 * and release act on, and the local path needs init to have set offlineSpeechWrapper first.
 */
package com.hihonor.intelligent.voicekit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.hihonor.intelligent.bean.ExecuteResult;
import com.hihonor.intelligent.http.RequestParams;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.interfaces.SpeechSynthesizer;
import com.hihonor.intelligent.player.AudioPlayerSingleton;
import com.hihonor.intelligent.player.AudioTrackPlayer;
import com.hihonor.intelligent.tts.impl.SpeechSynthesizerImpl;
import com.hihonor.intelligent.tts.request.SpeechSynthesizerRequest;
import com.hihonor.intelligent.tts.result.SpeechSynthesizerResult;
import com.hihonor.intelligent.util.AuthUtil;
import com.hihonor.intelligent.util.ConvertUtil;
import com.hihonor.intelligent.util.LogUtil;
import com.hihonor.voiceaccess.utils.terminal.NetworkUtil;
import com.hihonor.intelligent.util.TtsDataReportUtils;
import com.hihonor.voiceaccess.auth.VoiceAccessAuthResp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class SpeechSynthesizerWrapper extends RequestWrapper
        implements SpeechSynthesizer,
                EventListener<SpeechSynthesizerResult>,
                AudioTrackPlayer.Callback {
    private static final String TAG = "SpeechSynthesizerWrapper";

    private static final String X_TOKEN = "x-token";

    private static final String BEARER = "Bearer ";

    /**
     * Milliseconds; onEvent warns when the caller's listener takes at least this long to handle
     * one result.
     */
    private static final long CLIENT_EVENT_INTERVAL = 2000;

    /**
     * Milliseconds; onEvent warns when the gap between two consecutive cloud results reaches this
     * value.
     */
    private static final long CLOUD_EVENT_INTERVAL = 3000;

    private static final String ZH_LANG = "zh-CN";

    private static final String UTTERANCE_ID = "utteranceId";

    /**
     * Serves both as the highest speaker number a local engine may take and as the "userCloud"
     * value that asks for the cloud when online.
     */
    private static final int LOCAL_VOICE = 1;

    /**
     * If either of these packages is among the installed TTS services, local synthesis can be
     * used.
     */
    private static final String HONOR_TTS_ENGINE = "com.hihonor.aipluginengine";

    private static final String HONOR_TTS_NEW_ENGINE = "com.hihonor.voiceengine";

    private VoiceKitConfig sdkConfig;

    private SpeechSynthesizerImpl speechSynthesizeImpl;

    /**
     * Volatile because the local engine's init callback can set it; it picks which backend later
     * status, cancel and release calls reach.
     */
    private volatile boolean isCloudTts;

    private com.hihonor.intelligent.tts.interfaces.SpeechSynthesizer speechSynthesizer;

    /**
     * Assigned only in init, and only while isCloudTts is false.
     */
    private SpeechSynthesizer offlineSpeechWrapper;

    private EventListener<SpeechSynthesizerResult> speechSynthesizerListener;

    private SpeechSynthesizerRequest speechSynthesizerRequest;

    private AudioManager.OnAudioFocusChangeListener audioFocusChangeListener;

    /**
     * Zero means no cloud result has arrived yet for the current utterance, so the interval check
     * is skipped; onEnd and onError reset it to zero.
     */
    private long lastEventTime = 0;

    /**
     * Bundle of the last accepted speak call; every later callback reads its utteranceId from
     * here, so the callbacks expect a speak to have been accepted first.
     */
    private Bundle extraParameters;

    private boolean isAutoPlay;

    /**
     * Set from init's isDefault; it selects PersonTtsSpeechWrapper and lets streamed requests
     * through while audio is still playing.
     */
    private boolean isPersonTimbre = false;

    private boolean isExistHonorEngine = false;

    public SpeechSynthesizerWrapper(VoiceKitConfig sdkConfig) {
        this.sdkConfig = sdkConfig;
        // The returned instance is discarded; the call only obtains the shared player up front.
        AudioPlayerSingleton.getInstance();
    }

    @Override
    public void init(Context context, TextToSpeech.OnInitListener onInitListener) {
        init(context, onInitListener, false);
    }

    @Override
    public void init(
            Context context, TextToSpeech.OnInitListener onInitListener, boolean isDefault) {
        // Cached here so that speak does not query the package manager on every request.
        isExistHonorEngine = isExistHonorEngine();
        LogUtil.info(TAG, "init: isDefault " + isDefault);
        isPersonTimbre = isDefault;
        // If an earlier fallback left isCloudTts true, no local wrapper is set up, and
        // offlineSpeechWrapper keeps whatever value it had.
        if (!isCloudTts) {
            if (!isPersonTimbre) {
                LogUtil.info(TAG, "init: HonorTtsSpeechWrapper ");
                offlineSpeechWrapper = HonorTtsSpeechWrapper.getInstance();
                HonorTtsSpeechWrapper.getInstance().init(context, onInitListener, isDefault);
            } else {
                LogUtil.info(TAG, "init: PersonTtsSpeechWrapper ");
                offlineSpeechWrapper = PersonTtsSpeechWrapper.getInstance();
                PersonTtsSpeechWrapper.getInstance().init(context, onInitListener, isDefault);
            }
        }
    }

    @Override
    public void speak(
            SpeechSynthesizerRequest request,
            Bundle bundle,
            EventListener<SpeechSynthesizerResult> listener,
            AudioManager.OnAudioFocusChangeListener audioFocusChangeListener) {
        this.audioFocusChangeListener = audioFocusChangeListener;
        speak(request, bundle, listener);
    }

    @Override
    public void speak(
            SpeechSynthesizerRequest request,
            Bundle bundle,
            EventListener<SpeechSynthesizerResult> listener) {
        if (request == null || listener == null || bundle == null) {
            LogUtil.error(TAG, "speak error,parameter illegal");
            throw new NullPointerException();
        }
        // A busy engine rejects the request with code 2, except when both isPersonTimbre and the
        // bundle's isStreamSpeak are true; in that case the new chunk is accepted while audio is
        // still playing.
        if (isSpeaking() && (!isPersonTimbre || !bundle.getBoolean("isStreamSpeak", false))) {
            // When the caller supplied an utteranceId, the error text is the JSON of a result that
            // carries that id; otherwise it is the plain message.
            if (bundle.containsKey(UTTERANCE_ID)) {
                SpeechSynthesizerResult result = new SpeechSynthesizerResult();
                result.setId(bundle.getString(UTTERANCE_ID, ""));
                result.setMessage("is speaking now");
                listener.onError(2, new Gson().toJson(result));
            } else {
                listener.onError(2, "is speaking now");
            }
            return;
        }
        speechSynthesizerListener = listener;
        LogUtil.info(TAG, "utteranceId :" + bundle.getString(UTTERANCE_ID));
        extraParameters = bundle;
        isAutoPlay = bundle.getBoolean("auto_play", true);
        int speaker = bundle.getInt("speaker", 0);
        boolean isConnected =
                NetworkUtil.isNetworkConnected(VoiceKitContext.getInstance().getContext());
        LogUtil.info(TAG, "isNetSupport : " + isConnected);
        // Without a network, speaker numbers above 1 are reset to 0; for example, speaker 3
        // offline becomes 0.
        if (!isConnected && speaker > 1) {
            speaker = 0;
        }
        request.setPerson(speaker);
        speechSynthesizerRequest = request;
        int isCloud = bundle.getInt("userCloud", 0);
        // Worked cases: with speaker 1, an installed engine and userCloud 0, the request goes
        // local. With userCloud 1 while online, it goes to the cloud. With userCloud -1, it goes
        // local even for speaker 2 or when no engine is installed.
        boolean isHonorTts = speaker <= LOCAL_VOICE && isExistHonorEngine;
        // cloud requested and network available: skip the local engine
        if (isCloud == LOCAL_VOICE && isConnected) {
            isHonorTts = false;
        }

        if (isCloud == -1) {
            isHonorTts = true;
        }
        LogUtil.info(TAG, "isHonorTts:" + isHonorTts);
        if (isHonorTts) {
            // The local engine is initialised again for every request; only a SUCCESS status keeps
            // the request local.
            offlineSpeechWrapper.init(
                    VoiceKitContext.getInstance().getContext(),
                    status -> {
                        LogUtil.info(TAG, "init status:" + status);
                        if (status == TextToSpeech.SUCCESS) {
                            isCloudTts = false;
                            offlineSpeechWrapper.speak(
                                    request, bundle, speechSynthesizerListener, audioFocusChangeListener);
                        } else {
                            // If the local init fails, the same request is retried through the
                            // cloud, with reporting and authentication.
                            isCloudTts = true;
                            report(request, bundle);
                            authAsync();
                        }
                    },
                    isPersonTimbre);
        } else {
            isCloudTts = true;
            report(request, bundle);
            authAsync();
        }
    }

    private boolean isExistHonorEngine() {
        List<String> engineList = getInstalledTtsEngine();
        return engineList.contains(HONOR_TTS_ENGINE) || engineList.contains(HONOR_TTS_NEW_ENGINE);
    }

    @SuppressLint({"WrongConstant", "QueryPermissionsNeeded"})
    private List<String> getInstalledTtsEngine() {
        Intent ttsintent = new Intent("android.intent.action.TTS_SERVICE");
        PackageManager packageManager =
                VoiceKitContext.getInstance().getContext().getPackageManager();
        List<ResolveInfo> infoList = packageManager.queryIntentServices(ttsintent, 4);
        List<String> packageNames = new ArrayList<>();
        // Collects the package name of each service that answers the TTS_SERVICE intent; an empty
        // query gives an empty list, so no local engine is found.
        for (ResolveInfo info : infoList) {
            packageNames.add(info.serviceInfo.packageName);
        }
        return packageNames;
    }

    private Map<String, String> getMapFromBundle(Bundle bundle) {
        Map<String, String> map = new HashMap<>();
        // Returns an empty map unless at least one timeout key is present; once either key is
        // present, both entries are written.
        if (bundle == null
                || (!bundle.containsKey("dns_timeout")
                        && !bundle.containsKey("connect_timeout"))) {
            return map;
        }
        String dnsTimeOut = ConvertUtil.getStringFromBundle(bundle, "dns_timeout");
        String connectTimeOut = ConvertUtil.getStringFromBundle(bundle, "connect_timeout");
        map.put("dns_timeout", getCustomTime(dnsTimeOut, 5000L));
        map.put(
                "connect_timeout",
                getCustomTime(connectTimeOut, 10000L));
        return map;
    }

    /**
     * Keeps a custom value only when it is positive and no larger than the default. With a default
     * of 5000, "3000" gives "3000", while "8000" or "0" gives "5000".
     */
    private String getCustomTime(String timeStr, long defaultTime) {
        long customTime = ConvertUtil.convertStringToLong(timeStr, defaultTime);
        long time = (customTime <= 0 || customTime > defaultTime) ? defaultTime : customTime;
        if (customTime <= 0 || customTime > defaultTime) {
            LogUtil.info(TAG, "customTime <= 0 || customTime > defaultTime use default:" + defaultTime);
        }
        return String.valueOf(time);
    }

    /**
     * Sends the caller a final result with code "1" and the current utteranceId, then clears the
     * listener so that a repeated end does nothing.
     */
    @Override
    public void onEnd() {
        EventListener<SpeechSynthesizerResult> listener = speechSynthesizerListener;
        if (listener != null) {
            LogUtil.info(TAG, "execute onEnd");
            SpeechSynthesizerResult result = new SpeechSynthesizerResult();
            result.setCode("1");
            result.setId(extraParameters.getString(UTTERANCE_ID, ""));
            listener.onEvent(result);
            lastEventTime = 0;
            speechSynthesizerListener = null;
        }
    }

    /**
     * Unlike onEnd, this keeps the listener set; it does release the shared player, which stops
     * any playback in progress.
     */
    @Override
    public void onError(int code, String msg) {
        LogUtil.error(TAG, String.format(Locale.ROOT, "error code: %s , %s", code, msg));
        EventListener<SpeechSynthesizerResult> listener = speechSynthesizerListener;
        if (extraParameters.containsKey(UTTERANCE_ID)) {
            SpeechSynthesizerResult result = new SpeechSynthesizerResult();
            result.setId(extraParameters.getString(UTTERANCE_ID, ""));
            result.setMessage(msg);
            if (listener != null) {
                listener.onError(code, new Gson().toJson(result));
            }
        } else {
            if (listener != null) {
                listener.onError(code, msg);
            }
        }
        lastEventTime = 0;
        AudioPlayerSingleton.getInstance().release();
    }

    @Override
    public void onAuthSuccessed(Map<String, String> map) {
        // When the network is gone by the time auth succeeds, the listener receives the auth
        // failure error and no request is made.
        if (!NetworkUtil.isNetworkConnected(VoiceKitContext.getInstance().getContext())) {
            LogUtil.info(TAG, "isConnected: false");
            onAuthFailed(new Exception("network is not connected"));
            return;
        }
        // The map passed to this callback is used as the request headers for the cloud
        // synthesizer.
        RequestParams params = new RequestParams();
        params.setEndpoint(sdkConfig.getEndpoint());
        params.setHeaders(map);
        speechSynthesizer = new SpeechSynthesizerImpl(params);
        LogUtil.info(TAG, "person: " + speechSynthesizerRequest.getPerson());
        Map<String, String> connectMaps = getMapFromBundle(extraParameters);
        // Passing this as the listener routes every synthesized result back into onEvent and
        // onError here.
        speechSynthesizer.speak(speechSynthesizerRequest, connectMaps, this);
        // Playback starts right after the request is sent, with this as the player callback; when
        // auto-play is off, the caller receives the raw results instead.
        if (isAutoPlay) {
            if (null != audioFocusChangeListener) {
                AudioPlayerSingleton.getInstance().registerAudioFocusListener(audioFocusChangeListener);
            }
            AudioPlayerSingleton.getInstance().play(extraParameters, this);
        }
    }

    /**
     * Always reports code 2, as JSON with the id when an utteranceId exists. It does not release
     * the player or clear the listener.
     */
    @Override
    public void onAuthFailed(Exception e) {
        LogUtil.error(
                TAG, String.format(Locale.ROOT, "request token error: %s", e.getMessage()));
        EventListener<SpeechSynthesizerResult> listener = speechSynthesizerListener;
        if (extraParameters.containsKey(UTTERANCE_ID)) {
            SpeechSynthesizerResult result = new SpeechSynthesizerResult();
            result.setId(extraParameters.getString(UTTERANCE_ID, ""));
            result.setMessage(e.getMessage());
            if (listener != null) {
                listener.onError(2, new Gson().toJson(result));
            }
        } else {
            if (listener != null) {
                listener.onError(2, e.getMessage());
            }
        }
    }

    @Override
    public void delete(Bundle bundle, EventListener<ExecuteResult> listener) {
        if (listener == null || bundle == null) {
            LogUtil.error(TAG, "delete error,parameter illegal");
            throw new NullPointerException();
        }
        // The id may be null if the bundle has no "id" entry; it is passed on unchanged.
        String id = bundle.getString("id", null);
        AuthUtil.authAsyncByPki(
                VoiceKitContext.getInstance().getContext(),
                voiceAccessAuthResp -> performDelete(id, listener, voiceAccessAuthResp));
    }

    /**
     * Auth code 0 means success. The headers from the auth response get an x-token "Bearer" entry
     * and feed a separate SpeechSynthesizerImpl used only for deletion. Any other code reports
     * error 3 with the response description.
     */
    void performDelete(
            String id, EventListener listener, VoiceAccessAuthResp voiceAccessAuthResp) {
        if (voiceAccessAuthResp.getCode() == 0) {
            Map headers = voiceAccessAuthResp.getRequestHeaders();
            headers.put(X_TOKEN, BEARER + voiceAccessAuthResp.getAccessToken());
            RequestParams params = new RequestParams();
            params.setEndpoint(sdkConfig.getEndpoint());
            params.setHeaders(headers);
            speechSynthesizeImpl = new SpeechSynthesizerImpl(params);

            speechSynthesizeImpl.delete(
                    id,
                    new EventListener<ExecuteResult>() {
                        @Override
                        public void onEvent(ExecuteResult result) {
                            // Results and errors from the deletion are passed straight to the
                            // caller's listener; errors are logged first.
                            listener.onEvent(result);
                        }

                        @Override
                        public void onError(int code, String message) {
                            LogUtil.error(
                                    TAG,
                                    String.format(
                                            Locale.ROOT,
                                            "error code: %s , %s",
                                            code,
                                            message));
                            listener.onError(code, message);
                        }
                    });
        } else {
            String msg =
                    String.format(
                            Locale.ROOT,
                            "request token error: %s",
                            voiceAccessAuthResp.getDesc());
            LogUtil.error(TAG, msg);
            listener.onError(3, msg);
        }
    }

    @Override
    public boolean isSpeaking() {
        if (isCloudTts) {
            return isCloudTtsSpeaking();
        } else {
            return isHonorTtsSpeaking();
        }
    }

    /**
     * Returns false whenever the player is idle. With auto-play on, a busy player is enough to
     * return true; otherwise the synthesizer must also exist and report that it is speaking.
     */
    private boolean isCloudTtsSpeaking() {
        if (!AudioPlayerSingleton.getInstance().isSpeaking()) {
            return false;
        }
        if (isAutoPlay) {
            return true;
        }
        if (speechSynthesizer == null) {
            LogUtil.info(TAG, "isSpeaking speechSynthesizer is null");
            return false;
        }
        return speechSynthesizer.isSpeaking();
    }

    private boolean isHonorTtsSpeaking() {
        if (offlineSpeechWrapper == null) {
            return false;
        }
        return offlineSpeechWrapper.isSpeaking();
    }

    @Override
    public void cancel() {
        // Only the backend selected by isCloudTts is cancelled; cloud cancel also releases the
        // shared player.
        if (isCloudTts) {
            cloudTtsCancel();
        } else {
            honorTtsCancel();
        }
    }

    private void cloudTtsCancel() {
        if (speechSynthesizer != null) {
            speechSynthesizer.cancel();
        }
        AudioPlayerSingleton.getInstance().release();
    }

    private void honorTtsCancel() {
        if (offlineSpeechWrapper != null) {
            offlineSpeechWrapper.cancel();
        }
    }

    @Override
    public void release() {
        // A cloud session needs no release here; clearing the flag makes the next init set up a
        // local wrapper again.
        if (!isCloudTts) {
            honorTtsRelease();
        }
        isCloudTts = false;
    }

    private void honorTtsRelease() {
        if (offlineSpeechWrapper != null) {
            offlineSpeechWrapper.release();
        }
    }

    @Override
    public void onEvent(SpeechSynthesizerResult result) {
        EventListener<SpeechSynthesizerResult> listener = speechSynthesizerListener;
        long endTime = System.currentTimeMillis();
        // Example: with lastEventTime 1000 and a result arriving at 4500, the gap is 3500, which
        // is at least 3000, so a warning is logged.
        if ((endTime - lastEventTime) >= CLOUD_EVENT_INTERVAL && lastEventTime != 0) {
            LogUtil.warning(TAG, "cloud onEvent interval time out");
        }
        lastEventTime = endTime;
        // In auto-play mode every result is queued for playback. A result with code "1" is queued
        // but not forwarded, and in this mode onEnd is what sends the caller a code "1" result.
        if (isAutoPlay) {
            AudioPlayerSingleton.getInstance().add(result);
            // The id is set after queueing, on the same object, so the queued result carries it
            // too.
            result.setId(extraParameters.getString(UTTERANCE_ID, ""));
            if (!"1".equals(result.getCode())) {
                long startTime = System.currentTimeMillis();
                if (listener != null) {
                    listener.onEvent(result);
                }
                long endClientTime = System.currentTimeMillis();
                // Measures only the time spent inside the caller's listener, which is what the
                // client warning reports.
                if ((endClientTime - startTime) >= CLIENT_EVENT_INTERVAL) {
                    LogUtil.warning(TAG, "client onEvent interval time out");
                }
            }
        } else {
            result.setId(extraParameters.getString(UTTERANCE_ID, ""));
            if (listener != null) {
                listener.onEvent(result);
            }
        }
    }

    /**
     * Reports one cloud-synthesis event per request and skips empty text. If no utteranceId is
     * present, a random UUID becomes the sessionId, and isCloud is always 1.
     */
    private void report(SpeechSynthesizerRequest request, Bundle bundle) {
        String text = request.getText();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        TtsDataReportUtils ttsDataReportUtils = TtsDataReportUtils.getInstance();
        LinkedHashMap<String, Object> paramsMap =
                ttsDataReportUtils.displayMaps(VoiceKitContext.getInstance().getContext());
        paramsMap.put(
                "sessionId", bundle.getString(UTTERANCE_ID, UUID.randomUUID().toString()));
        paramsMap.put("isElviRo", 0);
        paramsMap.put("toneName", null);
        paramsMap.put("speaker", bundle.getInt("speaker", 0));
        paramsMap.put("isStreamSpeak", bundle.getBoolean("isStreamSpeak", false) ? 1 : 0);
        paramsMap.put("isCloud", 1);

        paramsMap.put("language", request.getLanguage());
        paramsMap.put("text", text);
        paramsMap.put("isHaSupported", bundle.getBoolean("isHaSupported"));
        ttsDataReportUtils.reportEvent(paramsMap);
    }
}
