/*
 * Runs hybrid text-to-speech over a queue of text segments held in the shared TtsCacheManager.
 * storePendingTask adds each segment, and a segment flagged as start launches two worker loops on
 * a thread pool: one sends segments for synthesis, the other feeds synthesized audio to the player
 * singleton. The synthesis loop uses the cloud synthesizer once auth has succeeded and local TTS
 * is not forced, and the offline engine otherwise. Cloud and offline callbacks write audio and
 * status into the cache manager and wake the matching loop, since each loop parks itself and moves
 * only after a start call. The run ends when every task has played and the final one is done, or
 * on an error that cannot be recovered; both cases stop the loops and report to the hybrid
 * listener.
 */
package com.hihonor.intelligent.voicekit;

import android.media.AudioManager;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;

import com.hihonor.intelligent.http.RequestParams;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.interfaces.SpeechSynthesizer;
import com.hihonor.intelligent.player.AudioPlayerSingleton;
import com.hihonor.intelligent.player.NewAudioPlayerSingleton;
import com.hihonor.intelligent.player.NewAudioTrackPlayer;
import com.hihonor.intelligent.tts.NewSpeechSynthesizerImpl;
import com.hihonor.intelligent.tts.request.SpeechSynthesizerRequest;
import com.hihonor.intelligent.tts.result.SpeechSynthesizerResult;
import com.hihonor.intelligent.util.LogUtil;
import com.hihonor.voiceaccess.utils.terminal.NetworkUtil;
import com.hihonor.intelligent.util.TtsDataReportUtils;
import com.hihonor.intelligent.util.report.TtsReportHelper;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Processor for handling TTS synthesis tasks and audio playback.
 */
public class TtsProcessor extends RequestWrapper {
    private static final String TAG = "TtsProcessor";

    /**
     * Sent as the connect_timeout entry of every cloud request map, as the string "2000".
     */
    private static final long CLOUD_TIMEOUT_MILLISECONDS = 2000L;

    /**
     * Sent as the dns_timeout entry of every cloud request map, as the string "2000".
     */
    private static final long CLOUD_DNS_TIMEOUT_MILLISECONDS = 2000L;

    /**
     * Key in the cache manager's extra bundle holding the speaker person; buildSpeechRequest reads
     * it with default 0.
     */
    private static final String PARAM_SPEAKER_TYPE = "speaker";

    /**
     * Bundle key read by setTaskParameters; when it is absent the task is not a start task.
     */
    private static final String PARAM_IS_START = "isStart";

    private static final String PARAM_IS_FINAL = "isFinal";

    private static final String ID_INIT_SPEECH_REQUEST = "-1";

    /**
     * Substring that, when it appears in the message of a code 2 error, ends the task without
     * audio instead of sending it again.
     */
    private static final String ERROR_CP_RESPONSE = "101115100004";

    /**
     * Result code "1" marks the end of an audio stream queued on the player, marks offline
     * synthesis done in handleLocalEvent, and is the code of the completion event sent to the
     * hybrid listener; isSpeechEnd compares cloud results against the same value.
     */
    private static final String LOCAL_AUDIO_SUCCESS = "1";

    /**
     * Replaced with a new loop by each start task and null until the first one, so the auth
     * callbacks and stop helpers check it first.
     */
    private SpeechSynthesizerConsumer synthesizerConsumer;

    private AudioPlayerConsumer audioPlayerConsumer;

    /**
     * Built in onAuthSuccessed from the endpoint and the auth headers, and null until then. The
     * synthesis loop reaches the cloud path only after it sees SUCCESS, which is set after this
     * field.
     */
    private NewSpeechSynthesizerImpl speechSynthesizer;

    /**
     * Replaced by each storePendingTask call; it receives the start event (code 0), the completion
     * event (code 1) and every error that ends a run.
     */
    private EventListener<HybridTtsResult> hybridTtsListener;

    /**
     * Set to the offline wrapper singleton on the first offline synthesis; cancel checks it for
     * null.
     */
    private SpeechSynthesizer offlineSpeechWrapper;

    /**
     * Bound to handleAudioEnd and handed to the player singleton with every play call.
     */
    private NewAudioTrackPlayer.Callback audioCallBack;

    /**
     * Taken from the latest storePendingTask call; registered when the loops start and passed to
     * each offline speak call.
     */
    private AudioManager.OnAudioFocusChangeListener audioFocusChangeListener;

    /**
     * Fixed pool of 16 threads; each start task submits two runnables to it. After release shuts
     * it down, storePendingTask drops every new task.
     */
    private ExecutorService executorService;

    private TtsCacheManager cacheManager;

    private VoiceKitConfig sdkConfig;

    private EventListener<SpeechSynthesizerResult> eventListener;

    /**
     * Written by the auth callbacks and by release, and read by the synthesis loop thread. NONE
     * and AUTHING hold that loop, and FAIL sends every task to offline synthesis.
     */
    private AuthState isAuthSuccess;

