package app.voice.callback;

/**
 * 初始化监听
 */
public interface InitListener2 {

    /**
     * 初始化成功回调
     */
    void onInited();
    /**
     * 初始化失败回调
     */
    void onError(int code,String result);
}
