/*
 * Formats a message and sends it to one shared AndroidLogger held in a static field. log always
 * sends; logIfEnabled sends only when isEnabled passes. To build the text, a LogMessage is made
 * from the level and category and the content is appended to its content buffer. The message then
 * writes its header, and the result is header, a space, then body. The logger also gets the
 * message's tag and the raw content.
 */
package app.analytics;

public final class AnalyticsLogger {
    public static final AndroidLogger logger = new AndroidLogger();

    public int level;

    public boolean enabled;

    public final boolean isEnabled(int level) {
        // Both the enabled flag and the threshold must pass. With level set to 4, a call at 5 logs
        // and a call at 3 does not.
        return enabled && level >= this.level;
    }

    public final void log(int level, String category, String content) {
        LogMessage message = new LogMessage(level, category);
        StringBuilder body = message.content.append(content);
        StringBuilder header = new StringBuilder();
        message.appendTo(header);
        // The body already holds the appended content, so the space is the only separator between
        // header and content.
        String text = header.toString() + new StringBuilder(" ").append(body).toString();
        logger.log(level, text, message.tag, content);
    }

    public final void logIfEnabled(int level, String category, String content) {
        if (isEnabled(level)) {
            LogMessage message = new LogMessage(level, category);
            StringBuilder body = message.content.append(content);
            StringBuilder header = new StringBuilder();
            message.appendTo(header);
            String text = header.toString() + new StringBuilder(" ").append(body).toString();
            logger.log(level, text, message.tag, content);
        }
    }
}
