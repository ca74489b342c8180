package com.eldato.utils;

import android.util.Base64;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The request cipher shared with the backend: AES/CBC/PKCS5Padding with the 128-bit hex
 * cipher_key of backend.properties. A random 16-byte IV goes before the cipher text, and the
 * whole is Base64 without line breaks. Text is UTF-8.
 */
public class HeptagonCipher {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;

    /**
     * Read from backend.properties on first use.
     */
    private static byte[] keyBytes;

    private final SecretKeySpec key;
    private final SecureRandom random = new SecureRandom();

    /**
     * Throws IOException when backend.properties or its cipher_key cannot be read.
     */
    public HeptagonCipher() throws IOException {
        key = new SecretKeySpec(getKeyBytes(), "AES");
    }

    private static synchronized byte[] getKeyBytes() throws IOException {
        if (keyBytes == null) {
            Properties properties = new Properties();
            InputStream inputStream = HeptagonCipher.class.getResourceAsStream("backend.properties");
            if (inputStream == null)
                throw new IOException("backend.properties not found");
            try {
                properties.load(inputStream);
            } finally {
                inputStream.close();
            }
            String hexKey = properties.getProperty("cipher_key", "").trim();
            if (hexKey.length() != 32)
                throw new IOException("cipher_key must be 32 hex digits");
            byte[] bytes = new byte[hexKey.length() / 2];
            try {
                for (int i = 0; i < bytes.length; i++)
                    bytes[i] = (byte) Integer.parseInt(hexKey.substring(2 * i, 2 * i + 2), 16);
            } catch (NumberFormatException e) {
                throw new IOException("cipher_key is not hex", e);
            }
            keyBytes = bytes;
        }
        return keyBytes;
    }

    /**
     * The Base64 text of the encrypted json.
     */
    public String encrypt(String json) throws GeneralSecurityException {
        byte[] iv = new byte[IV_LENGTH];
        random.nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(json.getBytes(StandardCharsets.UTF_8));
        byte[] all = Arrays.copyOf(iv, iv.length + encrypted.length);
        System.arraycopy(encrypted, 0, all, iv.length, encrypted.length);
        return Base64.encodeToString(all, Base64.NO_WRAP);
    }

    /**
     * The JSON text in Base64 text made by encrypt. Throws IllegalArgumentException for text that
     * is not Base64.
     */
    public String decrypt(String text) throws GeneralSecurityException {
        byte[] all = Base64.decode(text, Base64.NO_WRAP);
        if (all.length < IV_LENGTH * 2)
            throw new GeneralSecurityException("Cipher text too short");
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(all, 0, IV_LENGTH));
        return new String(cipher.doFinal(all, IV_LENGTH, all.length - IV_LENGTH), StandardCharsets.UTF_8);
    }
}
