/*
 * Holds the bundle key that controls pre-authentication in init, and the integer modes stored in
 * VoiceKitConfig.
 */
package com.hihonor.intelligent.voicekit;

/**
 * VoiceKitMode
 * mode只含云侧，端侧和自动
 *
 */
public class VoiceKitMode {

    public static final String SHOULD_PRE_AUTH = "shouldPreAuth";

    public static final int CLOUD = 0;

    static final int OFFLINE = 1;

    private static final int AUTO = 2;

    private VoiceKitMode() {
    }
}
