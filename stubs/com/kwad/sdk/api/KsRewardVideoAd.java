/*
 * Stand-in for the Kuaishou ad SDK (com.kwad.sdk), not served by any registry here: only the
 * members the project calls. No ad server stands behind it: every request answers through its
 * listener, on the main thread, that no ad is available.
 */
package com.kwad.sdk.api;

import android.app.Activity;

import com.kwad.sdk.api.model.KsExtraRewardType;

import java.util.Map;

/** A loaded rewarded video ad. The stand-in never serves one. */
public interface KsRewardVideoAd {
    boolean isAdEnable();

    Map<String, Object> getMediaExtraInfo();

    void setRewardAdInteractionListener(RewardAdInteractionListener listener);

    void showRewardVideoAd(Activity activity, KsVideoPlayConfig config);

    interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayStart();

        void onVideoSkipToEnd(long playedMillis);

        void onVideoPlayEnd();

        void onVideoPlayError(int code, int extra);

        void onRewardStepVerify(int taskType, int currentTaskStatus);

        void onRewardVerify();

        void onExtraRewardVerify(@KsExtraRewardType int extraRewardType);
    }
}
