/*
 * Stand-in for the Pangle (CSJ) ad SDK (com.bytedance.sdk.openadsdk), not served by any registry
 * here: only the members the project calls. No ad server stands behind it: every request answers
 * through its listener, on the main thread, that no ad is available.
 */
package com.bytedance.sdk.openadsdk;

import android.view.View;
import android.view.ViewGroup;

import java.util.Map;

/** A loaded splash ad. The stand-in never serves one. */
public interface CSJSplashAd {
    int getInteractionType();

    Map<String, Object> getMediaExtraInfo();

    View getSplashView();

    void showSplashView(ViewGroup container);

    void showSplashClickEyeView(ViewGroup container);

    void setSplashAdListener(SplashAdListener listener);

    void setSplashClickEyeListener(SplashClickEyeListener listener);

    void setDownloadListener(TTAppDownloadListener listener);

    interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    interface SplashClickEyeListener {
        void onSplashClickEyeReadyToShow(CSJSplashAd ad);

        void onSplashClickEyeClick();

        void onSplashClickEyeClose();
    }
}
