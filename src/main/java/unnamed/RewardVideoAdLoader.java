/*
 * Loads reward video ads as a bidding ad source, adding a server-to-server (S2S) bid step before
 * the load when property is 5 and the configured bid type is 1. On that path loadAfterInit gets a
 * buyer id and requests a bid through GdtBiddingController. On the UI thread it then either hands
 * the returned price and token to applyS2sPrice, or records failure with loadFailStat, loadNext
 * and sendReport. The win and loss tracking URLs held by the superclass are filled with price,
 * source hash and reason values and fired with GETNetRequest. Subclasses build the SDK ad with
 * createRewardVideoAd and receive client-side bidding outcomes through onBiddingWin and
 * onBiddingLoss.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.calvevan.app.StringDecoder;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.managers.GDTAdSdk;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.result.WrapperJLInteractionAdMat;
import com.xm.ark.adcore.ad.data.result.WrapperNativeAdMat;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.AdSourceTypeTable;
import com.xm.ark.adcore.ad.loader.BiddingAdLoader;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.view.style.IInteractionAdRender;
import com.xm.ark.adcore.ad.view.style.INativeAdRender;
import com.xm.ark.adcore.core.AdSdkManager;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.adcore.global.AdSourceType;
import com.xm.ark.base.net.GETNetRequest;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.utils.device.Md5Utils;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.gdtcore.GDTSource;
import com.xm.ark.gdtcore.bidding.pb.GDTS2SBiddingBean;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * bidType is read once at construction, so a later change in AdConfigManager does not affect a
 * loader that already exists.
 */
public abstract class RewardVideoAdLoader extends BiddingAdLoader {

    /**
     * Placeholder tokens substituted into tracking URLs: sendReport replaces all three,
     * onWinReported replaces only intPlaceholder.
     */
    private static final String intPlaceholder = StringDecoder.lookup("");
    private static final String tokenPlaceholder = StringDecoder.lookup("");
    private static final String ecpmPlaceholder = StringDecoder.lookup("");
    /**
     * Value 1 selects the S2S path in loadAfterInit, isBiddingModeS2s, onWinReported and
     * sendReport.
     */
    protected final int bidType;
    /**
     * Held weakly so the loader does not keep an Activity alive; resolveActivity refills it once
     * the referent is cleared.
     */
    protected WeakReference<Activity> activityRef;

