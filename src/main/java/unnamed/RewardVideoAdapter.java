/*
 * Wraps the SDK's RewardVideoAD in the reward-video loader base class. onLoadStarted builds a
 * listener, creates the ad and calls loadAD, and the listener turns SDK callbacks into IAdListener
 * events and statistics. The adLoaded and showStarted flags are shared between doShow and the
 * callbacks: adLoaded decides whether a later error counts as a show failure or as a load failure
 * that moves on to the next source. doShow starts a monitor under monitorKey, and onADShow or
 * onError stops it. Bidding results go back to the SDK with prices in cents.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.calvevan.app.StringDecoder;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.manager.AdActionControl;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.utils.FieldHelp;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

/**
 * <p>激励视频广告适配器</p>
 */
public class RewardVideoAdapter extends RewardVideoAdLoader {

    /**
     * Created only in onLoadStarted, so it is null until loading starts; doShow and both bidding
     * methods check for null first.
     */
    private RewardVideoAD rewardVideoAd;

    /**
     * Set by the first onADLoad so that repeated load callbacks return early; onError reads it to
     * tell a show error from a load error.
     */
    private boolean adLoaded = false;

    /**
     * Set in doShow before showAD, so a second doShow returns at once, and isShow is already true
     * before the SDK reports the ad as shown.
     */
    private boolean showStarted = false;

    /**
     * Built from the position type and this instance's hashCode, so each adapter starts and stops
     * its own monitor entry.
     */
    private String monitorKey;
    /**
     * Passed to startMonitor in doShow; the constructor fills it with four entries.
     */
    private ArrayList<String> monitorParams;

