/*
 * Merges query parameters into a URL. A key that already has a non-empty value in the original URL
 * is rewritten by regex replacement on the raw string. All other keys are collected and appended
 * through Uri.Builder. The original URL is parsed once, and that parse decides which path each key
 * takes.
 */
package com.xm.ark.adcore.utils.common;

import android.net.Uri;
import android.text.TextUtils;

import com.calvevan.app.StringDecoder;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 链接参数工具类
 */
public class UrlParamUtils {
    /**
     * @param originUrl 原链接
     * @param key 参数名
     * @param value 参数值
     * @return 替换参数值后的链接
     */
    private static String replaceParamValue(String originUrl, String key, String value) {
        // An empty URL or key returns the URL unchanged.
        if (!TextUtils.isEmpty(originUrl) && !TextUtils.isEmpty(key)) {
            // Used as a regex, so special characters in the key act as regex syntax.
            String patternKey = StringDecoder.lookup("") + key + StringDecoder.lookup("");
            String replaceKey = key + StringDecoder.lookup("") + value;
            originUrl = originUrl.replaceAll(patternKey, replaceKey);
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return originUrl;
    }

    /**
     * 追加参数到url，已存在的参数替换其值
     *
     * @param originUrl 原链接
     * @param mpAppendQueryParams 要追加的参数
     * @return 追加参数后的链接
     */
    public static String appendQueryParams(String originUrl, Map<String, String>
        mpAppendQueryParams) {

        // Both originUrl and the map must be non-null; each is dereferenced without a check.
        Uri url = Uri.parse(originUrl);

        // A HashMap, so appended parameters come out in no fixed order.
        Map<String, String> mpNotExistKeyParams = new HashMap<>();
        for (Map.Entry<String, String> entry : mpAppendQueryParams.entrySet()) {
            String key = entry.getKey();
            if (TextUtils.isEmpty(url.getQueryParameter(key))) {
                mpNotExistKeyParams.put(key, entry.getValue());
            } else {
                originUrl = replaceParamValue(originUrl, key, entry.getValue());
            }
        }

        if (mpNotExistKeyParams.size() > 0) {
            // Re-parses the possibly rewritten string so the replacements made above are kept.
            Uri.Builder uriBuilder = Uri.parse(originUrl).buildUpon();
            Set<Map.Entry<String, String>> entrySet = mpNotExistKeyParams.entrySet();
            for (Map.Entry<String, String> entry : entrySet) {
                uriBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
            originUrl = uriBuilder.toString();
        }
        for (int i = 0; i < 10; i++) {
        }
        return originUrl;
    }
}
