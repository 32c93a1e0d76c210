/*
 * Recognizes streamed speech and tags each text with one of the request's detect languages. start
 * stores the request and listener and sets isRunning. It then either starts the on-device
 * recognizer at once, or authenticates and, through onAuthSuccessed, queues runTask on the shared
 * executor. On the device each partial or final text passes through deliver, which asks the
 * on-device detector before calling the listener. On the cloud a speech translation session serves
 * as the recognizer, and its source text and source language are mapped onto the result. write,
 * stop and close go to whichever recognizer exists; isRunning drops on an engine error, auth
 * failure or close.
 */
package com.hihonor.intelligent.voicekit;

import android.content.Context;
import android.os.Bundle;

import com.hihonor.intelligent.asr.request.SpeechWithDetectRecognizerRequest;
import com.hihonor.intelligent.asr.result.SpeechWithDetectRecognizerResult;
import com.hihonor.intelligent.bean.ExecuteResult;
import com.hihonor.intelligent.http.RequestParams;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.interfaces.SpeechWithDetectRecognizer;
import com.hihonor.intelligent.translate.impl.SpeechTranslationImpl;
import com.hihonor.intelligent.translate.request.SpeechTranslateRequest;
import com.hihonor.intelligent.translate.result.DetectResult;
import com.hihonor.intelligent.translate.result.SpeechTranslateResult;
import com.hihonor.intelligent.util.AuthUtil;
import com.hihonor.intelligent.util.LogUtil;
import com.hihonor.intelligent.voicesdk.adapter.voice.asr.SpeechRecognizerImpl;
import com.hihonor.intelligent.voicesdk.adapter.voice.asr.SpeechRecognizerListener;
import com.hihonor.voiceaccess.auth.VoiceAccessAuthResp;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Streaming recognizer that also tells which of the request's languages is spoken, behind
 * VoiceKit.createSpeechWithDetectRecognizer. On the device (same choice as SpeechRecognizerWrapper)
 * each partial and final text is handed to the on-device language detection; on the cloud the
 * speech socket's answers name their source language.
 */
public class SpeechWithDetectRecognizerWrapper extends RequestWrapper implements SpeechWithDetectRecognizer {
    private static final String TAG = "SpeechWithDetectRecognizerWrapper";

    private final VoiceKitConfig sdkConfig;

    private SpeechWithDetectRecognizerRequest request;

    private EventListener listener;

    private Map<String, String> headers;

    /**
     * Set only on the device path, by startLocal; write prefers it over the cloud recognizer.
     */
    private volatile SpeechRecognizerImpl localRecognizer;

    /**
     * Set by runTask under the wrapper's monitor and taken by close under the same monitor.
     */
    private volatile SpeechTranslationImpl cloudRecognizer;

    /**
     * True from start until an engine error, auth failure or close. runTask checks it so a closed
     * wrapper does not open a cloud session.
     */
    private volatile boolean isRunning;

    public SpeechWithDetectRecognizerWrapper(VoiceKitConfig sdkConfig) {
        this.sdkConfig = sdkConfig;
    }

    /**
     * Callback target of the cloud-path auth in start: it reassigns the listener and hands the
     * response to the inherited onResult.
     */
    static void onAuthResult(SpeechWithDetectRecognizerWrapper wrapper, EventListener listener, VoiceAccessAuthResp resp) {
        wrapper.listener = listener;
        wrapper.onResult(resp);
    }

