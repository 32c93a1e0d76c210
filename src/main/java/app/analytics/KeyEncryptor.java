package app.analytics;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Encrypts an upload's work key with the collector's RSA public key (the asset
 * hianalytics_njjn123, X.509 in Base64).
 */
public final class KeyEncryptor {
    private KeyEncryptor() {
    }

    /** Base64 of the RSA-OAEP cipher text; "" when the key or the cipher fails. */
    public static String encrypt(String publicKey, String workKey) {
        try {
            byte[] der = Base64.decode(publicKey.trim(), Base64.DEFAULT);
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
            Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] sealed = cipher.doFinal(workKey.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(sealed, Base64.NO_WRAP);
        } catch (GeneralSecurityException | IllegalArgumentException | NullPointerException e) {
            Logger2.warn("HianalyticsSDK", "rsa encrypt fail " + e.getClass().getSimpleName());
            return "";
        }
    }
}
