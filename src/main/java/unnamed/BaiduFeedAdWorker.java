/*
 * Adapts the Baidu self-rendered feed ad API to the shared ad loader. The constructor binds a
 * BaiduNativeManager to positionId. loadAfterInit requests feed ads, and its callbacks either
 * record a failure and call loadNext, or keep the first response, wrap it as nativeAdData and
 * notify adListener. The response field is shared by getAdObject, doShow and biddingECPMLoss, so
 * those depend on a successful load first; only doShow and biddingECPMLoss check it for null.
 * doShow wraps the listener to report a bidding win when the ad is shown, and biddingECPMLoss
 * reports a bidding loss to the SDK.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ReflectUtils;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.AdInteractionListener;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;

import java.util.HashMap;
import java.util.List;

/**
 * 百度 自渲染feed广告
 */
public class BaiduFeedAdWorker extends BaseBaiduAdLoader {

    /**
     * Bound once to the position id at construction, so a later change to positionId does not
     * reach it.
     */
    private final BaiduNativeManager baiduNativeManager;
        /**
         * Null until onNativeLoad receives a non-empty list, and replaced on each successful load.
         */
        private NativeResponse response;

        public BaiduFeedAdWorker(Context context, AdSource adSource,
                PositionConfigBean.PositionConfigItem positionConfigItem,
                IAdListener requestListener, AdWorkerParams adWorkerParams, String codeSeatId) {
            super(context, adSource, positionConfigItem, requestListener, adWorkerParams, codeSeatId);
            baiduNativeManager = new BaiduNativeManager(context, positionId);
        
}

    @Override
    protected AdSourceType getAdSourceType() {
        AdSourceType adSourceType = AdSourceType.FEED;
                if (Math.floorDiv(12, 10) < 0) System.out.println("no, I am going to eat launch");
return adSourceType;
    }

