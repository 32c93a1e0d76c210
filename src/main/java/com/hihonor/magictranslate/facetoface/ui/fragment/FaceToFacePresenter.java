/*
 * Runs one face-to-face translation session. It builds speech engines according to the mode,
 * starts microphone capture and a recognition session for a language pair, reports how long each
 * recording lasted, speaks translated text through TTS, and turns raw PCM chunks into a 0-to-1
 * loudness level for the view. The constructor takes audio focus, initialises VoiceKit and the
 * engines, and registers the presenter with the shared audio player and route controller. The
 * start methods then open sessions, the stop methods report and cancel them, and destroy releases
 * everything and undoes those registrations. Start times and language codes live in static maps
 * shared by all instances, and view updates are posted to the main looper.
 */
package com.hihonor.magictranslate.facetoface.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.hihonor.intelligent.asr.request.SpeechRecognizerRequest;
import com.hihonor.intelligent.asr.request.SpeechWithDetectRecognizerRequest;
import com.hihonor.intelligent.bean.Endpoint;
import com.hihonor.intelligent.interfaces.SpeechRecognizer;
import com.hihonor.intelligent.interfaces.SpeechSynthesizer;
import com.hihonor.intelligent.interfaces.SpeechWithDetectRecognizer;
import com.hihonor.intelligent.interfaces.TextTranslation;
import com.hihonor.intelligent.voicekit.VoiceKit;
import com.hihonor.magictranslate.app.FaceToFaceModuleApplication;
import com.hihonor.magictranslate.facetoface.bean.DialogueItemBean;

import app.audio.AudioCapture;
import app.audio.AudioPlayer;
import audio.AudioRouteController;
import util.AudioFocusUtil;
import callback.InitCallback;
import app.cache.AppLogger;
import report.ReportUtil2;
import face2face.AudioWriteHandler;
import face2face.ContinuousSpeechRecognizer;
import face2face.FaceToFaceSpeechRecognizer;
import face2face.FaceToFaceResultListener;
import face2face.FaceToFaceWriteHandler;
import face2face.SpeechTranslateAbility;
import face2face.SpeechTranslateWriteHandler;
import face2face.TextTranslateAbility;
import face2face.TtsAbility;
import timing.TimedDispatcher;
import timing.TimedRunnable;
import app.translation.LanguageSettings;
import app.translation.TranslationResult;
import app.translate.util.ConfigConstants;
import app.translate.util.FaceToFaceState;
import app.translate.util.MainExecutor;
import app.translate.util.PreferenceUtil;
import app.translate.util.PrivacyUtil;
import app.translate.util.TranslateCache;
import app.translate.util.TranslationListener;

import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The constructor registers this object as the playback callback of the AudioPlayer singleton and
 * as the route listener of the AudioRouteController singleton. destroy clears those slots only if
 * this instance still holds them.
 */
public final class FaceToFacePresenter implements AudioRouteController.RouteListener, AudioPlayer.PlaybackCallback {
    /**
     * The application context is used for TTS, the audio player singleton and the timbre
     * preference lookup.
     */
    public final Context appContext = FaceToFaceModuleApplication.getAppContext();
    public final TtsAbility ttsPlayer;
    public final FaceToFaceCallback view;
    /**
     * Posts timed tasks to the main looper, so listener callbacks that arrive on engine or meter
     * threads reach the view on the UI thread.
     */
    public final TimedDispatcher uiTaskRunner = new TimedDispatcher("FaceToFacePresenterImpl", Looper.getMainLooper(), null);
    /**
     * Each of the three engine fields is set only by its init method, so some stay null depending
     * on currentMode. The start and stop methods check for null and log an error instead of
     * throwing.
     */
    public FaceToFaceSpeechRecognizer speechRecognizer;
    public ContinuousSpeechRecognizer continuousRecognizer;
    public SpeechTranslateAbility speechTranslation;
    /**
     * Guards the decibel meter and is true while its thread runs. A second startDecibelMeter, or a
     * stopDecibelMeter without a start, returns at once.
     */
    public boolean isRecording = false;
    /**
     * The value -1 means no level has been sent yet, so the first computed level always reaches
     * the listener. Later levels are dropped if they differ from this value by less than 0.01.
     */
    public double lastDecibel = -1;
    /**
     * recordCount, conRecordCount and simRecordCount number the reports of recording kinds 0, 1
     * and 2 separately. Each starts at 0 and rises by one after every report.
     */
    public int recordCount = 0;
    public int conRecordCount = 0;
    public int simRecordCount = 0;
    /**
     * Picks which engines the constructor builds and which engine queue the decibel task reads.
     * Values 1, 2 and 3 each pick one engine; any other value builds all three and makes the meter
     * read a zero buffer.
     */
    public final int currentMode;
    public final AudioManager audioManager;
    public final AudioFocusListener audioFocusListener;
    public final TranslationResult sessionState;
    /**
     * This presenter-level text translator is separate from the ones the two recognizers own. Its
     * results go to a TextTranslateCallback holding this presenter and the view.
     */
    public final TextTranslateAbility textTranslator;

