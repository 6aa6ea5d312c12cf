/*
 * Decrypts Base64 text with AES in CBC mode with PKCS5 padding, using a key stretched by PBKDF2
 * from a fixed password and the caller's salt, plus a fixed IV. decrypt decodes the input first,
 * then asks deriveKey for the key bytes, then runs the cipher. Cipher failures are logged and
 * turned into an empty string rather than thrown to the caller.
 */
package app.crypto;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import galdano.NoOpLogger;
import android.util.Base64;

public class AesCbcPkcs5Decryptor implements Decryptor {
    private String tag = AesCbcPkcs5Decryptor.class.getSimpleName();

    public AesCbcPkcs5Decryptor() {
    }

    /**
     * PBKDF2 with HMAC-SHA1, 2 iterations and a 128-bit output gives 16 key bytes, an AES-128 key;
     * the salt is turned into bytes with the platform default charset, and a failed lookup or key
     * generation returns an empty array.
     */
    private static byte[] deriveKey(String password, String salt) {
        try {
            SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            KeySpec spec = new PBEKeySpec(password.toCharArray(), salt.getBytes(), 2, 128);
            SecretKey key = factory.generateSecret(spec);
            return key.getEncoded();
        } catch (InvalidKeySpecException e) {
            NoOpLogger.error("AES_CBC_PKCS_Cryptography", "exception", e);
        } catch (NoSuchAlgorithmException e) {
            NoOpLogger.error("AES_CBC_PKCS_Cryptography", "exception", e);
        }

        return new byte[0];
    }

    @Override
    public String decrypt(String salt, String encryptedString) {
        NoOpLogger.debug(this.tag, "decrypt with AES_CBC_PKCS ");
        // Flag 0 is Base64.DEFAULT; this decode sits before the try block, so an
        // IllegalArgumentException from malformed input is not caught by the handlers below.
        byte[] cipherText = Base64.decode(encryptedString, 0);
        byte[] keyBytes = deriveKey("PASSWORD_PLACEHOLDER", salt);
        SecretKeySpec key = new SecretKeySpec(keyBytes, "AES");

        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // Mode 2 is Cipher.DECRYPT_MODE; the IV is the 16 bytes of the digit literal, matching
            // the 16-byte AES block, and is the same on every call, so data must have been
            // encrypted with this same IV.
            cipher.init(2, key, new IvParameterSpec("6119744293654620".getBytes()));
            // doFinal also removes the PKCS5 padding, so a wrong password or salt usually shows up
            // here as a BadPaddingException.
            byte[] plainText = cipher.doFinal(cipherText);
            return new String(plainText, "UTF-8");
        } catch (NoSuchPaddingException e) {
            NoOpLogger.debug("AES_CBC_PKCS_Cryptography", "exception" + e.getStackTrace());
        } catch (UnsupportedEncodingException e) {
            NoOpLogger.debug("AES_CBC_PKCS_Cryptography", "exception" + e.getStackTrace());
        } catch (NoSuchAlgorithmException e) {
            NoOpLogger.debug("AES_CBC_PKCS_Cryptography", "exception" + e.getStackTrace());
        } catch (InvalidAlgorithmParameterException e) {
            NoOpLogger.debug("AES_CBC_PKCS_Cryptography", "exception" + e.getStackTrace());
        } catch (InvalidKeyException e) {
            NoOpLogger.debug("AES_CBC_PKCS_Cryptography", "exception" + e.getStackTrace());
        } catch (IllegalBlockSizeException e) {
            NoOpLogger.debug("AES_CBC_PKCS_Cryptography", "exception" + e.getStackTrace());
        } catch (BadPaddingException e) {
            NoOpLogger.debug("AES_CBC_PKCS_Cryptography", "exception" + e.getStackTrace());
        }

        // Reached only after one of the exceptions above was caught and logged, so an empty string
        // stands for any decryption failure.
        return "";
    }


}
