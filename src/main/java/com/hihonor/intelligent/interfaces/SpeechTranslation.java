package com.hihonor.intelligent.interfaces;

import android.os.Bundle;

import com.hihonor.intelligent.translate.request.SpeechTranslateRequest;
import com.hihonor.intelligent.translate.result.SpeechTranslateResult;
import com.hihonor.intelligent.translate.result.SupportLanguageResult;

/**
 * SpeechTranslation interface
 */
public interface SpeechTranslation {

    /**
     * 麦克风录音
     *
     */
    int VALUE_AUDIO_MIC = 1;

    /**
     * 自定义输入音频流
     *
     */
    int VALUE_AUDIO_NONE = 0;

    /**
     * 输入音频类型：0-不传输音频流， 1-用户授权给超级小艺麦克风收音
     */
    String KEY_AUDIO_TYPE = "auto_type";

    /**
     * 启动同声翻译
     *
     * @param request 翻译入参
     * @param options requestId
     * @param listener 回调监听
     */
    void start(
        SpeechTranslateRequest request,
        Bundle options,
        EventListener<SpeechTranslateResult> listener);

    /**
     * 停止录音，并等待翻译操作完成返回之后关闭会话
     *
     */
    void stop();

    /**
     * 向小艺写入音频流
     *
     * 调用方对音频流进行采集或获取，将音频流写入
     *
     * @param byteBuf 语音音频流
     */
    void write(byte[] byteBuf);

    /**
     * 关闭超级小艺实时翻译的会话
     *
     * 结束调超级小艺，释放相关资源
     *
     */
    void close();

    /**
     * 获取支持语言
     *
     * @param listener 回调监听
     */
    void getSupportLanguage(EventListener<SupportLanguageResult> listener);
}
