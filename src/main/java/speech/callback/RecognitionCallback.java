package speech.callback;

/**
 * ASR识别的结果回调接口
 */
public interface RecognitionCallback {

    /**
     * 开始识别
     */
    void onStart();

    /**
     * 获取音频数据的回调
     *
     * @param audio base64音频
     */
    void onAudioAvailable(String audio);

    /**
     * 语音识别完整的结果回调
     *
     */
    void onDone();

    /**
     * 存在错误的回调
     *
     * @param errorCode 错误码
     * @param msg 错误原因
     */
    void onError(int errorCode, String msg);

}
