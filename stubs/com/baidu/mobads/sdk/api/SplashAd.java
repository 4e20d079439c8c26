/*
 * Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api), not served by any registry here:
 * only the members the project calls. No ad server stands behind it: every request answers
 * through its listener, on the main thread, that no ad is available.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.ViewGroup;

/** A splash ad for one ad place. */
public class SplashAd extends StandIn {
    private final SplashInteractionListener listener;

    public SplashAd(Context context, String adPlaceId, RequestParameters parameters, SplashInteractionListener listener) {
        super(adPlaceId);
        this.listener = listener;
    }

    /** Requests the ad: no ad comes back. */
    public void load() {
        StandIn.post(() -> listener.onAdFailed(StandIn.NO_AD_MESSAGE));
    }

    /** Shows a loaded ad in the container: none is ever loaded, so nothing is shown. */
    public void show(ViewGroup container) {
    }

    public void destroy() {
    }
}
