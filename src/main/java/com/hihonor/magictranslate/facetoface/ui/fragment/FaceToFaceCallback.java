package com.hihonor.magictranslate.facetoface.ui.fragment;

import com.hihonor.magictranslate.facetoface.bean.DialogueItemBean;

import app.translation.TranslationResult;

/**
 * Events delivered to the face-to-face screen for dialogue changes, translation, speech playback
 * and network conditions.
 */
public interface FaceToFaceCallback {
    void onBeanUpdated(DialogueItemBean dialogueItemBean);

    void onDialogueCleared();

    void onLokiTtsEnd(int i);

    void onLokiTtsStart(int i);

    void onNoNetwork();

    void onPlaybackFinished();

    void onServerBusy();

    void onStopPlayback();

    void onTranslateUpdate(TranslationResult translationResult);

    void onUnstableNetwork();

    /** The recognizer heard speech it could not recognize, or in another language. */
    void showNotRecognizedTips();

    /** The presenter's engines are ready: the screen refreshes its controls. */
    void updateUi();

    /** Speech output started: the screen leaves its listening state. */
    void onIdle();
}
