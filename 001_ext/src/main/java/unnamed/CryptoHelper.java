/*
 * Hash and symmetric-cipher helpers over strings and byte arrays, each null-checking its arguments
 * with ArgChecker and then delegating to ActivityTracker. String forms encode text as UTF-8;
 * encrypted string output goes through ActivityTracker.encodeBytes and encrypted string input is
 * read back with decodeString, so the string encrypt and decrypt forms pair with each other. A
 * type of 1 selects AES and 2 selects DES; any other type returns an empty result.
 */
package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public abstract class CryptoHelper {
    public final String md5(String data) { ArgChecker.checkNotNull("data", data); return ActivityTracker.md5Hex(data); }
    /**
     * The bytes are first decoded as UTF-8 text, so malformed sequences become replacement
     * characters before hashing, unlike sha1Bytes and sha256Bytes, which digest the raw bytes.
     */
    public final String md5Bytes(byte[] data) { ArgChecker.checkNotNull("data", data); return ActivityTracker.md5Hex(new String(data, StandardCharsets.UTF_8)); }
    /**
     * The SHA forms compute the digest over the UTF-8 bytes of the text and render it with toHex.
     */
    public final String sha1(String data) { ArgChecker.checkNotNull("data", data); return ActivityTracker.toHex(ActivityTracker.digest("SHA-1", data.getBytes(StandardCharsets.UTF_8))); }
    public final String sha1Bytes(byte[] data) { ArgChecker.checkNotNull("data", data); return ActivityTracker.toHex(ActivityTracker.digest("SHA-1", data)); }
    public final String sha256(String data) { ArgChecker.checkNotNull("data", data); return ActivityTracker.toHex(ActivityTracker.digest("SHA-256", data.getBytes(StandardCharsets.UTF_8))); }
    public final String sha256Bytes(byte[] data) { ArgChecker.checkNotNull("data", data); return ActivityTracker.toHex(ActivityTracker.digest("SHA-256", data)); }

    /**
     * The key and data are passed to crypt as their UTF-8 bytes together with the algorithm name
     * and the caller's transformation, e.g. type 1 with "AES/ECB/PKCS5Padding"; the final flag is
     * true here and false in the decrypt methods.
     */
    public final String encrypt(String key, String data, int type, String transformation) {
        ArgChecker.checkNotNull("key", key);
        ArgChecker.checkNotNull("data", data);
        ArgChecker.checkNotNull("transformation", transformation);
        Charset charset = StandardCharsets.UTF_8;
        switch (type) {
            case 1: {
                byte[] encrypted = ActivityTracker.crypt(data.getBytes(charset), key.getBytes(charset), "AES", transformation, true);
                // A null from crypt is replaced by an empty array, so a failed encryption returns
                // the encoding of zero bytes instead of throwing.
                return new String(ActivityTracker.encodeBytes(encrypted == null ? new byte[0] : encrypted), charset);
            }
            case 2: {
                byte[] encrypted = ActivityTracker.crypt(data.getBytes(charset), key.getBytes(charset), "DES", transformation, true);
                return new String(ActivityTracker.encodeBytes(encrypted == null ? new byte[0] : encrypted), charset);
            }
            default:
                return "";
        }
    }

    /**
     * Reverses encrypt: it decodes the text with decodeString, decrypts it with the same algorithm
     * choice and reads the plaintext as UTF-8; a null result becomes the empty string.
     */
    public final String decrypt(String key, String data, int type, String transformation) {
        ArgChecker.checkNotNull("key", key);
        ArgChecker.checkNotNull("data", data);
        ArgChecker.checkNotNull("transformation", transformation);
        Charset charset = StandardCharsets.UTF_8;
        switch (type) {
            case 1: {
                byte[] decrypted = ActivityTracker.crypt(ActivityTracker.decodeString(data), key.getBytes(charset), "AES", transformation, false);
                return new String(decrypted == null ? new byte[0] : decrypted, charset);
            }
            case 2: {
                byte[] decrypted = ActivityTracker.crypt(ActivityTracker.decodeString(data), key.getBytes(charset), "DES", transformation, false);
                return new String(decrypted == null ? new byte[0] : decrypted, charset);
            }
            default:
                return "";
        }
    }

    /**
     * The byte forms skip all text encoding, so key and data reach crypt unchanged.
     */
    public final byte[] encryptBytes(byte[] key, byte[] data, int type, String transformation) {
        ArgChecker.checkNotNull("key", key);
        ArgChecker.checkNotNull("data", data);
        ArgChecker.checkNotNull("transformation", transformation);
        switch (type) {
            case 1: {
                byte[] encrypted = ActivityTracker.crypt(data, key, "AES", transformation, true);
                return encrypted == null ? new byte[0] : encrypted;
            }
            case 2: {
                byte[] encrypted = ActivityTracker.crypt(data, key, "DES", transformation, true);
                return encrypted == null ? new byte[0] : encrypted;
            }
            default:
                // An unknown type yields a zero-length array, the same result as a failed cipher
                // call.
                return "".getBytes(StandardCharsets.UTF_8);
        }
    }

    /**
     * Mirrors encryptBytes with the flag set to false, and likewise turns a null result into an
     * empty array.
     */
    public final byte[] decryptBytes(byte[] key, byte[] data, int type, String transformation) {
        ArgChecker.checkNotNull("key", key);
        ArgChecker.checkNotNull("data", data);
        ArgChecker.checkNotNull("transformation", transformation);
        switch (type) {
            case 1: {
                byte[] decrypted = ActivityTracker.crypt(data, key, "AES", transformation, false);
                return decrypted == null ? new byte[0] : decrypted;
            }
            case 2: {
                byte[] decrypted = ActivityTracker.crypt(data, key, "DES", transformation, false);
                return decrypted == null ? new byte[0] : decrypted;
            }
            default:
                return "".getBytes(StandardCharsets.UTF_8);
        }
    }

    /**
     * rc4Encrypt encodes the RC4 output with encodeBytes, and rc4Decrypt decodes its input with
     * decodeString before running RC4, so the two string forms pair with each other.
     */
    public final String rc4Encrypt(String key, String data) { ArgChecker.checkNotNull("key", key); ArgChecker.checkNotNull("data", data); return new String(ActivityTracker.encodeBytes(ActivityTracker.rc4(data.getBytes(StandardCharsets.UTF_8), key.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8); }
    public final String rc4Decrypt(String key, String data) { ArgChecker.checkNotNull("key", key); ArgChecker.checkNotNull("data", data); return new String(ActivityTracker.rc4(ActivityTracker.decodeString(data), key.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8); }
    /**
     * Both byte forms make the same rc4 call, because RC4 XORs the data with a key-derived stream
     * and applying it twice with one key restores the input.
     */
    public final byte[] rc4EncryptBytes(byte[] key, byte[] data) { ArgChecker.checkNotNull("key", key); ArgChecker.checkNotNull("data", data); return ActivityTracker.rc4(data, key); }
    public final byte[] rc4DecryptBytes(byte[] key, byte[] data) { ArgChecker.checkNotNull("key", key); ArgChecker.checkNotNull("data", data); return ActivityTracker.rc4(data, key); }
}
