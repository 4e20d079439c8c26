/*
 * Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api), not served by any registry here:
 * only the members the project calls. No ad server stands behind it: every request answers
 * through its listener, on the main thread, that no ad is available.
 */
package com.baidu.mobads.sdk.api;

/** Events of a template-rendered interstitial ad. */
public interface ExpressInterstitialListener {
    void onADLoaded();

    void onAdCacheSuccess();

    void onAdCacheFailed();

    void onVideoDownloadSuccess();

    void onVideoDownloadFailed();

    void onAdFailed(int code, String message);

    void onNoAd(int code, String message);

    void onADExposed();

    void onADExposureFailed();

    void onAdClick();

    void onAdClose();

    void onLpClosed();
}
