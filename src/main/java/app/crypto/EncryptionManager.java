package app.crypto;

import android.util.Log;

import app.game.session.RemoteConfigManager2;
import com.solsalia.cardgame29.controller.MainControllerActivity;

/**
 * Holds the credentials loaded from remote config and decrypts them
 * with the configured scheme.
 */
public class EncryptionManager {

    private MainControllerActivity activity;
    private String TAG = EncryptionManager.class.getSimpleName();
    /**
     * While false, decryptValue returns plainValue unchanged.
     */
    private Boolean needsDecrypt = false;
    private Decryptor cipher;
    private String plainValue = null;
    private String secretValue = null;
    /**
     * loadCredentials replaces this with the remote scheme, which may be null.
     */
    private String     algorithm  = "AES_CBC_PKCS";
    private static EncryptionManager instance;
    private static String keyPartA = "KEY_PART_A_PLACEHOLDER";
    private static String keyPartB = "KEY_PART_B_PLACEHOLDER";

    public EncryptionManager(MainControllerActivity activity) {
        this.activity = activity;
    }

    /**
     * Decrypts the input using the provided algorithm.
     *
     * @param baseKey key to use
     * @param inputInB64 to process
     * @param algorithm for crypto
     * @return processed
     */
    private String transform(String baseKey, String inputInB64, String algorithm) {
        // The cipher field is replaced on every call.
        cipher = createCipher(algorithm);
        return cipher.decrypt(baseKey, inputInB64);
    }

    // Builds the key from the odd characters of part A and the characters of part B
    // whose index is not a multiple of 3
    public static String deriveKey() {
        // Example: a 6-character part A keeps indices 1, 3 and 5, and a 7-character part B keeps
        // 1, 2, 4 and 5, for 7 characters in all.
        String tempWithoutNONS = "";
        int index = 0;
        while (index < keyPartA.length()) {
            if (index % 2 != 0) {
                tempWithoutNONS = tempWithoutNONS + keyPartA.charAt(index);
            }
            index++;
        }
        index = 0;
        while (index < keyPartB.length()) {
            if (index % 3 != 0) {
                tempWithoutNONS = tempWithoutNONS + keyPartB.charAt(index);
            }
            index++;
        }
        return tempWithoutNONS;
    }



    /**
     * The activity is used only on the first call; later calls return the existing instance.
     */
    public static EncryptionManager getInstance(MainControllerActivity activity) {
        if (instance == null) {
            instance = new EncryptionManager(activity);
        }
        return instance;
    }



    /**
     * Returns secretValue decrypted with the derived key, or null when the secret or the scheme is
     * missing.
     */
    public String encryptSecret() {
        if (null == secretValue || null == algorithm) return null;
        return transform(deriveKey(), secretValue, algorithm);
    }

    /**
     * @return the plain value, decrypted first if needed
     */
    public String decryptValue() {
        if (null == plainValue || null == algorithm) return null;
        if (!needsDecrypt) return plainValue;
        return transform(deriveKey(), plainValue, algorithm);
    }

    /**
     * Only "AES" and "AES_CBC_PKCS" are recognised. Any other scheme yields null, and transform
     * then throws NullPointerException on decrypt.
     */
    Decryptor createCipher(String algorithm) {
        if (algorithm.equals("AES")) {
            // "AES" still returns a decryptor after logging the Android O requirement.
            Log.e(TAG, "Not supported before ANDOID.O !!", new Exception("Crypto API needs at least android o"));
            return new AesSha1Decryptor();
        } else if (algorithm.equals("AES_CBC_PKCS")) {
            return new AesCbcPkcs5Decryptor();
        }
        return null;
    }

    /**
     * The scheme is not checked here. A null scheme still makes the getters return null.
     */
    public boolean hasCredentials() {
        if (null == plainValue || null == secretValue) return false;
        return true;
    }

    /**
     * Must run before any decryption. Each value is read fresh from remote config and may be null.
     */
    public void loadCredentials() {
        plainValue = RemoteConfigManager2.getInstance(activity).getMqttConnectUsername();
        secretValue = RemoteConfigManager2.getInstance(activity).getMqttConnectEncryptedPassword();
        algorithm = RemoteConfigManager2.getInstance(activity).getMqttConnectEncryptionScheme();
    }

}
