package speech.callback;

/**
 * TTS合成回调接口
 */
public interface SynthesisCallback2 {

    /**
     * TTS合成成功
     */
    void onSuccess();

    /**
     * TTS合成失败
     *
     * @param errorCode 错误码
     * @param errorMsg  错误描述
     */
    void onError(int errorCode, String errorMsg);
}