    /**
     * Audio focus is requested and VoiceKit is initialised with the app UUID before any engine is
     * built. Afterwards the constructor builds TTS and registers with the player and route
     * singletons, replacing whichever presenter was registered there before.
     */
    public FaceToFacePresenter(FaceToFaceCallback view, int mode) {
        util.StringHelpers.logInfo("new faceToFacePresenterImpl from ", mode, TAG);
        this.view = view;
        this.currentMode = mode;
        audioFocusListener = new AudioFocusListener();
        audioManager = (AudioManager) FaceToFaceModuleApplication.getAppContext().getSystemService(Context.AUDIO_SERVICE);
        sessionState = new TranslationResult();

        // Times the focus request so its cost appears in the log.
        long before = System.currentTimeMillis();
        AppLogger.logInfo(TAG, "requestAudioFocus begin");
        // Without an AudioManager the session continues without focus; destroy checks the same
        // null before abandoning.
        if (audioManager != null) {
            AudioFocusUtil.requestAudioFocus(audioManager, audioFocusListener);
        }
        AppLogger.logInfo(TAG, "requestAudioFocus end, cost " + (System.currentTimeMillis() - before));
        AppLogger.logInfo(TAG, "initVoiceKit");
        VoiceKit voiceKit = VoiceKit.getInstance();
        Bundle initBundle = new Bundle();
        initBundle.putString("deviceUuid", PrivacyUtil.getAppUuid());
        voiceKit.init(FaceToFaceModuleApplication.getAppContext(), initBundle, new InitCallback(7));
        AppLogger.logInfo(TAG, "initEngine currentMode:" + currentMode);
        // Mode 3 builds only the speech translator, 1 only the single recognizer and 2 only the
        // continuous recognizer. Any other value, such as 0, builds all three, each on its own
        // handler thread.
        switch (currentMode) {
            case 3:
                initSpeechTranslation();
                break;
            case 1:
                initRecognizer();
                break;
            case 2:
                initContinuousRecognizer();
                break;
            default:
                initRecognizer();
                initContinuousRecognizer();
                initSpeechTranslation();
                break;
        }
        ttsPlayer = new TtsAbility(appContext, new TtsListener());
        // These are singleton slots, so a later presenter overwrites them; destroy compares before
        // clearing.
        AudioPlayer.getInstance(appContext).playbackCallback = this;
        AudioRouteController.getInstance().routeListener = this;

        textTranslator = new TextTranslateAbility();
        TextTranslateCallback translateCallback = new TextTranslateCallback(this, view);
        AppLogger.logInfo("TextTranslate", "translate init");
        textTranslator.textTranslation = VoiceKit.getInstance().createTextTranslation(new Bundle());
        textTranslator.callback = translateCallback;
    }

    /**
     * Stores the current time under "start" in the map for the given kind: 0 is read by
     * stopRecord, 1 by stopContinuousRecord and 2 by stopSimRecord. An unknown kind is logged, but
     * the src and dst codes are still overwritten. The maps are static, so a later call from any
     * instance replaces an earlier start.
     */
    public static void markRecordStart(LanguageSettings languageSettings, int mode) {
        util.StringHelpers.logInfo("record recordMode:", mode, TAG);
        switch (mode) {
            case 0:
                recordStartTimes.put("start", System.currentTimeMillis());
                break;
            case 1:
                conRecordStartTimes.put("start", System.currentTimeMillis());
                break;
            case 2:
                simRecordStartTimes.put("start", System.currentTimeMillis());
                break;
            default:
                AppLogger.logError(TAG, "record recordMode:" + mode);
                break;
        }
        recordParams.put("src", languageSettings.srcLang);
        recordParams.put("dst", languageSettings.dstLang);
    }

    private static final String TAG = "FaceToFacePresenterImpl";
    /**
     * This static queue is shared by every instance; clearAudioQueue empties it.
     */
    public static final LinkedBlockingQueue<Object> pendingQueue = new LinkedBlockingQueue<>();
    /**
     * Each start map holds at most one "start" entry. Its presence makes the matching stop method
     * send a report, and clearing it afterwards keeps a second stop from reporting again.
     */
    public static final HashMap<String, String> recordParams = new HashMap<>();
    public static final HashMap<String, Long> recordStartTimes = new HashMap<>();
    public static final HashMap<String, Long> conRecordStartTimes = new HashMap<>();
    public static final HashMap<String, Long> simRecordStartTimes = new HashMap<>();

    /**
     * Empties the shared queue and sets the AudioPlayer state to 0, the same value the TTS result
     * callback sets.
     */
    public final void clearAudioQueue() {
        pendingQueue.clear();
        AudioPlayer.getInstance(appContext).setState(0);
    }

