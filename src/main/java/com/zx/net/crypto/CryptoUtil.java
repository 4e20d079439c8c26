/*
 * Wraps JCA primitives behind static helpers: Cipher encrypt and decrypt with an IV, hex digests,
 * HMAC-based key derivation and AES-GCM with a 12-byte nonce and 128-bit tag. gcmEncrypt and
 * gcmDecrypt share one wire layout, nonce first, then ciphertext with tag, so output of one is
 * input to the other given the same key and AAD. The two key-derivation helpers and hashString log
 * failures and return null or an empty string instead of throwing.
 */
package com.zx.net.crypto;

import android.text.TextUtils;

import com.calvevan.app.StringDecoder;
import com.zx.module.annotation.Java2C;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Cipher, GCM, digest and HMAC key derivation helpers.
 */
public class CryptoUtil {

    /**
     * One SecureRandom shared by every gcmEncrypt call to fill nonces.
     */
    public static final SecureRandom random = new SecureRandom();

    // ————————————————————————————————————————————————
    // Native
    // ————————————————————————————————————————————————

    @Java2C.Method2C
    public static native String a(String input, boolean flag) throws NoSuchAlgorithmException;

    // ————————————————————————————————————————————————
    // Cipher operations
    // ————————————————————————————————————————————————

    public static byte[] decryptCipher(
            String forW,
            SecretKey key,
            IvParameterSpec iv,
            byte[] data) throws NoSuchPaddingException, NoSuchAlgorithmException,
            InvalidAlgorithmParameterException, InvalidKeyException,
            BadPaddingException, IllegalBlockSizeException {
        // forW names the full transformation; the whole input is processed by one doFinal, so
        // padding rules of that transformation apply to data as a unit.
        Cipher cipher = Cipher.getInstance(forW);
        cipher.init(Cipher.DECRYPT_MODE, key, iv);
        return cipher.doFinal(data);
    }

    public static byte[] encryptCipher(
            String forW,
            SecretKey key,
            IvParameterSpec iv,
            byte[] data) throws NoSuchPaddingException, NoSuchAlgorithmException,
            InvalidKeyException, BadPaddingException, IllegalBlockSizeException,
            InvalidAlgorithmParameterException {
        Cipher cipher = Cipher.getInstance(forW);
        cipher.init(Cipher.ENCRYPT_MODE, key, iv);
        return cipher.doFinal(data);
    }

    // ————————————————————————————————————————————————
    // Digest
    // ————————————————————————————————————————————————

    public static String digestHex(String algorithm, byte[] input)
            throws NoSuchAlgorithmException {
        // Hashes the whole input at once and hex-encodes the digest through toHex.
        MessageDigest md = MessageDigest.getInstance(algorithm);
        md.update(input);
        return toHex(md.digest());
    }

    // ————————————————————————————————————————————————
    // Key derivation
    // ————————————————————————————————————————————————

    /**
     * Derive a key from the HMAC of the input, keyed with the secret.
     */
    public static SecretKey deriveHmacKey(byte[] input, String secret) {
        // Stays null if any step throws, so callers must check for null.
        SecretKey result = null;
        try {
            Mac mac = Mac.getInstance(StringDecoder.decode(""));
            SecretKeySpec signingKey = new SecretKeySpec(
                    secret.getBytes(StandardCharsets.UTF_8), StringDecoder.decode(""));
            mac.init(signingKey);
            String keyAlgorithm = StringDecoder.decode("");
            // The key is the full HMAC output, so its length equals the MAC length of the chosen
            // algorithm.
            byte[] rawHmac = mac.doFinal(input);
            result = new SecretKeySpec(rawHmac, keyAlgorithm);
        } catch (Exception e) {
            Logger.logThrowable(e);
        }
        return result;
    }

    /**
     * Hash a string with the given algorithm, return hex.
     */
    public static String hashString(String text, String algorithm) {
        // Null or empty text returns "" without hashing; an unknown algorithm also yields "" after
        // logging.
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        String result = "";
        try {
            byte[] inputBuf = text.getBytes(StandardCharsets.UTF_8);
            result = digestHex(algorithm, inputBuf);
        } catch (NoSuchAlgorithmException e) {
            Logger.logThrowable(e);
        }
        return result;
    }

