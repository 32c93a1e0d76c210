/*
 * Remote listener that receives recognizer events and relays them to the app's RecognizerCallback.
 * Once closed is set, speech start and end, volume, partial and final results are dropped, while
 * init, start and errors still pass through. ready turns true on onInit, and started spans from
 * onStart to the final result or an error.
 */
package speech;

import com.hihonor.aipluginengine.voice.remote.asr.SpeechRecognizerResult;

import app.speech.RemoteSpeechListenerStub;
import app.voice.listener.RecognizerCallback;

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

    /**
     * True from the engine's onStart until its final result or error.
     */
    public boolean started;

    @Override
    public void onInit() {
        // ready is recorded even when no callback is attached.
        ready = true;
        if (callback != null) {
            callback.onInited();
        }
    }

    @Override
    public void onStart() {
        started = true;
        if (callback != null) {
            callback.onStart();
        }
    }

    @Override
    public void onSpeechStart() {
        if (callback != null && !closed) {
            callback.onSpeechStart();
        }
    }

    @Override
    public void onSpeechEnd() {
        if (callback != null && !closed) {
            callback.onSpeechEnd();
        }
    }

    @Override
    public void onRmsChanged(SpeechRecognizerResult result) {
        if (callback != null && !closed) {
            callback.onRmsChanged(result);
        }
    }

    @Override
    public void onPartialResult(SpeechRecognizerResult result) {
        if (callback != null && !closed) {
            callback.onPartialResult(result);
        }
    }

    @Override
    public void onResult(SpeechRecognizerResult result) {
        // started is cleared before the closed check, so a result arriving after close still ends
        // the started state.
        started = false;
        if (callback != null && !closed) {
            callback.onResult(result);
        }
    }

    @Override
    public void onError(int errorCode, String message) {
        // Errors ignore closed and reach any set callback.
        started = false;
        if (callback != null) {
            callback.onError(errorCode, message);
        }
    }
}
