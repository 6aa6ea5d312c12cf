package app.crypto;

/** Decrypts a Base64 text with a key made from the salt; null when it can't. */
public interface Decryptor {
    String decrypt(String salt, String encrypted);
}
