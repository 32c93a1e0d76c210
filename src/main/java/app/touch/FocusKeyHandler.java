/*
 * Adds or removes one unhandled-key listener on view, so at most one of these listeners is
 * registered at a time.
 */
package app.touch;

import android.view.KeyEvent;
import android.view.View;

/**
 * FocusKeyHandler
 */
public class FocusKeyHandler {

    public View view = null;

    public View.OnUnhandledKeyEventListener listener = null;

    /**
     * ViewTarget
     */
    public interface ViewTarget {
    }

    /**
     * KeyTarget
     */
    public interface KeyTarget {

    }

    public final void setListening(boolean enable) {
        // While view is null, enable and disable are both ignored and not remembered for later.
        if (view == null) {
            return;
        }
        if (enable) {
            // Listen for unhandled keyEvents;
            if (listener == null) {
                listener = new View.OnUnhandledKeyEventListener() {
                    @Override
                    public final boolean onUnhandledKeyEvent(View view, KeyEvent event) {
                        // Returning false leaves every unhandled key event unconsumed.
                        return false;
                    }
                };
                view.addOnUnhandledKeyEventListener(listener);
            }
        } else {
            if (listener != null) {
                view.removeOnUnhandledKeyEventListener(listener);
                // Clearing the field lets a later enable register a new listener.
                listener = null;
            }
        }
    }

}
