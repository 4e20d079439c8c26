/*
 * Loads one Baidu feed ad through BaiduNativeManager and wraps the first returned NativeResponse
 * in BaiduNativeAd3 as nativeAdData. loadAfterInit starts the request. An empty list, a no-ad
 * result or a failure each record a failure stat and hand over to the next loader through
 * loadNext. doShow needs a successful load first: it points the wrapper at the showing Activity,
 * reports a bidding win when the ad is shown, and then renders. The nativeResponse field is the
 * state shared by the load callback, show, bidding-loss reporting and getAdObject.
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
import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.adcore.ad.listener.AdInteractionListener;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;

import java.util.HashMap;
import java.util.List;

public class BaiduNativeAdWorker extends BaseBaiduAdLoader {

    /**
     * Created once per worker for the inherited positionId and reused for the request made by
     * loadAfterInit.
     */
    private final BaiduNativeManager mBaiduNativeManager;
    private NativeResponse nativeResponse;

    /**
     * The manager is created only after super(...) returns, so the inherited positionId field can
     * be read when it is built.
     */
    public BaiduNativeAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem item,
                               IAdListener adListener, AdWorkerParams adWorkerParams, String sdkPositionId) {
        super(context, adSource, item, adListener, adWorkerParams,sdkPositionId);
        // 信息流
        mBaiduNativeManager = new BaiduNativeManager(context, positionId);
    }

    @Override
    protected void loadAfterInit() {

        // Parameters come from the base class builder and are rebuilt on each call to
        // loadAfterInit.
        RequestParameters build = buildRequestParams().build();

        // Results come back only through this listener. onNativeLoad, onNoAd and onNativeFail
        // decide whether the load succeeds or passes to the next loader.
        mBaiduNativeManager.loadFeedAd(build, new BaiduNativeManager.FeedAdListener() {

            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                String tag = StringDecoder.decode("");

                // A null or empty list counts as a failed load. A stat is recorded, the next
                // loader takes over, and nativeResponse keeps its previous value.
                if (list == null || list.size() == 0) {
                    loadFailStat(StringDecoder.decode(""));
                    loadNext();

                    for (int i = 0; i < 10; i++) {

                    }

                    return;
                }

                // Only the first response is kept, and any further ads in the list are ignored.
                nativeResponse = list.get(0);

                // In bidding mode, parseEcpm converts the SDK's ECPM level string into a price for
                // this source. This is set before onAdLoaded fires.
                if (isBidding()) {
                    double parseEcpm = parseEcpm(nativeResponse.getECPMLevel());
                    setCurADSourceEcpmPrice(parseEcpm);
                }

                // The wrapper starts with the loading Context and adListener. doShow later
                // replaces both its context and its interaction listener.
                nativeAdData = new BaiduNativeAd3(context, nativeResponse, adListener);

                // With no listener, the load still completes and only nativeAdData is set.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onNoAd(int i, String msg) {
                StringBuilder builder = new StringBuilder("");
                builder.append(i)
                        .append(StringDecoder.decode(""))
                        .append(msg);

                String tag = StringDecoder.decode("") + builder.toString();

                // The stat text is the error code, a decoded separator and then the message. For
                // example, code 3 with message m gives "3", the separator and "m" joined together.
                loadFailStat(builder.toString());

                // Passes the request on to the next loader, so this worker is not shown for this
                // request.
                loadNext();

                if (Build.BRAND.equals("noah")) {
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                }
            }

            @Override
            public void onLpClosed() {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onNativeFail(int i, String msg) {
                StringBuilder builder = new StringBuilder("");
                builder.append(i)
                        .append(StringDecoder.decode(""))
                        .append(msg);

                String tag = StringDecoder.decode("") + builder.toString();
                // Same handling as onNoAd: a stat with the code and message, then a handover to
                // the next loader.
                loadFailStat(builder.toString());
                loadNext();
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }

            }

            @Override
            public void onVideoDownloadSuccess() {
                String tag = StringDecoder.decode("");

                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                String tag = StringDecoder.decode("");

                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }
        });

        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }

    }

    @Override
    public boolean isSupportCalculateECPM() {
        boolean supportCalculateECPM = super.isSupportCalculateECPM();
        for (int i = 0; i < 10; i++) {

        }
        return supportCalculateECPM;
    }

    @Override
    protected void doShow(Activity activity) {
        // Without a loaded ad, no context or listener is set, but renderNativeInteraction still
        // runs.
        if (nativeAdData != null) {
            // The Baidu wrapper is given the showing Activity in place of the Context used for
            // loading.
            if (nativeAdData instanceof BaiduNativeAd3) {
                ((BaiduNativeAd3) nativeAdData).setContext(activity);
            }
            // The replacement listener keeps forwarding events to adListener through
            // AdInteractionListener and adds win reporting on display.
            nativeAdData.setAdListener(new AdInteractionListener(adListener, null) {
                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                    // A win is reported only in bidding mode and only when a response was loaded.
                    if (isBidding() && nativeResponse != null) {
                        StringBuilder builder = new StringBuilder("");
                        builder.append(StringDecoder.decode(""))
                                .append(BaiduNativeAdWorker.this.getSource().getSourceType())
                                .append(StringDecoder.decode(""))
                                .append(positionId)
                                .append(StringDecoder.decode(""))
                                .append(nativeResponse.getECPMLevel());
                        // The price reported as the win is the response's own ECPM level.
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                }
            });
        }
        renderNativeInteraction(activity);

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    protected void biddingECPMLoss(AdLoader winLoader) {
        // Base loss handling runs first. After that, a loss is reported to Baidu only if a
        // response was loaded.
        super.biddingECPMLoss(winLoader);
        if (nativeResponse != null) {
            // 竞价结果上报
            String string = getEcpmText();
            HashMap stringStringHashMap = buildStatMap(winLoader);

            StringBuilder stringBuilder = new StringBuilder("");
            stringBuilder.append(StringDecoder.decode(""))
                    .append(getSource().getSourceType())
                    .append(StringDecoder.decode(""))
                    .append(positionId)
                    .append(StringDecoder.decode(""))
                    .append(string)
                    .append(StringDecoder.decode(""))
                    .append(stringStringHashMap.toString());

            // Sends the ECPM text together with the stat map built from the winning loader.
            nativeResponse.biddingFail(string, stringStringHashMap);


        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        AdSourceType interaction = AdSourceType.INTERACTION;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return interaction;
    }

    @Override
    protected Object getAdObject() throws Throwable {
        // Reads a field of nativeResponse by reflection, with the field name taken from
        // StringDecoder. Any reflection failure reaches the caller as the declared Throwable.
        Object object = ReflectUtils.reflect(nativeResponse).field(StringDecoder.decode("")).get();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return object;

    }
}
