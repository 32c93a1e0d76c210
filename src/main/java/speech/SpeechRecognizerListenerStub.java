package speech;

import app.speech.RemoteSpeechListenerStub;
import app.voice.listener.RecognizerCallback;

/**
 * Listener handed to the service through init; ready and closed start false.
 */
public final class SpeechRecognizerListenerStub extends RemoteSpeechListenerStub {

    /**
     * 监听句柄
     */
    public RecognizerCallback callback;

    /**
     * 识别引擎准备状态
     */
    public boolean ready;

    /**
     * 识别引擎关闭标记
     */
    public boolean closed;

}
