/*
 * Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api), not served by any registry here:
 * only the members the project calls. No ad server stands behind it: every request answers
 * through its listener, on the main thread, that no ad is available.
 */
package com.baidu.mobads.sdk.api;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/** What every ad of the stand-in shares: its ad place, the no-fill answer posted to the main thread, bid notices. */
abstract class StandIn {
    static final int NO_AD_CODE = 204;
    static final String NO_AD_MESSAGE = "no ad: stand-in SDK without an ad server";
    private static final String TAG = "BaiduStandIn";

    final String adPlaceId;

    StandIn(String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    /** A bid result: there is no server to tell, so it is logged. */
    static void notice(String what, String ecpm, Map<String, Object> info) {
        Log.i(TAG, what + " ecpm=" + ecpm + (info != null ? " " + info : ""));
    }

    /** The price level of the loaded ad: none is ever loaded. */
    public String getECPMLevel() {
        return "";
    }

    public void biddingSuccess(String ecpm) {
        notice("win " + adPlaceId, ecpm, null);
    }

    public void biddingFail(String ecpm, HashMap<String, Object> info) {
        notice("loss " + adPlaceId, ecpm, info);
    }
}
