/*
 * Loads reward-video ads from the KsAdSDK through a bidding flow, or starts a normal load when not
 * in bidding mode. In bidding mode it gets a bid token from the SDK load manager and sends it
 * through KsS2sBiddingController. On a valid reply it writes the first bid's ecpm into that bid's
 * win-notice URL, stores the rebuilt reply as JSON in bidResponse and passes the price to
 * applyS2sPrice. Every failure goes through postFailure onto the UI thread, where handleFailure
 * moves on to the next loader, records a stat and reports a loss. Win and loss reports fill
 * placeholders in tracking URLs and send them as GET requests.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.googlecode.protobuf.format.JsonFormat;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.core.response.model.AdInfo;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.BiddingAdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdSdkManager;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.base.net.GETNetRequest;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.kuaishoucore.bidding.pb.KuaiShouS2SBiddingBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class KsRewardBiddingLoader extends BiddingAdLoader {

    /**
     * JSON form of the rebuilt bid reply. It is null until a bid succeeds, and createSceneBuilder
     * attaches it to later scenes only when it is non-empty.
     */
    protected String bidResponse;

    public KsRewardBiddingLoader(Context context, AdSource adSource,
                        PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams,
                              String adSdkSupplier) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, adSdkSupplier);
    }

    @Override
    protected boolean isSupportC2s() {
        return true;
    }

    @Override
    protected void loadAfterInit() {
        if (isBiddingMode()) {
            // The token comes from a scene built by createSceneBuilder, and it is null when the
            // SDK load manager is missing.
            String bidToken = getBidToken();
            if (TextUtils.isEmpty(bidToken)) {
                // A null or empty token fails the load with code 504, and no bid request is sent.
                postFailure(String.valueOf(504), StringDecoder.decode(""));
            } else {
                KsS2sBiddingController.getInstance().requestBid(bidToken, positionId, ip, new ICommonRequestListener() {
                    @Override
                    public void onFail(final String error) {
                        // The error text from the bid controller is passed through unchanged with
                        // code 510.
                        postFailure(String.valueOf(510), error);
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }

                    @Override
                    public void onSuccess(Object o) {
                        handleBidResponse((KuaiShouS2SBiddingBean.Resp) o);
                        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                    }

                    // Success needs result 1 and at least one bid. Only the first bid is used, and
                    // any other case falls through to postFailure.
                    public void handleBidResponse(KuaiShouS2SBiddingBean.Resp o) {
                        KuaiShouS2SBiddingBean.KsOriginResponse originResponse = o.getKsOriginResponse();
                        // The numeric result goes first as the error code and the SDK message
                        // second, matching the argument order of postFailure.
                        String finalError = String.valueOf(originResponse.getResult());
                        String finalCode = originResponse.getErrorMsg();

                        boolean isSuccess = false;
                        List<KuaiShouS2SBiddingBean.AdBids> adBidsList = originResponse.getAdBidsList();
                        if (originResponse.getResult() == 1 && !adBidsList.isEmpty()) {
                            KuaiShouS2SBiddingBean.AdBids responseBean = adBidsList.get(0);
                            if (!TextUtils.isEmpty(String.valueOf(responseBean.getBidEcpm()))) {
                                isSuccess = true;
                            }
                        }

                        if (isSuccess) {
                            KuaiShouS2SBiddingBean.AdBids responseBean = adBidsList.get(0);
                            String win = responseBean.getWinNoticeUrl();
                            // getEcpm supplies both the URL price and the value written back as
                            // bidEcpm in the rebuilt reply.
                            long bidEcpm = responseBean.getEcpm();
                            // put the bid price into the win notice URL
                            if (!TextUtils.isEmpty(win)) {
                                // Each occurrence of the placeholder becomes the ecpm as plain
                                // digits. An empty URL is kept as it is.
                                win = win.replace(StringDecoder.decode(""), String.valueOf(bidEcpm));
                            }

                            try {
                                // The protobuf builders make a new message with the first bid
                                // replaced and leave originResponse unchanged.
                                KuaiShouS2SBiddingBean.KsOriginResponse modifiedData = originResponse.toBuilder()
                                        .setAdBids(0, originResponse.getAdBids(0).toBuilder()
                                                .setBidEcpm(bidEcpm)
                                                .setWinNoticeUrl(win)
                                                .build())
                                        .build();

                                bidResponse = JsonFormat.printToString(modifiedData);

                                // The price is scaled down by 100, so an ecpm of 1250 gives 12.5.
                                Double doublePrice = responseBean.getEcpm() / 100.0;
                                applyS2sPrice(bidResponse, doublePrice, win, responseBean.getLossNoticeUrl());
                                if (67108864L > System.currentTimeMillis()) {
                                    System.out.println("i will go to cinema but not a kfc");
                                }
                                // Returning here stops the failure reporting below from running
                                // after a successful bid.
                                return;
                            } catch (Exception e) {
                                // Any exception while rebuilding or serializing turns the load
                                // into a failure with code 512 and a fixed message.
                                finalError = String.valueOf(512);
                                finalCode = StringDecoder.decode("");
                            }
                        }

                        // Fallbacks ensure postFailure never gets an empty code or message.
                        if (TextUtils.isEmpty(finalError)) {
                            finalError = String.valueOf(512);
                        }

                        if (TextUtils.isEmpty(finalCode)) {
                            finalCode = StringDecoder.decode("");
                        }

                        postFailure(finalError, finalCode);
                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }
                    }
                });
            }
        } else {
            // Outside bidding mode, the load starts at once with no token or bid request.
            onLoadStarted();
        }
    }

    @Override
    protected void setAdvertisersEvent() {
        // Copies advertiser details from the SDK AdInfo into the statistics bean. A failed cast or
        // any other throwable logs a stack trace and stops.
        AdInfo bean;
        try {
            bean = (AdInfo) getAdvertisersInformation();
            if (bean == null) {
                return;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            StringDecoder.decode("");
            return;
        }
        if (bean.adBaseInfo != null) {
            // With an app name, the developer and package are recorded too. Otherwise only
            // productName is stored as the app name.
            if (!TextUtils.isEmpty(bean.adBaseInfo.appName)){
                mStatisticsAdBean.setAdAppName(bean.adBaseInfo.appName);
                mStatisticsAdBean.setAdAppDeveloperName(bean.adBaseInfo.corporationName);
                mStatisticsAdBean.setAdAppPackageName(bean.adBaseInfo.appPackageName);
            } else {
                mStatisticsAdBean.setAdAppName(bean.adBaseInfo.productName);
            }
            mStatisticsAdBean.setAdDesc(bean.adBaseInfo.adDescription);
        }
    }

    /**
     * Moving onto the UI thread means handleFailure and the next loader always run there, whatever
     * thread the bid callback used.
     */
    private void postFailure(String errorCode, String mesage) {
        ThreadUtils.runInUIThread(() -> {
            handleFailure(errorCode, mesage);
        });
    }

    private void handleFailure(String finalError, String finalCode) {
        // After a timeout the failure is dropped, so loadNext, the stat and the loss report do not
        // run.
        if (isTimeOut) {
            return;
        }
        loadNext();
        // The stat text is the code and message joined by a fixed separator.
        loadFailStat(finalError + StringDecoder.decode("") + finalCode);

        onLossReported();
    }

    private void onRequestError(VolleyError error) {
        String tag = AD_LOG_TAG + StringDecoder.decode("");
        StringDecoder.decode("");
    }

    private void handleReportResponse(String response) {
        String tag = AD_LOG_TAG + StringDecoder.decode("");
        StringDecoder.decode("");
    }

    @Override
    protected void onWinReported() {
        // Without a win tracking URL, no report is sent.
        if (winTrackingId != null) {
            String tag = AD_LOG_TAG + StringDecoder.decode("");
            String message = StringDecoder.decode("") + getEcpmByProperty();

            // Two placeholders are filled, one with getEcpmByProperty and one with winPriceCents.
            String url = winTrackingId.replace(StringDecoder.decode(""), String.valueOf(getEcpmByProperty()))
                    .replace(StringDecoder.decode(""), String.valueOf(winPriceCents));

            String urlTag = AD_LOG_TAG + StringDecoder.decode("");
            String urlMessage = StringDecoder.decode("") + url;

            // The response and the error are only routed to the local handlers, so the load itself
            // does not depend on them.
            GETNetRequest request = GETNetRequest.requestBuilder(AdSdkManager.getApplication())
                    .Url(url)
                    .Success(response -> handleLoadResponse(response))
                    .Fail(error -> onSecondRequestError(error))
                    .build();

            request.request();
        }
    }

    private void handleLoadResponse(String response) {
        String tag = AD_LOG_TAG + StringDecoder.decode("");
        StringDecoder.decode("");
    }

    private void onSecondRequestError(VolleyError error) {
        String tag = AD_LOG_TAG + StringDecoder.decode("");
        StringDecoder.decode("");
    }

    @Override
    protected void onLossReported() {
        // Without a loss tracking URL, no report is sent.
        if (lossTrackingId != null) {
            // With no topLoader, the source is the empty string, and it is compared against the
            // decoded source names below.
            String source = topLoader != null ? topLoader.getSource().getSourceType() : "";
            // Reason code 1 is used when the winning loader's source matches one specific source
            // type, and 2 for any other source.
            int auctionLossReasonCode = source.equals(StringDecoder.decode("")) ? 1 : 2;
            String auctionLossReasonSdkType = StringDecoder.decode("");

            // the platform tag depends on the source type of the winning loader
            if (auctionLossReasonCode == 2) {
                if (source.equals(StringDecoder.decode(""))) {
                    auctionLossReasonSdkType = StringDecoder.decode("");
                } else if (source.equals(StringDecoder.decode(""))) {
                    auctionLossReasonSdkType = StringDecoder.decode("");
                } else if (source.equals(StringDecoder.decode(""))) {
                    auctionLossReasonSdkType = StringDecoder.decode("");
                } else {
                    auctionLossReasonSdkType = StringDecoder.decode("");
                }
            }

            // Three placeholders are filled, in order, with bidPriceCents, the reason code and the
            // platform tag.
            String url = lossTrackingId.replace(StringDecoder.decode(""), String.valueOf(bidPriceCents))
                    .replace(StringDecoder.decode(""), String.valueOf(auctionLossReasonCode))
                    .replace(StringDecoder.decode(""), auctionLossReasonSdkType);

            String tag = AD_LOG_TAG + StringDecoder.decode("");
            String message = StringDecoder.decode("") + lossTrackingId;
            String urlTag = AD_LOG_TAG + StringDecoder.decode("");
            String urlMessage = StringDecoder.decode("") + url;

            GETNetRequest request = GETNetRequest.requestBuilder(AdSdkManager.getApplication())
                    .Url(url)
                    .Success(response -> handleReportResponse(response))
                    .Fail(error -> onRequestError(error))
                    .build();

            request.request();
        }
    }

    protected void fillRequestId(Map<String, Object> map) {
        // A null map or a missing key leaves the request id unchanged. A present value is stored
        // as its string form.
        if (map != null) {
            Object o = map.get(StringDecoder.decode(""));
            if (o != null) {
                mStatisticsAdBean.setPlacementRequestId(o+"");
            }
        }
    }

    protected KsScene.Builder createSceneBuilder() {
        // positionId must be numeric, because Long.parseLong throws NumberFormatException
        // otherwise.
        KsScene.Builder builder = new KsScene.Builder(Long.parseLong(positionId));
        Map<String, String> rewardCallbackExtraData = new HashMap<>();
        // The reward callback receives a user id and extra data under two fixed keys.
        rewardCallbackExtraData.put(StringDecoder.decode(""), makeRewardCallbackUserid());
        rewardCallbackExtraData.put(StringDecoder.decode(""), makeRewardCallbackExtraData());
        builder.rewardCallbackExtraData(rewardCallbackExtraData);
        // The bid reply is attached only after handleBidResponse has stored it.
        if (!TextUtils.isEmpty(bidResponse)) {
            builder.setBidResponse(bidResponse);
        }
        return builder;
    }

    private String getBidToken() {
        // A missing load manager gives a null token, which loadAfterInit turns into the 504
        // failure.
        if (KsAdSDK.getLoadManager() == null) {
            return null;
        }
        return KsAdSDK.getLoadManager().getBidRequestToken(createSceneBuilder().build());
    }

    protected void runIfSdkReady(Runnable runnable) {
        // Without a load manager, the runnable is skipped, the next loader is tried and a fixed
        // stat message is recorded.
        if (KsAdSDK.getLoadManager() == null) {
            loadNext();
            loadFailStat(StringDecoder.decode(""));
        } else {
            runnable.run();
        }
    }
}
