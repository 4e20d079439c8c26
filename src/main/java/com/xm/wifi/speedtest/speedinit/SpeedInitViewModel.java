/*
 * Runs a network speed test and the ads shown around it, and publishes results through observable
 * LiveDecoration fields that the view reads via getters. startSpeedTest builds a SpeedTester whose
 * callbacks feed updateSpeedData and, on start, schedule checkSpeedFinished five seconds later.
 * initAds must run before any ad can appear: it loads a test ad, an interstitial and a banner
 * request, and their callbacks chain so that closing or failing one shows the next. The volatile
 * isSpeedingWithAd flag is shared by the tester, the delayed check and the ad listeners, and
 * decides whether they still stop the tester or show ads.
 */
package com.xm.wifi.speedtest.speedinit;

import android.view.ViewGroup;
import android.widget.Toast;

import com.blankj.utilcode.util.ActivityUtils;
import com.telravik.tool.base.viewmodel.AbstractViewModel;
import com.telravik.tool.utils.ThreadUtils2;
import com.telravik.tool.utils.LogHelper;
import com.calvevan.app.StringDecoder;
import com.calvevan.major.base.utils.CommonApp;
import com.calvevan.major.base.utils.ext.ExtUtils;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.adcore.ad.listener.AdLoadListener;
import com.xm.wifi.R;
import com.xm.wifi.activity.ARouterShellActivity;
import com.xm.wifi.live.LiveDecoration;
import com.xm.wifi.web.adView.PreLoadAdWorker;

import java.util.Locale;

import unnamed.FinishCallback;
import unnamed.SpeedTester;
import unnamed.AdLoader2;
import unnamed.SpeedSplitter;
import unnamed.ReportHelper;
import unnamed.AdRequest;
import unnamed.NumberFormatUtils;

public class SpeedInitViewModel extends AbstractViewModel {
    private final LiveDecoration<String> messageLive = new LiveDecoration<>();
    private final LiveDecoration<String> downloadSpeedLive = new LiveDecoration<>();
    private final LiveDecoration<String> uploadSpeedLive = new LiveDecoration<>();
    private final LiveDecoration<Float> speedProgressLive = new LiveDecoration<>();
    private final LiveDecoration<String> speedLabelLive = new LiveDecoration<>();
    private final LiveDecoration<Boolean> unavailableLive = new LiveDecoration<>();
    private final LiveDecoration<Boolean> speedingLive = new LiveDecoration<>();
    /**
     * Set only by the test ad's onAdLoaded, so when true, adWorker has already been assigned by
     * initAds and checkSpeedFinished can show it without a null check.
     */
    private boolean adLoaded = false;
    private PreLoadAdWorker adWorker;
    private PreLoadAdWorker interstitialWorker;
    /**
     * Holds the request built in showBannerAd; it is only loaded there and is shown later by the
     * interstitial's close or show-failure callbacks.
     */
    private PreLoadAdWorker rewardWorker;

    private FinishCallback finishCallback;

    /**
     * Volatile so a write from one callback is seen by the others, which may run on other threads;
     * clearing it makes pending checks and ad callbacks leave the tester alone.
     */
    private volatile boolean isSpeedingWithAd;
    private SpeedTester speedTester;

    /**
     * Only loads the ad into bannerContainer; showing it is left to the interstitial listener.
     */
    private void showBannerAd(ViewGroup bannerContainer) {
        AdWorkerParams adWorkerParams=new AdWorkerParams();
        adWorkerParams.setBannerContainer(bannerContainer);
        AdRequest adRequest=new AdRequest.Builder()
                .setPositionId(StringDecoder.decode(""))
                .setParams(adWorkerParams)
                .build();
        rewardWorker= AdLoader2.getInstance().create(ActivityUtils.getTopActivity(), adRequest);
        rewardWorker.load();
    }

