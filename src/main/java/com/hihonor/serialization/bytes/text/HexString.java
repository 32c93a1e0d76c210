/*
 * Holds a view of a byte array, given as start and length, and converts it to and from hex text.
 * The factories turn null input into an empty view, parse builds a view from text, and toByteArray
 * and prettyString read only the viewed range.
 */
package com.hihonor.serialization.bytes.text;

import java.io.ByteArrayOutputStream;
import java.util.Locale;
import java.util.StringJoiner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HexString {

    public static HexString from(byte[] bytes) {
        if (bytes == null) {
            return HexString.from(new byte[0], 0, 0);
        } else {
            return HexString.from(bytes, 0, bytes.length);
        }
    }

    /**
     * Position and length are stored without checks, so they must stay within the array or
     * toByteArray and prettyString fail with an index error.
     */
    public static HexString from(byte[] bytes, int position, int length) {
        if (bytes == null) {
            return HexString.from(new byte[0], 0, 0);
        } else {
            return new HexString(bytes, position, length);
        }
    }

    public static HexString parse(String src) {
        String text = src;
        if (text == null) {
            text = "";
        }
        // Each match is two hex digits with an optional 0x prefix, and other characters are
        // skipped, so "0x0A, 1b" gives 0A 1B and "ABC" gives only AB.
        Matcher matcher = Pattern.compile("(0[xX])?([0-9a-fA-F]{2})").matcher(text);
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        while(matcher.find()) {
            // groupCount is 2, so this is the group holding the two digits without the prefix.
            int group = matcher.groupCount();
            int value = Integer.parseInt(matcher.group(group), 16);
            os.write(value);
        }
        return HexString.from(os.toByteArray());
    }

    private final byte[] mBytes;
    private final int mPosition;
    private final int mLength;

    private HexString(byte[] bytes, int position, int length) {
        mBytes = bytes;
        mPosition = position;
        mLength = length;
    }

    public byte[] toByteArray() {
        // A view over the whole array returns the stored array itself, so changes made by the
        // caller also affect this instance.
        if (mLength == mBytes.length) {
            return mBytes;
        } else {
            byte[] buff = new byte[mLength];
            System.arraycopy(mBytes, mPosition, buff, 0, mLength);
            return buff;
        }
    }

    public String prettyString(String split) {
        return prettyString(split, false);
    }

    public String prettyString(String split, boolean is0x) {
        if (split == null) {
            throw new IllegalArgumentException();
        }
        StringJoiner joiner = new StringJoiner(split);
        for (int i = 0; i < mLength; ++i) {
            // Masks to 0..255, so byte -1 prints as FF rather than as a sign-extended int.
            int v = 0xFF & mBytes[mPosition + i];
            String hexString = Integer.toHexString(v).toUpperCase(Locale.ROOT);
            // Pads single digits, e.g. 10 gives "A" and then "0A".
            if (hexString.length() == 1) {
                hexString = "0" + hexString;
            }
            if (is0x) {
                hexString = "0x" + hexString;
            }
            joiner.add(hexString);
        }
        return joiner.toString();
    }

    @Override
    public String toString() {
        return prettyString("");
    }
}
