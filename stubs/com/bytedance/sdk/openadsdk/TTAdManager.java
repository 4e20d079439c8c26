/*
 * Stand-in for the Pangle (CSJ) ad SDK (com.bytedance.sdk.openadsdk), not served by any registry
 * here: only the members the project calls. No ad server stands behind it: every request answers
 * through its listener, on the main thread, that no ad is available.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** Hands out ad requesters and bidding tokens. */
public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        return new StandInAdNative();
    }

    /** The token a bid request carries: the stand-in has no ad server to bid, so there is none. */
    public String getBiddingToken(AdSlot slot, boolean serverBidding, int adType) {
        return "";
    }

    private static final class StandInAdNative implements TTAdNative {
        @Override
        public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
            StandIn.post(() -> listener.onError(StandIn.NO_AD_CODE, StandIn.NO_AD_MESSAGE));
        }

        @Override
        public void loadSplashAd(AdSlot slot, CSJSplashAdListener listener, int timeoutMillis) {
            StandIn.post(() -> listener.onSplashLoadFail(new CSJAdError(StandIn.NO_AD_CODE, StandIn.NO_AD_MESSAGE)));
        }
    }
}
