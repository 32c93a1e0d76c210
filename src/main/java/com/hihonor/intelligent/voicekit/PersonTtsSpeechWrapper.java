/*
 * Sends text to a personal-voice synthesis service and, when auto play is on, plays the returned
 * audio through a HonorTtsPlayer. init creates the PersonServiceImpl, and isSpeechInit becomes
 * true only when the service reports success. speak checks that flag, then realSpeak writes the
 * stream type, focus gain and sample rate into audioParams, caches report data, and starts either
 * stream or one-shot synthesis with the shared PersonSynthesisCallback. That callback creates the
 * player on start, feeds it decoded chunks and marks the end of data; the player then calls onEnd,
 * which sends code "1" and clears the listener. speechListener, extraParameters and audioParams
 * are shared by every call, so each speak replaces the listener and params of the one before it.
 */
package com.hihonor.intelligent.voicekit;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.RemoteException;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.hihonor.intelligent.bean.ExecuteResult;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.interfaces.SpeechSynthesizer;
import com.hihonor.intelligent.player.honorTts.HonorTtsPlayer;
import com.hihonor.intelligent.tts.request.SpeechSynthesizerRequest;
import com.hihonor.intelligent.tts.result.SpeechSynthesizerResult;
import com.hihonor.intelligent.util.LogUtil;
import com.hihonor.intelligent.util.TtsDataReportUtils;
import com.hihonor.intelligent.voicesdk.adapter.elviro.InitListener;
import com.hihonor.intelligent.voicesdk.adapter.elviro.PersonServiceImpl;
import com.hihonor.intelligent.voicesdk.adapter.elviro.SynthesisCallback;

import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 个人音色Tts能力接入（扩展能力）<br>
 *
 * <i>SDK内部使用，接入方请不要直接使用</i>
 */
class PersonTtsSpeechWrapper implements SpeechSynthesizer, HonorTtsPlayer.CallBack {

    private static final String TAG = "PersonTtsSpeechWrapper";

    /**
     * Bundle key read from the caller's params and copied under the same name into audioParams for
     * the player; FOCUS_GAIN works the same way.
     */
    private static final String STREAM_TYPE = "stream_type";

    private static final String FOCUS_GAIN = "focus_gain";

    /**
     * Key of the caller's utterance id; every result and error reports the value found under this
     * key in extraParameters.
     */
    private static final String UTTERANCE_ID = "utteranceId";

    /**
     * Stream type used when the caller's stream_type is absent or not an integer.
     */
    private static final int STREAM_TYPE_TTS = 9;

    /**
     * Written as "sample_rate" into audioParams on every realSpeak, whatever the request says.
     */
    private static final int SAMPLE_RATE_IN_HZ = 24000;

    private Context context;

    /**
     * Player settings, created on first init and reused; each realSpeak overwrites its three keys
     * before onStart hands them to the player.
     */
    private Bundle audioParams;

    /**
     * Built anew in each synthesis onStart when auto play is on; null until the first such start.
     */
    private HonorTtsPlayer audioPlayer;

    /**
     * Listener of the latest speak; onEnd sets it to null after the completion event, so events
     * after that reach no listener.
     */
    private EventListener<SpeechSynthesizerResult> speechListener;

    /**
     * Params of the latest speak; callbacks read the utterance id from it, and realSpeak reads
     * isStreamSpeak from it rather than from its own argument.
     */
    private Bundle extraParameters = new Bundle();

    /**
     * Set only by the four-argument speak and kept for later speaks; each new player registers it.
     */
    private AudioManager.OnAudioFocusChangeListener audioFocusChangeListener;

    /**
     * Copied from "auto_play" (default true) in realSpeak; when false, no player is built and
     * audio only goes to the listener.
     */
    private volatile boolean isAutoPlay = true;

    /**
     * Set true by a successful service init, and false on init failure, synthesis error and
     * release; speak refuses to run while it is false.
     */
    private volatile boolean isSpeechInit = false;

    private PersonServiceImpl personService = null;

    /**
     * One callback serves every synthesis; it reads the wrapper's current listener and params
     * instead of keeping its own copies.
     */
    PersonSynthesisCallback personSynthesisCallback = null;

