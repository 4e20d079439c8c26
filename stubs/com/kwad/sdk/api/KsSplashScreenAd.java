/*
 * Stand-in for the Kuaishou ad SDK (com.kwad.sdk), not served by any registry here: only the
 * members the project calls. No ad server stands behind it: every request answers through its
 * listener, on the main thread, that no ad is available.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import java.util.Map;

/** A loaded splash ad. The stand-in never serves one. */
public interface KsSplashScreenAd {
    Map<String, Object> getMediaExtraInfo();

    View getView(Context context, SplashScreenAdInteractionListener listener);

    interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String extra);

        void onAdShowStart();

        void onAdShowEnd();

        void onSkippedAd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();
    }
}
