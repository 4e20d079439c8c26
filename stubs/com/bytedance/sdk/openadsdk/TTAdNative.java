/*
 * Stand-in for the Pangle (CSJ) ad SDK (com.bytedance.sdk.openadsdk), not served by any registry
 * here: only the members the project calls. No ad server stands behind it: every request answers
 * through its listener, on the main thread, that no ad is available.
 */
package com.bytedance.sdk.openadsdk;

/** Requests ads. */
public interface TTAdNative {
    void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener);

    void loadSplashAd(AdSlot slot, CSJSplashAdListener listener, int timeoutMillis);

    interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    interface CSJSplashAdListener {
        void onSplashLoadSuccess();

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }
}
