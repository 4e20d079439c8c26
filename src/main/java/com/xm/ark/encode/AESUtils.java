/*
 * Static encrypt and decrypt helpers that pass fixed key, IV and transformation constants to
 * AesCipher, turning any exception into a null result.
 */
package com.xm.ark.encode;

import com.calvevan.app.StringDecoder;

/**
 * 与服务端约定的 AES 加解密（AES/CBC，Base64 文本）
 */
public class AESUtils {

    /**
     * KEY and IV are resolved once when the class loads, and every call shares them.
     */
    private static final String KEY = StringDecoder.lookup("");
    private static final String IV = StringDecoder.lookup("");
    private static final String AES_TYPE = "AES/CBC/PKCS5Padding";
    private static final String KEY_ALGORITHM = "AES";

    /** 加密失败时为 null */
    public static String encrypt(String content) {
        try {
            return AesCipher.getInstance().encrypt(content, KEY, IV, AES_TYPE, KEY_ALGORITHM);
        } catch (Exception e) {
            return null;
        }
    }

    /** 解密失败时为 null */
    public static String decrypt(String content) {
        try {
            return AesCipher.getInstance().decrypt(content, KEY, IV, AES_TYPE, KEY_ALGORITHM);
        } catch (Exception e) {
            return null;
        }
    }
}
