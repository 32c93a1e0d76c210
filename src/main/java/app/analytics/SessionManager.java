/*
 * Makes session ids from a random UUID with its dashes removed, followed by an underscore and the
 * active time. Session is an inner class, so building one resets the outer sessionFlushed flag.
 */
package app.analytics;

import java.util.UUID;

public final class SessionManager {
    public Session session = null;

    public volatile long lastSessionTime = 0L;

    public volatile boolean sessionFlushed = false;

    public final class Session {
        public long activeTime;

        public boolean isNew;

        public String sessionId;

        public Session(long activeTime) {
            // With activeTime 1000 the id becomes 32 hex characters, then "_1000".
            this.sessionId = UUID.randomUUID().toString().replace("-", "");
            String tmpStr = this.sessionId + "_" + activeTime;
            this.sessionId = tmpStr;
            this.activeTime = activeTime;
            this.isNew = true;
            SessionManager.this.sessionFlushed = false;
        }

        /**
         * Reuses the same object, giving it a fresh id and time and marking it new again, but
         * leaves sessionFlushed as it was.
         */
        public final void renew(long j) {
            Logger2.debug("SessionWrapper", "getNewSession() session is flush!");
            String uuid = UUID.randomUUID().toString();
            this.sessionId = uuid;
            this.sessionId = uuid.replace("-", "");
            String tmpStr = this.sessionId + "_" + j;
            this.sessionId = tmpStr;
            this.activeTime = j;
            this.isNew = true;
        }
    }
}
