package app.analytics;

import java.util.HashMap;

/**
 * The operation sessions of the analytics tags: one SessionManager per tag. A session ends after
 * 30 minutes without events; the next event starts a new one.
 */
public final class SessionRegistry {
    private static final long SESSION_TIMEOUT = 30 * 60 * 1000L;

    private static SessionRegistry instance;

    private final HashMap<String, SessionManager> sessions = new HashMap<>();

    public static synchronized SessionRegistry getInstance() {
        if (instance == null) {
            instance = new SessionRegistry();
        }
        return instance;
    }

    /** The tag's sessions, with the current one brought up to eventTime. */
    public synchronized SessionManager getSession(String tag, long eventTime) {
        SessionManager manager = sessions.get(tag);
        if (manager == null) {
            manager = new SessionManager();
            sessions.put(tag, manager);
        }
        SessionManager.Session session = manager.session;
        if (session == null) {
            manager.session = manager.new Session(eventTime);
        } else if (eventTime - manager.lastSessionTime > SESSION_TIMEOUT) {
            session.renew(eventTime);
        } else {
            session.isNew = false;
        }
        manager.lastSessionTime = eventTime;
        return manager;
    }
}
