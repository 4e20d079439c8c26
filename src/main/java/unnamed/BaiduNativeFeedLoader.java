/*
 * Loads one Baidu feed ad for a configured position and adapts it to the ad core's loader flow.
 * The constructor builds a BaiduNativeManager for positionId, and loadAfterInit sends the request.
 * On success the first response is stored in nativeResponse and wrapped as nativeAdData, its price
 * is recorded when bidding, and adListener is told the ad loaded. On failure or no fill, the
 * failure is recorded and control passes to the next source through loadNext. Later, doShow,
 * biddingECPMLoss and getAdObject all read the stored response, so they only act on a load that
 * has succeeded.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.blankj.utilcode.util.ReflectUtils;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.adcore.ad.listener.AdInteractionListener;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;

import java.util.HashMap;
import java.util.List;

public class BaiduNativeFeedLoader extends BaseBaiduAdLoader {
    /**
     * Stays null until onNativeLoad receives a non-empty list, and each reader below checks or
     * depends on that.
     */
    private NativeResponse nativeResponse;
    private BaiduNativeManager nativeManager;

    public BaiduNativeFeedLoader(Context context, AdSource adSource,
                                 PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener, AdWorkerParams adWorkerParams, String s) {
        super(context, adSource, positionConfigItem, listener, adWorkerParams, s);
        // Built once per loader from the base class's positionId, so every loadAfterInit call
        // reuses this manager.
        nativeManager = new BaiduNativeManager(context, positionId);
    }

    @Override
    protected void biddingECPMLoss(AdLoader adLoader) {
        super.biddingECPMLoss(adLoader);
        // A loss is reported only when a response was actually loaded, because there is nothing to
        // notify otherwise.
        if (nativeResponse != null) {
            final String winECPM = getEcpmText();
            HashMap statMap = buildStatMap(adLoader);
            final String lossInfo = StringDecoder.lookup("") + getSource().getSourceType() + StringDecoder.lookup("") + positionId + StringDecoder.lookup("") + winECPM + StringDecoder.lookup("") + statMap.toString();
            // Hands Baidu the winner's eCPM text and the stat map from buildStatMap for the losing
            // response.
            nativeResponse.biddingFail(winECPM, statMap);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    protected void doShow(Activity activity) {
        if (nativeAdData != null) {
            // Only the BaiduNativeAd wrapper takes the showing activity, and BaiduNativeAd2 is
            // left as built.
            if (nativeAdData instanceof BaiduNativeAd) {
                ((BaiduNativeAd) nativeAdData).attachContext(activity);
            }
            nativeAdData.setAdListener(new AdInteractionListener(adListener,null) {
                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                    // In bidding mode, a win is reported to Baidu at impression time rather than
                    // at load, using the response's own eCPM level.
                    if (isBidding() && nativeResponse != null) {
                        final String winECPM = StringDecoder.lookup("") + getSource().getSourceType() + StringDecoder.lookup("") + positionId + StringDecoder.lookup("") + nativeResponse.getECPMLevel();
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                    if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                }
            });
        }
        // Style 2 is set and rendering runs even when nativeAdData is null, so renderNativeView
        // must cope with that case.
        adStyle = 2;
        renderNativeView();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        final AdSourceType sourceType = AdSourceType.FEED;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return sourceType;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        // Bidding support is whatever the base class decides, and nothing here changes it.
        final boolean isSupportBidding = super.isSupportCalculateECPM();
        for (int i = 0; i < 10; i++) {

        }
        return isSupportBidding;
    }

    @Override
    protected void loadAfterInit() {
        // The request uses the shared parameter builder from the base class, with nothing added
        // here.
        final RequestParameters parameters = buildRequestParams().build();
        nativeManager.loadFeedAd(parameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeFail(int errorCode, String nativeErrror) {
                String errorStr = errorCode + StringDecoder.lookup("") + nativeErrror;
                StringDecoder.lookup("");
                // The failure is recorded before loadNext, so the stats belong to this source
                // before the chain moves on.
                loadFailStat(errorStr);
                loadNext();
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                StringDecoder.lookup("");
                // A null or empty list is handled like no fill: a failure is recorded and the
                // chain moves to the next source.
                if (list == null || list.size() == 0) {
                    loadFailStat(StringDecoder.lookup(""));
                    loadNext();
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    return;
                }
                // Only the first response is kept. For a list of three, indexes 1 and 2 are
                // dropped.
                nativeResponse = list.get(0);
                if (isBidding()) {
                    // parseEcpm turns the eCPM level string into a double for the bidding price.
                    // This only happens in bidding mode, so other modes set no price here.
                    double ecpm = parseEcpm(nativeResponse.getECPMLevel());
                    setCurADSourceEcpmPrice(ecpm);
                }

                // Style type 37 gets the context-aware wrapper, and its video is preloaded through
                // the cast. The cast needs that response to be an XAdNativeResponse. Every other
                // style uses BaiduNativeAd2.
                if (nativeResponse.getStyleType() == 37) {
                    StringDecoder.lookup("");
                    nativeAdData = new BaiduNativeAd(context, nativeResponse, adListener);
                    ((XAdNativeResponse) nativeResponse).preloadVideoMaterial();

                } else {
                    StringDecoder.lookup("");
                    nativeAdData = new BaiduNativeAd2(nativeResponse, adListener);
                }

                // The listener may be absent, in which case the ad is stored without any callback.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }

            @Override
            public void onNoAd(int errorCode, String nativeErrror) {
                String errorStr = errorCode + StringDecoder.lookup("") + nativeErrror;
                StringDecoder.lookup("");
                // A no-fill result follows the same path as onNativeFail: record the failure, then
                // move to the next source.
                loadFailStat(errorStr);
                loadNext();
                for (int i = 0; i < 10; i++) {

                }
            }

            @Override
            public void onVideoDownloadFailed() {
                // The video download outcome does not change load state, because onAdLoaded was
                // already raised in onNativeLoad.
                StringDecoder.lookup("");
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                StringDecoder.lookup("");
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onLpClosed() {
                StringDecoder.lookup("");
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }
        });
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    protected Object getAdObject() throws Throwable {
        // Reads a field of the stored response by reflection. The method declares Throwable, so
        // reflection failures, or a call made before any load, reach the caller.
        final Object adObj = ReflectUtils.reflect(nativeResponse).field(StringDecoder.lookup("")).get();
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return adObj;
    }
}
