/*
 * Turns JSON configuration into typed result objects. parseConfig and parseSettings both fill
 * shared RequestResult fields through fillSettings, and parseConfig then sets the ActivateInfo
 * fields; passing an ActivateInfo to fillSettings requires that it be a RequestResult. parseBundle
 * parses raw text and reads three string arrays. fillSettings hands its nested object to
 * parseMeta. Every array field goes through toStringList. All JSON keys come from
 * StringDecoder.lookup at each read.
 */
package com.xm.ark.common;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.core.AdSdkManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivateInfo;
import unnamed.BundleConfig;
import unnamed.MetaConfig;
import unnamed.RequestResult;

public class ConfigJsonParser {


    /**
     * A null config still yields a new ActivateInfo that holds only its constructor defaults, so
     * callers never receive null here.
     */
    public static ActivateInfo parseConfig(JSONObject config) {
        ActivateInfo activateInfo = new ActivateInfo();
        if (config != null) {

            fillSettings(activateInfo, config);
            // Keys that are missing or of the wrong type fall back: boolean reads give false and
            // optString gives an empty string.
            activateInfo.privacyFlag = config.optBoolean(StringDecoder.lookup(""), false);
            activateInfo.appId = config.optString(StringDecoder.lookup(""));
            activateInfo.userId = config.optString(StringDecoder.lookup(""));
            activateInfo.secureToken = config.optString(StringDecoder.lookup(""));
            activateInfo.deviceCode = config.optString(StringDecoder.lookup(""));
            activateInfo.debugMode = config.optBoolean(StringDecoder.lookup(""), false);
            activateInfo.sdkEnabled = config.optBoolean(StringDecoder.lookup(""), false);
            // The has() guard means an absent key leaves timestamp at its constructor value; the 0
            // default applies only when the key exists but is not numeric.
            if (config.has(StringDecoder.lookup(""))) {
                activateInfo.timestamp = config.optLong(StringDecoder.lookup(""), 0);
            }

            activateInfo.activeFlag = config.optBoolean(StringDecoder.lookup(""), false);
            activateInfo.channel = config.optString(StringDecoder.lookup(""));
            activateInfo.channelName = config.optString(StringDecoder.lookup(""));
            // toStringList never returns null, so activateTags is at worst an empty list.
            activateInfo.activateTags = toStringList(config.optJSONArray(StringDecoder.lookup("")));
        }

        if (AdSdkManager.isDebug()) {
            String TAG = StringDecoder.lookup("");
            String message = StringDecoder.lookup("") +
                    JSON.toJSONString(activateInfo);
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return activateInfo;
    }

    /**
     * A null object leaves result untouched. Unlike the other fields, enabled defaults to true and
     * level defaults to 1 when their keys are absent.
     */
    private static void fillSettings(RequestResult result, JSONObject object) {
        int i = 0;
        if (object == null) {
            for (; i < 10; i++) {}
            return;
        }
        result.key = object.optString(StringDecoder.lookup(""));
        result.enabled = object.optBoolean(StringDecoder.lookup(""), true);
        result.mode = object.optInt(StringDecoder.lookup(""), 0);
        result.level = object.optInt(StringDecoder.lookup(""), 1);
        // meta becomes null when the nested value is missing or is not a JSON object.
        result.meta = parseMeta(object.optJSONObject(StringDecoder.lookup("")));
        result.verbose = object.optBoolean(StringDecoder.lookup(""), false);
        result.label = object.optString(StringDecoder.lookup(""));
        result.loginEnabled = object.optBoolean(StringDecoder.lookup(""), false);
        result.tags = toStringList(object.optJSONArray(StringDecoder.lookup("")));
        result.time = object.optLong(StringDecoder.lookup(""), 0);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Null or empty text returns null, while any non-empty text returns a BundleConfig, even when
     * the text is malformed.
     */
    public static BundleConfig parseBundle(String text) {
        if (TextUtils.isEmpty(text)) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return null;
        }

        BundleConfig settings = new BundleConfig();
        try {
            // Only this constructor can throw. On bad JSON none of the three lists is assigned, so
            // they keep their constructor values.
            JSONObject packages = new JSONObject(text);
            settings.whiteList = toStringList(packages.optJSONArray(StringDecoder.lookup("")));
            settings.blackList = toStringList(packages.optJSONArray(StringDecoder.lookup("")));
            settings.keywords = toStringList(packages.optJSONArray(StringDecoder.lookup("")));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (AdSdkManager.isDebug()) {
            String TAG = StringDecoder.lookup("");
            String message = StringDecoder.lookup("") +
                    JSON.toJSONString(settings);

        }
        for (int i = 0; i < 10; i++) {}

        return settings;
    }

    /**
     * Null input gives null output. Otherwise a missing enabled key reads as false and a missing
     * version reads as 0.
     */
    private static MetaConfig parseMeta(JSONObject metaData) {
        if (metaData == null) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return null;
        }

        MetaConfig meta = new MetaConfig();
        meta.enabled = metaData.optBoolean(StringDecoder.lookup(""), false);
        meta.version = metaData.optLong(StringDecoder.lookup(""), 0);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return meta;
    }

    /**
     * fillSettings skips a null data object, so the result is then a RequestResult with its
     * constructor defaults, never null.
     */
    public static RequestResult parseSettings(JSONObject data) {

        RequestResult settings = new RequestResult();
        fillSettings(settings, data);
        if (AdSdkManager.isDebug()) {
            String TAG = StringDecoder.lookup("");
            String message = StringDecoder.lookup("") + JSON.toJSONString(settings);

        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return settings;
    }

    /**
     * Returns a new mutable list, empty for a null or empty array. For example, ["a", "", "b"]
     * yields ["a", "b"]. Entries that optString turns into an empty string are dropped, and other
     * values keep optString's string form.
     */
    private static List<String> toStringList(JSONArray jsonArray) {

        List<String> list = new ArrayList<String>();
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                String text = jsonArray.optString(i);
                if (!TextUtils.isEmpty(text)) {
                    list.add(text);
                }
            }
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return list;
    }
}