    /**
     * Pending requests for a stream re-init, capped at 128; personServiceInit drains them in FIFO
     * order once the service is ready.
     */
    private Queue<RequestData> requests = new LinkedBlockingQueue<>(128);

    /**
     * Private, so SingletonHolder is the only place that creates the instance.
     */
    private PersonTtsSpeechWrapper() {
        personSynthesisCallback = new PersonSynthesisCallback();
    }

    @Override
    public void init(Context context, TextToSpeech.OnInitListener listener) {
        init(context, listener, false);
    }

    /**
     * Initialization-on-demand holder: the JVM creates INSTANCE once, on the first getInstance
     * call.
     */
    public static class SingletonHolder {
        private static final PersonTtsSpeechWrapper INSTANCE = new PersonTtsSpeechWrapper();

        private SingletonHolder() {
        }
    }

    public static PersonTtsSpeechWrapper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public void init(Context context, final TextToSpeech.OnInitListener listener, boolean isRetry) {
        LogUtil.info(TAG, "init");
        if (audioParams == null) {
            audioParams = new Bundle();
        }
        this.context = context;
        // 如果已经初始化成功了，就自动忽略此次初始化。
        if (isSpeechInit && personService != null) {
            if (listener != null) {
                listener.onInit(TextToSpeech.SUCCESS);
            }
            return;
        }

        personService = new PersonServiceImpl(context);

        // An empty map is passed, so the service gets no init options.
        personService.init(new HashMap<String, String>(), new InitListener() {
            @Override
            public void onSuccess() {
                LogUtil.info(TAG, "personService init success");
                isSpeechInit = true;
                if (listener != null) {
                    listener.onInit(TextToSpeech.SUCCESS);
                }
            }

            @Override
            public void onError(int code, String msg) {
                LogUtil.info(TAG, "personService init fail");
                if (listener != null) {
                    listener.onInit(TextToSpeech.ERROR);
                }
                isSpeechInit = false;
            }
        });
    }

    @Override
    public void speak(SpeechSynthesizerRequest request, Bundle params, EventListener<SpeechSynthesizerResult> speakListener) {
        this.speechListener = speakListener;
        this.extraParameters = params;
        if (personService == null || !isSpeechInit) {
            onError(2, "not init");
            return;
        }

        // Clears report data cached under this key by an earlier speak before realSpeak caches the
        // new data.
        TtsDataReportUtils.getInstance().clearReportData(991697055);

        realSpeak(request, extraParameters);
    }

    @Override
    public void speak(SpeechSynthesizerRequest request, Bundle uploadParams, EventListener<SpeechSynthesizerResult> speechListener, AudioManager.OnAudioFocusChangeListener audioFocusChangeListener) {
        // Kept in a field, so it also applies to later calls of the three-argument speak.
        this.audioFocusChangeListener = audioFocusChangeListener;
        speak(request, uploadParams, speechListener);
    }

    @Override
    public void delete(Bundle extraParams, EventListener<ExecuteResult> speakListener) {

    }

    /**
     * Null or unparsable input gives 9; for example "3" gives 3, and "music" is logged and gives
     * 9. There is no range check, so "-1" comes back as -1.
     */
    private int getStreamType(String inputTypeString) {
        if (inputTypeString == null) {
            return STREAM_TYPE_TTS;
        }
        int tmp = STREAM_TYPE_TTS;
        try {
            tmp = Integer.parseInt(inputTypeString);
        } catch (NumberFormatException e) {
            LogUtil.error(TAG, "covert int fail:" + inputTypeString);
            tmp = STREAM_TYPE_TTS;
        }
        return tmp;
    }

    @Override
    public boolean isSpeaking() {
        if (audioPlayer != null && isAutoPlay) {
            boolean isSpeaking = audioPlayer.isSpeaking();
            LogUtil.info(TAG, "isSpeaking, speak status" + isSpeaking);
            return isSpeaking;
        } else {
            LogUtil.info(TAG, "audioPlayer is null, return false");
            return false;
        }
    }