    static void runTask(SpeechWithDetectRecognizerWrapper wrapper) {
        // Runs on the executor after auth and builds the cloud request from the wrapper's stored
        // request and headers.
        RequestParams params = new RequestParams();
        params.setEndpoint(wrapper.sdkConfig.getEndpoint());
        params.setHeaders(wrapper.headers);
        SpeechWithDetectRecognizerRequest request = wrapper.request;
        SpeechTranslateRequest translateRequest = new SpeechTranslateRequest();
        translateRequest.setBusinessId(request.getBusinessId());
        translateRequest.setSrcLanguage(request.getLanguage());
        // The cloud call needs a target language, so another detect language is used. For example,
        // language "zh-CN" with detect languages {"zh-CN", "en-US"} gives target "en-US". Only the
        // source side of the answers is read back.
        translateRequest.setDstLanguage(wrapper.otherLanguage(request.getLanguage()));
        SpeechTranslateRequest.AudioFormatBean format = new SpeechTranslateRequest.AudioFormatBean();
        SpeechWithDetectRecognizerRequest.AudioFormatBean audio = request.getAudioFormat();
        // Without an audio format the cloud gets an empty format bean. The channel count is sent
        // as text.
        if (audio != null) {
            format.setSampleRate(audio.getSampleRate());
            format.setBitRate(audio.getBitRate());
            format.setChannel(String.valueOf(audio.getChannel()));
            format.setFormat(audio.getFormat());
            format.setCompress(audio.getCompress());
        }
        translateRequest.setAudioFormat(format);
        EventListener listener = wrapper.listener;
        // The isRunning check, the creation of the session and its start all happen under the
        // monitor. Either close runs first and this returns, or close waits and then closes the
        // started session.
        synchronized (wrapper) {
            if (!wrapper.isRunning) {
                return;
            }
            SpeechTranslationImpl recognizer = new SpeechTranslationImpl(params);
            wrapper.cloudRecognizer = recognizer;
            recognizer.start(translateRequest, new EventListener<SpeechTranslateResult>() {
                @Override
                public void onEvent(SpeechTranslateResult result) {
                    SpeechWithDetectRecognizerResult recognized = new SpeechWithDetectRecognizerResult();
                    recognized.setCode(result.getCode());
                    recognized.setMessage(result.getMessage());
                    recognized.setResultType(result.getResultType());
                    // The recognized text is the translation's source text; the translated side is
                    // not used.
                    recognized.setText(result.getSrc());
                    // The cloud's source language tag is mapped onto the request's own spelling of
                    // that language.
                    recognized.setDetectLangsResult(wrapper.matchLanguage(result.getSrcLanguage()));
                    listener.onEvent(recognized);
                }

                @Override
                public void onError(int code, String msg) {
                    // Any cloud error ends the run, so isRunning turns false before the listener
                    // hears it.
                    wrapper.isRunning = false;
                    listener.onError(code, msg);
                }
            });
        }
    }

    /**
     * The request's detect language that a detected tag names (same language, any region), the
     * detected tag itself when none does.
     */
    String matchLanguage(String detected) {
        String[] langs = request.getDetectLangs();
        if (detected == null || langs == null) {
            return detected;
        }
        // Only the part before the first hyphen is compared, ignoring case. For example, detected
        // "en-GB" with detect languages {"zh-CN", "EN-us"} gives "EN-us". The first match in array
        // order wins, and a null tag or missing detect languages returns the tag as it came.
        String base = detected.split("-")[0].toLowerCase(Locale.ROOT);
        for (String lang : langs) {
            if (lang != null && lang.split("-")[0].toLowerCase(Locale.ROOT).equals(base)) {
                return lang;
            }
        }
        return detected;
    }

    /**
     * Picks the first non-null detect language that differs from language by exact, case-sensitive
     * comparison. With no such entry, for example detect languages {"zh-CN"} and language "zh-CN",
     * it returns language itself.
     */
    private String otherLanguage(String language) {
        String[] langs = request.getDetectLangs();
        if (langs != null) {
            for (String lang : langs) {
                if (lang != null && !lang.equals(language)) {
                    return lang;
                }
            }
        }
        return language;
    }

    @Override
    public void start(SpeechWithDetectRecognizerRequest request, Bundle options, EventListener<? extends ExecuteResult> listener) {
        if (request == null || listener == null) {
            LogUtil.error(TAG, "start error,parameter illegal");
            throw new NullPointerException();
        }
        this.request = request;
        this.listener = listener;
        // Set before either path starts so that runTask, which runs later, finds the wrapper
        // running.
        isRunning = true;
        Context context = VoiceKitContext.getInstance().getContext();
        // Same on-device test as the plain recognizer; the device path does no auth.
        if (SpeechRecognizerWrapper.isLocalEngineAvailable(sdkConfig, context)) {
            LogUtil.info(TAG, "start on device");
            startLocal(context);
        } else {
            LogUtil.info(TAG, "start on cloud");
            AuthUtil.authAsyncByPki(context, resp -> onAuthResult(this, listener, resp));
        }
    }

