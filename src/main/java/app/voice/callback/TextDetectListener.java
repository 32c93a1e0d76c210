/*
 * Callback for text detection: one method receives an error code and a message, and the other
 * receives the TextDetectResult.
 */
package app.voice.callback;

import com.hihonor.voicekit.voice.remote.translation.TextDetectResult;

public interface TextDetectListener {
    void onDetectError(int code, String message);

    void onDetectResult(TextDetectResult textDetectResult);
}
