package com.hihonor.aipluginengine.voiceservice.common;

import android.os.Parcelable;

/**
 * VoiceKitStreamMessage
 */
public class VoiceKitStreamMessage extends VoiceKitMessage implements Parcelable {
}
