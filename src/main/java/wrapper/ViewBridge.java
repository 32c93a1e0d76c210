/*
 * Final, empty subclass of FocusKeyHandler that adds no behaviour of its own.
 */
package wrapper;

import app.touch.FocusKeyHandler;

public final class ViewBridge extends FocusKeyHandler {
}
