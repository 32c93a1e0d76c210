package com.hihonor.intelligent.interfaces;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;

import com.hihonor.intelligent.bean.ExecuteResult;
import com.hihonor.intelligent.tts.request.SpeechSynthesizerRequest;
import com.hihonor.intelligent.tts.result.SpeechSynthesizerResult;

/**
 * 小艺语音合成能力抽象接口声明
 */
public interface SpeechSynthesizer {
    /**
     * 自动播报Bundle下的KEY值
     */
    String KEY_AUTO_PLAY = "auto_play";

    /**
     * 初始化
     *
     * @param context 应用上下文
     * @param listener 初始化结果监听
     */
    void init(Context context, TextToSpeech.OnInitListener listener);


    /**
     * 初始化
     *
     * @param context 应用上下文
     * @param listener 初始化结果监听
     * @param isIgnoreAuth 是否可以忽略鉴权（subuid）
     */
    void init(Context context, TextToSpeech.OnInitListener listener, boolean isIgnoreAuth);


    /**
     * 文字合成执行接口
     *
     * @param request 文字合成请求参数
     * @param options requestId
     * @param listener 播放结果回调接口
     */
    void speak(
            SpeechSynthesizerRequest request,
            Bundle options,
            EventListener<SpeechSynthesizerResult> listener);

    /**
     * 播放接口
     *
     * @param request 播放请求
     * @param options requestId
     * @param listener 播放结果回调接口
     * @param listeners 需要注册的音频焦点变化监听器
     */
    void speak(
            SpeechSynthesizerRequest request,
            Bundle options,
            EventListener<SpeechSynthesizerResult> listener,
            AudioManager.OnAudioFocusChangeListener listeners);

    /**
     * 删除接口
     *
     * @param options requestId
     * @param listener 删除结果监听
     */
    void delete(Bundle options, EventListener<ExecuteResult> listener);

    /**
     * 中断合成
     */
    void cancel();

    /**
     * 资源销毁
     */
    void release();

    /**
     * 检测是否合成和播放
     *
     * @return true or false
     */
    boolean isSpeaking();
}
