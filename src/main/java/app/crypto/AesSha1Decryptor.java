/*
 * Decrypts Base64 text with AES under the provider's default transformation for "AES", using a key
 * taken from the SHA-1 digest of the salt argument. decrypt rebuilds the key on every call into
 * static fields shared by all instances, then decrypts with it. Any failure is logged and gives
 * null.
 */
package app.crypto;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import galdano.NoOpLogger;

public class AesSha1Decryptor implements Decryptor {
    /**
     * Static, so every instance shares the last key derived; decrypt rewrites it before each use.
     */
    private static SecretKeySpec secretKey;
    private static byte[] keyBytes;
    private String tag = AesSha1Decryptor.class.getSimpleName();

    // AES key from the first 16 bytes of the SHA-1 digest of the given text
    private void deriveKey(String key) {
        try {
            this.keyBytes = key.getBytes(StandardCharsets.UTF_8);
            MessageDigest sha = MessageDigest.getInstance("SHA-1");
            this.keyBytes = sha.digest(this.keyBytes);
            // SHA-1 yields 20 bytes; keeping the first 16 gives an AES-128 key.
            this.keyBytes = Arrays.copyOf(this.keyBytes, 16);
            this.secretKey = new SecretKeySpec(this.keyBytes, "AES");
        } catch (NoSuchAlgorithmException e) {
            NoOpLogger.error(this.tag, "Error preparing secrect key: ", e);
        }

    }

    @Override
    public String decrypt(String salt, String strToDecrypt) {
        NoOpLogger.debug(this.tag, "decrypt with AES ");

        try {
            this.deriveKey(salt);
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(2, this.secretKey);
            // The resulting bytes become a String with the platform default charset.
            return new String(cipher.doFinal(Base64.getDecoder().decode(strToDecrypt)));
        } catch (Exception e) {
            NoOpLogger.error(this.tag, "Error while decrypting: ", e);
            return null;
        }
    }
}
