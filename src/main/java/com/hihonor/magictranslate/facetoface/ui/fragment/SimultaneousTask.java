/*
 * Runs one of several actions on a SimultaneousFragment, chosen by the action code given at
 * construction, so one Runnable class can be posted to handlers and executors for each step.
 * Action 2 starts a simultaneous-interpretation session: it arms a two-minute timeout that posts
 * this class again with action 3, sets the language pair, starts audio recording and the speech
 * translation stream, and adds a row holding the two language names to the dialogue list. Action 3
 * resets the fragment and, when the background notification is showing, broadcasts the
 * close-record action that NotificationHelper's receiver turns into stopping that service. Action
 * 0 resets, 1 resizes the spinners, and any other code scrolls the list to the bottom.
 */
package com.hihonor.magictranslate.facetoface.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.hihonor.intelligent.interfaces.SpeechTranslation;
import com.hihonor.intelligent.translate.request.SpeechTranslateRequest;
import com.hihonor.intelligent.voicekit.VoiceKit;
import com.hihonor.magictranslate.facetoface.bean.DialogueItemBean;

import face2face.SpeechTranslateAbility;
import app.facetoface.ui.SimultaneousAdapter;
import app.cache.AppLogger;
import log.MagicLogger;
import app.translation.LanguageSettings;
import app.translate.util.FaceToFaceState;
import app.translate.util.LanguageMap;
import app.translate.util.MainExecutor;
import app.translate.util.PreferenceUtil;

/**
 * fragment中任务
 */
public final class SimultaneousTask implements Runnable {
    public final int action;
    public final SimultaneousFragment fragment;

