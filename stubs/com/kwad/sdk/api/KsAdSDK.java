/*
 * Stand-in for the Kuaishou ad SDK (com.kwad.sdk), not served by any registry here: only the
 * members the project calls. No ad server stands behind it: every request answers through its
 * listener, on the main thread, that no ad is available.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** The SDK entry. */
public class KsAdSDK {
    private static KsLoadManager loadManager;

    /** Starts the SDK; it needs an app id. */
    public static boolean init(Context context, SdkConfig config) {
        if (config == null || config.appId == null || config.appId.isEmpty()) {
            return false;
        }
        loadManager = new StandInLoadManager();
        return true;
    }

    /** The ad requester once the SDK started, else null. */
    public static KsLoadManager getLoadManager() {
        return loadManager;
    }

    public static void setPersonalRecommend(boolean enabled) {
    }

    /** Every request answers, on the main thread, that no ad is available. */
    private static final class StandInLoadManager implements KsLoadManager {
        private static final int NO_AD_CODE = 204;
        private static final String NO_AD_MESSAGE = "no ad: stand-in SDK without an ad server";

        private static void post(Runnable answer) {
            new Handler(Looper.getMainLooper()).post(answer);
        }

        /** The token a bid request carries: the stand-in has no ad server to bid, so there is none. */
        @Override
        public String getBidRequestToken(KsScene scene) {
            return "";
        }

        @Override
        public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
            post(() -> listener.onError(NO_AD_CODE, NO_AD_MESSAGE));
        }

        @Override
        public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
            post(() -> listener.onError(NO_AD_CODE, NO_AD_MESSAGE));
        }

        @Override
        public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
            post(() -> listener.onError(NO_AD_CODE, NO_AD_MESSAGE));
        }

        @Override
        public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
            post(() -> listener.onError(NO_AD_CODE, NO_AD_MESSAGE));
        }
    }
}
