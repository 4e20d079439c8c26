/*
 * Loads TTAdSdk ads either through a server-to-server bid or directly, on top of BiddingAdLoader.
 * In bidding mode, loadAfterInit requests a bid with the subclass's token. A usable response
 * stores the ad markup and passes the price and the win and loss notice URL lists to
 * applyS2sPrice. Any failure is moved onto the UI thread, advances to the next loader and sends
 * loss notices. The stored markup is rewritten in startBidCountdown and attached to the slot that
 * buildAdSlot creates, while win and loss reporting parse the JSON URL lists in winTrackingId and
 * lossTrackingId and send one GET request per URL.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.google.protobuf.ProtocolStringList;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.BiddingAdLoader;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdSdkManager;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;
import com.xm.ark.base.net.GETNetRequest;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.csjcore.bidding.pb.CSJS2SBiddingBean;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 穿山甲竞价广告加载基类
 */
public abstract class CsjBiddingAdLoader extends BiddingAdLoader {

    /**
     * Subclasses set this; when true, buildAdSlot calls supportRenderControl on the slot builder.
     */
    protected boolean renderControlSupported;
    /**
     * Bid markup from the last bid response. buildAdSlot attaches it with withBid only when it is
     * non-empty, and startBidCountdown rewrites a placeholder inside it.
     */
    protected String adMarkup;

