package app.analytics;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One analytics log line: its level, tag and time as a header, and the message body.
 */
public final class LogMessage {
    public final int level;
    public final String tag;
    public final long time = System.currentTimeMillis();
    public final StringBuilder content = new StringBuilder();

    public LogMessage(int level, String tag) {
        this.level = level;
        this.tag = tag;
    }

    /** For example "25-01-02 10:00:00.123 I/HiAnalytics". */
    public void appendTo(StringBuilder header) {
        header.append(new SimpleDateFormat("yy-MM-dd HH:mm:ss.SSS", Locale.ENGLISH).format(new Date(time)));
        header.append(' ').append("VDIWE".charAt(Math.max(0, Math.min(4, level - 2)))).append('/').append(tag);
    }
}