    private void startLocal(Context context) {
        // Listener and language are copied into locals so this session's callbacks keep using them
        // even if start is called again.
        EventListener eventListener = listener;
        String language = request.getLanguage();
        AiTextTranslationWrapper detector = AiTextTranslationWrapper.getInstance(context);
        SpeechRecognizerImpl recognizer = new SpeechRecognizerImpl(context);
        localRecognizer = recognizer;
        // Recognition starts only in onInited, once the engine is ready. The listener then gets a
        // code "0" result with the connect-success message and no text.
        recognizer.init(new HashMap<>(), new SpeechRecognizerListener() {
            @Override
            public void onInited() {
                Map<String, String> params = new HashMap<>();
                // With no request language, the engine gets no language parameter.
                if (language != null) {
                    params.put("language", language);
                }
                recognizer.startRecognize(params);
                SpeechWithDetectRecognizerResult connected = new SpeechWithDetectRecognizerResult();
                connected.setCode("0");
                connected.setMessage(SpeechRecognizerWrapper.CONNECT_SUCCESS);
                eventListener.onEvent(connected);
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onSpeechStart() {
            }

            @Override
            public void onSpeechEnd() {
            }

            @Override
            public void onRmsChanged(com.hihonor.intelligent.voicesdk.adapter.voice.asr.SpeechRecognizerResult result) {
            }

            @Override
            public void onPartialResult(com.hihonor.intelligent.voicesdk.adapter.voice.asr.SpeechRecognizerResult result) {
                // Partial and final texts both go through detection and differ only in the result
                // type, "partial" or "final".
                deliver(detector, eventListener, "partial", result.getPartialResult());
            }

            @Override
            public void onResult(com.hihonor.intelligent.voicesdk.adapter.voice.asr.SpeechRecognizerResult result) {
                deliver(detector, eventListener, "final", result.getFinalResult());
            }

            @Override
            public void onError(int errorCode, String message) {
                // An engine error ends the run before it is passed on with the engine's own code.
                isRunning = false;
                eventListener.onError(errorCode, message);
            }
        });
    }

    /**
     * Detects the text's language, then hands the result on; when detection fails the request's
     * language stands.
     */
    private void deliver(AiTextTranslationWrapper detector, EventListener eventListener, String resultType, String text) {
        // Text and type are filled in now. The detected language is added when the detector
        // answers, and only then is the listener called.
        SpeechWithDetectRecognizerResult result = new SpeechWithDetectRecognizerResult();
        result.setCode("0");
        result.setResultType(resultType);
        result.setText(text);
        detector.detect(text, new EventListener<DetectResult>() {
            @Override
            public void onEvent(DetectResult detected) {
                result.setDetectLangsResult(matchLanguage(detected.getLanguage()));
                eventListener.onEvent(result);
            }

            @Override
            public void onError(int code, String msg) {
                LogUtil.warning(TAG, "detect error " + code);
                // A detection failure does not drop the text: it is delivered with the request's
                // language as the detected one.
                result.setDetectLangsResult(request.getLanguage());
                eventListener.onEvent(result);
            }
        });
    }

    @Override
    public void write(byte[] audio) {
        // Null audio is ignored, and audio written before either recognizer exists is dropped.
        if (audio == null) {
            return;
        }
        SpeechRecognizerImpl local = localRecognizer;
        // The device recognizer takes the audio when present; the cloud one gets audio only when
        // no local recognizer was set.
        if (local != null) {
            local.writeAudio(audio, audio.length, 0);
            return;
        }
        SpeechTranslationImpl cloud = cloudRecognizer;
        if (cloud != null) {
            cloud.write(audio);
        }
    }

    @Override
    public void stop() {
        // Stops whichever recognizers are present; stop only ends recognition, while close
        // releases the engines.
        SpeechRecognizerImpl local = localRecognizer;
        if (local != null) {
            local.stopRecognize();
        }
        SpeechTranslationImpl cloud = cloudRecognizer;
        if (cloud != null) {
            cloud.stop();
        }
    }

    @Override
    public boolean isRunning() {
        return isRunning;
    }

    @Override
    public void close() {
        // Cleared first so a runTask still waiting for auth or for the monitor gives up instead of
        // opening a session.
        isRunning = false;
        SpeechRecognizerImpl local = localRecognizer;
        localRecognizer = null;
        if (local != null) {
            local.destroy();
        }
        SpeechTranslationImpl cloud;
        // The cloud recognizer is taken under the monitor that runTask holds while starting it,
        // then closed outside that monitor.
        synchronized (this) {
            cloud = cloudRecognizer;
            cloudRecognizer = null;
        }
        if (cloud != null) {
            cloud.close();
        }
    }

    @Override
    public void onAuthSuccessed(Map<String, String> headers) {
        this.headers = headers;
        // Headers are stored before queuing because runTask reads them on the executor thread.
        SpeechRecognizerWrapper.EXECUTOR.execute(() -> runTask(this));
    }

    @Override
    public void onAuthFailed(Exception exception) {
        // Auth failure ends the run and reaches the listener as error 3.
        isRunning = false;
        if (listener != null) {
            listener.onError(3, exception.getMessage());
        }
    }
}