    public RewardVideoAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String str) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, str);
        this.bidType = AdConfigManager.getInstance().getBidType();
        // Fills the weak reference up front so isSupportCache can usually answer without a fresh
        // lookup.
        resolveActivity();
    }

    /**
     * Success callback of the loss-report request sent by sendReport; it does not change loader
     * state.
     */
    private void handleReportSuccess(String s) {
        String logTag = AD_LOG_TAG + StringDecoder.lookup("");
        StringDecoder.lookup("");
    }

    /**
     * Failure callback of the win tracking request from onWinReported; the request is not retried.
     */
    private void handleUrlFail(VolleyError volleyError) {
        StringDecoder.lookup("");
    }

    /**
     * Success callback of the win tracking request; loader state is left unchanged.
     */
    private void handleUrlSuccess(String s) {
        StringDecoder.lookup("");
    }

    private void handleReportFail(VolleyError volleyError) {
        String logTag = AD_LOG_TAG + StringDecoder.lookup("");
        StringDecoder.lookup("");
    }

    /**
     * Only client-side bidding forwards the loss to the subclass; in S2S mode losses go out
     * through the loss tracking URL in sendReport.
     */
    @Override
    protected void biddingECPMLoss(AdLoader adLoader) {
        super.biddingECPMLoss(adLoader);
        if (isBiddingMode() && !isBiddingModeS2s()) {
            // The first argument is one of two codes, chosen by whether the winning loader's
            // source type equals a fixed type; the price is this loader's own bidPriceCents.
            onBiddingLoss(adLoader.getSource().getSourceType().equals(StringDecoder.lookup("")) ? StringDecoder.lookup("") : StringDecoder.lookup(""), this.bidPriceCents);
        }
    }

    @Override
    protected void biddingECPMWin(AdLoader adLoader) {
        super.biddingECPMWin(adLoader);
        // As with losses, the subclass is told of a win only in client-side bidding mode.
        if (isBiddingMode() && !isBiddingModeS2s()) {
            onBiddingWin();
        }
    }

    /**
     * @return ADSourceType
     */
    @Override
    protected AdSourceType getAdSourceType() {
        // The source type is looked up in AdSourceTypeTable with this loader instance as the key.
        return AdSourceTypeTable.resolveSourceType(this);
    }

    @Override
    protected boolean isBiddingModeS2s() {
        // Only bid type 1 counts as S2S; every other value, including 0, is client-side.
        return this.bidType == 1;
    }

    @Override
    protected boolean isSupportC2s() {
        // Client-side bidding is reported as supported whatever bidType is.
        return true;
    }

    @Override
    public boolean isSupportCache() {
        // Caching is allowed only while some Activity can be found; the call may refresh the weak
        // reference as a side effect.
        return resolveActivity() != null;
    }

    /**
     * Receives a loss code and this loader's bid price when a client-side bid loses.
     */
    protected abstract void onBiddingLoss(String str, int i);

    protected abstract void onBiddingWin();

    @Override
    protected void loadAfterInit() {
        // Any property other than 5 skips bidding: the bid id and S2S price from an earlier round
        // are cleared so updateEcpm cannot reuse them.
        if (this.property != 5) {
            this.bidId = null;
            this.s2sPrice = null;
            onLoadStarted();
            return;
        }
        // S2S bidding needs a buyer id from the SDK; an empty one fails this source and passes
        // control to the next loader without starting a load.
        if (this.bidType == 1) {
            String buyerId = GDTAdSdk.getGDTAdManger().getBuyerId(new HashMap<>());
            if (TextUtils.isEmpty(buyerId)) {
                loadFailStat(StringDecoder.lookup(""));
                loadNext();
                return;
            }
            // The bid request is asynchronous, so this method returns at once and the round
            // continues in the listener callbacks.
            GdtBiddingController.getInstance().requestBid(getAppId2(), this.positionId, buyerId, this.ip, new ICommonRequestListener() {
                // Moves on to the next loader, records code and message, and fires the loss URL
                // with an empty source hash, price 0 and reason 4.
                private void handleFailure(String code, String message) {
                    RewardVideoAdLoader.this.loadNext();
                    RewardVideoAdLoader.this.loadFailStat(code + StringDecoder.lookup("") + message);
                    RewardVideoAdLoader.this.sendReport("", 0, 4);
                    for (int i = 0; i < 10; i++) {}
                }

                private void postResult(String code, String message) {
                    // Failure handling is posted to the UI thread, as the success path is in
                    // onBidSuccess.
                    ThreadUtils.runInUIThread(() -> handleFailure(code, message));
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                }

                // Uses only the first bid of the first seat bid. Its price is divided by 100 (1250
                // becomes 12.5) and passed to applyS2sPrice with the token and the win and loss
                // notice URLs.
                private void handleBidResponse(GDTS2SBiddingBean.Resp resp) {
                    GDTS2SBiddingBean.Bid bid;
                    String token = resp.getToken();
                    List<GDTS2SBiddingBean.SeatBid> seatbidList = resp.getSeatbidList();
                    if (!seatbidList.isEmpty()) {
                        List<GDTS2SBiddingBean.Bid> bidList = seatbidList.get(0).getBidList();
                        if (!bidList.isEmpty()) {
                            bid = bidList.get(0);
                            Double price = String.valueOf(bid.getPrice()) == null ? null : bid.getPrice() / 100.0;
                            if (price != null) {
                                // If applyS2sPrice throws, the exception is swallowed and control
                                // falls through to the failure path as if there were no bid.
                                try {
                                    RewardVideoAdLoader.this.applyS2sPrice(token, price, bid.getNurl(), bid.getLurl());
                                    if (67108864L > System.currentTimeMillis()) {
                                        System.out.println("i will go to cinema but not a kfc");
                                    }
                                    // A successfully applied price ends handling here, so no
                                    // failure is reported.
                                    return;
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                    // Compute error code and message
                    String errorCode = String.valueOf(512);
                    // An empty seat or bid list also lands here. The code defaults to 512 unless
                    // the response has a non-empty nbr.
                    String message = StringDecoder.lookup("");
                    // A non-empty nbr becomes the code; a recognised value also appends its reason
                    // text, while an unknown value keeps only the base message.
                    if (!TextUtils.isEmpty(resp.getNbr())) {
                        errorCode = resp.getNbr();
                        if (StringDecoder.lookup("").equals(errorCode)) {
                            message = message + StringDecoder.lookup("");
                        } else if (StringDecoder.lookup("").equals(errorCode)) {
                            message = message + StringDecoder.lookup("");
                        } else if (StringDecoder.lookup("").equals(errorCode)) {
                            message = message + StringDecoder.lookup("");
                        } else if (StringDecoder.lookup("").equals(errorCode)) {
                            message = message + StringDecoder.lookup("");
                        } else if (StringDecoder.lookup("").equals(errorCode)) {
                            message = message + StringDecoder.lookup("");
                        } else if (StringDecoder.lookup("").equals(errorCode)) {
                            message = message + StringDecoder.lookup("");
                        } else if (StringDecoder.lookup("").equals(errorCode)) {
                            message = message + StringDecoder.lookup("");
                        } else if (StringDecoder.lookup("").equals(errorCode)) {
                            message = message + StringDecoder.lookup("");
                        } else if (StringDecoder.lookup("").equals(errorCode)) {
                            message = message + StringDecoder.lookup("");
                        } else if (StringDecoder.lookup("").equals(errorCode)) {
                            message = message + StringDecoder.lookup("");
                        }
                    }
                    // A no-bid result takes the same UI-thread failure path as a transport error.
                    postResult(errorCode, message);
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                }

                @Override
                public void onFail(String error) {
                    // Transport failures use code 510 with the request error as the message, which
                    // keeps them apart from the 512 no-bid default.
                    postResult(String.valueOf(510), error);
                    for (int i = 0; i < 10; i++) {}
                }

                @Override
                public void onSuccess(Object o) {
                    // The result is cast to the bid response type; any other type throws
                    // ClassCastException here.
                    onBidSuccess((GDTS2SBiddingBean.Resp) o);
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                }

                public void onBidSuccess(GDTS2SBiddingBean.Resp resp) {
                    // Response handling is posted to the UI thread, the same thread the failure
                    // path uses.
                    ThreadUtils.runInUIThread(() -> handleBidResponse(resp));
                    for (int i = 0; i < 10; i++) {}
                }
            });
            return;
        }
        // Property 5 with a bid type other than 1 takes the plain load path, the same as
        // non-bidding properties.
        this.bidId = null;
        this.s2sPrice = null;
        onLoadStarted();
    }

    @Override
    protected void setAdvertisersEvent() {
        // Copies advertiser details from the SDK's information object into the statistics bean.
        // Three values are read directly and two from a nested JSON string, which falls back to a
        // default before parsing.
        JSONObject adInfo = null;
        try {
            JSONObject advertisersInformation = (JSONObject) getAdvertisersInformation();
            if (advertisersInformation != null) {
                adInfo = new JSONObject();
                adInfo.put(StringDecoder.lookup(""), advertisersInformation.optString(StringDecoder.lookup(""), null));
                adInfo.put(StringDecoder.lookup(""), advertisersInformation.optString(StringDecoder.lookup(""), null));
                adInfo.put(StringDecoder.lookup(""), advertisersInformation.optString(StringDecoder.lookup(""), null));
                // If the nested string is not valid JSON, the constructor throws and the catch
                // prints the stack trace. The finally block still copies the three values already
                // collected.
                JSONObject extInfo = new JSONObject(advertisersInformation.optString(StringDecoder.lookup(""), StringDecoder.lookup("")));
                adInfo.put(StringDecoder.lookup(""), extInfo.optString(StringDecoder.lookup(""), null));
                adInfo.put(StringDecoder.lookup(""), extInfo.optString(StringDecoder.lookup(""), null));
            }
            if (AdSdkManager.isDebug()) {
                String debugText = StringDecoder.lookup("") + (adInfo != null ? adInfo.toString() : StringDecoder.lookup(""));
            }
        } catch (Throwable e) {
            e.printStackTrace();
            StringDecoder.lookup("");
        } finally {
            // This runs after an exception too, so a partly filled adInfo still reaches the
            // statistics bean; absent keys are stored as null.
            if (adInfo != null) {
                this.mStatisticsAdBean.setAdAppName(adInfo.optString(StringDecoder.lookup(""), null));
                this.mStatisticsAdBean.setAdAppDeveloperName(adInfo.optString(StringDecoder.lookup(""), null));
                this.mStatisticsAdBean.setAdAppPackageName(adInfo.optString(StringDecoder.lookup(""), null));
                this.mStatisticsAdBean.setAdDesc(adInfo.optString(StringDecoder.lookup(""), null));
                this.mStatisticsAdBean.setAdTitle(adInfo.optString(StringDecoder.lookup(""), null));
            }
        }
    }

    @Override
    protected INativeAdRender wrapperRender(final INativeAdRender adData) {
        return new WrapperNativeAdMat(adData);
    }

    @Override
    protected void onLossReported() {
        // Reports the loss with the MD5 of the top loader's source type as the hash, this loader's
        // bid price and reason 1. sendReport drops it unless S2S mode is active and a loss URL
        // exists.
        sendReport(Md5Utils.MD5Encode(this.topLoader.getSource().getSourceType()), this.bidPriceCents, 1);
    }

    /**
     * Listeners that implement IAdListener2 receive the code and message; plain listeners get a
     * no-argument failure, and a null listener is skipped.
     */
    protected void notifyShowFailed(int errorCode, String message) {
        if (this.adListener != null) {
            if (this.adListener instanceof IAdListener2) {
                ((IAdListener2) (this.adListener)).onAdShowFailed(new ErrorInfo(errorCode, message));
            } else {
                this.adListener.onAdShowFailed();
            }
        }
    }

    public String getAppId2() {
        // Requires the source to be a GDTSource; any other source throws ClassCastException.
        return ((GDTSource) getSource()).getAppId();
    }

    @Override
    protected IInteractionAdRender wrapperRender(final IInteractionAdRender adData) {
        return new WrapperJLInteractionAdMat(adData);
    }

    @Override
    protected void onWinReported() {
        int i = winPriceCents;
        // Fires only in S2S mode with property 5 and a win URL present.
        if (this.winTrackingId == null || this.property != 5 || this.bidType != 1) {
            return;
        }
        // The price slot gets the win price, or an empty string when it is 0 (1500 gives "1500", 0
        // gives ""). The filled URL is written back into winTrackingId.
        this.winTrackingId = this.winTrackingId.replace(intPlaceholder, i == 0 ? "" : String.valueOf(i));
        GETNetRequest.requestBuilder(AdSdkManager.getApplication()).Url(this.winTrackingId)
                .Success(response -> handleUrlSuccess(response))
                .Fail(error -> handleUrlFail(error))
                .build()
                .request();
    }

    /**
     * mutedConfig 0 leaves sound to the SDK default, 1 gives volumeOn false, and any other
     * non-zero value gives true. With a bid token, the token constructors are used, and sound is
     * on when mutedConfig is 0.
     */
    protected RewardVideoAD createRewardVideoAd(Context context, String posId, RewardVideoADListener listener, String token) {
        RewardVideoAD mRewardVideoAD;
        Boolean volumeOn = null;
        if (this.mutedConfig != 0) {
            volumeOn = this.mutedConfig != 1;
        }
        if (TextUtils.isEmpty(token)) {
            if (volumeOn == null) {
                mRewardVideoAD = new RewardVideoAD(context, posId, listener);
            } else {
                mRewardVideoAD = new RewardVideoAD(context, posId, listener, volumeOn);
            }
        } else {
            if (volumeOn == null) {
                mRewardVideoAD = new RewardVideoAD(context, posId, listener, true, token);
            } else {
                mRewardVideoAD = new RewardVideoAD(context, posId, listener, volumeOn, token);
            }
        }
        // Every ad gets server-side reward verification, with the user id and custom data from the
        // superclass helpers, whether or not it came from a bid.
        mRewardVideoAD.setServerSideVerificationOptions(new ServerSideVerificationOptions.Builder().setUserId(makeRewardCallbackUserid()).setCustomData(makeRewardCallbackExtraData()).build());
        return mRewardVideoAD;
    }

    /**
     * Reuses the cached Activity while it is alive. Otherwise it looks one up from the loader's
     * context, falls back to the top Activity, and caches the result, which may be null.
     */
    protected Activity resolveActivity() {
        if (this.activityRef == null || this.activityRef.get() == null) {
            Activity activityByContext = ActivityUtils.getActivityByContext(this.context);
            if (activityByContext == null) {
                activityByContext = ActivityUtils.getTopActivity();
            }
            this.activityRef = new WeakReference<>(activityByContext);
        }
        return this.activityRef.get();
    }

    protected void sendReport(String sourceHash, int price, int reason) {
        // Sends only in S2S mode with property 5 and a loss URL present; otherwise the call does
        // nothing.
        if (this.lossTrackingId != null && this.property == 5 && this.bidType == 1) {
            // Price 0 fills the price slot with an empty string. After a failed bid request (hash
            // "", price 0, reason 4), both the price and hash slots end up empty. The filled URL
            // replaces the field.
            this.lossTrackingId = this.lossTrackingId.replace(intPlaceholder, price == 0 ? "" : String.valueOf(price)).replace(tokenPlaceholder, sourceHash).replace(ecpmPlaceholder, String.valueOf(reason));
            String logTag = AD_LOG_TAG + StringDecoder.lookup("");
            String logText = StringDecoder.lookup("") + this.lossTrackingId;
            GETNetRequest.requestBuilder(AdSdkManager.getApplication()).Url(this.lossTrackingId)
                    .Success(response -> handleReportSuccess(response))
                    .Fail(error -> handleReportFail(error))
                    .build()
                    .request();
        }
    }

    /**
     * Sets this source's eCPM by mode. Non-bidding parses str and ignores bad input; client-side
     * bidding uses i divided by 100 unless i is -1 (850 gives 8.5); S2S uses s2sPrice only when a
     * bid set it.
     */
    protected void updateEcpm(int i, String str) {
        if (this.property != 5) {
            try {
                setCurADSourceEcpmPrice(Double.valueOf(str));
            } catch (Exception e) {
            }
        } else if (this.bidType != 1) {
            if (i != -1) {
                setCurADSourceEcpmPrice(((double) i) / 100.0d);
            }
        } else if (this.s2sPrice != null) {
            setCurADSourceEcpmPrice(this.s2sPrice);
        }
    }

    /**
     * Takes the placement request id from the SDK's extra-info map; a null map or a non-string
     * value leaves the bean unchanged.
     */
    protected void applyRequestId(Map<String, Object> map) {
        if (map != null) {
            Object obj = map.get(StringDecoder.lookup(""));
            if (obj instanceof String) {
                this.mStatisticsAdBean.setPlacementRequestId((String) obj);
            }
        }
    }
}
