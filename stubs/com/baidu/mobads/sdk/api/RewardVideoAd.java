/*
 * Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api), not served by any registry here:
 * only the members the project calls. No ad server stands behind it: every request answers
 * through its listener, on the main thread, that no ad is available.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;

/** A rewarded video ad for one ad place: a full-screen video ad whose listener also hears of the reward. */
public class RewardVideoAd extends FullScreenVideoAd {

    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener, boolean useSurfaceView) {
        super(context, adPlaceId, listener, useSurfaceView);
    }

    public void setDownloadAppConfirmPolicy(int policy) {
    }

    /** The app id the reward callback is sent for. */
    public void setAppSid(String appSid) {
    }

    /** The user id and extra data the server-side reward callback carries. */
    public void setUserId(String userId) {
    }

    public void setExtraInfo(String extraInfo) {
    }

    public interface RewardVideoAdListener extends FullScreenVideoAdListener {
        void onRewardVerify(boolean valid);
    }
}
