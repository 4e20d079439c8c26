/*
 * Stand-in for the Tencent GDT ad SDK (com.qq.e), not served by any registry here: only the
 * members the project calls. No ad server stands behind it: every request answers through its
 * listener, on the main thread, that no ad is available.
 */
package com.qq.e.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/** What every ad of the stand-in shares: its price, its bid notices, and the no-fill answer. */
public abstract class LiteAbstractAD {
    protected static final int NO_AD_CODE = 204;
    protected static final String NO_AD_MESSAGE = "no ad: stand-in SDK without an ad server";
    private static final String TAG = "GdtStandIn";

    protected final String posId;

    protected LiteAbstractAD(String posId) {
        this.posId = posId;
    }

    protected static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    /** The price of the loaded ad, -1 while none is loaded. */
    public int getECPM() {
        return -1;
    }

    public String getECPMLevel() {
        return "";
    }

    public Map<String, Object> getExtraInfo() {
        return new HashMap<>();
    }

    /** A won bid: there is no server to tell, so it is logged. */
    public void sendWinNotification(int price) {
        Log.i(TAG, "win " + posId + " price=" + price);
    }

    /** A lost bid: there is no server to tell, so it is logged. */
    public void sendLossNotification(int winPrice, int reason, String winAdnId) {
        Log.i(TAG, "loss " + posId + " winPrice=" + winPrice + " reason=" + reason + " winner=" + winAdnId);
    }
}