    @Override
    public void onEnd() {
        EventListener<SpeechSynthesizerResult> result = speechListener;
        if (result != null) {
            LogUtil.info(TAG, "execute onEnd");

            SpeechSynthesizerResult textToSpeechResult = new SpeechSynthesizerResult();
            textToSpeechResult.setCode("1");
            textToSpeechResult.setAudio(null);

            textToSpeechResult.setId(extraParameters.getString(UTTERANCE_ID, ""));
            // 实时播音完成回调
            result.onEvent(textToSpeechResult);
            speechListener = null;
        }
    }

    @Override
    public void release() {
        LogUtil.info(TAG, "release");
        context = null;
        cancel();
        releaseTextToSpeech();

    }

    // 内部形成tts结果
    private void onError(int errorCode, String errMessage) {
        EventListener<SpeechSynthesizerResult> result = speechListener;
        if (result == null) {
            LogUtil.warning(TAG, "speechListener is null: " + errMessage);
            return;
        }
        Bundle extras = extraParameters;
        if (extras != null && extras.containsKey(UTTERANCE_ID)) {
            SpeechSynthesizerResult textToSpeechResult = new SpeechSynthesizerResult();
            textToSpeechResult.setId(extraParameters.getString(UTTERANCE_ID, ""));
            textToSpeechResult.setMessage(errMessage);
            String errString = new Gson().toJson(textToSpeechResult);
            result.onError(errorCode, errString);
        } else {
            result.onError(errorCode, errMessage);
        }
    }

