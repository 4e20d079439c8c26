/*
 * Stand-in for the Pangle (CSJ) ad SDK (com.bytedance.sdk.openadsdk), not served by any registry
 * here: only the members the project calls. No ad server stands behind it: every request answers
 * through its listener, on the main thread, that no ad is available.
 */
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

/** What every request of the stand-in shares: the no-fill answer, posted to the main thread. */
final class StandIn {
    static final int NO_AD_CODE = 204;
    static final String NO_AD_MESSAGE = "no ad: stand-in SDK without an ad server";

    private StandIn() {
    }

    static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
