/*
 * Callbacks for start, end, a partial text result, and an error code with a message.
 */
package app.voice;

public interface VoiceCallback {
    void onStart();

    void onEnd();

    void onPartialResult(String result);

    void onError(int errorCode, String s);
}