    /**
     * State of a worker loop: RUNNING lets it take one more step, WAITING parks it on its
     * condition until a start call, and STOPPED ends it and turns later start and wait calls into
     * no-ops.
     */
    public enum ProcessState {
        RUNNING,
        STOPPED,
        WAITING
    }

    /**
     * Enum representing the authentication state.
     */
    public enum AuthState {
        /**
         * NONE exists before any attempt and after release; AUTHING lasts while a request is in
         * flight, so authAsync does not start a second one.
         */
        NONE,
        AUTHING,
        SUCCESS,
        FAIL
    }

    public TtsProcessor(TtsCacheManager ttsCacheManager) {
        cacheManager = ttsCacheManager;
        sdkConfig = VoiceKitContext.getInstance().getSdkConfig();
        isAuthSuccess = AuthState.NONE;
        // Auth starts at construction, so a token can be ready before the first start task reaches
        // the synthesis loop.
        authAsync();
        NewAudioPlayerSingleton.getInstance();

        // Shared by every cloud request. Each result is first stored or played; an end result
        // (code "1") then clears the requesting flag and wakes the synthesis loop for the next
        // segment.
        eventListener = new EventListener<SpeechSynthesizerResult>() {
            @Override
            public void onEvent(SpeechSynthesizerResult result) {
                handleSynthesizerEvent(result);
                if (isSpeechEnd(result)) {
                    cacheManager.setRequesting(false, "cloudEvent");
                    synthesizerConsumer.startRequest("speechOnEnd");
                }
            }

            @Override
            public void onError(String requestId, int errorCode, String errorMsg) {
                // The flag is cleared before the error is handled, so a retry woken by the handler
                // is not held back by cacheManager.isRequesting() in the loop.
                cacheManager.setRequesting(false, "cloudError");
                handleSynthesizerError(requestId, errorCode, errorMsg);
            }
        };

        audioCallBack = this::handleAudioEnd;

        executorService = Executors.newFixedThreadPool(16);
    }

    /**
     * Sets task parameters from the bundle.
     *
     * @param bundle The bundle containing task parameters.
     * @param textTask The text task to set parameters on.
     */
    private void setTaskParameters(Bundle bundle, TtsCacheTask textTask) {
        // A missing key reads as false, so a bundle with neither key gives a task that is neither
        // start nor final.
        textTask.setTaskStart(bundle.getBoolean(PARAM_IS_START, false));
        textTask.setTaskFinal(bundle.getBoolean(PARAM_IS_FINAL, false));
    }

