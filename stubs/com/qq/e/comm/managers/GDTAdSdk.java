/*
 * Stand-in for the Tencent GDT ad SDK (com.qq.e), not served by any registry here: only the
 * members the project calls. No ad server stands behind it: every request answers through its
 * listener, on the main thread, that no ad is available.
 */
package com.qq.e.comm.managers;

import android.content.Context;

import java.util.Map;

/** The SDK entry. */
public class GDTAdSdk {
    private static final GDTAdManager manager = new GDTAdManager();

    public static void init(Context context, String appId) {
    }

    public static GDTAdManager getGDTAdManger() {
        return manager;
    }

    public static class GDTAdManager {
        /** The buyer id a server bid carries: the stand-in has no ad server to bid, so there is none. */
        public String getBuyerId(Map<String, Object> info) {
            return "";
        }
    }
}