    /**
     * Tears down in a fixed order. The decibel meter stops first because its task blocks on the
     * engines' audio queues. Each engine is then stopped and closed, its queues cleared and its
     * callback swapped for pseudoCallback; after that its capture is released and its thread quit.
     * The fields are nulled and not rebuilt, so this is the last call on the presenter.
     */
    public final void destroy() {
        AppLogger.logInfo(TAG, "destroy");
        stopDecibelMeter();
        if (speechRecognizer != null) {
            AppLogger.logInfo("FaceToFaceSpeechRecognizer", "start destroy recognizer");
            // This block runs only while the engine exists; the capture and thread below are
            // released even if the engine was already nulled.
            if (speechRecognizer.speechRecognizer != null) {
                speechRecognizer.speechRecognizer.stop();
                speechRecognizer.speechRecognizer.close();
                speechRecognizer.pendingAudioQueue.clear();
                speechRecognizer.audioQueue.clear();
                speechRecognizer.recognizing = false;
                speechRecognizer.speechRecognizer = null;
                speechRecognizer.callback = speechRecognizer.pseudoCallback;
            }
            AudioCapture audioCapture = speechRecognizer.reporter;
            if (audioCapture != null) {
                audioCapture.release();
                speechRecognizer.reporter = null;
            }
            HandlerThread handlerThread = speechRecognizer.handlerThread;
            if (handlerThread != null) {
                // quitSafely lets messages that are already due run before the looper ends, so
                // audio already handed to the write handler is still processed.
                handlerThread.quitSafely();
                speechRecognizer.handlerThread = null;
            }
        }
        if (speechTranslation != null) {
            AppLogger.logInfo("SpeechTranslationAbility", "start destroy speechTranslation");
            if (speechTranslation.speechTranslation != null) {
                speechTranslation.speechTranslation.stop();
                speechTranslation.speechTranslation.close();
                speechTranslation.pendingAudio.clear();
                speechTranslation.audioQueue.clear();
                speechTranslation.recognizing = false;
                speechTranslation.speechTranslation = null;
                speechTranslation.callback = speechTranslation.pseudoCallback;
            }
            AudioCapture audioCapture = speechTranslation.translator;
            if (audioCapture != null) {
                audioCapture.release();
                speechTranslation.translator = null;
            }
            HandlerThread handlerThread = speechTranslation.handlerThread;
            if (handlerThread != null) {
                handlerThread.quitSafely();
                speechTranslation.handlerThread = null;
            }
        }
        if (continuousRecognizer != null) {
            AppLogger.logInfo("ContinuousSpeechRecognizer", "start destroy detectRecognizer");
            if (continuousRecognizer.speechRecognizer != null) {
                continuousRecognizer.speechRecognizer.stop();
                continuousRecognizer.speechRecognizer.close();
                continuousRecognizer.pendingAudioQueue.clear();
                continuousRecognizer.audioQueue.clear();
                continuousRecognizer.recognizing = false;
                continuousRecognizer.speechRecognizer = null;
                continuousRecognizer.callback = continuousRecognizer.pseudoCallback;
            }
            AudioCapture audioCapture = continuousRecognizer.reporter;
            if (audioCapture != null) {
                audioCapture.release();
                continuousRecognizer.reporter = null;
            }
            HandlerThread handlerThread = continuousRecognizer.handlerThread;
            if (handlerThread != null) {
                handlerThread.quitSafely();
                continuousRecognizer.handlerThread = null;
            }
        }
        if (textTranslator != null) {
            AppLogger.logInfo("TextTranslate", "start destroy textTranslation");
            TextTranslation textTranslation = textTranslator.textTranslation;
            if (textTranslation != null) {
                textTranslation.destroy();
                textTranslator.textTranslation = null;
                textTranslator.callback = textTranslator.pseudoCallback;
            }
        }
        SpeechSynthesizer synthesizer = ttsPlayer.speechSynthesizer;
        // Releases the synthesizer only if TTS created one.
        if (synthesizer != null) {
            synthesizer.release();
        }
        clearAudioQueue();
        // Clears the singleton slots only when this instance still owns them, so destroying an
        // older presenter does not detach a newer one.
        if (AudioPlayer.getInstance(appContext).playbackCallback == this) {
            AudioPlayer.getInstance(appContext).playbackCallback = null;
        }
        if (AudioRouteController.getInstance().routeListener == this) {
            AudioRouteController.getInstance().routeListener = null;
        }

        AppLogger.logInfo(TAG, "abandonAudioFocus");
        if (audioManager != null) {
            // Abandons focus last, passing the same listener instance that was used to request it.
            AudioFocusUtil.abandonAudioFocus2(audioManager, audioFocusListener);
        }
    }

    /**
     * Reports only if startRecord marked a start, using the src and dst saved by the latest
     * markRecordStart. The start entry is then removed, so a repeated stop only cancels. Example:
     * the first report sends index 0 and leaves recordCount at 1.
     */
    public final void stopRecord() {
        AppLogger.logInfo(TAG, "stopRecord");
        if (recordStartTimes.containsKey("start")) {
            final long end = System.currentTimeMillis();
            ReportUtil2.reportTranslation(recordParams.get("src"), recordParams.get("dst"),
                    recordCount, recordStartTimes.get("start"), end, 0);
            recordCount++;
            recordStartTimes.clear();
        }
        // The recognizer is cancelled whether or not a report was sent.
        if (speechRecognizer != null) {
            speechRecognizer.cancel();
        } else {
            AppLogger.logError(TAG, "recognizer == null");
        }
    }

