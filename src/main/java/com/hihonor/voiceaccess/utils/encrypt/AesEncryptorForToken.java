/*
 * Turns a token string into a storable Base64 string and back. The key-store key is created on
 * first use and reused by alias afterwards. Each direction catches its crypto failures, logs only
 * the exception's class name and returns Optional.empty().
 */
package com.hihonor.voiceaccess.utils.encrypt;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import com.hihonor.voiceaccess.utils.log.RunLog;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Optional;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * Encrypts access tokens for storage with an AES-GCM key kept in the Android key store, so a
 * stored token is useless outside this app on this device. Output is Base64 of IV then ciphertext.
 * Where the key store is unavailable both directions give empty.
 */
public class AesEncryptorForToken {
    private static final String TAG = "AesEncryptorForToken";

    private static final String KEY_STORE = "AndroidKeyStore";

    private static final String KEY_ALIAS = "voice_access_token_key";

    private static final String TRANSFORMATION = "AES/GCM/NoPadding";

    private static final int IV_LENGTH = 12;

    /**
     * A 128-bit GCM authentication tag, which doFinal appends to the ciphertext and checks on
     * decryption.
     */
    private static final int TAG_BITS = 128;

    public Optional<String> encrypt(String plainText) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // No IV is passed, so the cipher makes a fresh random one for each call; getIV below
            // returns it so it can travel with the output.
            cipher.init(Cipher.ENCRYPT_MODE, getOrCreateKey());
            byte[] encrypted = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
            // Layout is 12 IV bytes, then the ciphertext with its 16-byte tag. A 5-byte token
            // gives 12 + 5 + 16 = 33 bytes, which Base64 turns into 44 characters.
            byte[] out = ByteBuffer.allocate(IV_LENGTH + encrypted.length).put(cipher.getIV()).put(encrypted).array();
            return Optional.of(Base64.encodeToString(out, Base64.NO_WRAP));
        } catch (GeneralSecurityException | IOException e) {
            RunLog.e(TAG, "encrypt " + e.getClass().getSimpleName());
            return Optional.empty();
        }
    }

    public Optional<String> decrypt(String cipherText) {
        try {
            byte[] in = Base64.decode(cipherText, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // The first 12 decoded bytes are taken as the IV. Input shorter than that, bad Base64,
            // a changed byte or a different key all end in the catch and give empty.
            cipher.init(Cipher.DECRYPT_MODE, getOrCreateKey(), new GCMParameterSpec(TAG_BITS, in, 0, IV_LENGTH));
            return Optional.of(new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), StandardCharsets.UTF_8));
        } catch (GeneralSecurityException | IOException | IllegalArgumentException e) {
            RunLog.e(TAG, "decrypt " + e.getClass().getSimpleName());
            return Optional.empty();
        }
    }

    private static SecretKey getOrCreateKey() throws GeneralSecurityException, IOException {
        KeyStore keyStore = KeyStore.getInstance(KEY_STORE);
        // The Android key store needs load(null) before use. The key stays under one alias, so
        // tokens stored in earlier runs still decrypt.
        keyStore.load(null);
        if (keyStore.containsAlias(KEY_ALIAS)) {
            return (SecretKey) keyStore.getKey(KEY_ALIAS, null);
        }
        KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEY_STORE);
        generator.init(new KeyGenParameterSpec.Builder(KEY_ALIAS,
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .build());
        return generator.generateKey();
    }
}
