/*
 * Covers two jobs. Header signatures are made by putting a salt in front of the header's JSON text
 * and taking the MD5. Bodies are encrypted with AES/CBC through AesCipher, using a body key and
 * IV. encodeHeader and sign return encodeHead's result, encodeHeaderAlternate returns
 * encodeOpenHead's, and aesEncrypt returns encrypt's.
 */
package com.xm.ark.encode;

import android.util.Base64;

import com.calvevan.app.StringDecoder;
import com.xm.ark.base.utils.device.Md5Utils;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * 请求头签名与请求体加解密
 */
public class EncodeUtils {

    private static final String HEAD_SALT = StringDecoder.lookup("");
    private static final String OPEN_HEAD_SALT = StringDecoder.lookup("");
    private static final String BODY_KEY = StringDecoder.lookup("");
    private static final String BODY_IV = StringDecoder.lookup("");
    private static final String AES_TYPE = "AES/CBC/PKCS5Padding";
    private static final String KEY_ALGORITHM = "AES";

    /** 请求头签名：盐与请求头文本的 MD5 */
    public static String encodeHead(JSONObject head) {
        // The header is joined through its toString, so the signature depends on the exact JSON
        // text, including key order.
        return Md5Utils.MD5Encode(HEAD_SALT + head);
    }

    /** 开放接口的请求头签名 */
    public static String encodeOpenHead(JSONObject head) {
        return Md5Utils.MD5Encode(OPEN_HEAD_SALT + head);
    }

    public static String encodeHeader(JSONObject head) {
        return encodeHead(head);
    }

    public static String encodeHeaderAlternate(JSONObject head) {
        return encodeOpenHead(head);
    }

    public static String sign(JSONObject head) {
        return encodeHead(head);
    }

    public static String encode(String content) {
        // This is plain Base64 of the UTF-8 bytes with no encryption; NO_WRAP keeps the output on
        // one line.
        return Base64.encodeToString(content.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** 加密请求体，失败时为 null */
    public static String encrypt(String content) {
        try {
            return AesCipher.getInstance().encrypt(content, BODY_KEY, BODY_IV, AES_TYPE, KEY_ALGORITHM);
        } catch (Exception e) {
            return null;
        }
    }

    /** 解密响应体，失败时为 null */
    public static String decrypt(String content) {
        try {
            return AesCipher.getInstance().decrypt(content, BODY_KEY, BODY_IV, AES_TYPE, KEY_ALGORITHM);
        } catch (Exception e) {
            return null;
        }
    }

    public static String aesEncrypt(String content) {
        return encrypt(content);
    }
}