    /**
     * Reports with the languages in FaceToFaceState's current languageSettings when that is
     * non-null, otherwise with the saved params. The report therefore uses the pair the shared
     * state holds at stop time.
     */
    public final void stopContinuousRecord() {
        AppLogger.logInfo(TAG, "stopConRecord");
        if (conRecordStartTimes.containsKey("start")) {
            final long end = System.currentTimeMillis();
            String srcLang = recordParams.get("src");
            String dstLang = recordParams.get("dst");
            LanguageSettings translationBean = FaceToFaceState.Holder.INSTANCE.languageSettings;
            if (translationBean != null) {
                AppLogger.logInfo(TAG, "translationBean is not null");
                srcLang = translationBean.srcLang;
                dstLang = translationBean.dstLang;
            }
            ReportUtil2.reportTranslation(srcLang, dstLang,
                    conRecordCount, conRecordStartTimes.get("start"), end, 1);
            conRecordCount++;
            conRecordStartTimes.clear();
        }
        // When getAloneOrShare returns 1, routing is stopped before the recognizer is cancelled.
        if (FaceToFaceState.getAloneOrShare() == 1) {
            AudioRouteController.getInstance().stopRouting();
        }

        if (continuousRecognizer != null) {
            continuousRecognizer.cancel();
        } else {
            AppLogger.logError(TAG, "continuousSpeechRecognizer == null");
        }
    }

    /**
     * Clears the shared recording flag first, then reports in the same way as the other stop
     * methods. The remaining stop work goes to a PresenterTaskRunnable with argument 0 through the
     * MainExecutor.
     */
    public final void stopSimRecord() {
        AppLogger.logInfo(TAG, "stopSimRecord");
        FaceToFaceState.Holder.INSTANCE.isRecording = false;

        if (simRecordStartTimes.containsKey("start")) {
            final long end = System.currentTimeMillis();
            ReportUtil2.reportTranslation(recordParams.get("src"), recordParams.get("dst"),
                    simRecordCount, simRecordStartTimes.get("start"), end, 2);
            simRecordCount++;
            simRecordStartTimes.clear();
        }

        MainExecutor.Holder.INSTANCE.executeWork(new PresenterTaskRunnable(this, 0));
    }

    /**
     * The handler thread must be started before getLooper, which returns null for a thread that is
     * not alive. The write handler runs on that thread, and the AudioCapture is built from the
     * recognizer's workerHandler. The recognizer also gets its own TextTranslateAbility, whose
     * results go to face2face.RecognizerCallback.
     */
    public final void initContinuousRecognizer() {
        AppLogger.logInfo(TAG, "initContinuousSpeechRecognizer");
        continuousRecognizer = new ContinuousSpeechRecognizer();
        RecognizerCallback recognizerCallback = new RecognizerCallback(this);
        AppLogger.logInfo("ContinuousSpeechRecognizer", "detectRecognizer init");
        (continuousRecognizer.handlerThread = new HandlerThread("handlerThread")).start();
        Looper looper = continuousRecognizer.handlerThread.getLooper();
        continuousRecognizer.handler = new AudioWriteHandler(continuousRecognizer, looper);
        continuousRecognizer.reporter = new AudioCapture(continuousRecognizer.workerHandler);
        continuousRecognizer.callback = recognizerCallback;
        Bundle bundle = util.StringHelpers.bundleOf("VoiceKitConstant_BUSINESS_TAG", "face2face");
        // The engine is created with the face2face business tag, and VoiceKit.init is then called
        // again with the same bundle.
        continuousRecognizer.speechRecognizer = VoiceKit.getInstance().createSpeechWithDetectRecognizer(bundle);
        VoiceKit.getInstance().init(FaceToFaceModuleApplication.getAppContext(), bundle, new InitCallback(4));
        TextTranslateAbility translator = new TextTranslateAbility();
        continuousRecognizer.translator = translator;
        face2face.RecognizerCallback translateCallback = new face2face.RecognizerCallback(continuousRecognizer);
        AppLogger.logInfo("TextTranslate", "translate init");
        translator.textTranslation = VoiceKit.getInstance().createTextTranslation(new Bundle());
        translator.callback = translateCallback;
    }

    /**
     * Wired like the recognizers, but with a SpeechTranslateWriteHandler, an AudioCapture built
     * from the engine's eventListener, and no text translator of its own.
     */
    public final void initSpeechTranslation() {
        AppLogger.logInfo(TAG, "initSpeechRecognizer");
        speechTranslation = new SpeechTranslateAbility();
        RecognizerCallback recognizerCallback = new RecognizerCallback(this);
        AppLogger.logInfo("SpeechTranslationAbility", "speechTranslation init");
        (speechTranslation.handlerThread = new HandlerThread("handlerThread")).start();
        Looper looper = speechTranslation.handlerThread.getLooper();
        speechTranslation.handler = new SpeechTranslateWriteHandler(speechTranslation, looper);
        speechTranslation.translator = new AudioCapture(speechTranslation.eventListener);
        speechTranslation.callback = recognizerCallback;
        speechTranslation.speechTranslation = VoiceKit.getInstance().createSpeechTranslation(new Bundle());
        VoiceKit voiceKit = VoiceKit.getInstance();
        Bundle bundle = new Bundle();
        bundle.putString("deviceUuid", PrivacyUtil.getAppUuid());
        voiceKit.init(FaceToFaceModuleApplication.getAppContext(), bundle, new InitCallback(5));
    }

