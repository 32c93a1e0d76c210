/*
 * Control runs from start, which records the request and listener, raises isRunning and picks a
 * path. On the local path, SpeechRecognizerImpl is initialised, recognition starts in onInited,
 * and the engine's partial, final and error callbacks are mapped onto the listener. On the cloud
 * path, PKI auth runs asynchronously, onAuthSuccessed keeps the headers and queues runTask, which
 * opens a SpeechTranslationImpl session and maps its events. write, stop and close act on
 * whichever recognizer field is set, and isRunning is the flag shared by every path.
 */
package com.hihonor.intelligent.voicekit;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.hihonor.intelligent.asr.request.SpeechRecognizerRequest;
import com.hihonor.intelligent.asr.result.SpeechRecognizerResult;
import com.hihonor.intelligent.http.RequestParams;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.interfaces.SpeechRecognizer;
import com.hihonor.intelligent.translate.impl.SpeechTranslationImpl;
import com.hihonor.intelligent.translate.request.SpeechTranslateRequest;
import com.hihonor.intelligent.translate.result.SpeechTranslateResult;
import com.hihonor.intelligent.util.AuthUtil;
import com.hihonor.intelligent.util.LogUtil;
import com.hihonor.intelligent.voicesdk.adapter.PluginUtils;
import com.hihonor.intelligent.voicesdk.adapter.voice.asr.SpeechRecognizerImpl;
import com.hihonor.intelligent.voicesdk.adapter.voice.asr.SpeechRecognizerListener;
import com.hihonor.voiceaccess.auth.VoiceAccessAuthResp;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Streaming recognizer behind VoiceKit.createSpeechRecognizer. It uses the on-device engine when
 * the phone has one (the voice engine with its voice plug-in, or the AI plug-in engine), or when
 * the SDK runs in offline mode; otherwise it authenticates and streams the audio to the cloud's
 * speech socket, the source text of whose answers is the recognition.
 * <p>
 * Either way the listener first gets a result with message "Connect Success", then "partial" and
 * "final" results.
 */
public class SpeechRecognizerWrapper extends RequestWrapper implements SpeechRecognizer {
    private static final String TAG = "SpeechRecognizerWrapper";

    static final String AI_PLUGIN_ENGINE_PKG = "com.hihonor.aipluginengine";

    static final String CONNECT_SUCCESS = "Connect Success";

    /**
     * Static, so all wrapper instances share one thread and their cloud start tasks run one at a
     * time in submission order.
     */
    static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private final VoiceKitConfig sdkConfig;

    private SpeechRecognizerRequest request;

    private EventListener<SpeechRecognizerResult> listener;

    private Map<String, String> headers;

    private volatile SpeechRecognizerImpl localRecognizer;

    /**
     * Set on the executor thread in runTask while write, stop and close read it on the caller's
     * thread; volatile makes the assignment visible to them.
     */
    private volatile SpeechTranslationImpl cloudRecognizer;

    /**
     * Raised by start; cleared by close, by auth failure and by either recognizer's error
     * callback, but not by stop.
     */
    private volatile boolean isRunning;

    public SpeechRecognizerWrapper(VoiceKitConfig sdkConfig) {
        this.sdkConfig = sdkConfig;
    }

