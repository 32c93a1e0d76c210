/*
 * Provides a shared SecureRandom for IV generation and turns a key string into the 8-byte form
 * that a DES key takes.
 */
package app.dns;

import java.security.SecureRandom;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public final class CryptoUtils {
    public static final SecureRandom random = new SecureRandom();

    /**
     * Copies at most the first 8 bytes of the string's default-charset encoding. Longer keys are
     * cut off, and shorter ones keep zero bytes in the remaining slots.
     */
    public static byte[] toDesKey(String keyStr) {
        byte[] keyBytes = keyStr.getBytes();
        byte[] desKey = new byte[8];
        for (int i = 0; i < desKey.length && i < keyBytes.length; i++) {
            desKey[i] = keyBytes[i];
        }

        SecretKey secretKey = new SecretKeySpec(desKey, "DES");
        return secretKey.getEncoded();
    }
}
