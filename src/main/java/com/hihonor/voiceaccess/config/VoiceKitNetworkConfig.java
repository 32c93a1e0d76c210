package com.hihonor.voiceaccess.config;

import java.util.List;

/**
 * Network settings of the voice kit (voice_kit_network_config.json or the remote config): the
 * request paths that resolve their host through HttpDns.
 */
public class VoiceKitNetworkConfig {
    private HttpDns httpDns;

    public HttpDns getHttpDns() {
        return httpDns;
    }

    public static class HttpDns {
        private List<String> whitePath;

        public List<String> getWhitePath() {
            return whitePath;
        }
    }
}
