package stub.backend;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Part of the stand-in for the app's REST backend, which can't be had (see BackendStub).
 * <p>
 * The request cipher that the app's HeptagonCipher uses: AES/CBC/PKCS5Padding with the 128-bit
 * hex cipher_key of backend.properties, a random 16-byte IV before the cipher text, the whole in
 * standard Base64 without line breaks. Text is UTF-8.
 */
class RequestCipher {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private final SecretKeySpec key;
    private final SecureRandom random = new SecureRandom();

    RequestCipher(String hexKey) {
        byte[] bytes = new byte[hexKey.length() / 2];
        for (int i = 0; i < bytes.length; i++)
            bytes[i] = (byte) Integer.parseInt(hexKey.substring(2 * i, 2 * i + 2), 16);
        key = new SecretKeySpec(bytes, "AES");
    }

    String encrypt(String text) throws GeneralSecurityException {
        byte[] iv = new byte[16];
        random.nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        byte[] all = Arrays.copyOf(iv, iv.length + encrypted.length);
        System.arraycopy(encrypted, 0, all, iv.length, encrypted.length);
        return Base64.getEncoder().encodeToString(all);
    }

    /**
     * Throws IllegalArgumentException for text that is not Base64.
     */
    String decrypt(String text) throws GeneralSecurityException {
        byte[] all = Base64.getDecoder().decode(text);
        if (all.length < 32)
            throw new GeneralSecurityException("Cipher text too short");
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(all, 0, 16));
        return new String(cipher.doFinal(all, 16, all.length - 16), StandardCharsets.UTF_8);
    }
}
