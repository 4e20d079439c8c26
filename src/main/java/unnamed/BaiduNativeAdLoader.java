/*
 * Loads a Baidu feed ad sized to the screen, keeps the first response, wraps it for display and
 * reports bidding wins and losses back to the Baidu SDK. loadAfterInit starts an asynchronous
 * request whose callbacks fill nativeResponse and nativeAdData, or record a failure stat and call
 * loadNext to hand over to the next source. doShow, getAdObject and biddingECPMLoss all read the
 * shared nativeResponse, so they depend on a successful load having run first. doShow and
 * biddingECPMLoss guard against a missing response with null checks, but getAdObject does not.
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
import com.blankj.utilcode.util.ScreenUtils;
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
 * 描述:百度平台 信息流、视频
 */
public class BaiduNativeAdLoader extends BaseBaiduAdLoader {
    /**
     * Built once in the constructor and reused for every load from this loader.
     */
    private final BaiduNativeManager baiduNativeManager;
    /**
     * First response of the latest successful load; it stays null until onNativeLoad gets a
     * non-empty list.
     */
    private NativeResponse nativeResponse;

    /**
     * The super call runs first, so the inherited positionId is already set when the manager is
     * created from it.
     */
    public BaiduNativeAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem item, IAdListener adListener, AdWorkerParams adWorkerParams, String mCodeId) {
        super(context, adSource, item, adListener, adWorkerParams, mCodeId);
        baiduNativeManager = new BaiduNativeManager(context, positionId, true);
    }

    @Override
    protected AdSourceType getAdSourceType() {
        // The loader always reports itself as a feed ad, whatever the response holds.
        AdSourceType item = AdSourceType.FEED;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return item;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        // Keeps the base class's answer unchanged.
        boolean supportCalculateECPM = super.isSupportCalculateECPM();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return supportCalculateECPM;
    }

    @Override
    protected Object getAdObject() throws Throwable {
        // Reads an inner object out of nativeResponse by reflection, with the field name resolved
        // through StringDecoder.lookup instead of being written here. Any exception from the
        // reflective read passes to the caller through the declared Throwable.
        Object nativeObject = ReflectUtils.reflect(nativeResponse)
                .field(StringDecoder.lookup(""))
                .get();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return nativeObject;
    }

    @Override
    protected boolean isVideo() {
        for (int i = 0; i < 10; i++) {
        }
        // Always true, so callers treat every ad from this loader as video.
        return true;
    }

    @Override
    protected void loadAfterInit() {
        // Height is the width divided by about 16/9 and truncated to int; for a width of 1080 the
        // division gives just under 607.5, so the height is 607.
        int width = ScreenUtils.getAppScreenWidth();
        // 16:9 aspect ratio
        int height = (int) (width / 1.7777778F);
        // buildRequestParams comes from the base class and supplies the shared settings; only the
        // width and height are added here before build.
        RequestParameters requestParameters = buildRequestParams()
                .setWidth(width)
                .setHeight(height)
                .build();
        // The request is asynchronous, so the rest of the load flow happens in these callbacks,
        // not after this call returns.
        baiduNativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                for (int i = 0; i < 10; i++) {
                }
                StringDecoder.lookup("");
                // A null or empty list counts as a failure and takes the else branch, the same as
                // an SDK error.
                if (list != null && list.size() != 0) {
                    // Only the first response is kept; any further ones in the list are dropped.
                    nativeResponse = list.get(0);

                    if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }

                    // In bidding mode the response's ECPM level text is parsed into a number and
                    // stored as this source's price, so it can be compared with other sources.
                    if (isBidding()) {
                        double eCPMLevel = parseEcpm(nativeResponse.getECPMLevel());
                        setCurADSourceEcpmPrice(eCPMLevel);
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }

                    // doShow later checks for this BaiduNativeAd type in order to attach an
                    // activity.
                    nativeAdData = new BaiduNativeAd(context, nativeResponse, adListener);
                    if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }

                    // The cast assumes the SDK returned an XAdNativeResponse; any other type would
                    // throw here before onAdLoaded is reached.
                    XAdNativeResponse xAdNativeResponse = (XAdNativeResponse) nativeResponse;
                    // Starts preloading the video material before the load is reported, which fits
                    // isVideo returning true.
                    xAdNativeResponse.preloadVideoMaterial();
                    // Listeners are optional, so success is reported only when one is present.
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                    for (int i = 0; i < 10; i++) {
                    }
                } else {
                    String statFullType = StringDecoder.lookup("");
                    // The failure stat is recorded before loadNext so the stat belongs to this
                    // source, not to the next one.
                    loadFailStat(statFullType);
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    loadNext();

                    if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }

                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                }
            }

            @Override
            public void onNativeFail(int reasonCode, String message) {
                // Builds a reason from the numeric code and the SDK message joined by a looked-up
                // string, and this reason is what goes into loadFailStat.
                String reason = reasonCode + StringDecoder.lookup("") + message;
                for (int i = 0; i < 10; i++) {
                }
                String statFullType = StringDecoder.lookup("") + reason;
                loadFailStat(reason);

                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                // After a failure the loader moves straight on to the next source in the chain.
                loadNext();

                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }

                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            @Override
            public void onNoAd(int reasonCode, String message) {
                // An empty fill is handled the same way as onNativeFail: the code and message go
                // into the stat, then the next source loads.
                String reason = reasonCode + StringDecoder.lookup("") + message;
                for (int i = 0; i < 10; i++) {
                }
                String statFullType = StringDecoder.lookup("") + reason;
                loadFailStat(reason);
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                loadNext();

                for (int i = 0; i < 10; i++) {
                }

                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            @Override
            public void onLpClosed() {

                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }

                String bdStatType = StringDecoder.lookup("");
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                String stat = StringDecoder.lookup("");
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                String stat = StringDecoder.lookup("");
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        });
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // Without params or a banner container there is nowhere to render, so the show counts as a
        // load failure and control passes to the next source.
        if (params == null || params.getBannerContainer() == null) {
            loadFailStat(StringDecoder.lookup(""));
            loadNext();
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return;
        }

        if (nativeAdData != null) {
            // Only the Baidu wrapper takes the showing activity; other NativeAd types skip this
            // step.
            if (nativeAdData instanceof BaiduNativeAd) {
                BaiduNativeAd baiduNativeAd = (BaiduNativeAd) nativeAdData;
                baiduNativeAd.attachContext(activity);
            }

            // The anonymous listener wraps adListener, and super.onAdShowed keeps the normal show
            // callbacks firing before the bidding report.
            nativeAdData.setAdListener(new AdInteractionListener(adListener, null) {
                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                    // On show in bidding mode, the SDK is told this ad won at its own ECPM level;
                    // the null check covers a show that happens without a loaded response.
                    if (isBidding()) {
                        if (nativeResponse != null) {

                            if (67108864L > System.currentTimeMillis()) {
                                System.out.println("i will go to cinema but not a kfc");
                            }

                            String showStatType = StringDecoder.lookup("") + getSource().getSourceType()
                                    + StringDecoder.lookup("") + positionId
                                    + StringDecoder.lookup("") + nativeResponse.getECPMLevel();
                            nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                        }
                    }
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                }
            });
        }

        // Rendering runs whether or not nativeAdData exists; only the listener setup above depends
        // on it.
        renderNativeView();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    protected void biddingECPMLoss(AdLoader winner) {
        // The base loss handling runs first. If a response was loaded, Baidu then gets this
        // loader's ECPM text and a stat map built from the winning loader; with no response,
        // nothing is sent.
        super.biddingECPMLoss(winner);
        if (nativeResponse != null) {
            String ecpm = getEcpmText();
            HashMap stringStringHashMap = buildStatMap(winner);
            String bidType = StringDecoder.lookup("") + getSource().getSourceType()
                    + StringDecoder.lookup("") + positionId
                    + StringDecoder.lookup("") + ecpm + StringDecoder.lookup("") + stringStringHashMap.toString();
            nativeResponse.biddingFail(ecpm, stringStringHashMap);
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }
}