    // ————————————————————————————————————————————————
    // GCM Encrypt / Decrypt
    // ————————————————————————————————————————————————

    /**
     * GCM-encrypt a body string.
     * Output format: [nonce(12)] + [ciphertext with auth tag]
     */
    public static byte[] gcmEncrypt(String body, SecretKey key, String append) throws Exception {
        // A fresh random 12-byte nonce for each call keeps a key from reusing a nonce, as GCM
        // requires.
        byte[] iv = new byte[12];
        random.nextBytes(iv);

        Cipher cipher = Cipher.getInstance(StringDecoder.decode(""));
        GCMParameterSpec spec = new GCMParameterSpec(128, iv);
        cipher.init(Cipher.ENCRYPT_MODE, key, spec);

        // The same AAD string must be passed to gcmDecrypt, or tag checking fails.
        cipher.updateAAD(append.getBytes(StandardCharsets.UTF_8));

        // With a 128-bit tag the result is body length plus 16; a 5-byte body gives 21 bytes, so
        // the returned array is 12 + 21 = 33 bytes.
        byte[] ciphertext = cipher.doFinal(body.getBytes(StandardCharsets.UTF_8));

        // iv || ciphertext || tag
        ByteBuffer buf = ByteBuffer.allocate(iv.length + ciphertext.length);
        buf.put(iv).put(ciphertext);

        return buf.array();
    }

    /**
     * GCM-decrypt a payload.
     * Input format: [nonce(12)] + [ciphertext with auth tag]
     */
    public static String gcmDecrypt(byte[] payload, SecretKey key, String aad) throws Exception {
        Cipher cipher = Cipher.getInstance(StringDecoder.decode(""));
        // The nonce is read from the first 12 bytes of the payload; a payload shorter than that
        // makes this constructor throw.
        GCMParameterSpec spec = new GCMParameterSpec(128, payload, 0, 12);
        cipher.init(Cipher.DECRYPT_MODE, key, spec);

        cipher.updateAAD(aad.getBytes(StandardCharsets.UTF_8));

        // Only bytes after the nonce are decrypted; a wrong key, AAD or altered byte makes doFinal
        // throw instead of returning data.
        byte[] plaintext = cipher.doFinal(payload, 12, payload.length - 12);

        return new String(plaintext, StandardCharsets.UTF_8);
    }

    /**
     * Derive a 16-byte key: the first 16 bytes of the HMAC of the input, keyed with the secret.
     */
    public static SecretKey deriveAesKey(byte[] input, String secret) {
        SecretKey aesKey = null;
        try {
            Mac mac = Mac.getInstance(StringDecoder.decode(""));
            SecretKeySpec hmacKey = new SecretKeySpec(
                    secret.getBytes(StandardCharsets.UTF_8),
                    StringDecoder.decode("")
            );
            mac.init(hmacKey);
            // The MAC output must have at least 16 bytes; otherwise arraycopy throws, which is
            // caught, leaving aesKey null.
            byte[] fullMac = mac.doFinal(input);
            byte[] keyBytes = new byte[16];
            System.arraycopy(fullMac, 0, keyBytes, 0, 16);
            aesKey = new SecretKeySpec(keyBytes, StringDecoder.decode(""));
        } catch (Exception e) {
            Logger.logThrowable(e);
        }
        return aesKey;
    }

    // ————————————————————————————————————————————————
    // Helpers
    // ————————————————————————————————————————————————

    public static String toHex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            // Maps signed bytes to 0 to 255, so -1 becomes 255 and prints as ff.
            int v = (b < 0) ? (b + 256) : b;
            // Integer.toHexString gives a single digit for values below 16, such as 10 giving a,
            // so a prefix is appended first.
            if (v < 16) {
                sb.append(StringDecoder.decode(""));
            }
            sb.append(Integer.toHexString(v));
        }
        return sb.toString();
    }
}
