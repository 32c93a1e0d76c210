/*
 * Sends each WebView JavaScript console message to the debug log, then returns WebChromeClient's
 * default result for it.
 */
package app.privacy;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

import app.cache.AppLogger;

public final class ConsoleLogChromeClient extends WebChromeClient {

    @Override
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        AppLogger.debug("CustomWebViewClient ConsoleMessage", consoleMessage.message());
        return super.onConsoleMessage(consoleMessage);
    }
}