    // 重新初始化个人音色服务，成功后继续合成当前请求或队列中的请求
    private void personServiceInit(final boolean isStreamSpeak, final SpeechSynthesizerRequest request, final Bundle extras) {
        personService = new PersonServiceImpl(context);

        personService.init(new HashMap<String, String>(), new InitListener() {
            @Override
            public void onSuccess() {
                isSpeechInit = true;
                if (!isStreamSpeak) {
                    LogUtil.error(TAG, "!stream");
                    realSpeak(request, extras);
                } else {
                    LogUtil.error(TAG, "stream");
                    // Polls until the queue is empty; the null check skips an entry removed
                    // elsewhere between isEmpty and poll.
                    while (!requests.isEmpty()) {
                        RequestData data = requests.poll();
                        if (data != null) {
                            realSpeak(data.getRequest(), data.getExtras());
                        }
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                isSpeechInit = false;
                LogUtil.info(TAG, "personService init fail while speak");
                EventListener<SpeechSynthesizerResult> result = speechListener;
                // The service's message goes into the JSON only when an id exists; without one,
                // fixed text replaces it.
                if (extraParameters.containsKey(UTTERANCE_ID)) {
                    SpeechSynthesizerResult textToSpeechResult = new SpeechSynthesizerResult();
                    textToSpeechResult.setId(extraParameters.getString(UTTERANCE_ID, ""));
                    textToSpeechResult.setMessage(msg);
                    if (result != null) {
                        result.onError(code, new Gson().toJson(textToSpeechResult));
                    }
                } else {
                    if (result != null) {
                        result.onError(code, "synthesis exception while speak");
                    }
                }
            }
        });
    }

    /**
     * Receives synthesis events from the service. With auto play on, onAudioAvailable and onDone
     * write to the player that onStart creates, so they depend on onStart having run first.
     */
    public class PersonSynthesisCallback implements SynthesisCallback {

        private PersonSynthesisCallback() {
        }

        @Override
        public void onStart() {
            LogUtil.info(TAG, "PersonSynthesis onStart");
            if (isAutoPlay) {
                // A new player for each synthesis, with onEnd as its end callback.
                audioPlayer = new HonorTtsPlayer(PersonTtsSpeechWrapper.this::onEnd);
                if (audioFocusChangeListener != null) {
                    audioPlayer.registerAudioFocusListener(audioFocusChangeListener);
                }
                // Starts playback with the audioParams from the latest realSpeak; audio arrives
                // later through write.
                audioPlayer.play(audioParams);
            }
        }

        @Override
        public void onDone() {
            LogUtil.info(TAG, "PersonSynthesis onDone");
            if (isAutoPlay) {
                audioPlayer.write(HonorTtsPlayer.ENG_FLAG);
            } else {
                EventListener<SpeechSynthesizerResult> result = speechListener;
                SpeechSynthesizerResult textToSpeechResult = new SpeechSynthesizerResult();
                textToSpeechResult.setCode("3");
                textToSpeechResult.setAudio(null);
                textToSpeechResult.setId(extraParameters.getString(UTTERANCE_ID, ""));
                if (result != null) {
                    result.onEvent(textToSpeechResult);
                }
            }
        }

        @Override
        public void onError(int errorCode, String errMsg) {
            LogUtil.info(TAG, "PersonSynthesis onError:" + errorCode + ", msg:" + errMsg);
            EventListener<SpeechSynthesizerResult> result = speechListener;
            if (extraParameters.containsKey(UTTERANCE_ID)) {
                SpeechSynthesizerResult textToSpeechResult = new SpeechSynthesizerResult();
                textToSpeechResult.setId(extraParameters.getString(UTTERANCE_ID, ""));
                textToSpeechResult.setMessage("synthesis exception");
                String errString = new Gson().toJson(textToSpeechResult);
                if (result != null) {
                    result.onError(errorCode, errString);
                }
            } else {
                if (result != null) {
                    result.onError(errorCode, "synthesis exception");
                }
            }
            if (audioPlayer != null) {
                audioPlayer.release();
            }
            releaseTextToSpeech();
        }

        @Override
        public void onAudioAvailable(final String base64Audio) {
            // 根据音频数据base64解码得到数据的byte[]数组
            byte[] audio = Base64.getUrlDecoder().decode(base64Audio);
            EventListener<SpeechSynthesizerResult> result = speechListener;
            LogUtil.debug(TAG, "PersonSynthesis onAudioAvailable: " + audio.length);
            SpeechSynthesizerResult textToSpeechResult;
            if (isAutoPlay) {
                audioPlayer.write(audio);
            }
            textToSpeechResult = new SpeechSynthesizerResult();
            textToSpeechResult.setAudio(audio);
            textToSpeechResult.setMessage("OK");
            textToSpeechResult.setCode("0");
            textToSpeechResult.setId(extraParameters.getString(UTTERANCE_ID, ""));
            if (result != null) {
                result.onEvent(textToSpeechResult);
            }
        }
    }

    @Override
    public void cancel() {
        LogUtil.info(TAG, "cancel");
        if (audioPlayer != null) {
            audioPlayer.release();
        }
        if (personService != null) {
            try {
                personService.stopSynthesis(VoiceKitContext.getInstance().getContext().getPackageName());
            } catch (RemoteException e) {
                LogUtil.warning(TAG, "stopSynthesis RemoteException");
            }
        }
    }

    /**
     * Reads auto_play, stream_type and focus_gain (default AUDIOFOCUS_GAIN_TRANSIENT) from
     * uploadParams into the fields and audioParams. A missing utterance id becomes a random UUID.
     * Only the stream path writes that id back into uploadParams; in the one-shot path, callbacks
     * read the id from extraParameters, which gives an empty string if the key is absent.
     */
    private void realSpeak(SpeechSynthesizerRequest request, Bundle uploadParams) {
        LogUtil.info(TAG, "realSpeak");
        isAutoPlay = uploadParams.getBoolean("auto_play", true);
        String type = uploadParams.getString(STREAM_TYPE);
        int streamType = getStreamType(type);
        LogUtil.info(TAG, "set stream type:" + streamType);

        int focusGain = uploadParams.getInt(FOCUS_GAIN, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);

        audioParams.putInt(FOCUS_GAIN, focusGain);
        // 设置播放声音类型
        audioParams.putInt(STREAM_TYPE, streamType);
        // 设置播放声音的采样率
        audioParams.putInt("sample_rate", SAMPLE_RATE_IN_HZ);

        String utteranceId = uploadParams.getString(UTTERANCE_ID, UUID.randomUUID().toString());
        LogUtil.info(TAG, "set utteranceId:" + utteranceId);

        String toneName = uploadParams.getString("toneName", "");
        String text = request.getText();

        // The constructor already sets it; this rebuilds the callback only if the field has been
        // set to null.
        if (personSynthesisCallback == null) {
            personSynthesisCallback = new PersonSynthesisCallback();
        }

        //开始上报个人音色合成数据
        TtsDataReportUtils tts = TtsDataReportUtils.getInstance();
        LinkedHashMap<String, Object> ttsReportMap = tts.displayMaps(VoiceKitContext.getInstance().getContext());
        try {
            if (personService == null) {
                LogUtil.error(TAG, "personService is null when execute realSpeak");
            } else {
                // In stream mode the text and id are put into the Bundle and the whole Bundle goes
                // to the service; in one-shot mode id, tone name and text are passed separately.
                if (extraParameters.getBoolean("isStreamSpeak", false)) {
                    uploadParams.putString("text", text);
                    uploadParams.putString(UTTERANCE_ID, utteranceId);
                    // Report data is cached only for non-empty text, under the same key that the
                    // next speak clears; the two branches differ only in isStreamSpeak, 1 here and
                    // 0 below.
                    if (!TextUtils.isEmpty(text)) {
                        ttsReportMap.put("sessionId", utteranceId);//上传sessionId
                        ttsReportMap.put("isElviRo", 1); //上传 是否个人音色
                        ttsReportMap.put("toneName", toneName); //上传音色名
                        ttsReportMap.put("speaker", null);//上传 speaker
                        ttsReportMap.put("isStreamSpeak", 1); //上传 是否流式合成
                        ttsReportMap.put("isCloud", 0); //上传 是否在线合成
                        ttsReportMap.put("language", request.getLanguage());//上传 语言
                        ttsReportMap.put("text", text); //上传 合成的文本
                        ttsReportMap.put("isHaSupported", uploadParams.getBoolean("isHaSupported"));//上传 isHaSupported
                        tts.cacheReportData(991697055, ttsReportMap);
                    }
                    personService.startStreamSynthesis(uploadParams, personSynthesisCallback);
                } else {
                    if (!TextUtils.isEmpty(text)) {
                        ttsReportMap.put("sessionId", utteranceId);//上传sessionId
                        ttsReportMap.put("isElviRo", 1); //上传 是否个人音色
                        ttsReportMap.put("toneName", toneName); //上传音色名
                        ttsReportMap.put("speaker", null);//上传 speaker
                        ttsReportMap.put("isStreamSpeak", 0); //上传 是否流式合成
                        ttsReportMap.put("isCloud", 0); //上传 是否在线合成
                        ttsReportMap.put("language", request.getLanguage());//上传 语言
                        ttsReportMap.put("text", text); //上传 合成的文本
                        ttsReportMap.put("isHaSupported", uploadParams.getBoolean("isHaSupported"));//上传 isHaSupported
                        tts.cacheReportData(991697055, ttsReportMap);
                    }
                    personService.startSynthesis(utteranceId, toneName, text, personSynthesisCallback);
                }
            }
        } catch (RemoteException e) {
            // The RemoteException is logged and reported to the listener as a service error.
            LogUtil.warning(TAG, "startSynthesis RemoteException");
            onError(TextToSpeech.ERROR_SERVICE, "startSynthesis RemoteException");
        }

    }

    private void releaseTextToSpeech() {
        // The flag is cleared before the destroy, so speak refuses even if destroyEngine throws;
        // in that case personService stays set, since it becomes null only after a successful
        // destroy.
        isSpeechInit = false;
        if (personService != null) {
            try {
                personService.destroyEngine();
                personService = null;
            } catch (RemoteException e) {
                LogUtil.warning(TAG, "destroyEngine RemoteException");
            }

        }

    }

    /**
     * Pairs a request with its params for the queue that personServiceInit drains.
     */
    public class RequestData {
        private SpeechSynthesizerRequest request;

        private Bundle extras;

        public RequestData(SpeechSynthesizerRequest request, Bundle extras) {
            this.request = request;
            this.extras = extras;
        }

        public Bundle getExtras() {
            return extras;
        }

        public SpeechSynthesizerRequest getRequest() {
            return request;
        }

        public void setExtras(Bundle extras) {
            this.extras = extras;
        }

        public void setRequest(SpeechSynthesizerRequest request) {
            this.request = request;
        }
    }

}
