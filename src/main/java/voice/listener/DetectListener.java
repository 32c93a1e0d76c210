package voice.listener;

import com.hihonor.aipluginengine.voice.remote.translation.TextDetectResult;

/**
 * 语言检测异步回调监听
 *
 */
public interface DetectListener {

    /**
     * 语言检测返回结果
     * 
     * @param result 语言检测结果
     */
    void onDetectResult(TextDetectResult result);

    /**
     * 语言检测错误回调
     * 
     * @param errorCode 错误码
     * @param errorMessage 错误信息
     */
    void onDetectError(int errorCode, String errorMessage);

}
