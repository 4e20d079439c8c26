/*
 * Stand-in for the Kuaishou ad SDK (com.kwad.sdk), not served by any registry here: only the
 * members the project calls. No ad server stands behind it: every request answers through its
 * listener, on the main thread, that no ad is available.
 */
package com.kwad.sdk.api;

import android.app.Activity;

import java.util.Map;

/** A loaded interstitial ad. The stand-in never serves one. */
public interface KsInterstitialAd {
    Map<String, Object> getMediaExtraInfo();

    void setAdInteractionListener(AdInteractionListener listener);

    void showInterstitialAd(Activity activity, KsVideoPlayConfig config);

    interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdClosed();

        void onPageDismiss();

        void onSkippedAd();

        void onVideoPlayStart();

        void onVideoPlayEnd();

        void onVideoPlayError(int code, int extra);
    }
}
