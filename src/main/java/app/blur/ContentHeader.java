package app.blur;

/**
 * A content header the blur pattern keeps per fragment position (contentHeaderMap).
 */
public interface ContentHeader {
}
