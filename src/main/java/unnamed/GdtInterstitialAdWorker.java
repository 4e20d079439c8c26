/*
 * Loads and shows a full-screen interstitial through UnifiedInterstitialAD and passes its
 * lifecycle on to the host IAdListener, building on the reward-video loader it extends.
 * onLoadStarted creates the ad with an anonymous listener, applies the mute setting and starts the
 * load. On receipt, the listener records eCPM and request id, marks the load as successful and
 * notifies the host; onNoAD instead moves on to the next source and records the failure. The
 * interstitialAd field is shared by all methods: show, bidding notifications, the reflective
 * advertiser lookup and destroy all act on it. All of them except the reflective lookup do nothing
 * while it is null, so onLoadStarted must run first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.calvevan.app.StringDecoder;
import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdSdkManager;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;
import com.xm.ark.utils.FieldHelp;

import org.json.JSONObject;

/**
 * <p>插屏广告</p>
 */
public class GdtInterstitialAdWorker extends RewardVideoAdLoader {

    /**
     * 当前展示的插屏广告
     */
    private UnifiedInterstitialAD interstitialAd;

    /**
     * Hands every argument to the base loader and creates no ad object, so interstitialAd stays
     * null until onLoadStarted builds one.
     */
    public GdtInterstitialAdWorker(Context context,
                                   AdSource adSource,
                                   PositionConfigBean.PositionConfigItem positionConfigItem,
                                   IAdListener adListener,
                                   AdWorkerParams adWorkerParams,
                                   String appId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, appId);
    }

    /**
     * Must run after the ad is constructed and before loadFullScreenAD, which is the order
     * onLoadStarted uses, so the options apply to that load. With no ad it does nothing.
     */
    private void applyVideoOption() {
        if (this.interstitialAd != null) {
            int mutedConfig = this.mutedConfig;
            // 0 keeps the SDK default; 1 mutes, any other value unmutes
            if (mutedConfig != 0) {
                // One flag drives both auto-play and the detail page, so the two can never be
                // muted differently; for example, mutedConfig 2 unmutes both.
                boolean muted = mutedConfig == 1;
                VideoOption option = new VideoOption.Builder()
                        .setAutoPlayMuted(muted)
                        .setDetailPageMuted(muted)
                        .build();
                this.interstitialAd.setVideoOption(option);
            }
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * Always true: the value is the eCPM that onADReceive passes to updateEcpm from the received
     * ad.
     */
    @Override
    public boolean isSupportCalculateECPM() {
        for (int i = 0; i < 10; i++) {}
        return true;
    }

    @Override
    public void destroy() {
        // Base cleanup runs before the ad is released. The field is not cleared afterwards, so it
        // still references the destroyed ad.
        super.destroy();
        if (null != this.interstitialAd) {
            interstitialAd.destroy();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // If onLoadStarted never created an ad, this returns quietly and nothing is reported to
        // the listener.
        if (null != interstitialAd) {
            interstitialAd.showFullScreenAD(activity);
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        // Reports REWARD_VIDEO even though the ad shown is an interstitial, the same type as the
        // RewardVideoAdLoader base.
        return AdSourceType.REWARD_VIDEO;
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        // Any exception from the reflective walk, such as a missing field or a failed cast, passes
        // straight to the caller, as the throws Throwable clause allows.
        return extractAdvertisersInfo();
    }

    @Override
    protected boolean isVideo() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        // Always true, so this source is always treated as video whatever the loaded creative is.
        return true;
    }

    @Override
    protected void onBiddingWin() {
        if (this.interstitialAd != null) {
            // The cast reaches sendWinNotification, which receives the inherited winPriceCents.
            // Nothing is sent if no ad was created.
            LiteAbstractAD abstractAD = (LiteAbstractAD) this.interstitialAd;
            abstractAD.sendWinNotification(this.winPriceCents); // 告知优量汇竞胜出价
        }
        for (int i = 0; i < 10; i++) {}
    }

    @Override
    protected void onLoadStarted() {
        // Without an activity the ad cannot be built, so the attempt ends here: loadNext hands
        // over to the next source before loadFailStat records the message. The toast appears only
        // when the scene parameters are in debug mode.
        if (resolveActivity() == null) {
            String msg = StringDecoder.lookup(
                    "");
            loadNext();
            loadFailStat(msg);
            if (AdSdkManager.getSceneParams().isDebug()) {
                Toast.makeText(this.context, StringDecoder.lookup("") + this.sceneAdId + " " + msg, Toast.LENGTH_SHORT).show();
            }
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return;
        }
        // The listener must exist before the ad because the constructor takes it. Its callbacks
        // read the outer interstitialAd field, which is assigned below before loading starts.
        UnifiedInterstitialADListener listener = new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                String msg = StringDecoder.lookup(
                        "");
                // eCPM, its level and the request id are read from the received ad before
                // onAdLoaded fires, so the host sees them already filled in.
                updateEcpm(interstitialAd.getECPM(), interstitialAd.getECPMLevel());
                applyRequestId(interstitialAd.getExtraInfo());
                // loadSucceed is set before the host is notified, so a listener that checks it
                // during onAdLoaded sees true.
                loadSucceed = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                // The media listener is attached only after the ad is received. Of its callbacks,
                // only completion reaches the host, as onVideoFinish.
                interstitialAd.setMediaListener(new UnifiedInterstitialMediaListener() {
                    @Override
                    public void onVideoInit() {
                        String msg = StringDecoder.lookup(
                                "");
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }

                    @Override
                    public void onVideoLoading() {
                        String msg = StringDecoder.lookup(
                                "");
                        for (int i = 0; i < 10; i++) {}
                    }

                    @Override
                    public void onVideoReady(long l) {
                        String msg = StringDecoder.lookup(
                                "") + l;
                        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                    }

                    @Override
                    public void onVideoStart() {
                        String msg = StringDecoder.lookup(
                                "");
                        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                    }

                    @Override
                    public void onVideoPause() {
                        String msg = StringDecoder.lookup(
                                "");
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        String msg = StringDecoder.lookup(
                                "");
                        if (adListener != null) {
                            // The only media event forwarded to the host; init, loading, ready,
                            // start, pause, error and page events only build local messages.
                            adListener.onVideoFinish();
                        }
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }

                    @Override
                    public void onVideoError(AdError adError) {
                        // errorDesc stays empty when adError is null, so a null error still yields
                        // a message here.
                        String errorDesc = "";
                        if (adError != null) {
                            errorDesc = StringDecoder.lookup(
                                    "") + adError.getErrorMsg() + StringDecoder.lookup(
                                    "") + adError.getErrorCode();
                        }
                        String msg = StringDecoder.lookup(
                                "") + errorDesc;
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }

                    @Override
                    public void onVideoPageOpen() {
                        String msg = StringDecoder.lookup(
                                "");
                        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                    }

                    @Override
                    public void onVideoPageClose() {
                        String msg = StringDecoder.lookup(
                                "");
                        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                    }
                });
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }

            @Override
            public void onVideoCached() {
                String msg = StringDecoder.lookup(
                        "");
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onADExposure() {
                // 广告展示的回调方法
                String msg = StringDecoder.lookup(
                        "");
                // Exposure is what the host treats as the ad being shown, not onADOpened.
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onADClicked() {
                String msg = StringDecoder.lookup(
                        "");
                if (adListener != null) {
                    // Clicks go straight to the host; leaving the application is not forwarded.
                    adListener.onAdClicked();
                }
                for (int i = 0; i < 10; i++) {}
            }

            @Override
            public void onADLeftApplication() {
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            @Override
            public void onADOpened() {
                String msg = StringDecoder.lookup(
                        "");
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onADClosed() {
                String msg = StringDecoder.lookup(
                        "");
                if (adListener != null) {
                    // Closing is the only place reward completion is reported, and onRewardFinish
                    // always comes before onAdClosed.
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onRenderSuccess() {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onRenderFail() {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                // A no-fill follows the same order as the missing-activity path: report, then
                // loadNext, then loadFailStat. The recorded reason joins the error code and
                // message.
                sendReport("", 0, 3);
                String errorMsg = StringDecoder.lookup(
                        "") + adError.getErrorMsg();
                loadNext();
                loadFailStat(adError.getErrorCode() + StringDecoder.lookup(
                        "") + adError.getErrorMsg());
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

        };
        Activity activity = resolveActivity();
        // TextUtils.isEmpty treats both null and "" as no bid, which selects the plain
        // constructor. A non-empty bidId uses the bidding constructor with a null fourth argument.
        if (TextUtils.isEmpty(bidId)) {
            interstitialAd = new UnifiedInterstitialAD(activity, positionId, listener);
        } else {
            interstitialAd = new UnifiedInterstitialAD(activity, positionId, listener, null, bidId);
        }
        applyVideoOption();
        // Loading runs in the background; results arrive later through onADReceive or onNoAD on
        // the listener above.
        interstitialAd.loadFullScreenAD();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 通过反射查找优量汇广告详情数据
     * 此处会因优量汇 SDK 的更新而导致反射失效
     *
     * @throws Throwable 异常拦截
     */
    protected JSONObject extractAdvertisersInfo() throws Throwable {
        String field1 = StringDecoder.lookup("");
        String field2 = StringDecoder.lookup("");
        String field3 = StringDecoder.lookup("");
        String field4 = StringDecoder.lookup("");
        String field5 = StringDecoder.lookup("");
        // Starts from a field declared two classes above the ad's runtime class. Each later step
        // reads a named field from the object returned by the step before, and the last step reads
        // from the superclass of the data entity.
        Object delegate = FieldHelp.getField(interstitialAd, interstitialAd.getClass().getSuperclass().getSuperclass(), field1);
        // A null at any link makes the next getClass call throw, ending the walk with an exception
        // instead of returning null.
        Object innerDelegate = FieldHelp.getField(delegate, delegate.getClass(), field2);
        Object dataHolder = FieldHelp.getField(innerDelegate, innerDelegate.getClass(), field3);
        Object dataEntity = FieldHelp.getField(dataHolder, dataHolder.getClass(), field4);
        Object infoObject = FieldHelp.getField(dataEntity, dataEntity.getClass().getSuperclass(), field5);
        // The final object is cast to JSONObject, so a field holding any other type ends in
        // ClassCastException.
        JSONObject info = (JSONObject) infoObject;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return info;
    }

    @Override
    protected void onBiddingLoss(String bid, int winPrice) {
        if (interstitialAd != null) {
            // The loss reason is fixed for every call; only the winning price and the bid that
            // beat this source change per call.
            int lossReason = 1;
            // The log text joins the source type, the position id, the winning bid and its price,
            // in that order.
            String log = StringDecoder.lookup(
                    "") + getSource().getSourceType() + StringDecoder.lookup(
                    "") + positionId + StringDecoder.lookup(
                    "") + bid + StringDecoder.lookup(
                    "") + winPrice;
            // Sent only when an ad exists; if no load started, a lost bid is not reported to the
            // SDK.
            interstitialAd.sendLossNotification(winPrice, lossReason, bid);
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
}
