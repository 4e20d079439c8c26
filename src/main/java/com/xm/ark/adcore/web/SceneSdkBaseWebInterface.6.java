package com.xm.ark.adcore.web;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;
import com.blankj.utilcode.util.ScreenUtils;
import com.calvevan.app.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xm.ark.adcore.ad.listener.AdLoadListener;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.utils.graphics.PxUtils;
import com.xm.ark.base.common.IBaseWebViewContainer;
import com.xm.ark.base.common.ad.SceneAdRequest;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

// JavaScript bridge: loadAdView loads a native banner ad and reports its state and size back to the page.
public class SceneSdkBaseWebInterface {

    protected boolean isDestory = false;
    private HashMap<String, AdWorker> mAdWorkersForNative = new HashMap<>();
    private HashMap<String, Boolean> mAdLoadedForNative = new HashMap<>();

    protected Context mContext;

    @JavascriptInterface
    public void loadAdView(JSONObject data) throws JSONException {
        if(data == null || mContext == null){
            return;
        }

        String adId = data.optString(StringDecoder.lookup(""));
        String activityEntrance = data.optString(StringDecoder.lookup(""));
        String activitySource = data.optString(StringDecoder.lookup(""));
        final int adWidth = PxUtils.dip2px((float) data.optDouble(StringDecoder.lookup("")));

        final String AdId = adId;

        final JSONObject resp = new JSONObject();
        resp.put(StringDecoder.lookup(""), AdId);

        AdWorker adWorker = mAdWorkersForNative.get(adId);

        mAdLoadedForNative.put(adId, false);

        if (adWorker == null) {
            FrameLayout container = new FrameLayout(mContext);
            if(adWidth > 0){
                container.setLeft(0);
                container.setRight(adWidth);
            }

            AdWorkerParams params = new AdWorkerParams();
            params.setBannerContainer(container);

            SceneAdRequest adRequest = new SceneAdRequest(adId);
            adRequest.setActivityEntrance(activityEntrance);
            adRequest.setActivitySource(activitySource);

            adWorker = new AdWorker((Activity) mContext, adRequest, params);
            mAdWorkersForNative.put(adId, adWorker);
        }

        adWorker.setAdListener(new AdLoadListener() {
            @Override
            public void onAdLoaded() {
                if (isDestory) {
                    return;
                }
                mAdLoadedForNative.put(AdId, true);

                try {
                    resp.put(StringDecoder.lookup(""), 1);
                } catch (JSONException e) {
                }

                String url = StringDecoder.lookup("");
                String name = StringDecoder.lookup("");
                WebView webView = getWebView();
                if (webView != null) {
                    url = StringDecoder.lookup("") + resp.toString() + StringDecoder.lookup("");
                    webView.loadUrl(url);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                }

                AdWorker adWorker = mAdWorkersForNative.get(AdId);
                if(adWorker != null) {
                    AdWorkerParams params = adWorker.getParams();
                    IBaseWebViewContainer container = getContainer();
                    if(container == null){
                        return;
                    }
                    ViewGroup adContainer = container.getBannerContainer();
                    if(adContainer == null){
                        return;
                    }
                    if (params != null) {
                        ViewGroup bannerContainer = params.getBannerContainer();
                        if (bannerContainer != null) {
                            if(bannerContainer.getParent() == null) {
                                adContainer.addView(bannerContainer, adWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                            }
                            
                            bannerContainer.removeAllViews();
                            ViewGroup.LayoutParams layoutParams = bannerContainer.getLayoutParams();
                            layoutParams.width = adWidth <= 0 ? ViewGroup.LayoutParams.MATCH_PARENT : adWidth;
                            bannerContainer.setLayoutParams(layoutParams);

                            Activity act = getActivity();
                            if(act == null){
                                act = (Activity)mContext;
                            }

                            adWorker.loadAd(act);
                            // Keep the banner hidden and off screen until the page places it
                            bannerContainer.setVisibility(View.INVISIBLE);
                            bannerContainer.animate().translationX(ScreenUtils.getScreenWidth() + 100).setDuration(0).start();

                            bannerContainer.post(()->{
                                sendAdSizeToWeb(resp, adWidth, bannerContainer, AdId, webView);
                            });
                        }
                    }
                }
            }

            // Reports the banner size to the page; waits for a layout pass if the banner has no height yet
            private void sendAdSizeToWeb(JSONObject resp, final int adWidth, ViewGroup bannerContainer, String AdId, WebView webView){
                try {
                    resp.put(StringDecoder.lookup(""), 9);
                    resp.put(StringDecoder.lookup(""), PxUtils.px2dip(adWidth));
                    int bannerHeight = bannerContainer.getHeight();
                    if (bannerHeight <= 0) {
                        View.OnLayoutChangeListener onLayoutChangeListener = new View.OnLayoutChangeListener() {

                            @Override
                            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                                if (isDestory) {
                                    return;
                                }
                                int newHeight = view.getHeight();
                                int newAdWidth = adWidth;
                                if (newAdWidth > 0 && newHeight > 50) {
                                    try {
                                        resp.put(StringDecoder.lookup(""), PxUtils.px2dip(newHeight));
                                    String url = StringDecoder.lookup("");
                                    String name = StringDecoder.lookup("");
                                    url = url + AdId + name + newAdWidth + name + newHeight;
                                    if (webView != null) {
                                        url = StringDecoder.lookup("") + resp.toString() + StringDecoder.lookup("");
                                        webView.loadUrl(url);
                                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                Object removeThis = bannerContainer.getTag();
                                if (removeThis instanceof View.OnLayoutChangeListener) {
                                    bannerContainer.removeOnLayoutChangeListener((View.OnLayoutChangeListener) removeThis);
                                    bannerContainer.setTag(null);
                                }
                            }
                        }
                        };

                        Object removeThis = bannerContainer.getTag();
                        if (removeThis instanceof View.OnLayoutChangeListener) {
                            bannerContainer.removeOnLayoutChangeListener((View.OnLayoutChangeListener) removeThis);
                        }
                        bannerContainer.setTag(onLayoutChangeListener);
                        bannerContainer.addOnLayoutChangeListener(onLayoutChangeListener);
                    } else {
                        resp.put(StringDecoder.lookup(""), PxUtils.px2dip(bannerHeight));

                        String url;
                        String name;
                        url = StringDecoder.lookup("");
                        name = StringDecoder.lookup("");
                        url = url + AdId + name + adWidth + name + bannerHeight;
                        if (webView != null) {
                            url = StringDecoder.lookup("") + resp.toString() + StringDecoder.lookup("");
                            webView.loadUrl(url);
                            SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                        }
                   }
                } catch (JSONException e) {

                }
            }

            @Override
            public void onAdFailed(String errorMsg) {
                if (isDestory) {
                    return;
                }
                try {
                    resp.put(StringDecoder.lookup(""), 2);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                String url = StringDecoder.lookup("");
                WebView webView = getWebView();
                if (webView != null) {
                    url = StringDecoder.lookup("") + resp.toString() + StringDecoder.lookup("");
                    webView.loadUrl(url);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                }
            }

            @Override
            public void onAdClicked() {
                try {
                    resp.put(StringDecoder.lookup(""), 3);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                String url = StringDecoder.lookup("");
                WebView webView = getWebView();
                if (webView != null) {
                    url = StringDecoder.lookup("") + resp.toString() + StringDecoder.lookup("");
                    webView.loadUrl(url);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                }
            }

            @Override
            public void onAdShowed() {
                try {
                    resp.put(StringDecoder.lookup(""), 4);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                String url = StringDecoder.lookup("");
                WebView webView = getWebView();
                if (webView != null) {
                    url = StringDecoder.lookup("") + resp.toString() + StringDecoder.lookup("");
                    webView.loadUrl(url);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                }
            }

            @Override
            public void onAdShowFailed() {
                try {
                    resp.put(StringDecoder.lookup(""), 5);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                String url = StringDecoder.lookup("");
                WebView webView = getWebView();
                if (webView != null) {
                    url = StringDecoder.lookup("") + resp.toString() + StringDecoder.lookup("");
                    webView.loadUrl(url);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                }
            }

            @Override
            public void onAdClosed() {
                try {
                    resp.put(StringDecoder.lookup(""), 6);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                String url = StringDecoder.lookup("");
                WebView webView = getWebView();
                if (webView != null) {
                    url = StringDecoder.lookup("") + resp.toString() + StringDecoder.lookup("");
                    webView.loadUrl(url);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                }
            }
        });

        adWorker.reset();
    }
}