    /**
     * Wired like initContinuousRecognizer, using FaceToFaceWriteHandler and a
     * FaceToFaceResultListener for this recognizer's own text translator.
     */
    public final void initRecognizer() {
        AppLogger.logInfo(TAG, "initSpeechRecognizer");
        speechRecognizer = new FaceToFaceSpeechRecognizer();
        RecognizerCallback recognizerCallback = new RecognizerCallback(this);
        AppLogger.logInfo("FaceToFaceSpeechRecognizer", "recognizer init");
        (speechRecognizer.handlerThread = new HandlerThread("handlerThread")).start();
        Looper looper = speechRecognizer.handlerThread.getLooper();
        speechRecognizer.handler = new FaceToFaceWriteHandler(speechRecognizer, looper);
        speechRecognizer.reporter = new AudioCapture(speechRecognizer.workerHandler);
        speechRecognizer.callback = recognizerCallback;
        speechRecognizer.speechRecognizer = VoiceKit.getInstance().createSpeechRecognizer(new Bundle());
        VoiceKit.getInstance().init(speechRecognizer.appContext, new Bundle(), new InitCallback(5));
        TextTranslateAbility translator = new TextTranslateAbility();
        speechRecognizer.translator = translator;
        FaceToFaceResultListener translateCallback = new FaceToFaceResultListener(speechRecognizer);
        AppLogger.logInfo("TextTranslate", "translate init");
        translator.textTranslation = VoiceKit.getInstance().createTextTranslation(new Bundle());
        translator.callback = translateCallback;
    }

    /**
     * Returns early unless the cached isResume value is true. Speech in progress is cancelled
     * before the empty-text check, so an empty item still stops current playback. The speaker id
     * comes from defaultSpeakerMap when the timbre preference is 0 and from alternateSpeakerMap
     * otherwise, with 0 for a language missing from the map. Synthesis itself runs in TtsSpeakTask
     * on the async executor.
     */
    public final void speakText(final DialogueItemBean itemBean) {
        if (!(Boolean) TranslateCache.getCached(Boolean.TRUE, "isResume")) {
            AppLogger.logInfo(TAG, "isResume = false");
            return;
        }
        final String text = itemBean.displayText;
        final String language = itemBean.dstLang;
        AppLogger.logInfo(TAG, "text length = " + text.length() + " lang = " + language);
        SpeechSynthesizer synthesizer = ttsPlayer.speechSynthesizer;
        if (synthesizer != null && synthesizer.isSpeaking()) {
            AppLogger.logInfo("TtsAbility", "textToSpeak cancel");
            SpeechSynthesizer currentSynthesizer = ttsPlayer.speechSynthesizer;
            if (currentSynthesizer != null) {
                currentSynthesizer.cancel();
            }
        }
        if (TextUtils.isEmpty(text)) {
            AppLogger.logWarn(TAG, "text is empty");
            return;
        }
        Intent intent = new Intent();
        int timbreType = PreferenceUtil.getInt2(appContext, "facetoface_timbre_type", 0);
        util.StringHelpers.logInfo("timbreType = ", timbreType, TAG);
        if (timbreType == 0) {
            intent.putExtra("speaker", ConfigConstants.defaultSpeakerMap.getOrDefault(language, 0));
        } else {
            intent.putExtra("speaker", ConfigConstants.alternateSpeakerMap.getOrDefault(language, 0));
        }
        intent.putExtra("userCloud", 1);
        // Set on the caller's thread before TtsSpeakTask runs.
        itemBean.isSpeaking = true;
        MainExecutor.MainHolder.ASYNC.executeWork(new TtsSpeakTask(this, text, intent, language, itemBean));
    }

    public final void speakSimResult() {
        AppLogger.logInfo(TAG, "speakSimResult ");
        // Runs TtsControlTask with argument 2 on the main handler after a 50 ms delay rather than
        // inline.
        MainExecutor.MainHolder.MAIN.handler.postDelayed(new TtsControlTask(this, 2), 50L);
    }

    /**
     * The split screen's start of either side in continuous mode: the continuous recognizer
     * listens for both languages of the pair.
     */
    public final void setLanguage(LanguageSettings languageSettings) {
        startContinuousRecord(languageSettings);
    }

    /**
     * The split screen's start of one side in tap mode: the single recognizer takes the pair's
     * source language.
     */
    public final void setReverseLanguage(LanguageSettings languageSettings) {
        startRecord(languageSettings);
    }

