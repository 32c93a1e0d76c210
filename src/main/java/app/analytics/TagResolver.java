package app.analytics;

import android.text.TextUtils;
import android.util.Pair;

import app.cache.AppLogger;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * An event's content as it is kept on the device: encrypted with the local key (AesKeyManager),
 * in hex.
 */
public final class TagResolver {
    private TagResolver() {
    }

    /** (true, hex cipher text), or (false, the content unchanged) without a key or on failure. */
    public static Pair<Boolean, String> resolve(String content, String key) {
        byte[] keyBytes = AnalyticsSdkUtils.hexToBytes(key);
        if (content == null || keyBytes.length == 0) {
            return new Pair<>(false, content);
        }
        byte[] sealed = AppLogger.encrypt(content.getBytes(StandardCharsets.UTF_8), keyBytes);
        if (sealed == null) {
            return new Pair<>(false, content);
        }
        return new Pair<>(true, AnalyticsSdkUtils.toHex(sealed));
    }

    /** The content that resolve encrypted with this key, or null when it is not such a text. */
    public static String restore(String stored, String key) {
        byte[] keyBytes = AnalyticsSdkUtils.hexToBytes(key);
        byte[] sealed = AnalyticsSdkUtils.hexToBytes(stored);
        if (TextUtils.isEmpty(stored) || keyBytes.length == 0 || sealed.length <= 16) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, "AES"),
                    new IvParameterSpec(Arrays.copyOfRange(sealed, 0, 16)));
            return new String(cipher.doFinal(sealed, 16, sealed.length - 16), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
