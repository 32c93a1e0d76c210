package com.hihonor.voiceaccess.config;

/**
 * The voice access SDK's remote configuration as cached in preferences: for now only its network
 * part.
 */
public class RemoteConfig {
    private VoiceKitNetworkConfig voiceKitNetworkConfig;

    public VoiceKitNetworkConfig getVoiceKitNetworkConfig() {
        return voiceKitNetworkConfig;
    }

    public void setVoiceKitNetworkConfig(VoiceKitNetworkConfig voiceKitNetworkConfig) {
        this.voiceKitNetworkConfig = voiceKitNetworkConfig;
    }
}
