/*
 * Fixed set of frame types, each tied to a distinct int from 0 to 8 that getValue returns.
 */
package frametype;

public enum FrameType {
    TYPE_NONE(0),
    TYPE_0102(1),
    TYPE_0103(2),
    TYPE_2B80(3),
    TYPE_2B81(4),
    TYPE_2B82(5),
    TYPE_2B83(6),
    TYPE_2B84(7),
    TYPE_2B85(8);

    private final int value;

    FrameType(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