    /**
     * Marks a kind 0 start even when the recognizer is null. How capture is prepared depends on
     * getAloneOrShare. For 1 it uses prepareRecord. For 0 it uses prepareRecord unless Bluetooth
     * is connected; then, on API 31 or newer, it sets the buffer to 3200, creates the AudioRecord
     * if absent and starts Bluetooth SCO, and below 31 nothing is prepared. Any other value uses
     * prepareShareRecord. If startRecording fails, the capture is released and no engine session
     * starts.
     */
    public final void startRecord(LanguageSettings languageSettings) {
        AppLogger.logInfo(TAG, "startRecord");
        markRecordStart(languageSettings, 0);
        if (speechRecognizer != null) {
            AppLogger.logInfo("FaceToFaceSpeechRecognizer", "speechRecognizer start");
            speechRecognizer.languagePair = languageSettings;
            FaceToFaceState state = FaceToFaceState.Holder.INSTANCE;
            if (FaceToFaceState.getAloneOrShare() == 1) {
                speechRecognizer.reporter.prepareRecord();
            } else if (FaceToFaceState.getAloneOrShare() == 0) {
                if (state.isBluetoothConnected) {
                    if (Build.VERSION.SDK_INT >= 31) {
                        AudioCapture audioCapture = speechRecognizer.reporter;
                        audioCapture.bufferSize = 3200;
                        if (audioCapture.audioRecord == null) {
                            AppLogger.logInfo("AudioAcquisition", "initAudioRecord bufferSize: " + audioCapture.bufferSize);
                            audioCapture.audioRecord = new AudioRecord(6, 16000, 16, 2, audioCapture.bufferSize);
                        }
                        AppLogger.logInfo("AudioAcquisition", "startBluetoothSco");
                        AppLogger.recordEvent(8);
                        AudioManager captureAudioManager = audioCapture.audioManager;
                        if (captureAudioManager != null) {
                            captureAudioManager.startBluetoothSco();
                        }
                    }
                } else {
                    speechRecognizer.reporter.prepareRecord();
                }
            } else {
                speechRecognizer.reporter.prepareShareRecord();
            }
            if (!speechRecognizer.reporter.startRecording()) {
                AppLogger.logWarn("FaceToFaceSpeechRecognizer", "start audioRecord false, release");
                speechRecognizer.reporter.release();
            } else {
                state.recognizing = true;
                AppLogger.logInfo("FaceToFaceSpeechRecognizer", "getDefaultRecognizerRequest");
                // The request describes 16 kHz, 16-bit, mono, raw PCM and carries only the source
                // language, with data saving disabled.
                SpeechRecognizerRequest.AudioFormatBean audioFormat = new SpeechRecognizerRequest.AudioFormatBean();
                audioFormat.setBitRate(16);
                audioFormat.setChannel(1);
                audioFormat.setCompress("raw");
                audioFormat.setSampleRate(16000);
                audioFormat.setFormat("pcm");
                SpeechRecognizerRequest request = new SpeechRecognizerRequest();
                request.setAudioFormat(audioFormat);
                AppLogger.logInfo("FaceToFaceSpeechRecognizer", "srcLang = " + languageSettings.srcLang);
                request.setLanguage(languageSettings.srcLang);
                request.setAllowSaveData(false);
                request.setBusinessId("com.hihonor.magictranslate.face2face");
                Endpoint endpoint = new Endpoint();
                endpoint.setCountryCode("CN");
                request.setEndpoint(endpoint);
                Bundle bundle = new Bundle();
                bundle.putInt("auto_type", 0);
                bundle.putString("businessTag", "face2face");
                // Recreates the engine if its field was nulled, as destroy does, and closes a
                // running one so that start opens a new session.
                SpeechRecognizer recognizer = speechRecognizer.speechRecognizer;
                if (recognizer == null) {
                    AppLogger.logWarn("FaceToFaceSpeechRecognizer", "recognizer = null, createSpeechRecognizer");
                    recognizer = VoiceKit.getInstance().createSpeechRecognizer(new Bundle());
                    speechRecognizer.speechRecognizer = recognizer;
                }
                if (recognizer.isRunning()) {
                    recognizer.close();
                }
                recognizer.start(request, bundle, speechRecognizer.new FaceToFaceEventListener());
                // Zeroes the final-result counter for the new session.
                speechRecognizer.finalResultCount.set(0);
            }
        } else {
            AppLogger.logError(TAG, "recognizer == null");
        }
    }

