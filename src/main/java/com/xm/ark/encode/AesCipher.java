/*
 * Encrypts text to Base64 and decrypts Base64 back to text using javax.crypto, with the
 * transformation, key algorithm, key and IV all supplied by the caller on each call. A lazily
 * created singleton gives shared access and holds no other state. Empty input yields "" in both
 * directions. Encryption lets exceptions propagate, while decryption returns null on any failure
 * and reports it to the scene-ad service when one is registered.
 */
package com.xm.ark.encode;

import android.text.TextUtils;
import android.util.Base64;

import com.calvevan.app.StringDecoder;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * aes加解密
 *
 */
public class AesCipher {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static AesCipher instance;
    private AesCipher() {
    }

    public static AesCipher getInstance() {
        if (instance == null) instance = new AesCipher();
        return instance;
    }

    /**
     * 加密
     *
     * @param content      待加密内容
     * @param key          密钥
     * @param iv           偏移量
     * @param AESTYPE      加密方式
     * @param KEY_ALGORITM 密钥算法
     * @return String
     */
    public String encrypt(String content, String key, String iv, String AESTYPE,
                          String KEY_ALGORITM) throws Exception {
        if (TextUtils.isEmpty(content)) {
            return "";
        }

        // AESTYPE is a full Cipher transformation string, while KEY_ALGORITM only names the key
        // type for SecretKeySpec.
        Cipher cipher = Cipher.getInstance(AESTYPE);

        // Key bytes use the platform default charset. For AES the byte count must be 16, 24 or 32,
        // or init throws.
        byte[] raw = key.getBytes();
        SecretKeySpec secretKeySpec = new SecretKeySpec(raw, KEY_ALGORITM);
        // For block modes that take an IV, its bytes must equal the block size (16 for AES).
        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv.getBytes());
        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec);
        byte[] encrypted = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8.name()));

        // NO_WRAP keeps the Base64 output on a single line, so it can be embedded or compared
        // directly.
        return new String(Base64.encode(encrypted, Base64.NO_WRAP),
                          StandardCharsets.UTF_8.name()).trim();
    }

    /**
     * 解密
     *
     * @param content      待解密内容
     * @param key          密钥
     * @param iv           偏移量
     * @param AESTYPE      加密方式
     * @param KEY_ALGORITM 密钥算法
     * @return String
     */
    public String decrypt(String content, String key, String iv, String AESTYPE,
                          String KEY_ALGORITM) throws Exception {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        try {
            // The key is encoded with the charset named by StringDecoder.lookup, whereas the IV
            // below uses the platform default.
            byte[] raw = key.getBytes(StringDecoder.lookup(""));
            SecretKeySpec skeySpec = new SecretKeySpec(raw, KEY_ALGORITM);
            Cipher cipher = Cipher.getInstance(AESTYPE);
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(iv.getBytes()));
            // DEFAULT decoding accepts both the single-line output of encrypt and line-wrapped
            // input.
            byte[] encrypted1 = Base64.decode(content, Base64.DEFAULT);
            byte[] original = cipher.doFinal(encrypted1);

            String originalString = new String(original, StandardCharsets.UTF_8.name());
            return originalString;
        } catch (Exception e) {
            // Bad Base64, a wrong key, IV or padding, or an unsupported transformation all end
            // here.
            IModuleSceneAdService libSceneAdService =
                    ModuleService.getService(IModuleSceneAdService.class);
            if (null != libSceneAdService) {
                try {
                    // The error report carries the exception message and the undecoded input
                    // content.
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put(StringDecoder.lookup(""),
                                   e.getMessage());
                    jsonObject.put(StringDecoder.lookup(""), content);
                    libSceneAdService.trackError(jsonObject);
                } catch (JSONException ex) {
                }
            }
            // Null marks a failure, which sets it apart from the "" returned for empty input.
            return null;
        }
    }
}
