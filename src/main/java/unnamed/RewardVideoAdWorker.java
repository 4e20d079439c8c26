/*
 * Loads and shows a rewarded video ad through the TTAdNative SDK as one bidding ad loader, passing
 * the SDK's callbacks on to the shared adListener. onLoadStarted requests the ad with the slot
 * from buildAdSlot. On success it stores the ad, builds the interaction listener and reports the
 * load; on error it moves on with loadNext. doShow only works after a successful load: it
 * reattaches the listener, starts the AdActionControl monitor under monitorKey and shows the ad,
 * and onAdShow later stops that monitor. stimulateSentFlag lets reward success reach the listener
 * at most once per worker.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.blankj.utilcode.util.ReflectUtils;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.controller.VideoAdFloatController;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.AdDownloadListener;
import com.xm.ark.adcore.ad.loader.manager.AdActionControl;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.utils.RewardArrivedInfo;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.adcore.core.bean.ErrorInfo;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * 激励视频广告
 */
public class RewardVideoAdWorker extends CsjBiddingAdLoader {

    /**
     * Null until onRewardVideoAdLoad stores the loaded ad, so doShow does nothing before a
     * successful load.
     */
    private TTRewardVideoAd rewardVideoAd;

    /**
     * Same key for startMonitor in doShow and for stopMonitor in onAdShow and onVideoError; a
     * mismatch would leave a monitor running.
     */
    private String monitorKey;
    private ArrayList<String> resourceIds;

    /**
     * Never reset, so each worker instance sends onStimulateSuccess at most once, even if
     * onRewardArrived fires repeatedly.
     */
    private final AtomicBoolean stimulateSentFlag = new AtomicBoolean(false);

    /**
     * Kept as a field so doShow can attach the same listener again right before showing.
     */
    private TTRewardVideoAd.RewardAdInteractionListener rewardInteractionListener;

    public RewardVideoAdWorker(Context context, AdSource adSource,
                               PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener,
                               AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, sceneAdId);

