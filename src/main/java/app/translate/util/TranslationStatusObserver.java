/*
 * Shared registry of StateListener objects that broadcasts status changes and
 * simultaneous-recording cancellations to every registered listener in registration order. Both
 * holder classes expose the same single instance, and addObserver ignores a listener that is
 * already present, so each listener is notified once per broadcast.
 */
package app.translate.util;

import java.util.ArrayList;

import app.cache.AppLogger;

public final class TranslationStatusObserver
{
    public final ArrayList observers = new ArrayList(0);

    public final void addObserver(StateListener stateListener)
    {
        // contains compares with equals, so a listener equal to one already registered is also
        // skipped.
        if (observers.contains(stateListener))
        {
            return;
        }

        observers.add(stateListener);
    }

    public final void notifySettingChange(int state, String message)
    {
        util.StringHelpers.logInfo("notifySettingChange ", state, "TranslationStatusObserver");

        // The size is checked on every pass, so a listener added during a broadcast is notified in
        // that same broadcast.
        for (int i = 0; i < observers.size(); i++)
        {
            ((StateListener) observers.get(i)).onResult(state, message);
        }
    }

    public final void notifySimultaneousRecordCancel()
    {
        AppLogger.info("TranslationStatusObserver", "notifySimultaneousRecordCancel");

        for (int i = 0; i < observers.size(); i++)
        {
            ((StateListener) observers.get(i)).onCancel();
        }
    }

    public static final class SingletonHolder
    {
        public static final TranslationStatusObserver instance = new TranslationStatusObserver();
        /**
         * This alias points to the same object as instance, so code using either name shares one
         * registry.
         */
        public static final TranslationStatusObserver INSTANCE = instance;
    }

    public static final class Holder
    {
        public static final TranslationStatusObserver INSTANCE = SingletonHolder.instance;
    }
}
