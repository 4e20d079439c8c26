/*
 * Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api), not served by any registry here:
 * only the members the project calls. No ad server stands behind it: every request answers
 * through its listener, on the main thread, that no ad is available.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.List;

/** Requests self-rendered (feed) and template-rendered (express) ads for one ad place. */
public class BaiduNativeManager {

    public BaiduNativeManager(Context context, String adPlaceId) {
    }

    public BaiduNativeManager(Context context, String adPlaceId, boolean cacheVideo) {
    }

    public void loadFeedAd(RequestParameters parameters, FeedAdListener listener) {
        StandIn.post(() -> listener.onNoAd(StandIn.NO_AD_CODE, StandIn.NO_AD_MESSAGE));
    }

    public void loadExpressAd(RequestParameters parameters, ExpressAdListener listener) {
        StandIn.post(() -> listener.onNoAd(StandIn.NO_AD_CODE, StandIn.NO_AD_MESSAGE));
    }

    public interface FeedAdListener {
        void onNativeLoad(List<NativeResponse> ads);

        void onNativeFail(int code, String message);

        void onNoAd(int code, String message);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }

    public interface ExpressAdListener {
        void onNativeLoad(List<ExpressResponse> ads);

        void onNativeFail(int code, String message);

        void onNoAd(int code, String message);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }
}
