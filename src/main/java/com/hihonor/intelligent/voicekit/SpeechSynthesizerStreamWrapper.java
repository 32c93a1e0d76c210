package com.hihonor.intelligent.voicekit;

import android.os.Bundle;

/**
 * Streamed speech synthesis handle from VoiceKit.createSpeechSynthesizerStreamWrapper: keeps the
 * SDK configuration and the options it was created with.
 */
public class SpeechSynthesizerStreamWrapper {
    private final VoiceKitConfig sdkConfig;

    private final Bundle options;

    public SpeechSynthesizerStreamWrapper(VoiceKitConfig sdkConfig, Bundle options) {
        this.sdkConfig = sdkConfig;
        this.options = options;
    }
}
