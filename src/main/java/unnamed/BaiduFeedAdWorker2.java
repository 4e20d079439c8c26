/*
 * Loads a Baidu feed ad through BaiduNativeManager and wraps the first returned response as this
 * loader's native ad, which is then rendered on show. In bidding mode the response's eCPM level
 * becomes the current price, a win is reported when the ad shows, and a loss is reported through
 * biddingFail. An empty result, a failure or a no-ad callback records a failure stat and moves on
 * with loadNext. The load must run before the show, bidding and reflection methods, because they
 * all read the response it stores.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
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

/**
 * 百度信息流广告加载器
 */
public class BaiduFeedAdWorker2 extends BaseBaiduAdLoader {
    /**
     * Created once in the constructor and reused for every load of this position.
     */
    private final BaiduNativeManager baiduNativeManager;
    /**
     * Set only in onNativeLoad, so it stays null until a non-empty result arrives; later methods
     * check for that.
     */
    private NativeResponse nativeResponse;

    public BaiduFeedAdWorker2(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                              IAdListener adListener, AdWorkerParams adWorkerParams, String adUnitId) {
        super(ctx, adSource, positionConfigItem, adListener, adWorkerParams, adUnitId);
        // Reads context and positionId, which the super constructor has already set.
        baiduNativeManager = new BaiduNativeManager(context, positionId);
    }

    @Override
    protected void biddingECPMLoss(AdLoader lossAdLoader) {
        super.biddingECPMLoss(lossAdLoader);
        // A loss that arrives before any ad has loaded is not reported to Baidu.
        if (nativeResponse != null) {
            String lossEcpm = getEcpmText();
            HashMap arg = buildStatMap(lossAdLoader);
            nativeResponse.biddingFail(lossEcpm, arg);
        }
    }


    @Override
    protected void doShow(Activity activity) {
        if (nativeAdData != null) {
            // Only BaiduNativeAd3 receives the showing activity as its context.
            if (nativeAdData instanceof BaiduNativeAd3) {
                ((BaiduNativeAd3) nativeAdData).setContext(activity);
            }
            nativeAdData.setAdListener(new AdInteractionListener(adListener, null) {
                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                    // The win notice is sent at show time, only in bidding mode, and uses the
                    // response's own eCPM level as the price.
                    if (isBidding() && nativeResponse != null) {
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                }
            });
        }
        // Rendering runs even when nativeAdData is null.
        renderNativeView();
    }


    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }


    @Override
    public boolean isSupportCalculateECPM() {
        return super.isSupportCalculateECPM();
    }


    @Override
    protected void loadAfterInit() {
        RequestParameters requestParameters = buildRequestParams().build();
        baiduNativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                // A null or empty list is handled like onNativeFail: a stat is recorded and the
                // next source is tried.
                if (list == null || list.size() == 0) {
                    loadFailStat(StringDecoder.lookup(""));
                    loadNext();
                    return;
                }
                // Only the first response is kept; any others are ignored.
                nativeResponse = list.get(0);
                if (isBidding()) {
                    // The price is stored before onAdLoaded fires.
                    double ecpm = parseEcpm(nativeResponse.getECPMLevel());
                    setCurADSourceEcpmPrice(ecpm);
                }
                nativeAdData = new BaiduNativeAd3(context, nativeResponse, adListener);
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onNativeFail(int code, String msg) {
                String errMsg = code + StringDecoder.lookup("") + msg;
                loadFailStat(errMsg);
                loadNext();
            }

            @Override
            public void onVideoDownloadFailed() {
            }

            @Override
            public void onVideoDownloadSuccess() {
            }

            @Override
            public void onLpClosed() {

            }

            @Override
            public void onNoAd(int code, String msg) {
                String errMsg = code + StringDecoder.lookup("") + msg;
                loadFailStat(errMsg);
                loadNext();
            }
        });
    }


    @Override
    protected Object getAdObject() throws Throwable {
        // Reads a field of the SDK response by reflection; any failure propagates through the
        // declared Throwable.
        return ReflectUtils.reflect(nativeResponse).field(StringDecoder.lookup("")).get();
    }
}
