/*
 * Web chrome client that logs the text of each JavaScript console message at debug level, then
 * returns the default WebChromeClient result.
 */
package app.facetoface.handlers;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

import app.cache.AppLogger;

public final class ConsoleLogChromeClient extends WebChromeClient {
    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        AppLogger.logDebug("CustomWebViewClient ConsoleMessage", consoleMessage.message());
        return super.onConsoleMessage(consoleMessage);
    }
}
