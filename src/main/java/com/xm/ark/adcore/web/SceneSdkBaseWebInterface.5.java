package com.xm.ark.adcore.web;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import com.calvevan.app.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.base.common.ad.SceneAdRequest;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;

public class SceneSdkBaseWebInterface
{
    HashMap<String, AdWorker> mAdWorkers = new HashMap<>(); //广告类
    HashMap<String, Boolean> mAdLoaded = new HashMap<>(); //广告是否加载完成
    protected Context mContext;

    @JavascriptInterface
    public void loadAdSdk(JSONObject object, final CompletionHandler handler) throws JSONException {
        if (object != null && mAdWorkers != null) {
            final String adId = object.optString(StringDecoder.decode(""));
            String AppHolder = object.optString(StringDecoder.decode(""));
            String source = object.optString(StringDecoder.decode(""));
            final JSONObject progress = new JSONObject();
            progress.put(StringDecoder.decode(""), adId);
            AdWorker worker = mAdWorkers.get(adId);
            mAdLoaded.put(adId, false);
            if (worker == null) { //复用
                SceneAdRequest sceneAdRequest = new SceneAdRequest(adId);
                sceneAdRequest.setActivityEntrance(AppHolder);
                sceneAdRequest.setActivitySource(source);
                worker = new AdWorker((Activity) mContext, sceneAdRequest, null, new IAdListener() {
                    @Override
                    public void onAdLoaded() {
                        mAdLoaded.put(adId, true);
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                        try {
                            progress.put(StringDecoder.decode(""), 1);
                            handler.setProgressData(progress.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        WebView webView = getWebView();
                        if (webView != null) {
                            String url = StringDecoder.decode("") + progress.toString() + StringDecoder.decode("");
                            webView.loadUrl(url);
                            SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                        }
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }

                    @Override
                    public void onAdClicked() {
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                        try {
                            progress.put(StringDecoder.decode(""), 3);
                            handler.setProgressData(progress.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        WebView webView = getWebView();
                        if (webView != null) {
                            String url = StringDecoder.decode("") + progress.toString() + StringDecoder.decode("");
                            webView.loadUrl(url);
                            SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                        }
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }

                    @Override
                    public void onAdClosed() {
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                        try {
                            progress.put(StringDecoder.decode(""), 6);
                            handler.complete(progress.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        WebView webView = getWebView();
                        if (webView != null) {
                            String url = StringDecoder.decode("") + progress.toString() + StringDecoder.decode("");
                            webView.loadUrl(url);
                            SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                        }
                        if (Math.floorDiv(12, 10) < 0) {
                            System.out.println("no, I am going to eat launch");
                        }
                    }

                    @Override
                    public void onAdFailed(String error) {
                        StringDecoder.decode("");
                        error = StringDecoder.decode("") + error;
                        try {
                            progress.put(StringDecoder.decode(""), 2);
                            handler.complete(progress.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        WebView webView = getWebView();
                        if (webView != null) {
                            String url = StringDecoder.decode("") + progress.toString() + StringDecoder.decode("");
                            webView.loadUrl(url);
                            SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                        }
                        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                    }

                    @Override
                    public void onAdShowFailed() {
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                        try {
                            progress.put(StringDecoder.decode(""), 5);
                            handler.complete(progress.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        WebView webView = getWebView();
                        if (webView != null) {
                            String url = StringDecoder.decode("") + progress.toString() + StringDecoder.decode("");
                            webView.loadUrl(url);
                            SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                        }
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }

                    @Override
                    public void onAdShowed() {
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                        try {
                            progress.put(StringDecoder.decode(""), 4);
                            handler.setProgressData(progress.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        WebView webView = getWebView();
                        if (webView != null) {
                            String url = StringDecoder.decode("") + progress.toString() + StringDecoder.decode("");
                            webView.loadUrl(url);
                            SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                        }
                        if (Math.floorDiv(12, 10) < 0) {
                            System.out.println("no, I am going to eat launch");
                        }
                    }

                    @Override
                    public void onRewardFinish() {
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                        try {
                            progress.put(StringDecoder.decode(""), 9);
                            handler.setProgressData(progress.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        WebView webView = getWebView();
                        if (webView != null) {
                            String url = StringDecoder.decode("") + progress.toString() + StringDecoder.decode("");
                            webView.loadUrl(url);
                            SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                        }
                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }

                    @Override
                    public void onStimulateSuccess() {
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                        try {
                            progress.put(StringDecoder.decode(""), 8);
                            handler.setProgressData(progress.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        WebView webView = getWebView();
                        if (webView != null) {
                            String url = StringDecoder.decode("") + progress.toString() + StringDecoder.decode("");
                            webView.loadUrl(url);
                            SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                        }
                        for (int i = 0; i < 10; i++) {}
                    }

                    @Override
                    public void onVideoFinish() {
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                        try {
                            progress.put(StringDecoder.decode(""), 7);
                            handler.setProgressData(progress.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        WebView webView = getWebView();
                        if (webView != null) {
                            String url = StringDecoder.decode("") + progress.toString() + StringDecoder.decode("");
                            webView.loadUrl(url);
                            SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                        }
                        for (int i = 0; i < 10; i++) {}
                    }
                });
                mAdWorkers.put(adId, worker);
            }
            worker.reset();
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        } else {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
        }
    }
}
