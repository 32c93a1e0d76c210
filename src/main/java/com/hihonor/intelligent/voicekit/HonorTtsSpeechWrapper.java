/*
 * Wraps the platform TextToSpeech service as a singleton SpeechSynthesizer bound to an on-device
 * engine package. init builds the engine once and queues init listeners until its asynchronous
 * callback. currentStatus tracks the states uninitialized, initializing, ready and destroying, so
 * a release made during init is finished by that callback. speak maps the request's speed and
 * pitch to engine values and queues the text. HonorTtsListener then sends each synthesized chunk
 * to the caller's EventListener and, when auto play is on, into HonorTtsPlayer, whose onEnd
 * callback reports completion. speechListener, extraParameters and audioParams are shared by speak
 * and these callbacks, so they always hold the values of the latest call.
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
import android.speech.tts.UtteranceProgressListener;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.hihonor.intelligent.bean.ExecuteResult;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.interfaces.SpeechSynthesizer;
import com.hihonor.intelligent.player.honorTts.HonorTtsPlayer;
import com.hihonor.intelligent.tts.request.SpeechSynthesizerRequest;
import com.hihonor.intelligent.tts.result.SpeechSynthesizerResult;
import com.hihonor.intelligent.util.LogUtil;
import com.hihonor.intelligent.util.PluginUtil;
import com.hihonor.intelligent.util.TtsDataReportUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

class HonorTtsSpeechWrapper implements SpeechSynthesizer, HonorTtsPlayer.CallBack {

    private static final String TAG = "OfflineSpeechWrapper";

    // 端侧tts插件对应包名
    private static final String HONOR_TTS_ENGINE = "com.hihonor.aipluginengine";
    /**
     * Preferred engine package; init falls back to HONOR_TTS_ENGINE only when the plugin check for
     * this one fails.
     */
    private static final String HONOR_TTS_ENGINE_NEW = "com.hihonor.voiceengine";

    /**
     * Stream type used when the stream_type extra is missing or not a number.
     */
    private static final int STREAM_TYPE_TTS = 9;

    private static final int MARK_NO_SPEAK = -1;

    /**
     * The single engine instance. init replaces it when a finished init left it unusable; release
     * or the init callback clears it.
     */
    private volatile TextToSpeech textToSpeech = null;

    //标志音频是否需要播放
    private volatile boolean isAutoPlay = true;

    // 标志离线tts是否已加载插件
    private volatile boolean isSpeechInit = false;

    private volatile boolean isCancel = false;

    private static final String UTTERANCE_ID = "utteranceId";
    /**
     * Recreated on every init call, even when the engine is reused; it gets this wrapper as its
     * CallBack.
     */
    private HonorTtsPlayer audioPlayer;
    /**
     * Player settings: realSpeak puts focus_gain and stream_type here and onBeginSynthesis adds
     * sample_rate; onStart passes them to play.
     */
    private Bundle audioParams;
    /**
     * Listener of the latest speak; onEnd sets it to null after reporting completion, so later
     * callbacks reach no listener.
     */
    private EventListener<SpeechSynthesizerResult> speechListener;
    private Bundle extraParameters;

    // 播放开始时注册到播放器的音频焦点监听
    private AudioManager.OnAudioFocusChangeListener audioFocusChangeListener;

    // 0: 未初始化, 1: 初始化中, 2: 就绪, 3: 销毁中
    private AtomicInteger currentStatus = new AtomicInteger(0);

    // Listeners waiting for the pending engine init
    private final List<TextToSpeech.OnInitListener> initListeners = new ArrayList<>();
    private Context context;

    @Override
    public void init(Context context, TextToSpeech.OnInitListener listener) {
        init(context, listener, false);
    }

    @Override
    public void init(Context context, TextToSpeech.OnInitListener listener, boolean isEnableConnectTimeOut) {
        LogUtil.info(TAG, "init");
        this.context = context;
        this.audioParams = new Bundle();

        this.audioPlayer = new HonorTtsPlayer(this);
        // Reuse path: if an earlier init succeeded and its engine reports voices, the listener is
        // answered at once and nothing is queued.
        if (isSpeechInit && textToSpeech != null && textToSpeech.getVoices() != null) {
            if (listener != null) {
               listener.onInit(TextToSpeech.SUCCESS);
            }
            return;
        }
        // State 3 means release came while an init was pending; a new init reverts it to
        // initializing, so the pending callback completes instead of shutting the engine down.
        if (currentStatus.get() == 3) {
           currentStatus.getAndSet(1);
        }
        // A finished init that cannot be reused is replaced by a new engine.
        if (textToSpeech != null && currentStatus.get() == 2) {
            textToSpeech.shutdown();
            textToSpeech = null;
            isSpeechInit = false;
        }
        // If an init is already pending (engine non-null, state 1), the listener is only queued
        // here and that pending callback answers it.
        if (listener != null) {
            synchronized (initListeners) {
                initListeners.add(listener);
            }
        }
        if (textToSpeech == null) {
            currentStatus.getAndSet(1);
            String engName = null;
            // engName stays null if neither plugin check passes.
            if (PluginUtil.checkPlugin(context, HONOR_TTS_ENGINE_NEW, "voice")) {
                engName = HONOR_TTS_ENGINE_NEW;
            } else if (PluginUtil.checkPlugin(context, HONOR_TTS_ENGINE, "voice")) {
                engName = HONOR_TTS_ENGINE;
            }

            textToSpeech = new TextToSpeech(context, status -> {
                LogUtil.info(TAG, "textToSpeech: status" + ":" + status);
                //如果在初始化tts过程中调用release，则将当前tts对象shutdown。
                if (currentStatus.get() == 3) {
                    LogUtil.info(TAG, "TtsState DESTROYING");
                    if (null != textToSpeech) {
                        textToSpeech.shutdown();
                    }
                    currentStatus.getAndSet(0);
                    textToSpeech = null;
                    synchronized (initListeners) {
                        // Queued listeners are dropped without being called.
                        initListeners.clear();
                    }
                } else {
                    List<TextToSpeech.OnInitListener> waiting;
                    synchronized (initListeners) {
                        // Snapshot and clear under the lock, so the listeners run without holding
                        // it.
                        waiting = new ArrayList<>(initListeners);
                        initListeners.clear();
                    }
                    for (TextToSpeech.OnInitListener waitingListener : waiting) {
                        waitingListener.onInit(status);
                    }
                    // The listeners above run before these updates. State 2 is set even on
                    // failure, so the next init sees ready but not initialized and rebuilds the
                    // engine.
                    if (status == TextToSpeech.SUCCESS) {
                        isSpeechInit = true;
                    }
                    currentStatus.getAndSet(2);
                }
            }, engName);

            textToSpeech.setOnUtteranceProgressListener(new HonorTtsListener());
        }
    }

    @Override
    public void speak(SpeechSynthesizerRequest requestData, Bundle extraParameters,
        EventListener<SpeechSynthesizerResult> speechListener) {
        this.speechListener = speechListener;
        this.extraParameters = extraParameters;
        isCancel = false;
        if (textToSpeech != null) {
            // Drops the report data cached by the previous utterance under the key that
            // ttsStartReport uses.
            TtsDataReportUtils.getInstance().clearReportData(991697055);
            // As in init, speaking again undoes a release that is still waiting for the init
            // callback.
            if (currentStatus.get() == 3) {
               currentStatus.getAndSet(1);
            }
            realSpeak(requestData, extraParameters);
        } else {
            onError(2, "not init");
        }
    }

    @Override
    public void speak(SpeechSynthesizerRequest requestData, Bundle bundle,
        EventListener<SpeechSynthesizerResult> listener, AudioManager.OnAudioFocusChangeListener focusChangeListener) {
        // Used by later onStart callbacks; a later three-argument speak does not clear it.
        this.audioFocusChangeListener = focusChangeListener;
        speak(requestData, bundle, listener);
    }

    @SuppressLint({"WrongConstant", "QueryPermissionsNeeded"})
    private List<String> getInstalledTtsEngine() {
        // Collects the package of every service that answers the TTS service intent; a package
        // with several such services appears once per service.
        Intent intent = new Intent("android.intent.action.TTS_SERVICE");
        List<ResolveInfo> ttsEngineList =
                VoiceKitContext.getInstance().getContext().getPackageManager().queryIntentServices(intent,
                        PackageManager.GET_SERVICES);
        List<String> engineList = new ArrayList<>();
        for (ResolveInfo resolveInfo : ttsEngineList) {
            engineList.add(resolveInfo.serviceInfo.packageName);
        }
        return engineList;
    }

    /**
     * Holder idiom: INSTANCE is built when SingletonHolder is first loaded.
     */
    public static HonorTtsSpeechWrapper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Piecewise map: 1..50 gives 0.02..1.0 and 51..100 gives 1.06..4.0; any other value is divided
     * by 100. Example: 75 gives 25*6/100+1 = 2.5, and 150 gives 1.5.
     */
    private float getPitch(int pitch) {
        if (pitch > 0 && pitch <= 50) {
            return pitch * 2 / 100f;
        } else if (pitch > 50 && pitch <= 100) {
            return (pitch - 50) * 6 / 100f + 1;
        } else {
            return pitch / 100f;
        }
    }

    /**
     * Same shape with a steeper upper half: 1..50 gives 0.02..1.0 and 51..100 gives 1.1..6.0.
     * Example: 75 gives 25*10/100+1 = 3.5.
     */
    private float getSpeechRate(int speechRate) {
        if (speechRate > 0 && speechRate <= 50) {
            return speechRate * 2 / 100f;
        } else if (speechRate > 50 && speechRate <= 100) {
            return (speechRate - 50) * 10 / 100f + 1;
        } else {
            return speechRate / 100f;
        }
    }

    /**
     * A null value or a non-numeric string such as "music" keeps STREAM_TYPE_TTS.
     */
    private int getStreamType(String streamType) {
        // Default stream type for honor tts sdk
        int streamType2 = STREAM_TYPE_TTS;
        try {
            if (streamType != null) {
                streamType2 = Integer.parseInt(streamType);
            }
        } catch (NumberFormatException e) {
            LogUtil.error(TAG, "covert int fail:" + streamType);
        }
        return streamType2;
    }

    /**
     * If extraParameters holds an utteranceId, the message goes out as JSON of a result carrying
     * that id; otherwise it goes as plain text. With no listener it only logs.
     */
    private void onError(int errorCode, String errorMsg) {
        EventListener<SpeechSynthesizerResult> listener = speechListener;
        if (listener == null) {
            LogUtil.warning(TAG, "speechListener is null:" + errorMsg);
            return;
        }
        if (extraParameters != null && extraParameters.containsKey(UTTERANCE_ID)) {
            SpeechSynthesizerResult data = new SpeechSynthesizerResult();
            data.setId(extraParameters.getString(UTTERANCE_ID, ""));
            data.setMessage(errorMsg);
            listener.onError(errorCode, new Gson().toJson(data));
        } else {
            listener.onError(errorCode, errorMsg);
        }
    }

    /**
     * Expects a non-null extraParameters. It reads auto_play (default true) and focus_gain
     * (default 2) and stores the player settings before building the engine params.
     */
    private void realSpeak(SpeechSynthesizerRequest requestData, Bundle extraParameters) {
        isAutoPlay = extraParameters.getBoolean("auto_play",
            true);
        int streamType = getStreamType(
            extraParameters.getString("stream_type"));
        LogUtil.info(TAG, "set stream type:" + streamType);
        int focusGain = extraParameters.getInt("focus_gain",
            2);
        audioParams.putInt("focus_gain", focusGain);
        audioParams.putInt("stream_type", streamType);

        Bundle params = new Bundle();
        int speaker = requestData.getPerson();
        params.putInt("speaker", speaker);
        LogUtil.info(TAG, "speaker:" + speaker);
        params.putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME, -1f);
        // The random UUID is only used for the engine call and logs; callbacks read the id from
        // extraParameters, so in that case they carry an empty id.
        String utteranceId = extraParameters.getString(UTTERANCE_ID, UUID
            .randomUUID()
            .toString());
        params.putString(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, utteranceId);
        LogUtil.info(TAG, "set utteranceId:" + utteranceId);
        String text = requestData.getText();
        float speechRate = getSpeechRate(requestData.getSpeed());
        float pitch = getPitch(requestData.getPitch());

        if (null != textToSpeech) {
            // Rate and pitch are engine-wide settings, so they are set again before each speak.
            textToSpeech.setSpeechRate(speechRate);
            textToSpeech.setPitch(pitch);
            // Queue mode 0 is QUEUE_FLUSH, which drops any queued text. When speak returns ERROR,
            // the failure is reported as not init and nothing is cached for reporting.
            if (textToSpeech.speak(text, 0, params, utteranceId) == TextToSpeech.ERROR) {
                onError(2, "not init");
                return;
            }
            // Empty text still goes to the engine but is not reported.
            if (TextUtils.isEmpty(text)) return;
            ttsStartReport(requestData, text, extraParameters, speaker, utteranceId);
        } else {
            LogUtil.error(TAG, "textToSpeech is null when execute realSpeak");
        }
    }

    /**
     * Builds the start report from displayMaps plus this request's fields and caches it under the
     * key that speak clears; isCloud 0 marks on-device synthesis.
     */
    private void ttsStartReport(SpeechSynthesizerRequest requestData, String text, Bundle extraParameters,
        int speaker, String utteranceId) {
        TtsDataReportUtils reportUtils = TtsDataReportUtils.getInstance();
        LinkedHashMap<String, Object> value =
            reportUtils.displayMaps(VoiceKitContext.getInstance().getContext());
        value.put("sessionId", utteranceId);
        value.put("isElviRo", 0);
        value.put("toneName", "");
        value.put("speaker", speaker);
        value.put("isStreamSpeak", extraParameters.getBoolean("isStreamSpeak", false) ? 1 : 0);
        value.put("isCloud", 0);
        value.put("language", requestData.getLanguage());
        value.put("text", text);
        value.put("isHaSupported", extraParameters.getBoolean("isHaSupported"));
        reportUtils.cacheReportData(991697055, value);
    }

    @Override
    public void cancel() {
        LogUtil.info(TAG, "cancel");
        isCancel = true;
        if (null != textToSpeech) {
            // Stops the engine's current utterance; the player is released directly as well.
            textToSpeech.stop();
        }
        if (null != audioPlayer) {
            audioPlayer.release();
        }
    }

    @Override
    public void release() {
        context = null;
        isSpeechInit = false;
        cancel();
        if (currentStatus.get() == 2) {
            LogUtil.info(TAG, "HonorTtsSpeechWrapper release");
            if (null != textToSpeech) {
                textToSpeech.shutdown();
            }
            currentStatus.getAndSet(0);
            textToSpeech = null;
        } else if (currentStatus.get() == 1) {
            LogUtil.warning(TAG, "HonorTtsSpeechWrapper release, INITIALIZING");
            currentStatus.getAndSet(3);
        } else {
            LogUtil.info(TAG, "HonorTtsSpeechWrapper release, TtsState processed");
        }
    }

    @Override
    public boolean isSpeaking() {
        // Without auto play the caller plays the audio itself, so this returns false even while
        // the engine is synthesizing.
        if (null != audioPlayer && isAutoPlay) {
            boolean isSpeaking = audioPlayer.isSpeaking();
            LogUtil.info(TAG, "isSpeaking, speak status:" + isSpeaking);
            return isSpeaking;
        } else {
            LogUtil.info(TAG, "audioPlayer is null, return false");
            return false;
        }
    }

    @Override
    public void onEnd() {
        EventListener<SpeechSynthesizerResult> listener = speechListener;
        if (listener != null) {
            LogUtil.info(TAG, "execute onEnd");
            SpeechSynthesizerResult result = new SpeechSynthesizerResult();
            result.setCode("1");
            result.setAudio(null);
            result.setId(extraParameters.getString(UTTERANCE_ID, ""));
            listener.onEvent(result);
            speechListener = null;
        }
    }

    @Override
    public void delete(Bundle param, EventListener<ExecuteResult> listener) {

    }

    /**
     * Checks the installed TTS services rather than the plugin checks that init uses.
     */
    public boolean isExistHonorEngine() {
        List<String> installedTtsEngines = getInstalledTtsEngine();
        LogUtil.info(TAG, "installed tts engine:" + installedTtsEngines);
        return installedTtsEngines.contains(HONOR_TTS_ENGINE)
            || installedTtsEngines.contains(HONOR_TTS_ENGINE_NEW);
    }

    private HonorTtsSpeechWrapper() {
    }

    public static class SingletonHolder {
        private static final HonorTtsSpeechWrapper INSTANCE = new HonorTtsSpeechWrapper();

        private SingletonHolder() {
        }
    }

    /**
     * Engine progress callbacks; they read the outer fields set by the latest speak.
     */
    public class HonorTtsListener extends UtteranceProgressListener {

        private HonorTtsListener() {
        }

        @Override
        public void onStart(String utteranceId) {
            LogUtil.info(TAG, "onStart:" + utteranceId);
            // The focus listener, if any, is registered before play starts with the settings in
            // audioParams.
            if (isAutoPlay) {
                if (audioFocusChangeListener != null) {
                    audioPlayer.registerAudioFocusListener(audioFocusChangeListener);
                }
                audioPlayer.play(audioParams);
            }
        }

        @Override
        public void onDone(String utteranceId) {
            LogUtil.info(TAG, "onDone:" + utteranceId);
            EventListener<SpeechSynthesizerResult> listener = speechListener;
            // With auto play, the player gets the ENG_FLAG marker after the last chunk. Without
            // it, the caller gets a code 3 result here instead of the code 1 result from onEnd.
            if (isAutoPlay) {
                audioPlayer.write(HonorTtsPlayer.ENG_FLAG);
            } else {
                SpeechSynthesizerResult result = new SpeechSynthesizerResult();
                result.setCode("3");
                result.setAudio(null);
                result.setId(extraParameters.getString(UTTERANCE_ID, ""));
                if (listener != null) {
                    listener.onEvent(result);
                }
            }
        }

        @Override
        public void onError(String utteranceId) {
            // This form only logs; the two-argument form reports errors.
            LogUtil.info(TAG, "onError:" + utteranceId);
        }

        @Override
        public void onError(String utteranceId, int errorCode) {
            super.onError(utteranceId, errorCode);
            EventListener<SpeechSynthesizerResult> listener = speechListener;
            LogUtil.info(TAG, "onError:" + utteranceId + "errorCode:" + errorCode);
            // Same message shape as the outer onError, but with the engine's errorCode; the player
            // is released afterwards.
            if (extraParameters.containsKey(UTTERANCE_ID)) {
                SpeechSynthesizerResult data = new SpeechSynthesizerResult();
                data.setId(extraParameters.getString(UTTERANCE_ID, ""));
                data.setMessage("synthesis exception");
                if (listener != null) {
                    listener.onError(errorCode, new Gson().toJson(data));
                }
            } else {
                if (listener != null) {
                    listener.onError(errorCode, "synthesis exception");
                }
            }
            if (audioPlayer != null) {
                audioPlayer.release();
            }
        }

        @Override
        public void onStop(String utteranceId, boolean interrupted) {
            super.onStop(utteranceId, interrupted);
            LogUtil.info(TAG, "onStop:" + utteranceId);
            // A stopped utterance ends the player stream the same way onDone does.
            if (isAutoPlay) {
                audioPlayer.write(HonorTtsPlayer.ENG_FLAG);
            }
        }

        @Override
        public void onAudioAvailable(String utteranceId, byte[] audio) {
            super.onAudioAvailable(utteranceId, audio);
            LogUtil.debug(TAG, "onAudioAvailable:" + utteranceId);
            // The player gets each chunk only with auto play, but the listener always gets it as a
            // code 0 result.
            if (isAutoPlay) {
                audioPlayer.write(audio);
            }
            EventListener<SpeechSynthesizerResult> listener = speechListener;
            //设置音频回调
            SpeechSynthesizerResult result = new SpeechSynthesizerResult();
            result.setAudio(audio);
            result.setMessage("OK");
            result.setCode("0");
            result.setId(extraParameters.getString(UTTERANCE_ID, ""));
            if (listener != null) {
                listener.onEvent(result);
            }
        }

        @Override
        public void onBeginSynthesis(String utteranceId, int samplingRate, int audioFormat, int channel) {
            super.onBeginSynthesis(utteranceId, samplingRate, audioFormat, channel);
            audioParams.putInt("sample_rate", samplingRate);
            LogUtil.info(TAG,
                "onBeginSynthesis:" + utteranceId + "sampleRateInHz:" + samplingRate + "audioFormat:" + audioFormat
                    + "channelCount:" + channel);
        }
    }
}
