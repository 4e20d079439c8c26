/*
 * Runs a Baidu full-screen video ad through the ad-core loader lifecycle. loadAfterInit creates
 * the ad with a listener, applies the built request parameters and starts loading. The listener
 * forwards clicks, closes, shows, skips and full playback to adListener. On a load or
 * video-download failure it records a stat and calls loadNext to move on to the next source. The
 * ad is reported as loaded only after its video download succeeds, and a bidding worker stores its
 * eCPM at that point. doShow and getAdObject depend on fullScreenVideoAd having been assigned by
 * loadAfterInit.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.blankj.utilcode.util.ReflectUtils;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;

import java.util.HashMap;

public class FullVideoAdWorker extends BaseBaiduAdLoader {

    /**
     * 全屏视频广告
     */
    private FullScreenVideoAd fullScreenVideoAd;

    public FullVideoAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String s) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, s);
    }

    @Override
    protected void biddingECPMLoss(AdLoader adLoader) {
        // Base loss handling runs first. Then, only if an ad was created, the Baidu ad is told it
        // lost the bid, with this worker's eCPM text and a stat map built from adLoader.
        super.biddingECPMLoss(adLoader);
        if (fullScreenVideoAd != null) {
            String ecpmLevel = getEcpmText();
            HashMap<String, Object> map = buildStatMap(adLoader);
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(StringDecoder.lookup(""));
            stringBuilder.append(getSource().getSourceType());
            stringBuilder.append(StringDecoder.lookup(""));
            stringBuilder.append(positionId);
            stringBuilder.append(StringDecoder.lookup(""));
            stringBuilder.append(ecpmLevel);
            stringBuilder.append(StringDecoder.lookup(""));
            stringBuilder.append(map.toString());
            String result = stringBuilder.toString();
            fullScreenVideoAd.biddingFail(ecpmLevel, map);
        }
    }

    @Override
    protected void doShow(Activity activity) {

        // Precondition: loadAfterInit must have run, because fullScreenVideoAd is only assigned
        // there. Calling this earlier throws a NullPointerException.
        fullScreenVideoAd.show();
    }

    @Override
    protected AdSourceType getAdSourceType() {


        // Declares to the base loader that this worker serves the full-video source type.
        return AdSourceType.FULL_VIDEO;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        // Keeps the base class's answer unchanged.
        boolean supportCalculate = super.isSupportCalculateECPM();
        return supportCalculate;
    }

    @Override
    protected void loadAfterInit() {
        fullScreenVideoAd = new FullScreenVideoAd(context, positionId, new FullScreenVideoAd.FullScreenVideoAdListener() {
            @Override
            public void onAdClick() {
                StringDecoder.lookup("");
                // adListener may be null, so each forwarding callback checks it before use.
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onAdClose(float playScale) {
                StringDecoder.lookup("");
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onAdFailed(String fail) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(StringDecoder.lookup(""));
                stringBuilder.append(fail);
                String result = stringBuilder.toString();
                // A failure is recorded as a stat and control passes to loadNext. adListener
                // receives no failure callback from this path.
                loadFailStat(fail);
                loadNext();
            }

            @Override
            public void onAdLoaded() {
                // Nothing is forwarded here. Readiness is reported from onVideoDownloadSuccess
                // instead.
                StringDecoder.lookup("");

            }

            @Override
            public void onAdShow() {
                StringDecoder.lookup("");
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                // The win notice uses the eCPM level read from the ad at show time, not the price
                // parsed during loading.
                if (fullScreenVideoAd != null) {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(StringDecoder.lookup(""));
                    stringBuilder.append(getSource().getSourceType());
                    stringBuilder.append(StringDecoder.lookup(""));
                    stringBuilder.append(positionId);
                    stringBuilder.append(StringDecoder.lookup(""));
                    stringBuilder.append(fullScreenVideoAd.getECPMLevel());
                    String result = stringBuilder.toString();
                    // 给出竞胜通知
                    fullScreenVideoAd.biddingSuccess(fullScreenVideoAd.getECPMLevel());
                }
            }

            @Override
            public void onAdSkip(float playScale) {
                StringDecoder.lookup("");
                if (adListener != null) {
                    adListener.onSkippedVideo();
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                StringDecoder.lookup("");
                // A failed video download is handled the same way as a failed load: a stat is
                // recorded, then the next source is tried.
                loadFailStat(StringDecoder.lookup(""));
                loadNext();
            }

            @Override
            public void onVideoDownloadSuccess() {
                StringDecoder.lookup("");
                // Only in bidding mode is the eCPM level string parsed to a double and stored as
                // this source's price. This happens before adListener is told the ad loaded, so
                // the price is already set when that callback runs.
                if (isBidding()) {
                    double ecpm = parseEcpm(fullScreenVideoAd.getECPMLevel());
                    setCurADSourceEcpmPrice(ecpm);
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void playCompletion() {
                StringDecoder.lookup("");
                //完整播放完成
                if (adListener!=null){
                    adListener.onVideoFinish();
                }
            }
        }, false);
        // Request parameters are attached before load() so that the request carries them.
        fullScreenVideoAd.setRequestParameters(buildRequestParams().build());
        fullScreenVideoAd.load();

    }

    @Override
    protected Object getAdObject() throws Throwable {

        // Uses reflection to read a field of the Baidu ad, then a field of the object it holds.
        // Both field names come from StringDecoder. A missing field or a failed access surfaces as
        // the declared Throwable.
        return ReflectUtils.reflect((Object) ReflectUtils.reflect(fullScreenVideoAd).field(StringDecoder.lookup("")).get())
                .field(StringDecoder.lookup("")).get();
    }

}
