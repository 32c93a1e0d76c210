package com.hihonor.aipluginengine.voiceservice.common;

import com.hihonor.aipluginengine.voiceservice.common.payload.Payload;

/**
 * Nlp识别信息
 */
public class NlpRecognizeInfo extends Payload {
}
