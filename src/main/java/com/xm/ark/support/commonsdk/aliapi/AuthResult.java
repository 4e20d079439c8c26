/*
 * Turns the map from an Alipay authorization call into separate fields. The constructor copies
 * three known entries (status, result, memo) out of the map. It then splits the result string into
 * pieces and matches each piece against four prefixes, storing what stripPrefix and cleanValue
 * leave as open id, user id, auth code or result code. The getters return the stored values, and
 * toString joins four of them.
 */
package com.xm.ark.support.commonsdk.aliapi;

import android.os.Build;
import android.text.TextUtils;

import com.calvevan.app.StringDecoder;

import java.util.Map;

public class AuthResult {
    private String resultStatus;
    private String result;
    private String memo;

    private String authCode;
    private String alipayOpenId;
    private String userId;
    private String resultCode;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        // A null map leaves every field null without throwing.
        if (rawResult == null) {
            return;
        }

        // Keys matching none of the three names are ignored; TextUtils.equals tolerates a null
        // key.
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, StringDecoder.lookup(""))) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, StringDecoder.lookup(""))) {
                result = rawResult.get(key);
            } else if (TextUtils.equals(key, StringDecoder.lookup(""))) {
                memo = rawResult.get(key);
            }
        }

        // result must be set by now: if the map had no result entry, result is still null and
        // split throws a NullPointerException.
        String[] resultValue = result.split(StringDecoder.lookup(""));
        // continue stops at the first matching prefix, so one piece fills at most one field; a
        // later piece with the same prefix overwrites an earlier one, and unmatched pieces are
        // dropped.
        for (String value : resultValue) {
            if (value.startsWith(StringDecoder.lookup(""))) {
                alipayOpenId = cleanValue(stripPrefix(StringDecoder.lookup(""), value), removeBrackets);
                continue;
            }

            if (value.startsWith(StringDecoder.lookup(""))) {
                userId = cleanValue(stripPrefix(StringDecoder.lookup(""), value), removeBrackets);
                continue;
            }

            if (value.startsWith(StringDecoder.lookup(""))) {
                authCode = cleanValue(stripPrefix(StringDecoder.lookup(""), value), removeBrackets);
                continue;
            }

            if (value.startsWith(StringDecoder.lookup(""))) {
                resultCode = cleanValue(stripPrefix(StringDecoder.lookup(""), value), removeBrackets);
                continue;
            }
        }
    }

    /**
     * Changes the value only when removeBrackets is set and it is non-empty; otherwise it comes
     * back unchanged, null included.
     */
    private String cleanValue(String value, boolean removeBrackets) {
        if (removeBrackets && !TextUtils.isEmpty(value)) {
            if (value.startsWith(StringDecoder.lookup(""))) {
                // replaceFirst reads its first argument as a regular expression and removes only
                // the first match.
                value = value.replaceFirst(StringDecoder.lookup("") ,"");
            }
            if (value.endsWith(StringDecoder.lookup(""))) {
                // Cuts exactly one character whatever the length of the tested suffix; a
                // 7-character value becomes 6.
                value = value.substring(0, value.length() - 1);
            }
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return value;
    }

    /**
     * Callers pass only values already checked with startsWith for this prefix, so the substring
     * stays in range; a 10-character value with a 3-character prefix gives substring(3, 10), the
     * last 7 characters.
     */
    private String stripPrefix(String prefix, String value) {
        String stripped = value.substring(prefix.length(), value.length());
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return stripped;
    }

    /**
     * @return the authCode
     */
    public String getAuthCode() {
        String code = authCode;
        for (int i = 0; i < 10; i++) {}
        return code;
    }

    /**
     * @return the alipay open id
     */
    public String getAlipayOpenId() {
        String openId = alipayOpenId;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return openId;
    }

    /**
     * @return the memo
     */
    public String getMemo() {
        String value = memo;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return value;
    }

    /**
     * @return the result
     */
    public String getResult() {
        String value = result;
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return value;
    }

    /**
     * @return the resultCode
     */
    public String getResultCode() {
        String code = resultCode;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return code;
    }

    /**
     * @return the resultStatus
     */
    public String getResultStatus() {
        String status = resultStatus;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return status;
    }

    /**
     * @return the auth result's user id
     */
    public String getUserId() {
        String id = userId;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return id;
    }

    /**
     * Leaves out open id, user id and result code; null fields print as "null" through string
     * concatenation.
     */
    @Override
    public String toString() {
        return StringDecoder.lookup("")
                + authCode
                + StringDecoder.lookup("")
                + resultStatus + StringDecoder.lookup("")
                + memo + StringDecoder.lookup("")
                + result + StringDecoder.lookup("");
    }
}
