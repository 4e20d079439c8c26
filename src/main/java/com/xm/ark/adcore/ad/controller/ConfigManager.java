/*
 * Keeps one shared instance that hands config fetches to a StrategyListController built on the
 * application context. It also writes two readiness flags and an expiry time into a preference
 * store. Fetching and saving do not depend on each other, and nothing here passes the fetched JSON
 * to saveConfig.
 */
package com.xm.ark.adcore.ad.controller;

import android.content.Context;

import com.android.volley.Response;
import com.calvevan.app.StringDecoder;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;

import org.json.JSONObject;

public class ConfigManager {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile ConfigManager instance;
    private final StrategyListController requester;
    private static final String prefsName = StringDecoder.lookup("");

    /**
     * Only the application context reaches the controller, so an Activity passed in is not kept by
     * the singleton.
     */
    private ConfigManager(Context context) {
        this.requester = new StrategyListController(context.getApplicationContext());
    }

    /**
     * Only the first caller's context builds the instance, and contexts from later calls are
     * ignored.
     */
    public static ConfigManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager(context);
                }
            }
        }
        ConfigManager result = instance;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return result;
    }

    public void fetchConfig(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        requester.requestData(listener, errorListener);
        if (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Each call opens the store again through AdSdkManager's application and writes three values
     * under separate keys.
     */
    public void saveConfig(boolean isReady, boolean isFullReady, long expireTime) {
        SharePrefenceUtils sharePrefenceUtils = new SharePrefenceUtils(
                com.xm.ark.adcore.core.AdSdkManager.getApplication(),
                StringDecoder.lookup("")
        );
        sharePrefenceUtils.putBoolean(StringDecoder.lookup(""), isReady);
        sharePrefenceUtils.putBoolean(StringDecoder.lookup(""), isFullReady);
        sharePrefenceUtils.putLong(StringDecoder.lookup(""), expireTime);
        if (android.os.Build.BRAND.equals("") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }


}
