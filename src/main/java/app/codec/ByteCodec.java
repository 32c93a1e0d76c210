package app.codec;

import java.io.IOException;

/**
 * Hex text for the HTTP DNS query: the encrypted domain list sent and the encrypted answer read.
 */
public final class ByteCodec {
    private static final byte[] DIGITS = "0123456789abcdef".getBytes();

    /** Two lowercase hex digits per byte, as ASCII bytes. */
    public static byte[] encode(byte[] data) {
        byte[] out = new byte[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            out[2 * i] = DIGITS[(data[i] >> 4) & 0xf];
            out[2 * i + 1] = DIGITS[data[i] & 0xf];
        }
        return out;
    }

    /** The bytes of a hex text, either case; surrounding white space is ignored. */
    public static byte[] decode(String hex) throws IOException {
        String text = hex.trim();
        if (text.length() % 2 != 0) {
            throw new IOException("odd hex length: " + text.length());
        }
        byte[] out = new byte[text.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int high = Character.digit(text.charAt(2 * i), 16);
            int low = Character.digit(text.charAt(2 * i + 1), 16);
            if (high < 0 || low < 0) {
                throw new IOException("not a hex digit at " + (2 * i));
            }
            out[i] = (byte) ((high << 4) | low);
        }
        return out;
    }
}
