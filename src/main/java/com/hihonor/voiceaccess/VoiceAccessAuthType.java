package com.hihonor.voiceaccess;

/**
 * How a caller authenticates with the cloud gateway: with an access key and secret, or with the
 * device's PKI key pair.
 */
public enum VoiceAccessAuthType {
    AK_SK,
    PKI
}