    public RewardVideoAdapter(Context context, AdSource sourceConfig, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, sourceConfig, positionConfigItem, adListener, adWorkerParams, sceneAdId);
        monitorKey = StringDecoder.lookup("") + positionConfigItem.getAdPositionType() + this.hashCode();
        monitorParams = new ArrayList<>();
        monitorParams.add(StringDecoder.lookup(""));
        monitorParams.add(StringDecoder.lookup(""));
        monitorParams.add(StringDecoder.lookup(""));
        monitorParams.add(StringDecoder.lookup(""));
    }

    @Override
    protected void doShow(Activity activity) {
        // A repeated show request stops here and has no other effect.
        if (showStarted) {
            StringDecoder.lookup("");
            return;
        }

        // Before onLoadStarted the ad is null, so doShow does nothing.
        if (rewardVideoAd != null) {
            // If the SDK says this ad was already shown, nothing happens, so one SDK ad object
            // shows at most once.
            if (!rewardVideoAd.hasShown()) {
                // 避免重复调用
                showStarted = true;
                // The monitor must start before showAD so that stopMonitor in onADShow or onError
                // finds the same key.
                AdActionControl.getInstance().startMonitor(monitorKey,monitorParams);
                rewardVideoAd.showAD();
            } else {
                StringDecoder.lookup("");
            }
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Any reflection failure in readAdExtraInfo reaches the caller as the declared Throwable.
        return readAdExtraInfo();
    }

    @Override
    public boolean isShow() {
        // Either flag is enough; showStarted covers the gap between showAD and the SDK's own shown
        // state.
        boolean show = showStarted || (rewardVideoAd != null && rewardVideoAd.hasShown());
        return show;
    }

    @Override
    public boolean isSupportCache() {
        return true;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    @Override
    protected boolean isVideo() {
        return true;
    }

    @Override
    protected void onBiddingWin() {
        if(rewardVideoAd!=null){
            // winPriceCents is the inherited winning price, sent only when an ad exists.
            rewardVideoAd.sendWinNotification(winPriceCents);
        }
    }

    @Override
    protected void onLoadStarted() {

        RewardVideoADListener videoADListener = new RewardVideoADListener() {

            @Override
            public void onADClick() {
                StringDecoder.lookup("");
                if (adListener != null) {
                    // The click-same flag goes into the statistics bean before the click is passed
                    // on.
                    mStatisticsAdBean.setIsCilckSame(AdActionControl.getInstance().isClickSame());
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADClose() {
                String logMessage = RewardVideoAdapter.this.toString() + StringDecoder.lookup("");
                if (adListener != null) {
                    // On every close the reward-finish event comes before onAdClosed, and both
                    // only when a listener is set.
                    adListener.onRewardFinish();
                    mStatisticsAdBean.setIsCilckSame(AdActionControl.getInstance().isClickSame());
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onADExpose() {
                String logMessage = RewardVideoAdapter.this.toString() + StringDecoder.lookup("") + sceneAdId + StringDecoder.lookup("") + positionId;
            }

            @Override
            public void onADLoad() {
                String logMessage = RewardVideoAdapter.this.toString() + StringDecoder.lookup("") + sceneAdId + StringDecoder.lookup("") + positionId;
                if (adLoaded) {
                    return;
                }
                adLoaded = true;

                // eCPM and its level are read from the SDK once the ad has loaded, before the
                // listener hears of it.
                updateEcpm(rewardVideoAd.getECPM(), rewardVideoAd.getECPMLevel());

                applyRequestId(rewardVideoAd.getExtraInfo());

                // Marks the load as successful for the base class before onAdLoaded is sent.
                loadSucceed = true;

                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onADShow() {
                String logMessage = RewardVideoAdapter.this.toString() + StringDecoder.lookup("") + sceneAdId + StringDecoder.lookup("") + positionId;
                // stopMonitor's result is recorded as whether the show happened with its view.
                boolean isShowWithView = AdActionControl.getInstance().stopMonitor(monitorKey);
                mStatisticsAdBean.setIsShowWithView(isShowWithView);
                // The result of saving the request id under this key is stored as whether the
                // resource matches an earlier one.
                boolean isSameResource = AdActionControl.getInstance().saveResuourceId(StringDecoder.lookup(""), mStatisticsAdBean.getPlacementRequestId());
                mStatisticsAdBean.setIsSameResource(isSameResource);
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onError(AdError adError) {

                int ecode;
                String message;

                // A null error becomes code 500 with an empty message, but the branch below then
                // reports nothing at all.
                if (adError != null) {
                    ecode = adError.getErrorCode();
                    message = adError.getErrorMsg();
                } else {
                    ecode = 500;
                    message = "";
                }

                String logMessage = RewardVideoAdapter.this.toString() + StringDecoder.lookup("") + RewardVideoAdapter.this.sceneAdId + StringDecoder.lookup("") + RewardVideoAdapter.this.positionId + StringDecoder.lookup("") + message;

                if (adError != null) {
                    // After a load, an error is treated as a show failure: stop the monitor,
                    // record it, then notify.
                    if (adLoaded) {
                        AdActionControl.getInstance().stopMonitor(monitorKey);
                        showFailStat(adError.getErrorCode() + StringDecoder.lookup("") + adError.getErrorMsg());
                        // 展现的时候出错
                        notifyShowFailed(ecode, message);
                    } else {
                        // Before a load, the error is reported and recorded, and loadNext tries
                        // the next source.
                        sendReport("", 0, 3);
                        loadFailStat(adError.getErrorCode() + StringDecoder.lookup("") + adError.getErrorMsg());
                        // 加载出错，就尝试下一个服务商
                        loadNext();
                    }
                }
            }

            @Override
            public void onReward(Map<String, Object> rewardInfo) {
                String logMessage = RewardVideoAdapter.this.toString() + StringDecoder.lookup("");
                // The amount is read by key only for the log text; the listener gets no value.
                Object rewardAmount = rewardInfo.get(StringDecoder.lookup(""));
                String rewardMessage = RewardVideoAdapter.this.toString() + rewardAmount;
                if (adListener != null) {
                    // Every onReward callback sends one onStimulateSuccess.
                    adListener.onStimulateSuccess();
                }
            }

            @Override
            public void onVideoCached() {
                String logMessage = RewardVideoAdapter.this.toString() + StringDecoder.lookup("");
            }

            @Override
            public void onVideoComplete() {
                String logMessage = RewardVideoAdapter.this.toString() + StringDecoder.lookup("");
                if (adListener != null) {
                    // Video completion is passed on separately from close and reward.
                    adListener.onVideoFinish();
                }
            }
        };

        // The listener must exist before the ad is created, since it is passed into
        // createRewardVideoAd together with bidId.
        rewardVideoAd = createRewardVideoAd(application, positionId, videoADListener,bidId);
        // Results come back only through the listener callbacks above.
        rewardVideoAd.loadAD();
    }

    // 通过反射逐层读取广告内部的 JSON 信息
    protected JSONObject readAdExtraInfo() throws Throwable {
        Object firstLevel;
        Object secondLevel;
        Object thirdLevel;
        Object adInfo;
        JSONObject adInfoJson;

        // The walk starts at the grandparent class of the ad's runtime class, because the field is
        // looked up on that class.
        firstLevel = FieldHelp.getField(rewardVideoAd, rewardVideoAd.getClass().getSuperclass().getSuperclass(),StringDecoder.lookup(""));
        // Each level reads a named field from the object found one level up, so a null at any
        // level throws here or on the next getClass.
        secondLevel = FieldHelp.getField(firstLevel,firstLevel.getClass(),StringDecoder.lookup(""));
        thirdLevel = FieldHelp.getField(secondLevel,secondLevel.getClass(),StringDecoder.lookup(""));
        // This last lookup uses the superclass of the third level's class.
        adInfo = FieldHelp.getField(thirdLevel,thirdLevel.getClass().getSuperclass(),StringDecoder.lookup(""));
        // The cast throws ClassCastException if the field does not hold a JSONObject.
        adInfoJson = (JSONObject) adInfo;
        return adInfoJson;
    }

    @Override
    protected void onBiddingLoss(String lossReason, int winEcpmCents) {
        if(rewardVideoAd!=null){
            String logMessage = StringDecoder.lookup("") + getSource().getSourceType() + StringDecoder.lookup("") + positionId + StringDecoder.lookup("") + lossReason + StringDecoder.lookup("") + winEcpmCents;
            // Passes the winning eCPM in cents, a fixed reason code of 1 and the loss reason text
            // to the SDK.
            rewardVideoAd.sendLossNotification(winEcpmCents,1,lossReason);
        }

    }
}