    /**
     * On-device when the SDK runs offline or an engine app that recognizes speech is installed.
     */
    static boolean isLocalEngineAvailable(VoiceKitConfig config, Context context) {
        // Offline mode wins before any package lookup, so a null context is never touched in that
        // case.
        if (config != null && config.getMode() == VoiceKitMode.OFFLINE) {
            return true;
        }
        if (PluginUtils.checkPluginInVoiceEngine(context, "voice")) {
            return true;
        }
        try {
            // Only existence matters: getPackageInfo throws NameNotFoundException when the package
            // is absent, which yields false.
            context.getPackageManager().getPackageInfo(AI_PLUGIN_ENGINE_PKG, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Called when the cloud auth answers.
     */
    static void onAuthResult(SpeechRecognizerWrapper wrapper, EventListener listener, VoiceAccessAuthResp resp) {
        // Stores the listener before handing the response on, so the failure path in onAuthFailed
        // has a listener to report to.
        wrapper.listener = listener;
        wrapper.onResult(resp);
    }

    /**
     * Run on the wrapper's executor once the cloud auth succeeded.
     */
    static void runTask(SpeechRecognizerWrapper wrapper) {
        RequestParams params = new RequestParams();
        params.setEndpoint(wrapper.sdkConfig.getEndpoint());
        params.setHeaders(wrapper.headers);
        SpeechTranslateRequest translateRequest = new SpeechTranslateRequest();
        translateRequest.setBusinessId(wrapper.request.getBusinessId());
        // Source and destination are both the request's language, so the session only recognizes;
        // the callback below reads getSrc and ignores the translation.
        translateRequest.setSrcLanguage(wrapper.request.getLanguage());
        translateRequest.setDstLanguage(wrapper.request.getLanguage());
        SpeechTranslateRequest.AudioFormatBean format = new SpeechTranslateRequest.AudioFormatBean();
        SpeechRecognizerRequest.AudioFormatBean audio = wrapper.request.getAudioFormat();
        // Without an audio format an empty AudioFormatBean is still sent; the channel is turned
        // into a String because the translate bean takes it that way.
        if (audio != null) {
            format.setSampleRate(audio.getSampleRate());
            format.setBitRate(audio.getBitRate());
            format.setChannel(String.valueOf(audio.getChannel()));
            format.setFormat(audio.getFormat());
            format.setCompress(audio.getCompress());
        }
        translateRequest.setAudioFormat(format);
        // Copied once so the callbacks of this session keep the listener that was current when it
        // was built.
        EventListener<SpeechRecognizerResult> listener = wrapper.listener;
        SpeechTranslationImpl recognizer = new SpeechTranslationImpl(params);
        // Published before the isRunning check, so a close that raced with this task either finds
        // the recognizer in the field or has already lowered the flag; either way the session is
        // closed and never started.
        wrapper.cloudRecognizer = recognizer;
        if (!wrapper.isRunning) {
            wrapper.cloudRecognizer = null;
            recognizer.close();
            return;
        }
        recognizer.start(translateRequest, new EventListener<SpeechTranslateResult>() {
            @Override
            public void onEvent(SpeechTranslateResult result) {
                SpeechRecognizerResult recognized = new SpeechRecognizerResult();
                recognized.setCode(result.getCode());
                recognized.setMessage(result.getMessage());
                recognized.setResultType(result.getResultType());
                recognized.setText(result.getSrc());
                listener.onEvent(recognized);
            }

            @Override
            public void onError(int code, String msg) {
                // The flag drops before the listener hears the error, so isRunning already reads
                // false inside onError.
                wrapper.isRunning = false;
                listener.onError(code, msg);
            }
        });
    }

    @Override
    public void start(SpeechRecognizerRequest request, Bundle options, EventListener<SpeechRecognizerResult> listener) {
        // The options bundle is not read; only a null request or listener is rejected, after
        // logging, with NullPointerException.
        if (request == null || listener == null) {
            LogUtil.error(TAG, "start error,parameter illegal");
            throw new NullPointerException();
        }
        this.request = request;
        this.listener = listener;
        // Raised before choosing a path so runTask's later check passes unless close comes first.
        isRunning = true;
        Context context = VoiceKitContext.getInstance().getContext();
        if (isLocalEngineAvailable(sdkConfig, context)) {
            LogUtil.info(TAG, "start on device");
            startLocal(context);
        } else {
            LogUtil.info(TAG, "start on cloud");
            AuthUtil.authAsyncByPki(context, resp -> onAuthResult(this, listener, resp));
        }
    }

    private void startLocal(Context context) {
        // Listener and language are captured now so the engine's callbacks use this start's
        // values.
        EventListener<SpeechRecognizerResult> eventListener = listener;
        String language = request.getLanguage();
        SpeechRecognizerImpl recognizer = new SpeechRecognizerImpl(context);
        localRecognizer = recognizer;
        // Recognition begins only once the engine reports onInited, which then starts it and sends
        // the Connect Success result with code "0".
        recognizer.init(new HashMap<>(), new SpeechRecognizerListener() {
            @Override
            public void onInited() {
                Map<String, String> params = new HashMap<>();
                // The language key is left out entirely when the request has none.
                if (language != null) {
                    params.put("language", language);
                }
                recognizer.startRecognize(params);
                SpeechRecognizerResult connected = new SpeechRecognizerResult();
                connected.setCode("0");
                connected.setMessage(CONNECT_SUCCESS);
                eventListener.onEvent(connected);
            }

            // These callbacks are ignored; only partial, final and error results reach the
            // listener.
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
                eventListener.onEvent(toResult("partial", result.getPartialResult()));
            }

            @Override
            public void onResult(com.hihonor.intelligent.voicesdk.adapter.voice.asr.SpeechRecognizerResult result) {
                eventListener.onEvent(toResult("final", result.getFinalResult()));
            }

            @Override
            public void onError(int errorCode, String message) {
                isRunning = false;
                eventListener.onError(errorCode, message);
            }
        });
    }

    /**
     * Local results always carry code "0" and no message, e.g. toResult("final", "hello") gives
     * code "0", type "final", text "hello".
     */
    private static SpeechRecognizerResult toResult(String resultType, String text) {
        SpeechRecognizerResult result = new SpeechRecognizerResult();
        result.setCode("0");
        result.setResultType(resultType);
        result.setText(text);
        return result;
    }

    @Override
    public void write(byte[] audio) {
        if (audio == null) {
            return;
        }
        // A null array is ignored; the local recognizer takes priority, getting the whole array,
        // and the cloud one is used only when no local one is set.
        SpeechRecognizerImpl local = localRecognizer;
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
        // Forwards to whichever recognizer is set but keeps both fields and isRunning, so close is
        // still needed to release them.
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
        // The flag drops first so a queued runTask closes its new session; each field is cleared
        // before release so later write and stop calls become no-ops.
        isRunning = false;
        SpeechRecognizerImpl local = localRecognizer;
        localRecognizer = null;
        if (local != null) {
            local.destroy();
        }
        SpeechTranslationImpl cloud = cloudRecognizer;
        cloudRecognizer = null;
        if (cloud != null) {
            cloud.close();
        }
    }

    @Override
    public void onAuthSuccessed(Map<String, String> headers) {
        // Stored before queuing because runTask reads the headers on the executor thread.
        this.headers = headers;
        EXECUTOR.execute(() -> runTask(this));
    }

    @Override
    public void onAuthFailed(Exception exception) {
        // Auth failure is reported with code 3 and the exception's message, and only when a
        // listener is set.
        isRunning = false;
        if (listener != null) {
            listener.onError(3, exception.getMessage());
        }
    }
}
