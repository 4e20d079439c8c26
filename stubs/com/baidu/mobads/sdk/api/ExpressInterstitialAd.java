/*
 * Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api), not served by any registry here:
 * only the members the project calls. No ad server stands behind it: every request answers
 * through its listener, on the main thread, that no ad is available.
 */
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;

/** A template-rendered interstitial ad for one ad place. */
public class ExpressInterstitialAd extends StandIn {
    private ExpressInterstitialListener listener;

    public ExpressInterstitialAd(Context context, String adPlaceId) {
        super(adPlaceId);
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    public void setRequestParameters(RequestParameters parameters) {
    }

    /** Requests the ad: no ad comes back. */
    public void load() {
        ExpressInterstitialListener target = listener;
        if (target != null) {
            StandIn.post(() -> target.onNoAd(StandIn.NO_AD_CODE, StandIn.NO_AD_MESSAGE));
        }
    }

    /** Nothing is ever loaded. */
    public boolean isReady() {
        return false;
    }

    public void show(Activity activity) {
        if (listener != null) {
            listener.onADExposureFailed();
        }
    }
}
