package app.analytics;

/**
 * The answer to one upload: the HTTP status, or a negative code when no answer came (-100 no
 * report instance, -104 address unreachable, -107 every address failed), and the body text.
 */
public final class ReportResponse {
    public final int code;
    public final String body;

    public ReportResponse(int code, String body) {
        this.code = code;
        this.body = body;
    }
}
