/*
 * Final, empty subclass of GenericMotionHandler that adds no behaviour of its own.
 */
package wrapper;

import app.touch.GenericMotionHandler;

public final class BaseWrapper extends GenericMotionHandler {
}