    /**
     * Unlike startRecord, only a getAloneOrShare value of 1 uses prepareRecord. Every other value,
     * including 0, uses prepareShareRecord, and there is no Bluetooth branch.
     */
    public final void startContinuousRecord(LanguageSettings languageSettings) {
        AppLogger.logInfo(TAG, "startConRecord");
        markRecordStart(languageSettings, 1);
        if (continuousRecognizer != null) {
            AppLogger.logInfo("ContinuousSpeechRecognizer", "detectRecognizer start");
            continuousRecognizer.languagePair = languageSettings;
            FaceToFaceState state = FaceToFaceState.Holder.INSTANCE;
            if (FaceToFaceState.getAloneOrShare() == 1) {
                continuousRecognizer.reporter.prepareRecord();
            } else {
                continuousRecognizer.reporter.prepareShareRecord();
            }
            if (!continuousRecognizer.reporter.startRecording()) {
                AppLogger.logWarn("ContinuousSpeechRecognizer", "start audioRecord false, release");
                continuousRecognizer.reporter.release();
            } else {
                state.continuousRecording = true;
                AppLogger.logInfo("ContinuousSpeechRecognizer", "getRequest");
                SpeechWithDetectRecognizerRequest.AudioFormatBean audioFormat = new SpeechWithDetectRecognizerRequest.AudioFormatBean();
                audioFormat.setBitRate(16);
                audioFormat.setChannel(1);
                audioFormat.setCompress("raw");
                audioFormat.setSampleRate(16000);
                audioFormat.setFormat("pcm");
                SpeechWithDetectRecognizerRequest request = new SpeechWithDetectRecognizerRequest();
                request.setAudioFormat(audioFormat);
                AppLogger.logInfo("ContinuousSpeechRecognizer", "srcLang = " + languageSettings.srcLang);
                request.setLanguage(languageSettings.srcLang);
                // The detection candidates are the pair's two codes in the order src, dst. For
                // example, src zh and dst en give [zh, en]. The request language is still just
                // src.
                String[] detectLangs = new String[2];
                detectLangs[0] = languageSettings.srcLang;
                detectLangs[1] = languageSettings.dstLang;
                AppLogger.logInfo("ContinuousSpeechRecognizer", "getTranslateLanguage: " + detectLangs[0] + " " + detectLangs[1]);
                request.setDetectLangs(detectLangs);
                request.setContinuousLangDetect(true);
                request.setAllowSaveData(false);
                Endpoint endpoint = new Endpoint();
                request.setBusinessId("com.hihonor.magictranslate.continuousdialogue");
                endpoint.setCountryCode("CN");
                request.setEndpoint(endpoint);
                Bundle bundle = new Bundle();
                bundle.putInt("auto_type", 0);
                // As in startRecord, a nulled engine is recreated and a running one is closed
                // before start.
                SpeechWithDetectRecognizer recognizer = continuousRecognizer.speechRecognizer;
                if (recognizer == null) {
                    AppLogger.logWarn("ContinuousSpeechRecognizer", "recognizer = null, createSpeechRecognizer");
                    recognizer = VoiceKit.getInstance().createSpeechWithDetectRecognizer(new Bundle());
                    continuousRecognizer.speechRecognizer = recognizer;
                }
                if (recognizer.isRunning()) {
                    recognizer.close();
                }
                recognizer.start(request, bundle, continuousRecognizer.new ContinuousEventListener());
            }
        } else {
            AppLogger.logError(TAG, "continuousSpeechRecognizer == null");
        }
    }

    /**
     * Each call that passes the guard starts a new DecibelMeterThread. stopDecibelMeter quits that
     * looper, so a start after a stop creates a fresh thread and handler.
     */
    @SuppressLint("MissingPermission")
    public final void startDecibelMeter() {
        AppLogger.logInfo(TAG, "start isRecording:" + isRecording);
        if (isRecording) {
            return;
        }
        isRecording = true;
        HandlerThread handlerThread = new HandlerThread("DecibelMeterThread");
        handlerThread.start();
        decibelHandler = new Handler(handlerThread.getLooper());
        decibelHandler.post(decibelTask);
    }

    /**
     * removeCallbacks drops a pending repost and quitSafely ends the looper. The interrupt wakes
     * the task if it is blocked in take(); the task then leaves the chunk null, and its repost
     * goes to a looper that has quit.
     */
    public final void stopDecibelMeter() {
        AppLogger.logInfo(TAG, "stop isRecording:" + isRecording);
        if (!isRecording) {
            return;
        }
        isRecording = false;
        // isRecording is true only after startDecibelMeter has assigned decibelHandler, so the
        // handler is non-null here.
        decibelHandler.removeCallbacks(decibelTask);
        Looper decibelLooper = decibelHandler.getLooper();
        decibelLooper.quitSafely();
        decibelLooper.getThread().interrupt();
    }

    public Handler decibelHandler;

