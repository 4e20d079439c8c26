/*
 * Holds the detection settings and drives three ad placements for the safe-detect screen.
 * loadFeedAd is the single entry point: it creates and loads the feed, interstitial and banner
 * workers in that order. When the feed ad closes, fails to load or fails to show, the interstitial
 * is shown instead. When the interstitial closes or fails to show, the close signal posts true and
 * the banner is shown. Until loadFeedAd runs, every worker is null, and each show path checks for
 * that before use.
 */
package com.xm.wifi.safedetect;

import android.view.ViewGroup;

import com.telravik.tool.base.viewmodel.AbstractViewModel;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.listener.AdLoadListener;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.wifi.activity.ARouterShellActivity;
import com.xm.wifi.live.LiveDecoration;
import com.xm.wifi.web.adView.PreLoadAdWorker;

import unnamed.AdLoader2;
import unnamed.ReportHelper;
import unnamed.AdRequest;

public class SafeDetectViewModel extends AbstractViewModel {
    private final SafeDetectSettings settings = new SafeDetectSettings();
    private final LiveDecoration<Boolean> closeSignal = new LiveDecoration<>();
    /**
     * Each worker is null until loadFeedAd creates it.
     */
    private PreLoadAdWorker feedAdWorker, bannerAdWorker, interstitialAdWorker;

    public LiveDecoration<Boolean> getCloseSignal() {
        return closeSignal;
    }

    private void loadInterstitialAd() {
        // Closing and failing to show are handled the same way, so detection ends even when the
        // interstitial never appears.
        AdRequest adRequest = new AdRequest.Builder()
                .setPositionId(StringDecoder.lookup(""))
                .setListener(new AdLoadListener() {
                    @Override
                    public void onAdClosed() {
                        closeSignal.postValue(true);
                        // The banner appears only after the interstitial step and is skipped if
                        // its worker does not yet exist.
                        if (bannerAdWorker != null) {
                            bannerAdWorker.showAd(com.blankj.utilcode.util.ActivityUtils.getTopActivity());
                        }
                    }

                    @Override
                    public void onAdShowFailed(ErrorInfo errorInfo) {
                        super.onAdShowFailed(errorInfo);
                        closeSignal.postValue(true);
                        if (bannerAdWorker != null) {
                            bannerAdWorker.showAd(com.blankj.utilcode.util.ActivityUtils.getTopActivity());
                        }
                    }
                }).build();
        interstitialAdWorker = AdLoader2.getInstance().create(com.blankj.utilcode.util.ActivityUtils.getTopActivity(), adRequest);
        interstitialAdWorker.load();
    }

    public void showFeedAd() {
        if (feedAdWorker != null) {
            feedAdWorker.showAd(com.blankj.utilcode.util.ActivityUtils.getTopActivity());
        }
    }

    private void loadBannerAd(ViewGroup adContainer) {
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(adContainer);
        // banner自定义样式渲染
        params.setCusStyleRenderFactory((adWorker, activity, adContainer1, drawAd)
                -> new StatReporter(com.blankj.utilcode.util.ActivityUtils.getTopActivity(), adContainer));
        AdRequest adRequest = new AdRequest.Builder()
                .setPositionId(StringDecoder.lookup(""))
                .setParams(params)
                .build();

        bannerAdWorker = AdLoader2.getInstance().create(com.blankj.utilcode.util.ActivityUtils.getTopActivity(), adRequest);
        bannerAdWorker.load();

    }

    private void showInterstitialAd() {
        // The page markers switch before the interstitial shows, so later reports use the new
        // page.
        ARouterShellActivity.currentPage = StringDecoder.lookup("");
        ReportHelper.setPage(StringDecoder.lookup(""));
        if (interstitialAdWorker != null) {
            interstitialAdWorker.showAd(com.blankj.utilcode.util.ActivityUtils.getTopActivity());
        }
    }

    public void loadFeedAd(ViewGroup adContainer) {
        // All three failure paths of the feed ad lead to the interstitial, so the chain to the
        // close signal keeps going even without a feed ad.
        AdRequest adRequest = new AdRequest.Builder()
                .setPositionId(StringDecoder.lookup(""))
                .setListener(new AdLoadListener() {
                    @Override
                    public void onAdClosed() {
                        showInterstitialAd();
                    }

                    @Override
                    public void onAdFailed(String reason) {
                        showInterstitialAd();
                    }

                    @Override
                    public void onAdShowFailed() {
                        super.onAdShowFailed();
                        showInterstitialAd();
                    }
                })
                .build();
        feedAdWorker = AdLoader2.getInstance().create(com.blankj.utilcode.util.ActivityUtils.getTopActivity(), adRequest);
        feedAdWorker.load();
        // The interstitial loads right away, so it can be ready when a feed callback calls
        // showInterstitialAd.
        loadInterstitialAd();
        loadBannerAd(adContainer);
    }

    public SafeDetectSettings getSettings() {
        return settings;
    }
}