    /**
     * Routes a cloud error for a task known to the cache manager; an id it does not know is only
     * logged. A task with its isReRequestCloud flag set is not retried: the start task moves to
     * offline synthesis, and any other task ends the run with the error.
     */
    private void handleSynthesizerError(String requestId, int errorCode, String errorMsg) {
        LogUtil.error(TAG, String.format(Locale.ROOT, "request error code: %s, %s , %s",
                requestId, errorCode, errorMsg));
        cacheManager.getTask(requestId).ifPresent(ttsTask -> {
            if (ttsTask.isReRequestCloud()) {
                LogUtil.info(TAG, "the task has reRequest,need to offLine audio");
                if (ttsTask.isTaskStart()) {
                    offlineSynthesizedAudio(ttsTask);
                } else {
                    stopSynthesizerAndAudioThreads("ReRequestFail");
                    cacheManager.setSpeaking(false);
                    hybridTtsListener.onError(errorCode, errorMsg);
                }
                return;
            }
            // Code 1 and code 2 each have their own handler, codes 3 to 7 are sent again, and any
            // other code changes nothing beyond the log above.
            switch (errorCode) {
                case 1:
                    handleNetworkError(ttsTask, errorCode, errorMsg);
                    break;
                case 2:
                    handleServiceError(ttsTask, errorMsg);
                    break;
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                    handleReRequestTask(ttsTask);
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * With a connection the task is sent to the cloud again. Without one, the start task moves to
     * offline synthesis. For example, code 1 while offline on a later task stops both loops,
     * clears the speaking flag and passes code 1 and the message to the listener.
     */
    private void handleNetworkError(TtsCacheTask ttsTask, int errorCode, String errorMsg) {
        boolean isNetSupport = NetworkUtil.isNetworkConnected(VoiceKitContext.getInstance().getContext());
        LogUtil.info(TAG, "isNetSupport : " + isNetSupport);
        if (isNetSupport) {
            handleReRequestTask(ttsTask);
        } else {
            if (ttsTask.isTaskStart()) {
                offlineSynthesizedAudio(ttsTask);
            } else {
                stopSynthesizerAndAudioThreads("NetworkError");
                cacheManager.setSpeaking(false);
                hybridTtsListener.onError(errorCode, errorMsg);
            }
        }
    }

    private void handleServiceError(TtsCacheTask ttsTask, String errorMsg) {
        // The task gets status 4 and its audio status is set false, and the synthesis loop moves
        // on to the next task instead of retrying.
        if (errorMsg.contains(ERROR_CP_RESPONSE)) {
            LogUtil.info(TAG, "current task not need to audio!");
            cacheManager.setTtsStatus(ttsTask.getTtsId(), 4);
            cacheManager.setTtsAudioStatus(ttsTask.getTtsId(), false);
            synthesizerConsumer.startRequest("handleServiceError");
        } else {
            handleReRequestTask(ttsTask);
        }
    }

    private SpeechSynthesizerRequest buildFirstRequest() {
        LogUtil.info(TAG, "init speech connect!");
        SpeechSynthesizerRequest firstRequest = new SpeechSynthesizerRequest();
        firstRequest.setId(ID_INIT_SPEECH_REQUEST);
        return firstRequest;
    }

    /**
     * Returns empty when the task is null, or its text is null or empty, or its id is null.
     * Otherwise it sets text, id and speaker on the request returned by the task. The speaker
     * comes from the extra bundle and is 0 when the key is absent; with no bundle the request
     * keeps the speaker it already had.
     */
    private Optional<SpeechSynthesizerRequest> buildSpeechRequest(TtsCacheTask task) {
        if (task == null || task.getTtsText() == null || task.getTtsText().isEmpty() || task.getTtsId() == null) {
            LogUtil.error(TAG, "Invalid TtsCacheTask: " + task);
            return Optional.empty();
        }
        LogUtil.devDebug(TAG, "buildSpeechRequest-task:" + task);
        SpeechSynthesizerRequest ptsSpeechSynthesizerRequest = task.getRequest();
        ptsSpeechSynthesizerRequest.setText(task.getTtsText());
        ptsSpeechSynthesizerRequest.setId(task.getTtsId());
        final Bundle currentBundle = cacheManager.getExtraBundle();
        if (currentBundle != null) {
            ptsSpeechSynthesizerRequest.setPerson(currentBundle.getInt(PARAM_SPEAKER_TYPE, 0));
        }
        return Optional.of(ptsSpeechSynthesizerRequest);
    }

    /**
     * The task is reset to status 0, its stored audio is cleared and setRequestStatus is called
     * before the loop is woken, so the next synthesis step sees the reset task.
     */
    private void handleReRequestTask(TtsCacheTask ttsTask) {
        LogUtil.info(TAG, "need to re_request");
        cacheManager.setTtsStatus(ttsTask.getTtsId(), 0);
        cacheManager.clearTaskAudio(ttsTask.getTtsId());
        cacheManager.setRequestStatus(ttsTask.getTtsId());
        synthesizerConsumer.startRequest("handleReRequestTask");
    }

    /**
     * A start task plays while it streams, through handleFirstTask. Any other task only stores its
     * chunks in the cache manager, and its end result goes to handleSpeechEnd so the buffered
     * audio can be played.
     */
    private void handleSynthesizerEvent(SpeechSynthesizerResult result) {
        LogUtil.info(TAG,
                String.format(Locale.ROOT, "speechSynthesizer return: %s , %s", result.getId(), result.getCode()));
        Optional<TtsCacheTask> optTtsTask = cacheManager.getTask(result.getId());
        LogUtil.devDebug(TAG, "current task is :" + optTtsTask);
        if (optTtsTask.isPresent() && optTtsTask.get().isTaskStart()) {
            handleFirstTask(result);
        } else if (!isSpeechEnd(result)) {
            cacheManager.setTtsAudio(result.getId(), result.getAudio());
        } else {
            handleSpeechEnd(result);
        }
    }

    /**
     * Player callback. When the pending count is 0 it returns without waking anything. Otherwise
     * it gives the speaking task status 4, sends its reports and wakes the audio loop so
     * processTaskAudio can pick the next task.
     */
    private void handleAudioEnd() {
        if (cacheManager.getPendingTaskCount() == 0) {
            LogUtil.warning(TAG, "task manager has clear, release audio player return back");
            return;
        }
        cacheManager.getSpeakingTask().ifPresent(speakingTask -> {
            LogUtil.info(TAG, "audioCallBack return id:" + speakingTask.getTtsId());
            cacheManager.setTtsStatus(speakingTask.getTtsId(), 4);
            TtsReportHelper.report(speakingTask.getRequest(), cacheManager.getExtraBundle());
            TtsDataReportUtils.getInstance().reportEvent();
        });
        cacheManager.printLogToAudio();
        audioPlayerConsumer.startAudio("audioEnd-start");
    }

    /**
     * A cloud result with code "1" ends one request's stream; handleSynthesizerEvent treats any
     * other code as a chunk of audio.
     */
    private boolean isSpeechEnd(SpeechSynthesizerResult result) {
        return Objects.equals(result.getCode(), "1");
    }

    /**
     * Each chunk of the start task is stored, queued on the player, and sets status 3, and
     * notifyTaskSpeakingStart runs for every such chunk. The end result queues a result that
     * carries only code "1" after the audio.
     */
    private void handleFirstTask(SpeechSynthesizerResult result) {
        if (!isSpeechEnd(result)) {
            LogUtil.info(TAG, "first task speaking start");
            cacheManager.setTtsAudio(result.getId(), result.getAudio());
            NewAudioPlayerSingleton.getInstance().add(result);
            cacheManager.setTtsStatus(result.getId(), 3);
            cacheManager.printLogToAudio();
            notifyTaskSpeakingStart();
        } else {
            LogUtil.info(TAG, "first task speaking end");
            SpeechSynthesizerResult endResult = new SpeechSynthesizerResult();
            endResult.setCode(LOCAL_AUDIO_SUCCESS);
            NewAudioPlayerSingleton.getInstance().add(endResult);
            cacheManager.printLogToRequest();
        }
    }

    /**
     * Sends code "0" with the cache manager's current utterance id.
     */
    private void notifyTaskSpeakingStart() {
        HybridTtsResult speechSynthesizerStart = new HybridTtsResult();
        speechSynthesizerStart.setUtteranceId(cacheManager.getUtteranceId());
        speechSynthesizerStart.setCode("0");
        hybridTtsListener.onEvent(speechSynthesizerStart);
    }

    /**
     * The buffered task's stream is complete, so it gets status 2. The audio loop is woken only
     * when the player is not speaking; otherwise handleAudioEnd wakes it when the current audio
     * ends.
     */
    private void handleSpeechEnd(SpeechSynthesizerResult result) {
        cacheManager.setTtsStatus(result.getId(), 2);
        cacheManager.printLogToRequest();
        boolean isSpeaking = NewAudioPlayerSingleton.getInstance().isSpeaking();
        LogUtil.info(TAG, "currently speaking status: " + isSpeaking);
        if (!isSpeaking) {
            audioPlayerConsumer.startAudio("speechStart");
        }
    }

    /**
     * One step of the synthesis loop. Auth FAIL forces offline synthesis. Otherwise the cache
     * manager's local-TTS flag decides, and offlineSynthesizedAudio sets that flag, so once any
     * task falls back the later tasks stay offline too.
     */
    private void processTaskSpeech() {
        LogUtil.info(TAG, "speech-is Async Success: " + isAuthSuccess);
        if (isAuthSuccess == AuthState.FAIL) {
            handleLocalTtsSpeech();
            return;
        }
        boolean isNeedLocalTts = cacheManager.isNeedLocalTts();
        LogUtil.info(TAG, "speech-is need local tts: " + isNeedLocalTts);
        if (isNeedLocalTts) {
            handleLocalTtsSpeech();
        } else {
            handleCloudTtsSpeech();
        }
    }

    /**
     * The next task goes to the cloud only when isRequestMoreThan30 passes and getNextSpeechTask
     * returns one; otherwise the loop parks. The requesting flag is set before speak, so the loop
     * waits until a cloud callback clears it.
     */
    private void handleCloudTtsSpeech() {
        if (cacheManager.isRequestMoreThan30()) {
            Optional<TtsCacheTask> optTextTask = cacheManager.getNextSpeechTask();
            if (optTextTask.isPresent()) {
                LogUtil.info(TAG, "speech-need to cloud request");
                TtsCacheTask ttsCacheTask = optTextTask.get();
                Optional<SpeechSynthesizerRequest> optRequest = buildSpeechRequest(ttsCacheTask);
                if (optRequest.isPresent()) {
                    cacheManager.setRequesting(true, "cloudTtsSpeech");
                    speechSynthesizer.speak(optRequest.get(), getRequestMap(), eventListener);
                    cacheManager.setTtsStatus(ttsCacheTask.getTtsId(), 1);
                } else {
                    LogUtil.warning(TAG, "text is null,no need to request!");
                    cacheManager.setTtsStatus(ttsCacheTask.getTtsId(), 4);
                }
            } else {
                synthesizerConsumer.waitRequest("cloudRequesting");
            }
        } else {
            synthesizerConsumer.waitRequest("cloudMore30");
        }
    }

    /**
     * Offline path. An available task goes to offline synthesis. When no task is left and the
     * final task's audio has ended, it reports code "1" and stops both loops; otherwise the loop
     * parks.
     */
    private void handleLocalTtsSpeech() {
        Optional<TtsCacheTask> optTextTask = cacheManager.getNextSpeechTask();
        if (optTextTask.isPresent()) {
            offlineSynthesizedAudio(optTextTask.get());
        } else if (cacheManager.isAudioEnd() && cacheManager.isFinalTask()) {
            LogUtil.info(TAG, "every ttsTask has broadcast");
            HybridTtsResult speechSynthesizerResult = new HybridTtsResult();
            speechSynthesizerResult.setCode(LOCAL_AUDIO_SUCCESS);
            speechSynthesizerResult.setUtteranceId(cacheManager.getUtteranceId());
            cacheManager.setSpeaking(false);
            hybridTtsListener.onEvent(speechSynthesizerResult);
            stopSynthesizerAndAudioThreads("localAudioFinish");
        } else {
            synthesizerConsumer.waitRequest("localRequesting");
        }
    }

    /**
     * One step of the audio loop: play the next task, finish the run, or park. Finishing here also
     * calls cacheManager.clear() after both loops are stopped.
     */
    private void processTaskAudio() {
        Optional<TtsCacheTask> optAudioTask = cacheManager.getNextSpeakTask();
        if (optAudioTask.isPresent()) {
            TtsCacheTask ttsCacheTask = optAudioTask.get();
            LogUtil.info(TAG, "existing task need to be broadcast:" + ttsCacheTask.getTtsId());
            playTaskAudio(ttsCacheTask);
        } else if (cacheManager.isAudioEnd() && cacheManager.isFinalTask()) {
            LogUtil.info(TAG, "every ttsTask has broadcast");
            HybridTtsResult speechSynthesizerResult = new HybridTtsResult();
            speechSynthesizerResult.setCode(LOCAL_AUDIO_SUCCESS);
            speechSynthesizerResult.setUtteranceId(cacheManager.getUtteranceId());
            cacheManager.setSpeaking(false);
            hybridTtsListener.onEvent(speechSynthesizerResult);
            stopSynthesizerAndAudioThreads("allTaskEnd");
            cacheManager.clear();
        } else {
            audioPlayerConsumer.waitAudio();
        }
    }

    /**
     * A task with audio starts the player with the callback, then queues the whole audio as one
     * result followed by a code "1" marker and sets status 3. The synthesis loop is woken only if
     * no request is in flight.
     */
    private void playTaskAudio(TtsCacheTask audioTask) {
        if (audioTask.getTtsAudio() != null && audioTask.getTtsAudio().length != 0) {
            NewAudioPlayerSingleton.getInstance().play(cacheManager.getExtraBundle(), audioCallBack);
            SpeechSynthesizerResult audioResult = new SpeechSynthesizerResult();
            audioResult.setId(audioTask.getTtsId());
            audioResult.setAudio(audioTask.getTtsAudio());
            NewAudioPlayerSingleton.getInstance().add(audioResult);
            SpeechSynthesizerResult endResult = new SpeechSynthesizerResult();
            endResult.setCode(LOCAL_AUDIO_SUCCESS);
            NewAudioPlayerSingleton.getInstance().add(endResult);
            cacheManager.setTtsStatus(audioTask.getTtsId(), 3);
            if (!cacheManager.isTaskRequesting()) {
                synthesizerConsumer.startRequest("playTaskAudio");
            }
        } else {
            cacheManager.setTtsStatus(audioTask.getTtsId(), 4);
            audioPlayerConsumer.startAudio("emptyAudioStart");
            if (!cacheManager.isTaskRequesting()) {
                synthesizerConsumer.startRequest("emptyAudioStart");
            }
        }
    }

    /**
     * Synthesizes the task with the offline TTS engine.
     *
     * @param ttsCacheTask TTS task to be synthesized offline
     */
    private void offlineSynthesizedAudio(TtsCacheTask ttsCacheTask) {
        // The requesting flag, the local-TTS flag and status 1 are all set before engine init, so
        // the synthesis loop stays parked on isRequesting() while the engine starts.
        LogUtil.info(TAG, "offlineSynthesizedAudio");
        cacheManager.setRequesting(true, "offlineSynthesizedAudio");
        cacheManager.setNeedLocalTts(true);
        cacheManager.setTtsStatus(ttsCacheTask.getTtsId(), 1);

        offlineSpeechWrapper = HonorTtsSpeechWrapper.getInstance();
        offlineSpeechWrapper.init(VoiceKitContext.getInstance().getContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // A failed init goes through handleLocalError, which ends the run with the init
                // status as the error code.
                if (status == TextToSpeech.SUCCESS) {
                    Optional<SpeechSynthesizerRequest> optRequest = buildSpeechRequest(ttsCacheTask);
                    if (optRequest.isPresent()) {
                        SpeechSynthesizerRequest request = optRequest.get();
                        // Person is forced to 0 for the offline engine, which replaces the speaker
                        // that buildSpeechRequest took from the bundle.
                        request.setPerson(0);
                        offlineSpeechWrapper.speak(request, cacheManager.getExtraBundle(),
                                new EventListener<SpeechSynthesizerResult>() {
                                    @Override
                                    public void onEvent(SpeechSynthesizerResult result) {
                                        handleLocalEvent(result, ttsCacheTask);
                                    }

                                    @Override
                                    public void onError(int errorCode, String errorMsg) {
                                        handleLocalError(errorCode, errorMsg);
                                    }
                                }, audioFocusChangeListener);
                    } else {
                        // An invalid task gets status 4, and the requesting flag is cleared before
                        // the wake-up so the loop can move on to the next task.
                        LogUtil.warning(TAG, "offline request is null!");
                        cacheManager.setTtsStatus(ttsCacheTask.getTtsId(), 4);
                        cacheManager.setRequesting(false, "offlineRequestNull");
                        synthesizerConsumer.startRequest("offlineRequestNull");
                    }
                } else {
                    handleLocalError(status, "offline tts init failed");
                }
            }
        }, false);
    }

    /**
     * Ends the whole run: it clears the requesting flag, stops both loops, clears speaking and
     * passes the error to the hybrid listener.
     */
    private void handleLocalError(int errorCode, String errorMsg) {
        LogUtil.error(TAG,
                String.format(Locale.ROOT, "local request error code: %s , %s", errorCode, errorMsg));
        cacheManager.setRequesting(false, "localError");
        stopSynthesizerAndAudioThreads("offlineSynthesizedAudio");
        cacheManager.setSpeaking(false);
        hybridTtsListener.onError(errorCode, errorMsg);
    }

    /**
     * local request callback
     *
     * @param result    SpeechSynthesizerResult
     * @param ttsTask   TTS task to be synthesized offline
     */
    private void handleLocalEvent(SpeechSynthesizerResult result, TtsCacheTask ttsTask) {
        LogUtil.info(TAG, "local tts, need to request next:" + result.getId() + ",code:" + result.getCode());
        // Only code "1" moves on, with status 4, the requesting flag cleared and the loop woken.
        // Any other result from the engine is only logged, and the loop stays held by the
        // requesting flag.
        if (LOCAL_AUDIO_SUCCESS.equals(result.getCode())) {
            cacheManager.setTtsStatus(ttsTask.getTtsId(), 4);
            cacheManager.setRequesting(false, "localEvent");
            synthesizerConsumer.startRequest("offlineSynthesizedAudio");
        }
    }

    @Override
    public void authAsync() {
        LogUtil.info(TAG, "auth state:" + isAuthSuccess);
        if (isAuthSuccess == AuthState.NONE || isAuthSuccess == AuthState.FAIL) {
            isAuthSuccess = AuthState.AUTHING;
            super.authAsync();
        }
    }

    @Override
    public void onAuthSuccessed(Map<String, String> headers) {
        LogUtil.info(TAG, "onAuthSuccesses");
        boolean isConnected = NetworkUtil.isNetworkConnected(VoiceKitContext.getInstance().getContext());
        // Without a network the auth counts as failed, so the consumer goes to offline synthesis.
        if (!isConnected) {
            LogUtil.info(TAG, "isConnected: " + isConnected);
            onAuthFailed(new Exception("network is not connected"));
            return;
        }
        // The cloud synthesizer is built from the configured endpoint and the auth headers, and is
        // replaced on each successful auth.
        final RequestParams requestParams = new RequestParams();
        requestParams.setEndpoint(sdkConfig.getEndpoint());
        requestParams.setHeaders(headers);
        speechSynthesizer = new NewSpeechSynthesizerImpl(requestParams);
        isAuthSuccess = AuthState.SUCCESS;
        // When no loop exists yet, nothing needs waking; the first loop sees SUCCESS when it
        // starts.
        if (synthesizerConsumer != null) {
            synthesizerConsumer.startRequest("onAuthSuccess");
        }
    }

    @Override
    public void onAuthFailed(Exception e) {
        String errorMessage = String.format(Locale.ROOT, "request token error: %s", e.getMessage());
        LogUtil.error(TAG, errorMessage);
        // FAIL makes the synthesis loop use offline synthesis, and it still lets a later authAsync
        // retry.
        isAuthSuccess = AuthState.FAIL;
        if (synthesizerConsumer != null) {
            synthesizerConsumer.startRequest("onAuthFailed");
        }
    }

    /**
     * Stores a pending task based on the provided request, parameters, and
     * listeners. If the task starts, it initiates synthesizer and audio threads and
     * sets the speaking status. Otherwise, it begins the request process.
     *
     * @param request                 The request for speech synthesizer
     * @param params                  The parameters associated with the request.
     * @param listener                Hybrid TTS listener for the task.
     * @param audioFocusChangeListener The audio focus change listener.
     */
    public void storePendingTask(SpeechSynthesizerRequest request,
                                 Bundle params, EventListener<HybridTtsResult> listener,
                                 AudioManager.OnAudioFocusChangeListener audioFocusChangeListener) {
        // After release, new tasks are dropped without any callback to the listener.
        if (executorService.isShutdown()) {
            LogUtil.info(TAG, "executorService is shutdown");
            return;
        }
        this.hybridTtsListener = listener;
        this.audioFocusChangeListener = audioFocusChangeListener;
        String requestId = request.getId();
        String textContent = request.getText();
        // Each task is created with status 0 and the caller's request object.
        TtsCacheTask textTask = new TtsCacheTask(requestId, textContent, 0, request);
        setTaskParameters(params, textTask);
        cacheManager.addText2List(textTask);
        LogUtil.info(TAG, "storePendingTask:" + textTask.isTaskStart());
        // A start task creates new loops and sets speaking. Any other task wakes an existing
        // synthesis loop only when no task is requesting and that loop is not already RUNNING.
        if (textTask.isTaskStart()) {
            startSynthesizerAndAudioThreads();
            cacheManager.setSpeaking(true);
        } else if (!cacheManager.getRequestingTask().isPresent()) {
            if ((synthesizerConsumer != null)
                    && (synthesizerConsumer.synthesizerStatus != ProcessState.RUNNING)) {
                synthesizerConsumer.startRequest("storePendingTask");
            }
        }
    }

    /**
     * A new map is built for each call, holding both timeouts as decimal strings.
     */
    private Map<String, String> getRequestMap() {
        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("dns_timeout", String.valueOf(CLOUD_DNS_TIMEOUT_MILLISECONDS));
        requestMap.put("connect_timeout", String.valueOf(CLOUD_TIMEOUT_MILLISECONDS));
        return requestMap;
    }

    /**
     * Resets the auth state and shuts down the worker threads.
     */
    public void release() {
        // shutdown rejects new submissions but lets loops that are already running continue;
        // storePendingTask checks isShutdown for that reason.
        isAuthSuccess = AuthState.NONE;
        executorService.shutdown();
    }

    /**
     * Stops the player, the cloud request, both loops and the offline engine, and clears the
     * requesting flag. The auth state and the executor are kept, so a later start task can begin a
     * new run.
     */
    public void cancel() {
        NewAudioPlayerSingleton.getInstance().release();
        if (speechSynthesizer != null) {
            speechSynthesizer.cancel();
        }
        if (synthesizerConsumer != null) {
            synthesizerConsumer.stopRequest("cancel");
        }
        if (audioPlayerConsumer != null) {
            audioPlayerConsumer.stopAudio("cancel");
        }
        if (offlineSpeechWrapper != null) {
            offlineSpeechWrapper.cancel();
        }
        if (cacheManager != null) {
            cacheManager.setRequesting(false, "cancel");
        }
    }

    private void stopSynthesizerAndAudioThreads(String tag) {
        if (synthesizerConsumer != null) {
            synthesizerConsumer.stopRequest(tag);
        }
        if (audioPlayerConsumer != null) {
            audioPlayerConsumer.stopAudio(tag);
        }
    }

    /**
     * Each call builds two new loops. play is called here with the extra bundle before any task is
     * queued, so the start task's chunks from handleFirstTask go to a player that has already
     * started.
     */
    private void startSynthesizerAndAudioThreads() {
        synthesizerConsumer = new SpeechSynthesizerConsumer();
        executorService.submit(synthesizerConsumer);
        audioPlayerConsumer = new AudioPlayerConsumer();
        executorService.submit(audioPlayerConsumer);

        if (null != audioFocusChangeListener) {
            AudioPlayerSingleton.getInstance().registerAudioFocusListener(audioFocusChangeListener);
        }
        NewAudioPlayerSingleton.getInstance().play(cacheManager.getExtraBundle(), audioCallBack);
    }

    /**
     * Synthesis loop. Each pass blocks while the state is WAITING, auth is NONE or AUTHING, or a
     * request is in flight, and then runs one processTaskSpeech step.
     */
    public class SpeechSynthesizerConsumer implements Runnable {
        private volatile ProcessState synthesizerStatus = ProcessState.RUNNING;

        private final Lock lock = new ReentrantLock();

        private final Condition condition = lock.newCondition();

        private SpeechSynthesizerConsumer() {
        }

        @Override
        public void run() {
            while (synthesizerStatus != ProcessState.STOPPED) {
                lock.lock();
                try {
                    // waitRequest turns any of these holds into WAITING, so a signal alone does
                    // not end the wait; only startRequest, which sets RUNNING before it signals,
                    // lets the loop leave while the other conditions are clear.
                    while (synthesizerStatus == ProcessState.WAITING
                            || (isAuthSuccess == AuthState.NONE)
                            || (isAuthSuccess == AuthState.AUTHING)
                            || cacheManager.isRequesting()) {
                        synthesizerConsumer.waitRequest("conditionWait");
                        condition.await();
                        // stopRequest signals after it sets STOPPED, and this break leaves the
                        // wait.
                        if (synthesizerStatus == ProcessState.STOPPED) {
                            LogUtil.warning(TAG, "request stop!");
                            break;
                        }
                    }

                } catch (InterruptedException e) {
                    LogUtil.error(TAG, "speech thread interrupted while waiting.");
                    // An interrupt ends the loop for good.
                    break;
                } finally {
                    lock.unlock();
                }
                TtsProcessor.this.processTaskSpeech();
            }
            LogUtil.info(TAG, "speech synthesizer consumer end");
        }

        /**
         * From WAITING it sets RUNNING and signals under the lock. A call while RUNNING is
         * dropped, since the loop takes another step anyway, and a call after STOPPED is ignored.
         */
        public void startRequest(String from) {
            LogUtil.info(TAG, "startRequest: " + from + ", status:" + synthesizerStatus);
            if (synthesizerStatus == ProcessState.RUNNING || synthesizerStatus == ProcessState.STOPPED) {
                return;
            }
            lock.lock();
            try {
                synthesizerStatus = ProcessState.RUNNING;
                condition.signal();
            } finally {
                lock.unlock();
            }
        }

        /**
         * STOPPED is final: startRequest and waitRequest both ignore a loop in this state.
         */
        public void stopRequest(String from) {
            LogUtil.info(TAG, "stopRequest:" + from + ", status:" + synthesizerStatus);
            lock.lock();
            try {
                synthesizerStatus = ProcessState.STOPPED;
                condition.signal();
            } finally {
                lock.unlock();
            }
        }

        /**
         * It only sets WAITING, without the lock; the loop parks at the top of its next pass in
         * run.
         */
        private void waitRequest(String from) {
            LogUtil.info(TAG, "waitRequest:" + from + ", status:" + synthesizerStatus);
            if (synthesizerStatus == ProcessState.STOPPED) {
                return;
            }
            synthesizerStatus = ProcessState.WAITING;
        }
    }

    /**
     * Audio loop. A task that is already speaking sets WAITING before the lock, so the loop sleeps
     * until handleAudioEnd or another startAudio sets RUNNING. With no task speaking,
     * processTaskAudio runs at once.
     */
    public class AudioPlayerConsumer implements Runnable {
        private volatile ProcessState audioStatus = ProcessState.RUNNING;
        private final Lock audioLock = new ReentrantLock();

        private final Condition audioCondition = audioLock.newCondition();

        private AudioPlayerConsumer() {
        }

        @Override
        public void run() {
            while (audioStatus != ProcessState.STOPPED) {
                Optional<TtsCacheTask> optSpeakTask = cacheManager.getSpeakingTask();
                if (optSpeakTask.isPresent()) {
                    LogUtil.info(TAG, "task is speaking!");
                    audioStatus = ProcessState.WAITING;
                } else {
                    LogUtil.info(TAG, "no task is speaking!");
                }
                audioLock.lock();
                try {
                    while (audioStatus == ProcessState.WAITING) {
                        // Only stopAudio or startAudio change the state while the loop sleeps, and
                        // both signal under audioLock.
                        audioCondition.await();
                        if (audioStatus == ProcessState.STOPPED) {
                            LogUtil.warning(TAG, "audio stop");
                            break;
                        }
                    }

                } catch (InterruptedException e) {
                    LogUtil.error(TAG, "Audio thread interrupted while waiting.");
                    break;
                } finally {
                    audioLock.unlock();
                }
                TtsProcessor.this.processTaskAudio();
            }
            LogUtil.info(TAG, "audio player consumer end");
        }

        /**
         * It behaves like startRequest: WAITING becomes RUNNING with a signal, and calls while
         * RUNNING or STOPPED are ignored.
         */
        public void startAudio(String from) {
            LogUtil.info(TAG, "startAudio:" + from + ", status:" + audioStatus);
            if (audioStatus == ProcessState.RUNNING || audioStatus == ProcessState.STOPPED) {
                return;
            }
            audioLock.lock();
            try {
                audioStatus = ProcessState.RUNNING;
                audioCondition.signal();
            } finally {
                audioLock.unlock();
            }
        }

        /**
         * Final: later startAudio and waitAudio calls do nothing.
         */
        public void stopAudio(String from) {
            LogUtil.info(TAG, "stopAudio:" + from + ", status:" + audioStatus);
            audioLock.lock();
            try {
                audioStatus = ProcessState.STOPPED;
                audioCondition.signal();
            } finally {
                audioLock.unlock();
            }
        }

        /**
         * It only sets WAITING; processTaskAudio calls it, and the loop then parks on its next
         * pass.
         */
        public void waitAudio() {
            LogUtil.info(TAG, "waitAudio, status:" + audioStatus);
            if (audioStatus == ProcessState.STOPPED) {
                return;
            }
            audioStatus = ProcessState.WAITING;
        }
    }
}
