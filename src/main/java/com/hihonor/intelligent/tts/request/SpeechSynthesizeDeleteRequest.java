package com.hihonor.intelligent.tts.request;

import com.hihonor.intelligent.bean.CommonRequest;

/**
 * Body of the request that deletes the calling device's TTS data: only the endpoint.
 */
public class SpeechSynthesizeDeleteRequest extends CommonRequest {
}
