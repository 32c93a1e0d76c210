/*
 * Final subclass of ScrollHandler that only passes its Context to the superclass.
 */
package wrapper;

import android.content.Context;

import app.touch.ScrollHandler;

public final class ContextBridge extends ScrollHandler {

    public ContextBridge(Context context) {
        super(context);
    }

}
