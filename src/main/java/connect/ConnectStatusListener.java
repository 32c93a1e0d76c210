package connect;

/**
 * The screen ConnectManager refreshes when the earbuds' connection or sound route changes (the
 * face-to-face main screen).
 */
public interface ConnectStatusListener {
}
