/*
 * Signs outgoing request parameters by adding an encrypted access key and a MAC signature to the
 * JSON object in place. The access key comes from the IModuleSceneAdService module, is encrypted
 * with AESUtils and is cached in aesAk. The secret key from the same service keys a MAC over a
 * string built from fields of the request. Both entries are added together or not at all.
 */
package com.xm.ark.base.net;

import android.os.Build;
import android.text.TextUtils;

import com.calvevan.app.StringDecoder;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.encode.AESUtils;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class SecureVerifier {

    /**
     * Holds the cached encrypted access key. It is volatile so that the unsynchronized null check
     * in getAesAk sees a value written by another thread.
     */
    private static volatile String aesAk;
    private static final String KEY_AK = StringDecoder.decode("");
    private static final String KEY_SK = StringDecoder.decode("");

    private static final String MAC_NAME = StringDecoder.decode("");
    private static final String ENCODING = StringDecoder.decode("");

    private static String HmacSHA1Encrypt(String encryptKey, String encryptText) throws Exception {
        byte[] data = encryptKey.getBytes(ENCODING);
        // 根据给定的字节数组构造一个密钥,第二参数指定一个密钥算法的名称
        SecretKeySpec secretKey = new SecretKeySpec(data, MAC_NAME);
        // 生成一个指定 Mac 算法 的 Mac 对象
        Mac mac = Mac.getInstance(MAC_NAME);
        // 用给定密钥初始化 Mac 对象
        mac.init(secretKey);
        byte[] text = encryptText.getBytes(ENCODING);
        // 完成 Mac 操作
        byte[] digest = mac.doFinal(text);
        StringBuilder sBuilder = new StringBuilder();
        for (byte aDigest : digest) {
            // OR-ing 0x100 forces three hex digits, so substring(1, 3) keeps a leading zero. For
            // example, byte 0x0A gives "10a", then "0a", and the final uppercasing makes it "0A".
            sBuilder.append(Integer.toHexString(aDigest & 0xFF | 0x100).substring(1, 3));
        }
        return sBuilder.toString().toUpperCase();
    }

    public static void SecureVerifyAdHead(JSONObject param) {
        String aesAk = getAesAk();
        // The signature is computed before the two keys are put, so it covers only the fields
        // already in param.
        String sign = getEncryptData(param);
        if (!TextUtils.isEmpty(aesAk) && !TextUtils.isEmpty(sign)) {
            try {
                param.put(KEY_AK, aesAk);
                param.put(KEY_SK, sign);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    private static String getAesAk() {
        // aesAk stays null while the access key is empty or encryption throws, so the lookup and
        // encryption are retried on the next call.
        if (aesAk == null) {
            synchronized (SecureVerifier.class) {
                final String ak = getAk();
                try {
                    aesAk = TextUtils.isEmpty(ak) ? null : AESUtils.encrypt(ak);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return aesAk;
    }

    private static String getAk() {
        String ak = ModuleService.getService(IModuleSceneAdService.class).getAk();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return ak;
    }

    private static String getEncryptData(JSONObject param) {
        final String sk = getSk();
        // Without a secret key no signature is made. The null return makes SecureVerifyAdHead
        // leave param untouched.
        if (TextUtils.isEmpty(sk)) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return null;
        }

        final String data = getSignData(param);
        String sign = null;
        try {
            // If the MAC step throws, sign stays null, with the same effect as a missing secret
            // key.
            sign = HmacSHA1Encrypt(sk, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return sign;
    }

    private static String getSignData(JSONObject param) {
        String value = param.optString(StringDecoder.decode(""));
        // When the first lookup gives an empty string and param has the key checked here, the
        // value is read again and passed through AESUtils.decrypt. If decryption throws, value
        // keeps the still-encrypted text.
        if (TextUtils.isEmpty(value) && param.has(StringDecoder.decode(""))) {
            value = param.optString(StringDecoder.decode(""));
            try {
                value = AESUtils.decrypt(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Fields absent from param contribute an empty string through optString and 0 through
        // optLong, so the signed text is still built.
        final String data = StringDecoder.decode("") +
                param.optString(StringDecoder.decode("")) +
                StringDecoder.decode("") +
                value +
                StringDecoder.decode("") +
                param.optLong(StringDecoder.decode(""));
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return data;
    }

    private static String getSk() {
        String sk = ModuleService.getService(IModuleSceneAdService.class).getSk();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return sk;
    }
}
