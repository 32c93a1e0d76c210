/*
 * Low-level TLV encoding helpers: a one-byte tag whose high bit marks a nested structure, and a
 * length in big-endian base-128 form where every byte but the last has its high bit set.
 * readLength and writeLength are inverses, readTag and writeTag handle the struct bit, and
 * prettyTlv walks a buffer with TlvReader, recursing into struct values to print an indented tree.
 */
package com.hihonor.serialization.tlv.util;

import com.hihonor.serialization.bytes.text.HexString;
import com.hihonor.serialization.tlv.core.TlvException;
import com.hihonor.serialization.tlv.core.TlvReader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Locale;

public class TlvUtil {

    private static final int MASK_80 = 0x80;
    private static final int MASK_7F = 0x7F;
    /**
     * Payload bits per length byte; the eighth bit is the continuation flag.
     */
    private static final int BITS_OF_LENGTH = 7;

    public static boolean isStructTag(byte tag) {
        return (tag & MASK_80) != 0;
    }

    /**
     * Rejects a negative result, from end of stream or overflow, and any length longer than the
     * bytes left, so the value that follows is fully present.
     */
    public static int readLength(ByteArrayInputStream stream) throws TlvException {
        int length = Util.requireNonNegative(readLengthRecursively(stream, 0), "Length");
        if (length > stream.available()) {
            throw new TlvException("Length exceeds remaining data");
        }
        return length;
    }

    /**
     * Loops despite its name; depth seeds the accumulator and the caller passes 0. Example: bytes
     * 0x81 0x00 give (1 << 7) | 0 = 128. Returns -1 at end of stream or when another shift could
     * overflow an int.
     */
    private static int readLengthRecursively(ByteArrayInputStream stream, int depth) {
        int len = depth;
        int b;
        do {
            b = stream.read();
            // Checks before shifting: once len exceeds MAX_VALUE >> 7, seven more bits would not
            // fit.
            if (b < 0 || len > (Integer.MAX_VALUE >> BITS_OF_LENGTH)) {
                return -1;
            }
            len = (len << BITS_OF_LENGTH) | (b & MASK_7F);
        } while ((b & MASK_80) != 0);
        return len;
    }

    /**
     * Drops the struct bit, so struct and plain tags with the same number read as equal; at end of
     * stream -1 & 0x7F gives 0x7F.
     */
    public static byte readTag(ByteArrayInputStream stream) {
        return (byte) (stream.read() & MASK_7F);
    }

    public static void writeLength(ByteArrayOutputStream dst, int length) throws TlvException {
        writeLengthRecursively(dst, Util.requireNonNegative(length, "Length"), 0);
    }

    /**
     * Recurses to write the high-order groups first, and only those groups get the continuation
     * bit. Example: 300 writes 0x82 (2 | 0x80) and then 0x2C (300 & 0x7F = 44); 0 to 127 need one
     * byte.
     */
    private static void writeLengthRecursively(ByteArrayOutputStream dst,
                                               int length,
                                               int weight) {
        if ((length >> (weight + BITS_OF_LENGTH)) > 0) {
            writeLengthRecursively(dst, length, weight + BITS_OF_LENGTH);
        }
        int b = ((length >> weight) & MASK_7F);
        dst.write(weight > 0 ? (b | MASK_80) : b);
    }

    /**
     * A byte tag counts as negative when its high bit is set, so only 0..127 pass; the struct flag
     * is then ORed into that bit.
     */
    public static void writeTag(ByteArrayOutputStream dst, byte tag, boolean isStructTag) throws TlvException {
        Util.requireNonNegative(tag,"Tag");
        dst.write(isStructTag ? (tag | MASK_80) : tag);
    }

    /**
     * A plain tag 0x01 holding 0A 0B prints as "01 ->(0002)0A 0B", and a struct tag prints its
     * original byte, e.g. "81:(0004)", followed by its children.
     */
    public static String prettyTlv(byte[] src) throws TlvException {
        return prettyTlv(
                Util.requireNonNull(src, "Src"),
                "");
    }

    private static String prettyTlv(byte[] src, String linePrefix)
            throws TlvException {
        StringBuilder builder = new StringBuilder();
        TlvReader reader = new TlvReader(src);
        while (reader.hasNext()) {
            byte tag = reader.readTagOriginal();
            byte[] value = reader.readValue();
            // Non-empty structs print a colon header and their children indented four more spaces;
            // empty structs print like an empty plain value.
            if (isStructTag(tag)) {
                if (value.length > 0) {
                    String s = String.format(Locale.ROOT, "%s%02X:(%04d)%s",
                            linePrefix, tag, value.length, System.lineSeparator());
                    builder.append(s);
                    builder.append(prettyTlv(value,
                            linePrefix + "    "));
                } else {
                    String s = String.format(Locale.ROOT, "%s%02X ->(%04d)%s",
                            linePrefix, tag, value.length, System.lineSeparator());
                    builder.append(s);
                }
            } else {
                if (value.length > 0) {
                    String s = String.format(Locale.ROOT, "%s%02X ->(%04d)%s%s",
                            linePrefix, tag, value.length,
                            HexString.from(value).prettyString(" "),
                            System.lineSeparator()
                    );
                    builder.append(s);
                } else {
                    String s = String.format(Locale.ROOT, "%s%02X ->(%04d)%s",
                            linePrefix, tag, value.length, System.lineSeparator());
                    builder.append(s);
                }
            }
        }

        return builder.toString();
    }

    /**
     * Consumes entries from the reader's current position up to and including the first match, so
     * a later call continues after it. readTag drops the struct bit, so tag must be given without
     * it.
     */
    public static byte[] searchValueForTag(TlvReader src, byte tag)
            throws TlvException {
        while (src.hasNext()) {
            byte t = src.readTag();
            byte[] value = src.readValue();
            if (t == tag) {
                return value;
            }
        }
        throw new TlvException("Tag not found");
    }

    private TlvUtil() {}
}
