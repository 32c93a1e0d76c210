/*
 * Callbacks for a translation's start, each typed result with source and destination text, errors
 * and finish.
 */
package app.translate.util;

public interface TranslationListener
{
    void onError(String message);

    void onFinish();

    void onResult(int type, String src, String dst);

    void onStart();
}
