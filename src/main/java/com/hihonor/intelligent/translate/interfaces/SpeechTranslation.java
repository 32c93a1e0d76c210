package com.hihonor.intelligent.translate.interfaces;

import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.translate.request.SpeechTranslateRequest;
import com.hihonor.intelligent.translate.result.SpeechTranslateResult;

/**
 * 语音翻译
 */
public interface SpeechTranslation {
    /**
     * 开始语音翻译
     *
     * @param request 语音翻译请求体
     * @param listener 载体，为触发的事件获取提供媒介
     */
    void start(SpeechTranslateRequest request, EventListener<SpeechTranslateResult> listener);

    /**
     * 写入录音事件
     *
     * @param data 音频数据
     */
    void write(byte[] data);

    /**
     * 结束录音
     */
    void stop();

    /**
     * 释放资源
     */
    void close();
}