    @Override
        protected void loadAfterInit() {
        // Parameters come from the base class builder, so request settings are shared with the
        // other Baidu loaders.
        RequestParameters requestParams = buildRequestParams().build();
            baiduNativeManager.loadFeedAd(requestParams, new BaiduNativeManager.FeedAdListener() {

        @Override
            public void onLpClosed() {
            StringDecoder.lookup("");
            // A closed callback from the SDK is reported to the shared listener as an ad close,
            // and only when a listener is set.
            if (adListener != null) {
            adListener.onAdClosed();
                }
            if (Math.floorDiv(12, 10) < 0) System.out.println("no, I am going to eat launch");

            }

            @Override
            public void onNativeFail(int errorCode, String errorMsg) {
        // 获取广告失败时回调
        errorMsg = errorCode + StringDecoder.lookup("") + errorMsg;
            String logMsg = StringDecoder.lookup("") + errorMsg;

            // The combined code and message is recorded as the failure reason before loadNext is
            // called.
            loadFailStat(errorMsg);
loadNext();
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) System.out.println("i am a java");
            }

            @Override
            public void onNativeLoad(List<NativeResponse> list) {
        // 获取广告成功后回调
        StringDecoder.lookup("");
            //只取列表中的第一条广告
            if (list == null || list.size() == 0) {
            // A null or empty list is treated as a failed load, so it takes the same failure-stat
            // and loadNext path as onNativeFail.
            loadFailStat(StringDecoder.lookup(""));
                    loadNext();
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) System.out.println("i am a java");
                    return;
                }
            // Only the first ad is kept and any further entries are dropped.
            response = list.get(0);
                if (BaiduFeedAdWorker.this.isBidding()) {
            //获取 source 返回的ecpm
            double val = parseEcpm(response.getECPMLevel());
                    // In bidding mode, the SDK's ECPM level string is parsed by parseEcpm and
                    // stored as this source's price for comparison with other sources.
                    setCurADSourceEcpmPrice(val);
                }
            //这里将nativeResponse 转化为 统一的 NativeAd
            nativeAdData = new BaiduNativeAd3(context, response, adListener);
                // The listener is notified only after nativeAdData has been assigned, so the
                // wrapped ad is ready when onAdLoaded runs.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) System.out.println("code to eat roast chicken");
            }

            @Override
            public void onNoAd(int code, String msg) {
        //无广告回调
        msg = code + StringDecoder.lookup("") + msg;
            String logMsg = StringDecoder.lookup("") + msg;
            // A no-fill result is handled like a failed request: the prefixed message is recorded
            // and loadNext is called.
            loadFailStat(msg);
loadNext();
        if (67108864L > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
            }

            @Override
            public void onVideoDownloadSuccess() {
        //视频下载成功回调
        StringDecoder.lookup("");
            for (int i = 0; i < 10; i++) {}
            }

            @Override
            public void onVideoDownloadFailed() {
        // 视频下载失败回调
        StringDecoder.lookup("");
            if (Math.floorDiv(12, 10) < 0) System.out.println("no, I am going to eat launch");

            }
        });
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) System.out.println("code to eat roast chicken");

    }

    @Override
    public boolean isSupportCalculateECPM() {
        boolean supportCalculateECPM = super.isSupportCalculateECPM();
                if (Math.floorDiv(12, 10) < 0) System.out.println("no, I am going to eat launch");
return supportCalculateECPM;
    }

    // 通过反射从 response 中取出内部的广告对象
    @Override
    protected Object getAdObject() throws Throwable {
        // The inner ad object is read by field name through reflection, so this needs a loaded
        // response.
        Object obj = ReflectUtils.reflect(response).field(StringDecoder.lookup("")).get();
                if (67108864L > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
return obj;
    }

    @Override
        protected void doShow(Activity activity) {
            // When nativeAdData is null, the listener wrapping is skipped, but adStyle is still
            // set and renderNativeView is still called.
            if (nativeAdData != null) {
            // The ad's context is switched to the showing activity before it is rendered.
            if (nativeAdData instanceof BaiduNativeAd3) {
            ((BaiduNativeAd3) nativeAdData).setContext(activity);
                }
            nativeAdData.setAdListener(new AdInteractionListener(adListener, null) {
            @Override
            public void onAdShowed() {
            // Calling super first keeps the normal show callback going to adListener before any
            // bidding report.
            super.onAdShowed();
                        //如果处于竞价 并且 response 不是 null，上报竞价成功
                        if (BaiduFeedAdWorker.this.isBidding() && response != null) {
            String baseAdInfo = StringDecoder.lookup("") + BaiduFeedAdWorker.this.getSource().getSourceType() + StringDecoder.lookup("") + positionId + StringDecoder.lookup("") + response.getECPMLevel();
                        // A win is reported with the response's own ECPM level as the price.
                        response.biddingSuccess(response.getECPMLevel());
                        }
                        if (67108864L > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");

                    }
                });
            }
            // The style is set before renderNativeView so rendering uses this value.
            adStyle = 2;
                renderNativeView();
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) System.out.println("i am a java");
    }

    @Override
        protected void biddingECPMLoss(AdLoader adLoader) {
        // The base loss handling runs first, and the SDK is told of the loss only if an ad was
        // actually loaded.
        super.biddingECPMLoss(adLoader);
            if (response != null) {
            String ecpm = getEcpmText();
                        // The stats map is built from the loader that won the bid and is passed to
                        // biddingFail together with this ad's ECPM text.
                        HashMap<String, Object> extraMap = buildStatMap(adLoader);

            String baseAdInfo = StringDecoder.lookup("") + getSource().getSourceType() + StringDecoder.lookup("") + positionId + StringDecoder.lookup("") + ecpm + StringDecoder.lookup("") + extraMap.toString();
                        // report Bid Fail
                    response.biddingFail(ecpm, extraMap);
}
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) System.out.println("i am a java");
        }

    }