        // Adds the position type and this instance's hashCode, so separate workers normally get
        // separate monitor keys.
        monitorKey = StringDecoder.lookup("") + positionConfigItem.getAdPositionType()+hashCode();
        resourceIds = new ArrayList<>();
        resourceIds.add(StringDecoder.lookup(""));
    }

    @Override
    protected void doShow(Activity activity) {
        // A missing ad or activity skips the show silently; no show failure is reported on this
        // path.
        if (rewardVideoAd != null && activity != null) {
            rewardVideoAd.setRewardAdInteractionListener(rewardInteractionListener);
            // The monitor starts before the SDK shows the ad, so the stopMonitor call in onAdShow
            // finds it running and can report the show result.
            AdActionControl.getInstance().startMonitor(monitorKey, resourceIds);
            rewardVideoAd.showRewardVideoAd(activity);
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        return getAdvertiserJson();
    }

    @Override
    protected boolean isVideo() {
        return true;
    }

    @Override
    protected String getBidToken() {
        // Token is built for the same slot that onLoadStarted loads with; the true and 7 arguments
        // are passed to the SDK as they stand.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 7);
    }

    @Override
    protected void onLoadStarted() {
        TTAdNative ttAdNative = createAdNative2();
        ttAdNative.loadRewardVideoAd(buildAdSlot(), new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int i, String message) {
                String tip = RewardVideoAdWorker.this.getClass().getSimpleName() + StringDecoder.lookup("") + sceneAdId + StringDecoder.lookup("") + positionId +
                        StringDecoder.lookup("") + i + StringDecoder.lookup("") + message;
                // loadNext runs before the failure stat is recorded, so the next source is tried
                // even if recording fails.
                loadNext();
                loadFailStat(i + StringDecoder.lookup("") + message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                String tip = RewardVideoAdWorker.this.getClass().getSimpleName() + StringDecoder.lookup("") + sceneAdId + StringDecoder.lookup("") + positionId;
                rewardVideoAd = ad;
                // Hands the loaded ad's media extra info to applyRequestIds in the base loader.
                applyRequestIds(rewardVideoAd.getMediaExtraInfo());
                ad.setDownloadListener(new AdDownloadListener(RewardVideoAdWorker.this));
                //给广告增加监听
                rewardInteractionListener = new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onSkippedVideo() {
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                    }

                    @Override
                    public void onAdShow() {
                        String tip = StringDecoder.lookup("") + sceneAdId + StringDecoder.lookup("") + positionId;

                        // stopMonitor's result is recorded as whether the show came with a view,
                        // and saveResuourceId's result as whether the resource repeats, on the
                        // statistics bean.
                        boolean showWithView = AdActionControl.getInstance().stopMonitor(monitorKey);
                        mStatisticsAdBean.setIsShowWithView(showWithView);
                        boolean isSameSource = AdActionControl.getInstance().saveResuourceId(StringDecoder.lookup(""), mStatisticsAdBean.getCsjRequestId());
                        mStatisticsAdBean.setIsSameResource(isSameSource);
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        // Tip text comes from params when present, otherwise an empty string;
                        // onVideoComplete and onVideoError hide it again.
                        VideoAdFloatController.getIns(application).showTip(params != null ? params.getVideoTips() : "");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        String tip = StringDecoder.lookup("");
                        if (adListener != null) {
                            // The click-same flag is recorded only when a listener exists.
                            mStatisticsAdBean.setIsCilckSame(AdActionControl.getInstance().isClickSame());
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        String tip = RewardVideoAdWorker.this.getClass().getSimpleName() + StringDecoder.lookup("");
                        // 关闭
                        if (adListener != null) {
                            // onRewardFinish is sent on every close, before onAdClosed, whether or
                            // not a reward arrived.
                            adListener.onRewardFinish();

                            mStatisticsAdBean.setIsCilckSame(AdActionControl.getInstance().isClickSame());
                            // 关闭
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        String tip = RewardVideoAdWorker.this.getClass().getSimpleName() + StringDecoder.lookup("");
                        // 播放完成
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                        VideoAdFloatController.getIns(application).hideTip();
                    }

                    @Override
                    public void onVideoError() {
                        // Stops the monitor started in doShow, since onAdShow may never come after
                        // a playback error.
                        AdActionControl.getInstance().stopMonitor(monitorKey);
                        String tip = RewardVideoAdWorker.this.getClass().getSimpleName() + StringDecoder.lookup("") + sceneAdId + StringDecoder.lookup("") + positionId;
                        VideoAdFloatController.getIns(application).hideTip();
                        // Counts as expired only when the current time is past the ad's expiration
                        // timestamp; with expiration 1000 and now 1500 it is expired and an extra
                        // suffix is added to the failure stat.
                        boolean isExpired = rewardVideoAd != null && System.currentTimeMillis() > rewardVideoAd.getExpirationTimestamp();
                        showFailStat(StringDecoder.lookup("") + (isExpired ? StringDecoder.lookup("") : ""));
                        // Reports the show failure with code -500 through notifyShowFailed.
                        notifyShowFailed(-500, StringDecoder.lookup(""));
                    }

                    @Override
                    @Deprecated
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName,
                                               int errorCode, String errorMsg) {
                        String tip = StringDecoder.lookup("") + rewardVerify;
                    }

                    @Override
                    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                        RewardArrivedInfo info = new RewardArrivedInfo(extraInfo);
                        String tip = StringDecoder.lookup("") + isRewardValid + StringDecoder.lookup("") + rewardType +
                                StringDecoder.lookup("") + info.getBidId() + StringDecoder.lookup("") + info.getPrice()
                                + StringDecoder.lookup("") + info.getWinTrackingId();

                        // An invalid reward reaches only IAdListener2 listeners, as
                        // onStimulateFail carrying the loss tracking id and bid-won values; plain
                        // listeners hear nothing.
                        if (!isRewardValid) {
                            tip = StringDecoder.lookup("") + info.getLossTrackingId() +
                                    StringDecoder.lookup("") + info.getBidWon();
                            if (adListener instanceof IAdListener2) {
                                ((IAdListener2) adListener).onStimulateFail(new ErrorInfo(info.getLossTrackingId(), info.getBidWon()));
                            }
                        } else {
                            // Both reward types send onStimulateSuccess the same way; rewardType 0
                            // changes only the text that is built.
                            if (rewardType == 0) {
                                tip = StringDecoder.lookup("") + info.getBidId() + StringDecoder.lookup("") + info.getPrice();
                                if (adListener != null && stimulateSentFlag.compareAndSet(false, true)) {
                                    adListener.onStimulateSuccess();
                                }
                            } else {
                                if (adListener != null && stimulateSentFlag.compareAndSet(false, true)) {
                                    adListener.onStimulateSuccess();
                                }
                            }
                        }
                    }
                };

                // Attached right after loading; doShow attaches it again before each show.
                rewardVideoAd.setRewardAdInteractionListener(rewardInteractionListener);

                // Reported only after the ad and its listener are in place, so a listener that
                // shows at once finds them ready.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }


            // Cache callbacks are ignored; the ad counts as loaded once onRewardVideoAdLoad runs.
            @Override
            public void onRewardVideoCached() {
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd rewardVideoAd) {
            }

        });

    }

    /**
     * Reads one field of the ad, a field of that object, then calls a method on the result and
     * casts it to JSONObject. Reflection failures or a result of another type are thrown to the
     * caller of getAdvertisersInformation.
     */
    protected JSONObject getAdvertiserJson() throws Throwable {
        Object goodResult = ReflectUtils.reflect(rewardVideoAd).field(StringDecoder.lookup("")).get();
        Object tt_nativeAd = ReflectUtils.reflect(goodResult).field(StringDecoder.lookup("")).get();
        Object advideo_images = ReflectUtils.reflect(tt_nativeAd).method(StringDecoder.lookup("")).get();
        JSONObject advideo_info = (JSONObject) advideo_images;
        return advideo_info;
    }

    /**
     * IAdListener2 listeners get the code and message wrapped in ErrorInfo, other listeners get
     * the plain callback, and a null listener gets nothing.
     */
    private void notifyShowFailed(int code, String error) {
        if (adListener != null) {
            if (adListener instanceof IAdListener2) {
                ((IAdListener2) adListener).onAdShowFailed(new ErrorInfo(code, error));
            } else {
                adListener.onAdShowFailed();
            }
        }
    }
}