    public SimultaneousTask(SimultaneousFragment simultaneousFragment, int i) {
        this.action = i;
        this.fragment = simultaneousFragment;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                this.fragment.reset();
                return;
            case 1:
                this.fragment.updateSpinnerWidth();
                return;
            case 2:
                SimultaneousFragment simultaneousFragment = this.fragment;
                // Nothing is started while the fragment is in its reset state; the task then
                // returns without effect.
                if (!simultaneousFragment.isReset) {
                    AppLogger.logDebug("SimultaneousFragment", "startTimingDelay");
                    AppLogger.logDebug("SimultaneousFragment", "cancelTimingDelay");
                    // Pending callbacks are cleared first so only the newest session's timeout
                    // stays armed; this drops every other message queued on the same handler too.
                    Handler handler = simultaneousFragment.timingHandler;
                    if (handler != null) {
                        handler.removeCallbacksAndMessages(null);
                    }
                    // After 120000 ms, two minutes, action 3 runs and ends the session by reset,
                    // unless a new start clears it first.
                    simultaneousFragment.timingHandler.postDelayed(new SimultaneousTask(simultaneousFragment, 3), 120000L);
                    simultaneousFragment.pressTipsText.setText(LanguageMap.pressTips.get(simultaneousFragment.rightLang));
                    simultaneousFragment.updateWakeUp(true);
                    LanguageSettings languageSettings = simultaneousFragment.translateConfig;
                    // The left language is the source and the right the target; this same settings
                    // object is handed to the translation ability below, so both share it.
                    languageSettings.srcLang = simultaneousFragment.leftLang;
                    languageSettings.dstLang = simultaneousFragment.rightLang;
                    FaceToFacePresenter faceToFacePresenter = simultaneousFragment.voiceRecognizer;
                    AppLogger.logInfo("FaceToFacePresenterImpl", "startSimRecord");
                    FaceToFacePresenter.markRecordStart(languageSettings, 2);
                    SpeechTranslateAbility speechTranslateAbility = faceToFacePresenter.speechTranslation;
                    if (speechTranslateAbility != null) {
                        AppLogger.logInfo("SpeechTranslationAbility", "speechTranslation start");
                        speechTranslateAbility.languagePair = languageSettings;
                        // The recorder is prepared before starting; if startRecording returns
                        // false the translator is released and no translation stream opens, though
                        // the UI steps after this block still run.
                        speechTranslateAbility.translator.prepareRecord();
                        if (speechTranslateAbility.translator.startRecording()) {
                            // Shared state is marked locked only once recording has actually
                            // started.
                            FaceToFaceState.InstanceHolder.INSTANCE.isLocked = true;
                            MagicLogger.logDebug("SpeechTranslationAbility", "getDefaultTranslateRequest");
                            // Audio is described as 16-bit, single-channel, uncompressed PCM at
                            // 16000 Hz.
                            SpeechTranslateRequest.AudioFormatBean audioFormatBean = new SpeechTranslateRequest.AudioFormatBean();
                            audioFormatBean.setBitRate(16);
                            audioFormatBean.setChannel("1");
                            audioFormatBean.setCompress("raw");
                            audioFormatBean.setSampleRate(16000);
                            audioFormatBean.setFormat("pcm");
                            SpeechTranslateRequest speechTranslateRequest = new SpeechTranslateRequest();
                            speechTranslateRequest.setAudioFormat(audioFormatBean);
                            speechTranslateRequest.setDstLanguage(languageSettings.dstLang);
                            speechTranslateRequest.setSrcLanguage(languageSettings.srcLang);
                            speechTranslateRequest.setBusinessId("com.hihonor.magictranslate.simultaneousinterpretation");
                            SpeechTranslation speechTranslation = speechTranslateAbility.speechTranslation;
                            // The speech translation client is created lazily from VoiceKit and
                            // cached on the ability for later sessions.
                            if (speechTranslation == null) {
                                AppLogger.logWarn("SpeechTranslationAbility", "recognizer = null, createSpeechRecognizer");
                                speechTranslation = VoiceKit.getInstance().createSpeechTranslation(new Bundle());
                                speechTranslateAbility.speechTranslation = speechTranslation;
                            }
                            // Closing first ends any stream still open from an earlier session
                            // before the new one starts with a fresh listener.
                            speechTranslation.close();
                            Bundle bundle = new Bundle();
                            bundle.putInt("auto_type", 0);
                            bundle.putString("businessTag", "com.hihonor.magicvoice.simultaneousinterpretation");
                            speechTranslation.start(speechTranslateRequest, bundle, speechTranslateAbility.new SpeechTranslateListener());
                        } else {
                            AppLogger.logWarn("SpeechTranslationAbility", "start audioRecord false, release");
                            speechTranslateAbility.translator.release();
                        }
                    } else {
                        AppLogger.logError("FaceToFacePresenterImpl", "speechTranslationAbility == null");
                    }
                    AppLogger.logInfo("SimultaneousFragment", "showListen");
                    util.StringHelpers.logInfo("size: ", simultaneousFragment.dialogueAdapter.getItemCount(), "SimultaneousFragment");
                    // Fallbacks when no language has been saved: en-GB on the left, the right
                    // spinner's language on the right.
                    String string2 = PreferenceUtil.getString2(simultaneousFragment.appContext, "sim_translation_left", "en-GB");
                    String string22 = PreferenceUtil.getString2(simultaneousFragment.appContext, "sim_translation_right", simultaneousFragment.rightLang);
                    // The right language's display name goes to the constructor and the left one
                    // into srcText, both looked up from the saved preferences.
                    DialogueItemBean dialogueItemBean = new DialogueItemBean(LanguageMap.languageNames.get(string22));
                    dialogueItemBean.isFinalString = true;
                    dialogueItemBean.isSpeaking = false;
                    dialogueItemBean.type = 2;
                    dialogueItemBean.isNeedShowAnimator = true;
                    dialogueItemBean.srcText = LanguageMap.languageNames.get(string2);
                    SimultaneousAdapter simultaneousAdapter = simultaneousFragment.dialogueAdapter;
                    if (simultaneousAdapter != null) {
                        // At most one current row is tracked: the previous one is removed before
                        // the new one is appended and made current, so repeated starts do not pile
                        // up rows.
                        DialogueItemBean dialogueItemBean2 = simultaneousAdapter.currentItem;
                        if (dialogueItemBean2 != null) {
                            simultaneousAdapter.items.remove(dialogueItemBean2);
                            simultaneousAdapter.currentItem = null;
                        }
                        simultaneousAdapter.items.add(dialogueItemBean);
                        simultaneousAdapter.currentItem = dialogueItemBean;
                        SimultaneousAdapter simultaneousAdapter2 = simultaneousFragment.dialogueAdapter;
                        // The whole list is notified, since a row may have been removed and one appended.
                        simultaneousAdapter2.notifyDataSetChanged();
                    }
                    // 8 is View.GONE, hiding the default tips once a session is live.
                    simultaneousFragment.defaultTipsLayout.setVisibility(8);
                    FaceToFacePresenter faceToFacePresenter2 = simultaneousFragment.voiceRecognizer;
                    if (faceToFacePresenter2 != null) {
                        MainExecutor.InstanceHolder.INSTANCE.execute(new TtsControlTask(faceToFacePresenter2, 1));
                    }
                    // A SimultaneousRunnable with action 2 follows 100 ms later on the UI handler.
                    simultaneousFragment.uiHandler.postDelayed(new SimultaneousRunnable(simultaneousFragment, 2), 100L);
                    FaceToFaceState.InstanceHolder.INSTANCE.isClosing = false;
                    return;
                }
                return;
            case 3:
                SimultaneousFragment simultaneousFragment2 = this.fragment;
                int i = SimultaneousFragment.DEFAULT_MODE;
                simultaneousFragment2.reset();
                // The close broadcast is sent only while the notification is showing, when the
                // session ran in the background; NotificationHelper's receiver then reports the
                // cancel and stops its service.
                if (FaceToFaceState.InstanceHolder.INSTANCE.isShowing) {
                    Intent intent = new Intent("com.hihonor.magictranslate.closeRecord.action");
                    simultaneousFragment2.appContext.sendBroadcast(intent);
                    return;
                }
                return;
            default:
                // Any action code other than 0 to 3 scrolls the dialogue list to the bottom.
                this.fragment.scrollToBottom();
                return;
        }
    }
}
