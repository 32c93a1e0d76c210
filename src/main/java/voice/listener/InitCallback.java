package voice.listener;

/**
 * 异步初始化回调监听
 * 
 */
public interface InitCallback {
    /**
     * 初始化完成
     */
    void onInited();

    /**
     * 初始化失败
     *
     * @param errorCode 错误码
     * @param errorMessage 错误信息
     */
    void onError(int errorCode, String errorMessage);
}
