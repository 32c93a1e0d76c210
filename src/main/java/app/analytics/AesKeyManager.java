package app.analytics;

import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import util.PreferenceStore;
import util.SpCache;

/**
 * The local key that encrypts events kept on the device (TagResolver). It is stored encrypted
 * with a root key built from random parts kept beside it; a rotated key stays readable as
 * "oldKey" until the next report pass drops it.
 */
public final class AesKeyManager {
    private static AesKeyManager instance;

    public final PreferenceStore keyStore;
    public String rootKey;
    public String currentKey;

    private AesKeyManager(PreferenceStore keyStore) {
        this.keyStore = keyStore;
    }

    /** Null before the SDK has a context. */
    public static synchronized AesKeyManager getInstance() {
        if (instance == null) {
            android.content.SharedPreferences sp = SpCache.getSp("aes_key");
            if (sp == null) {
                return null;
            }
            AesKeyManager manager = new AesKeyManager(new PreferenceStore(sp));
            manager.rootKey = manager.buildRootKey();
            String stored = TagResolver.restore(manager.keyStore.preferences.getString("key", null), manager.rootKey);
            if (TextUtils.isEmpty(stored)) {
                stored = AnalyticsSdkUtils.newWorkKey();
                manager.saveKey(encrypt(manager.rootKey, stored));
            }
            manager.currentKey = stored;
            instance = manager;
        }
        return instance;
    }

    /** The key that encrypts newly stored events. */
    public String getKey() {
        return currentKey;
    }

    /** The key used before the last rotation, while it is kept. */
    public String getOldKey() {
        return TagResolver.restore(keyStore.preferences.getString("oldKey", null), rootKey);
    }

    /** New random root key parts. */
    public void resetRootKeyParts() {
        keyStore.putString("rootPart", AnalyticsSdkUtils.newWorkKey());
        keyStore.putString("rootSalt", AnalyticsSdkUtils.newWorkKey());
    }

    /** The root key: SHA-256 of its two stored parts, first 16 bytes, in hex. */
    public String buildRootKey() {
        if (TextUtils.isEmpty(keyStore.getString("rootPart"))) {
            resetRootKeyParts();
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest((keyStore.getString("rootPart") + keyStore.getString("rootSalt"))
                    .getBytes(StandardCharsets.UTF_8));
            return AnalyticsSdkUtils.toHex(Arrays.copyOf(hash, 16));
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    /** Stores the encrypted key; the key it replaces is kept as "oldKey" with its time. */
    public void saveKey(String encryptedKey) {
        String previous = keyStore.preferences.getString("key", null);
        android.content.SharedPreferences.Editor editor = keyStore.preferences.edit();
        if (!TextUtils.isEmpty(previous)) {
            // The old key is stored under the current root key, so a root key renewal re-encrypts it.
            String old = TagResolver.restore(previous, rootKey);
            editor.putString("oldKey", old == null ? previous : encrypt(rootKey, old));
            editor.putLong("oldKeyTime", System.currentTimeMillis());
        }
        editor.putString("key", encryptedKey);
        editor.putLong("flashKeyTime", System.currentTimeMillis());
        editor.commit();
    }

    /** The key encrypted with the current root key. */
    public static String encrypt(String key) {
        AesKeyManager manager = getInstance();
        return encrypt(manager == null ? "" : manager.rootKey, key);
    }

    private static String encrypt(String rootKey, String key) {
        android.util.Pair<Boolean, String> sealed = TagResolver.resolve(key, rootKey);
        return sealed.first ? sealed.second : "";
    }
}