    /**
     * Runs on the meter thread and reposts itself after 300 ms while isRecording holds. For mode
     * 1, 2 or 3 it takes one chunk from that engine's queue, blocking until one arrives. Any other
     * mode gets a zero-filled 1024-byte buffer, which yields level 0.
     */
    public final Runnable decibelTask = new Runnable() {
        @Override
        public void run() {
            if (isRecording) {
                byte[] audioData = null;
                switch (currentMode) {
                    case 1:
                        try {
                            audioData = speechRecognizer.audioQueue.take();
                        } catch (InterruptedException e) {
                            AppLogger.logError("FaceToFaceSpeechRecognizer", "Write audio task occur exception.");
                        }
                        break;
                    case 2:
                        try {
                            audioData = continuousRecognizer.audioQueue.take();
                        } catch (InterruptedException e) {
                            AppLogger.logError("ContinuousSpeechRecognizer", "Write audio task occur exception.");
                        }
                        break;
                    case 3:
                        try {
                            audioData = speechTranslation.audioQueue.take();
                        } catch (InterruptedException e) {
                            AppLogger.logError("SpeechTranslationAbility", "Write audio task occur exception.");
                        }
                        break;
                    default:
                        audioData = new byte[1024];
                        break;
                }

                // An interrupted take leaves the chunk null; the task retries later instead of
                // computing on it.
                if (audioData == null) {
                    decibelHandler.postDelayed(this, 300);
                    return;
                }
                double total = 0;
                final int length = audioData.length;
                // 16-bit little-endian PCM samples
                for (int i = 0; i < length; i += 2) {
                    int audioValue = audioData[i + 1] << 8;
                    audioValue |= audioData[i] & 0xFF;
                    total += (audioValue * audioValue);
                }
                // Computes RMS over length/2 samples, then 20·log10(RMS). A chunk of samples all
                // ±1000 gives RMS 1000 and a value of 60. An all-zero chunk gives log10(0) =
                // -Infinity, which falls into the below-20 branch.
                double rmsValue = Math.sqrt(total / (length / 2.0));
                rmsValue = 20.0 * Math.log10(rmsValue);
                double decibelValue;
                // Maps 20 to 80 onto roughly 0 to 1 and scales the 50-to-70 band by 1.25.
                // Examples: 60 gives (60-20)/60*1.25 = 0.833, 40 gives 0.333, 85 gives 1 and 15
                // gives 0.
                if (rmsValue > 80) {
                    decibelValue = 1;  //max decibel
                } else if (rmsValue < 20) {
                    decibelValue = 0;
                } else if (rmsValue >= 50 && rmsValue <= 70) {
                    decibelValue = (rmsValue - 20) / 60 * 1.25;
                } else {
                    decibelValue = (rmsValue - 20) / 60;
                }
                // Skips a level within 0.01 of the last one sent, and lastDecibel changes only
                // when a level is sent. Steady sound therefore produces no UI posts.
                if ((lastDecibel != -1) && (Math.abs(decibelValue - lastDecibel) < 0.01)) {
                    decibelHandler.postDelayed(this, 300);
                    return;
                }
                lastDecibel = decibelValue;
                final double finalDecibelValue = decibelValue;
                // The level is delivered on the main looper. The listener is read when the task
                // runs, so setting it to null stops updates without stopping the meter.
                uiTaskRunner.post(new TimedRunnable("DecibelMeterThread") {
                    @Override
                    public void doWork() {
                        if (decibelListener != null) {
                            decibelListener.onDecibelChanged(finalDecibelValue);
                        }
                    }
                });
                decibelHandler.postDelayed(this, 300);
            }
        }
    };
    /**
     * Read on the main looper for each new level; while it is null, levels are computed and then
     * dropped.
     */
    public DecibelListener decibelListener;

    public interface DecibelListener {
        void onDecibelChanged(double decibel);
    }

    /**
     * Forwards TTS events to the view through uiTaskRunner, so view methods run on the main
     * looper.
     */
    public final class TtsListener implements TranslationListener {
        public final FaceToFacePresenter presenter = FaceToFacePresenter.this;

        @Override
        public void onStart() {
            AppLogger.logInfo("TtsListenerImpl", "TTS onTtsStart");
            uiTaskRunner.post(new TtsStartTask(this));
        }

        @Override
        public void onFinish() {
            AppLogger.logInfo("TtsListenerImpl", "TTS onInit initTtsEngine success");
        }

        /**
         * Only utteranceId "1" triggers view.onPlaybackFinished; any other id is only logged.
         */
        @Override
        public void onError(final String utteranceId) {
            AppLogger.logInfo("TtsListenerImpl", "TTS onTtsComplete");
            if (TextUtils.equals(utteranceId, "1")) {
                AppLogger.logInfo("TtsListenerImpl", "TTS onTtsEnd");
                uiTaskRunner.post(new TimedRunnable("tts end") {
                    @Override
                    public void doWork() {
                        view.onPlaybackFinished();
                    }
                });
            }
        }

        @Override
        public void onResult(final int errorCode, String errorMsg, String data) {
            AudioPlayer.getInstance(appContext).setState(0);
            AppLogger.logWarn("TtsListenerImpl", String.format(Locale.ROOT, "onTtsError::%s#%s#%s", errorCode, errorMsg, data));
            if (errorCode == 2) {
                final TimedRunnable timedRunnable = new TimedRunnable("server error") {
                    @Override
                    public void doWork() {
                        view.onServerBusy();
                    }
                };
                uiTaskRunner.post(timedRunnable);
            }
        }
    }

    /**
     * Logs each focus change and never pauses or ducks playback. The same instance is passed to
     * both request and abandon.
     */
    public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
        @Override
        public void onAudioFocusChange(int focusChange) {
            util.StringHelpers.logInfo("onAudioFocusChange:", focusChange, TAG);
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    AppLogger.logInfo(TAG, "Gain the audio focus.");
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    AppLogger.logWarn(TAG, "Lost the audio focus.");
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    AppLogger.logInfo(TAG, "Lost the audio focus temporary, stop playing the audio.");
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    AppLogger.logInfo(TAG, "Lost the audio focus temporary, audio is played in low volume.");
                    break;
                default:
                    break;
            }
        }
    }
}
