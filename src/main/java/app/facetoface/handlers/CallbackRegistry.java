/*
 * Holds one shared, untyped ArrayList of callbacks in a static field, with no synchronization of
 * its own.
 */
package app.facetoface.handlers;

import java.util.ArrayList;

public final class CallbackRegistry {
    public static final ArrayList callbacks = new ArrayList<>();
}