    /**
     * A null input shows a toast and posts a fallback message; any other input must parse as a
     * double, or Double.parseDouble throws NumberFormatException, which is not caught here.
     */
    private void handleSpeedInput(String input) {
        if (input == null) {
            Toast.makeText(CommonApp.getInstance().getContext(), StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
            messageLive.postValue(StringDecoder.decode(""));
            return;
        }
        double speedValue = Double.parseDouble(input);
        String format = NumberFormatUtils.format(speedValue, 0);
        messageLive.postValue(format);
    }

    /**
     * The delayed check is scheduled whatever isVip returns; the toast is the only VIP-dependent
     * step.
     */
    private void startSpeedCheck() {
        if (ExtUtils.isVip()) {
            Toast.makeText(CommonApp.getInstance().getAppContext(), R.string.speeding_with_video, Toast.LENGTH_SHORT).show();
        }
        // 5秒后检查是否需要弹出广告
        ThreadUtils2.postDelayed(SpeedInitViewModel.this::checkSpeedFinished, 5000L);
    }

    /**
     * The close callback and both show-failure callbacks run the same three steps: notify
     * finishCallback, stop the tester only if a test is still flagged as running, then show
     * rewardWorker. A load failure only logs the message.
     */
    private void loadInterstitialAd() {
        AdRequest interstitialRequest=new AdRequest.Builder()
                .setPositionId(StringDecoder.decode(""))
                .setListener(new AdLoadListener(){
                    @Override
                    public void onAdClosed() {
                        if (finishCallback != null) {
                            finishCallback.onFinish();
                        }
                        if (speedTester != null && isSpeedingWithAd) {
                            speedTester.stop();
                        }

                        if(rewardWorker!=null){
                            rewardWorker.show(ActivityUtils.getTopActivity());
                        }
                    }

                    @Override
                    public void onAdFailed(String msg) {
                        super.onAdFailed(msg);
                        LogHelper.log(StringDecoder.decode("")+msg);
                    }

                    @Override
                    public void onAdShowFailed(ErrorInfo errorInfo) {
                        super.onAdShowFailed(errorInfo);
                        if (finishCallback != null) {
                            finishCallback.onFinish();
                        }
                        if (speedTester != null && isSpeedingWithAd) {
                            speedTester.stop();
                        }
                        if(rewardWorker!=null){
                            rewardWorker.show(ActivityUtils.getTopActivity());
                        }
                    }

                    @Override
                    public void onAdShowFailed() {
                        super.onAdShowFailed();
                        if (finishCallback != null) {
                            finishCallback.onFinish();
                        }
                        if (speedTester != null && isSpeedingWithAd) {
                            speedTester.stop();
                        }
                        if(rewardWorker!=null){
                            rewardWorker.show(ActivityUtils.getTopActivity());
                        }
                    }
                })
                .build();
        interstitialWorker= AdLoader2.getInstance().create(ActivityUtils.getTopActivity(), interstitialRequest);
        interstitialWorker.load();
    }

    private void showInterstitialAd() {
        if (interstitialWorker != null) {
            interstitialWorker.show(ActivityUtils.getTopActivity());
        }
    }

    /**
     * If stopSpeedTest or an ad close cleared the flag during the five-second delay, nothing
     * happens. When isVip is false, the test is ended at once without ads. Otherwise the loaded
     * test ad is shown, and its listener continues the chain; if it never loaded, the interstitial
     * is tried directly.
     */
    private void checkSpeedFinished() {
        if (!isSpeedingWithAd) {
            return;
        }
        if (!ExtUtils.isVip()) {
            speedingLive.postValue(false);
            if (finishCallback != null) {
                finishCallback.onFinish();
            }
            if (speedTester != null && isSpeedingWithAd) {
                speedTester.stop();
            }
            return;
        }
        if (adLoaded) {
            adWorker.show(ActivityUtils.getTopActivity());
        } else {
            //展示插屏广告
            showInterstitialAd();

            speedingLive.postValue(false);
            // Clearing the flag here makes the interstitial's callbacks skip speedTester.stop().
            isSpeedingWithAd = false;
        }
    }

    /**
     * Callers pass autoboxed primitives, so the == -1 tests unbox safely; only when both values
     * are -1 is the test marked unavailable, and a single -1 still goes through SpeedSplitter.
     * Only the first element of each split array is published.
     */
    private void updateSpeedData(Long download, Long upload) {
        if (upload == -1 && download == -1) {
            unavailableLive.postValue(true);
        } else {
            String[] downloadData = SpeedSplitter.split(download);
            String[] uploadData = SpeedSplitter.split(upload);
            downloadSpeedLive.postValue(downloadData[0]);
            uploadSpeedLive.postValue(uploadData[0]);
            // The multiplication runs in long before the division turns it into a double; for
            // example, download 1310720 gives 10485760, then 10240, then 80.0, which is posted as
            // progress 0.8.
            double progressDouble = download * 8L / 1024.0 / 128.0;
            speedProgressLive.postValue(((float) progressDouble) / 100);
            // Locale.CHINA fixes the number formatting, so it does not depend on the device
            // locale.
            speedLabelLive.postValue(String.format(Locale.CHINA, StringDecoder.decode(""), progressDouble));
        }
    }

    public void setFinishCallback(FinishCallback finishCallback) {
        this.finishCallback = finishCallback;
    }

    /**
     * Loads the three ads in order: the test ad, whose listener drives checkSpeedFinished's path,
     * then the interstitial, then the banner request. Each worker is created against the activity
     * that is on top at call time.
     */
    public void initAds(ViewGroup bannerContainer) {
        // 初始化测速广告
        AdRequest request= new AdRequest.Builder()
                .setPositionId(StringDecoder.decode(""))
                .setListener(new AdLoadListener(){
                    @Override
                    public void onAdClosed() {
                        super.onAdShowed();
                        //广告关闭后直接打开插屏广告
                        showInterstitialAd();
                        // Ends the ad-driven phase, so the interstitial's callbacks will not stop
                        // the tester again.
                        speedingLive.postValue(false);
                        isSpeedingWithAd = false;
                    }

                    @Override
                    public void onAdFailed(String msg) {
                        super.onAdFailed(msg);
                        LogHelper.log(StringDecoder.decode("")+msg);
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        // Only a successful load lets checkSpeedFinished show this ad instead of
                        // skipping straight to the interstitial.
                        adLoaded = true;
                    }

                    @Override
                    public void onAdShowFailed() {
                        // A failed show skips to the interstitial, but the flag stays set, so the
                        // interstitial's callbacks will still stop the tester.
                        super.onAdShowFailed();
                        //展示插屏广告
                        showInterstitialAd();
                    }
                })
                .build();

        adWorker=AdLoader2.getInstance().create(ActivityUtils.getTopActivity(),request);
        adWorker.load();

        //载入插屏广告
        loadInterstitialAd();

        //加载banner广告
        showBannerAd(bannerContainer);
    }

    public LiveDecoration<String> getUploadSpeedLive() {
        return uploadSpeedLive;
    }

    public LiveDecoration<Float> getSpeedProgressLive() {
        return speedProgressLive;
    }

    public LiveDecoration<Boolean> getUnavailableLive() {
        return unavailableLive;
    }

    public LiveDecoration<String> getMessageLive() {
        return messageLive;
    }

    public LiveDecoration<Boolean> getSpeedingLive() {
        return speedingLive;
    }

    public LiveDecoration<String> getSpeedLabelLive() {
        return speedLabelLive;
    }

    public LiveDecoration<String> getDownloadSpeedLive() {
        return downloadSpeedLive;
    }

    /**
     * Clearing the flag also turns a pending checkSpeedFinished into a no-op.
     */
    public void stopSpeedTest() {
        ARouterShellActivity.speedResult = StringDecoder.decode("");
        if (speedTester != null) {
            speedTester.stop();
        }
        isSpeedingWithAd = false;
    }

    public void startSpeedTest() {
        // The shared result is reset before each run so a previous test's result is not left in
        // place.
        ARouterShellActivity.speedResult = StringDecoder.decode("");
        ReportHelper.report(StringDecoder.decode(""));
        isSpeedingWithAd = true;
        // Stopping the previous tester first keeps two testers from posting into the same live
        // fields.
        if (speedTester != null) {
            speedTester.stop();
        }
        speedTester = new SpeedTester.Builder()
                .setInputHandler(this::handleSpeedInput)
                .setListener(new SpeedTester.Listener() {
                    @Override
                    public void onStart() {
                        // Starting the test is what schedules the delayed ad check; no check is
                        // queued until the tester reports onStart.
                        startSpeedCheck();
                    }

                    @Override
                    public void onProgress(long download, long upload) {
                        updateSpeedData(download, upload);
                    }

                    @Override
                    public void onComplete(long download, long upload) {
                        updateSpeedData(download, upload);
                        // Only when isVip is false does completion notify finishCallback directly;
                        // otherwise finishing is left to the ad callbacks.
                        if (!ExtUtils.isVip()) {
                            if (finishCallback != null) {
                                finishCallback.onFinish();
                            }
                        }
                    }
                })
                .setInterval(100)
                .setTimeout(2000L)
                .build();
        speedTester.start();
    }
}