    protected CsjBiddingAdLoader(Context context, AdSource adSource,
                                 PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener,
                                 AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, sceneAdId);
    }

    @Override
    protected void loadAfterInit() {
        // Bidding mode must get a server bid before loading, while the other branch calls
        // onLoadStarted at once.
        if (isBiddingMode()) {
            // Without a token no bid request can be built, so the load fails with code 504 before
            // any network call.
            if (TextUtils.isEmpty(getBidToken())) {
                postLoadFailOnUi(String.valueOf(504), StringDecoder.lookup(""));
                return;
            }
            // Both callbacks hand their work to the UI thread, through postLoadFailOnUi or
            // runInUIThread, before touching loader state.
            BidRequestHelper.getManager().requestBid(getBidToken(), sceneAdId, positionId, ip, new ICommonRequestListener() {
                /**
                 * 竞价请求失败
                 */
                @Override
                public void onFail(String msg) {
                    // A non-empty server message replaces the default text, and the failure is
                    // reported with code 510.
                    String errMsg = StringDecoder.lookup("");
                    if (!TextUtils.isEmpty(msg)) {
                        errMsg = msg;
                    }
                    postLoadFailOnUi(String.valueOf(510), errMsg);
                }

                /**
                 * 竞价请求成功（返回服务端结果）
                 */
                @Override
                public void onSuccess(Object obj) {
                    // The result is cast to CSJS2SBiddingBean.Resp, so any other object type
                    // throws ClassCastException here.
                    handleBidResponse((CSJS2SBiddingBean.Resp) obj);
                }

                /**
                 * 处理竞价成功结果
                 */
                public void handleBidResponse(CSJS2SBiddingBean.Resp obj) {
                    //切换到主线程
                    ThreadUtils.runInUIThread(() -> processBidResponse(obj));
                }

                /**
                 * 处理竞价返回结果（主线程执行）
                 */
                private void processBidResponse(CSJS2SBiddingBean.Resp resp) {
                    String statusCode = String.valueOf(resp.getStatusCode());
                    if (TextUtils.isEmpty(statusCode)) {
                        statusCode = String.valueOf(512);
                    }
                    adMarkup = resp.getAdm();
                    // Success needs both the expected status code and a non-empty adm. If either
                    // is missing, the response takes the failure branch below.
                    boolean biddingSuccess = StringDecoder.lookup("").equals(statusCode)
                            && !TextUtils.isEmpty(adMarkup);
                    if (biddingSuccess) {
                        try {
                            //竞价成功，保存竞价返回参数
                            final Double price = Double.parseDouble(String.valueOf(resp.getPrice()));
                            final ProtocolStringList winNoticeList = resp.getWinNoticeUrlList();
                            final ProtocolStringList lossNoticeList = resp.getLossNoticeUrlList();
                            applyS2sPrice(adMarkup, price,
                                    JSON.toJSONString(winNoticeList), JSON.toJSONString(lossNoticeList));
                        } catch (Exception e) {
                            //解析竞价返回参数失败，按竞价失败处理
                            biddingSuccess = false;
                            statusCode = String.valueOf(512);
                        }
                    }
                    // The server's desc is used as the message when present. The code passed on is
                    // the response status, or 512 after a parse error.
                    if (!biddingSuccess) {
                        String errMsg = resp.getDesc();
                        if (TextUtils.isEmpty(errMsg)) {
                            errMsg = StringDecoder.lookup("");
                        }
                        postLoadFailOnUi(statusCode, errMsg);
                    }
                }
            });
        } else {
            onLoadStarted();
        }
    }

    /**
     * Ignored once the loader has timed out, so a late failure does not call loadNext. Otherwise
     * it moves the chain on, records the failure stat as code and message joined, and then sends
     * loss notices.
     */
    private void onBidLoadFail(String code, String msg) {
        if (isTimeOut) {
            return;
        }
        loadNext();
        loadFailStat(code + StringDecoder.lookup("") + msg);
        onLossReported();
    }

    private void postLoadFailOnUi(String code, String msg) {
        // Posting keeps loadNext and the stat on the main thread, whichever thread reported the
        // failure.
        ThreadUtils.runInUIThread(() -> onBidLoadFail(code, msg));
    }

    @Override
    protected void biddingS2sHadLoadGetNoAD() {
        // Runs the parent handling first. Each URL in the lossTrackingId JSON array then gets one
        // placeholder substitution and a GET request, and a null parse result stops here.
        super.biddingS2sHadLoadGetNoAD();
        List<String> lossList = JSON.parseArray(lossTrackingId, String.class);
        if (lossList == null) {
            return;
        }
        for (String lossNoticeUrl : lossList) {
            lossNoticeUrl = lossNoticeUrl.replace(StringDecoder.lookup(""), StringDecoder.lookup(""));
            String logInfo = AD_LOG_TAG + StringDecoder.lookup("");
            String logDetail = StringDecoder.lookup("") + lossNoticeUrl;
            GETNetRequest request = GETNetRequest.requestBuilder(AdSdkManager.getApplication())
                    .Url(lossNoticeUrl)
                    .Success(this::onS2sBidSuccess)
                    .Fail(this::onBidNoticeError)
                    .build();
            request.request();
        }
    }

    private void onBidNoticeError(VolleyError volleyError) {
        String logInfo = AD_LOG_TAG + StringDecoder.lookup("");
        StringDecoder.lookup("");
    }

    private void onS2sBidSuccess(String s) {
        String logInfo = AD_LOG_TAG + StringDecoder.lookup("");
        String logDetail = StringDecoder.lookup("");
    }

    /**
     * 上报竞败通知
     */
    @Override
    protected void onLossReported() {
        // Loss notices are sent only in bidding mode and only when a loss URL list was stored.
        if (lossTrackingId == null || !isBiddingMode()) {//如果无需上报，直接返回
            return;
        }
        // Stays empty when topLoader is null or its source type matches none of the branches, and
        // the empty value is still substituted into each URL.
        String adxName = "";
        if (topLoader != null) {
            // getSourceType must not return null, since equals is called on its result.
            String sourceType = topLoader.getSource().getSourceType();
            if (sourceType.equals(StringDecoder.lookup(""))) {
                adxName = StringDecoder.lookup("");
            } else if (sourceType.equals(StringDecoder.lookup(""))) {
                adxName = StringDecoder.lookup("");
            } else if (sourceType.equals(StringDecoder.lookup(""))) {
                adxName = StringDecoder.lookup("");
            } else if (sourceType.equals(StringDecoder.lookup(""))) {
                adxName = StringDecoder.lookup("");
            } else if (sourceType.equals(StringDecoder.lookup(""))) {
                adxName = StringDecoder.lookup("");
            } else if (sourceType.equals(StringDecoder.lookup(""))) {
                adxName = StringDecoder.lookup("");
            }
        }
        List<String> lossList = JSON.parseArray(lossTrackingId, String.class);
        if (lossList == null) {
            return;
        }
        for (String lossNoticeUrl : lossList) {
            // Three substitutions run per URL: a fixed replacement, then bidPriceCents as a
            // decimal string (for example 1500 becomes "1500"), then adxName.
            lossNoticeUrl = lossNoticeUrl.replace(StringDecoder.lookup(""), StringDecoder.lookup(""));
            lossNoticeUrl = lossNoticeUrl.replace(StringDecoder.lookup(""), String.valueOf(bidPriceCents));
            lossNoticeUrl = lossNoticeUrl.replace(StringDecoder.lookup(""), adxName);
            String logInfo = AD_LOG_TAG + StringDecoder.lookup("");
            String logDetail = StringDecoder.lookup("") + String.valueOf(bidPriceCents)
                    + StringDecoder.lookup("") + adxName;
            GETNetRequest request = GETNetRequest.requestBuilder(AdSdkManager.getApplication())
                    .Url(lossNoticeUrl)
                    .Success(this::onWinNoticeSuccess)
                    .Fail(this::onWinNoticeError)
                    .build();
            request.request();
        }
    }

    private void onWinNoticeError(VolleyError volleyError) {
        String logInfo = AD_LOG_TAG + StringDecoder.lookup("");
        String logDetail = StringDecoder.lookup("");
    }

    private void onWinNoticeSuccess(String s) {
        String logInfo = AD_LOG_TAG + StringDecoder.lookup("");
        String logDetail = StringDecoder.lookup("");
    }

    @Override
    protected void onWinReported() {
        // Win notices need bidding mode and a stored winTrackingId. Each URL is requested
        // unchanged with one GET.
        if (winTrackingId == null || !isBiddingMode()) {//如果无需上报，直接返回
            return;
        }
        List<String> winList = JSON.parseArray(winTrackingId, String.class);
        if (winList == null) {
            return;
        }
        for (String winNoticeUrl : winList) {
            GETNetRequest request = GETNetRequest.requestBuilder(AdSdkManager.getApplication())
                    .Url(winNoticeUrl)
                    .Success(this::onLossNoticeSuccess)
                    .Fail(this::onLossNoticeError)
                    .build();
            request.request();
        }
    }

    private void onLossNoticeError(VolleyError volleyError) {
        StringDecoder.lookup("");
    }

    private void onLossNoticeSuccess(String s) {
        StringDecoder.lookup("");
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    protected TTAdNative createAdNative2() {
        // Creates a new TTAdNative from this loader's context on every call.
        return TTAdSdk.getAdManager().createAdNative(context);
    }

    /**
     * Asks for one full-screen ad. The image size is in pixels and the express size in dp, so
     * 1080x2340 px at density 3 gives about 360x780 dp.
     */
    protected AdSlot buildAdSlot() {
        // 拉取满屏广告
        final int screenW = ScreenUtils.getAppScreenWidth();
        final int screenH = ScreenUtils.getAppScreenHeight();
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(screenW, screenH)
                .setExpressViewAcceptedSize(SizeUtils.px2dp((float)screenW), SizeUtils.px2dp((float) screenH))
                .setUserID(makeRewardCallbackUserid())
                .setMediaExtra(makeRewardCallbackExtraData())
                .setOrientation(1);
        // Adds the prime rit settings before the bid markup and splash size overrides are applied.
        applyPrimeRit(builder);
        if (renderControlSupported) {
            builder.supportRenderControl();
        }
        if (!TextUtils.isEmpty(adMarkup)) {
            builder.withBid(adMarkup);
        }
        // For splash ads with a banner container, the container's laid-out size replaces the
        // screen size. A container not measured yet (width or height 0) falls back to the screen
        // size, and a null params or container keeps the sizes set above.
        if (getAdSourceType() == AdSourceType.SPLASH) {
            if (params != null) {
                ViewGroup bannerContainer = params.getBannerContainer();
                if (bannerContainer != null) {
                    int width = bannerContainer.getWidth();
                    int height = bannerContainer.getHeight();
                    if (width > 0 && height > 0) {
                        builder.setImageAcceptedSize(width, height);
                        builder.setExpressViewAcceptedSize(SizeUtils.px2dp((float) width), SizeUtils.px2dp((float) height));
                    } else {
                        builder.setImageAcceptedSize(screenW, screenH);
                        builder.setExpressViewAcceptedSize(SizeUtils.px2dp((float)screenW), SizeUtils.px2dp((float) screenH));
                    }
                }
            }
        }
        return builder.build();
    }

    /**
     * Copies two request ids from extraMap into the statistics bean only when each value is a
     * String. A null map or a value of another type leaves the bean unchanged.
     */
    protected void applyRequestIds(Map<String, Object> extraMap) {
        if (extraMap != null) {
            Object placementId = extraMap.get(StringDecoder.lookup(""));
            Object requestId = extraMap.get(StringDecoder.lookup(""));
            if (placementId instanceof String) {
                mStatisticsAdBean.setPlacementRequestId((String) placementId);
            }
            if (requestId instanceof String) {
                mStatisticsAdBean.setCsjRequestId((String) requestId);
            }
        }
    }

    protected void applyPrimeRit(AdSlot.Builder builder) {
        // When the config enables loss pricing, the slot carries targetCSJPrimeId and
        // randomCsjSeqId. Otherwise the builder is left unchanged.
        if (AdConfigManager.getInstance().isLossPriceEnabled()) {
            String log = StringDecoder.lookup("") + positionId + StringDecoder.lookup("") + targetCSJPrimeId
                    + StringDecoder.lookup("") + randomCsjSeqId;
            builder.setPrimeRit(targetCSJPrimeId)
                    .setAdloadSeq(randomCsjSeqId);
        } else {
            String log = StringDecoder.lookup("") + positionId + StringDecoder.lookup("");
        }
    }

    @Override
    protected void startBidCountdown() {
        // Converts winPriceCents with two divisions in double arithmetic, so 250000 becomes 2.5.
        double secondPrice = winPriceCents / 1000.0 / 100.0d;
        // Only when not blocked is the placeholder in adMarkup replaced with the price text, for
        // example "2.5". The parent countdown runs afterwards in both cases.
        if (!AdConfigManager.getInstance().isBlocked()) {
            adMarkup = adMarkup.replace(StringDecoder.lookup(""), String.valueOf(secondPrice));
            String log = StringDecoder.lookup("") + getSceneAdId() +
                    StringDecoder.lookup("") + getPositionId() + StringDecoder.lookup("")
                    + secondPrice + StringDecoder.lookup("");
        } else {
            String log = StringDecoder.lookup("") + getSceneAdId() +
                    StringDecoder.lookup("") + getPositionId() + StringDecoder.lookup("");
        }
        super.startBidCountdown();
    }

    @Override
    protected boolean isSupportC2s() {
        return true;
    }

    /**
     * 获取竞价token
     */
    protected abstract String getBidToken();

    /**
     * Returns null by default; subclasses may return the SDK ad object so that setAdvertisersEvent
     * can record its class name when parsing fails.
     */
    protected Object getAdReflectionObject() {
        return null;
    }

    @Override
    protected void setAdvertisersEvent() {
        // Reads the advertiser info as a JSONObject. When the key is present, it parses a nested
        // JSON string and adds two fields taken from the outer object.
        JSONObject gdtAdInfoJsonObj = null;
        try {
            JSONObject dataJsonObj = (JSONObject) getAdvertisersInformation();
            if (dataJsonObj != null && dataJsonObj.has(StringDecoder.lookup(""))) {
                gdtAdInfoJsonObj = new JSONObject(dataJsonObj.optString(StringDecoder.lookup(""), StringDecoder.lookup("")));
                gdtAdInfoJsonObj.put(StringDecoder.lookup(""), dataJsonObj.optString(StringDecoder.lookup(""), null));
                gdtAdInfoJsonObj.put(StringDecoder.lookup(""), dataJsonObj.optString(StringDecoder.lookup(""), null));
            }
        } catch (Throwable throwable) {
            StringDecoder.lookup("");
            if (getAdReflectionObject() != null) {
                mStatisticsAdBean.setAdReflectionAbnormalClassName(getAdReflectionObject().getClass().getName());
            }
        } finally {
            // Runs whenever the nested object was created, even if a later put threw, and copies
            // five advertiser fields into the statistics bean with null for any missing key.
            if (gdtAdInfoJsonObj != null) {
                mStatisticsAdBean.setAdAppName(gdtAdInfoJsonObj.optString(StringDecoder.lookup(""), null));
                mStatisticsAdBean.setAdAppDeveloperName(gdtAdInfoJsonObj.optString(StringDecoder.lookup(""), null));
                mStatisticsAdBean.setAdAppPackageName(gdtAdInfoJsonObj.optString(StringDecoder.lookup(""), null));
                mStatisticsAdBean.setAdDesc(gdtAdInfoJsonObj.optString(StringDecoder.lookup(""), null));
                mStatisticsAdBean.setAdTitle(gdtAdInfoJsonObj.optString(StringDecoder.lookup(""), null));
            }
        }
    }

}
