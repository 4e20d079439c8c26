/*
 * Adapts the Baidu SDK's reward-video ad to the ad-core loader framework. loadAfterInit creates
 * the SDK ad, registers a listener that relays SDK callbacks to the framework's adListener, and
 * starts the load. doShow, biddingECPMLoss and getAdObject all work on the rewardVideoAd field
 * that loadAfterInit sets, so a load must come first. Load and video-download failures are
 * reported through loadFailStat and passed on with loadNext, and bid prices are exchanged with the
 * SDK's ECPM level.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.blankj.utilcode.util.ReflectUtils;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdSdkManager;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.adcore.global.AdSourceType;

import java.util.HashMap;

//百度激励视频
public class BaiduRewardVideoWorker extends BaseBaiduAdLoader {

    /**
     * Holds the SDK ad. It is null until loadAfterInit runs. biddingECPMLoss checks for null, but
     * doShow and getAdObject do not.
     */
    private RewardVideoAd rewardVideoAd;

    /**
     * Passes every argument to the base loader. The SDK ad is not created here but later, in
     * loadAfterInit.
     */
    public BaiduRewardVideoWorker(Context context, AdSource adSource,
            PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener,
            AdWorkerParams adWorkerParams, String ecpmPosId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, ecpmPosId);
    }

    /**
     * Tells the framework that this loader serves the reward-video slot type.
     */
    @Override
    protected AdSourceType getAdSourceType() {
        AdSourceType obj = AdSourceType.REWARD_VIDEO;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return obj;
    }

    /**
     * Leaves the ECPM-support decision to the base loader.
     */
    @Override
    public boolean isSupportCalculateECPM() {
        boolean isSupportCalculateECPM = super.isSupportCalculateECPM();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return isSupportCalculateECPM;
    }

    /**
     * Runs the base loss handling first. When an ad exists, it then reports the loss to Baidu
     * through biddingFail, with the ECPM text and the stat map built for the winning loader.
     */
    @Override
    protected void biddingECPMLoss(AdLoader adLoader) {
        super.biddingECPMLoss(adLoader);
        if (rewardVideoAd != null) {
            String ecpmText = getEcpmText();
            HashMap buildStatMap = buildStatMap(adLoader);
            String message = StringDecoder.lookup("")
                    + getSource().getSourceType()
                    + StringDecoder.lookup("")
                    + positionId
                    + StringDecoder.lookup("")
                    + ecpmText
                    + StringDecoder.lookup("")
                    + buildStatMap.toString();
            rewardVideoAd.biddingFail(ecpmText, buildStatMap);
        }
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Always reports this source as video.
     */
    @Override
    protected boolean isVideo() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return true;
    }

    /**
     * Plays the ad loaded earlier through the SDK object, so loadAfterInit must already have
     * created rewardVideoAd.
     */
    @Override
    protected void doShow(Activity activity) {
        rewardVideoAd.show();
        if (System.currentTimeMillis() < ((long) Build.VERSION.SDK_INT)) {
            System.out.println("i am a java");
        }
    }

    /**
     * Builds the SDK ad with an anonymous listener, stores it in the field, applies the request
     * settings, and only then calls load, so the request carries them.
     */
    @Override
    protected void loadAfterInit() {
        RewardVideoAd newAd = new RewardVideoAd(context, positionId,
                new RewardVideoAd.RewardVideoAdListener() {
                    // Relays the show event first. It then reports a bid win to Baidu, using the
                    // ad's own ECPM level as the price.
                    @Override
                    public void onAdShow() {
                        StringDecoder.lookup("");
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        if (rewardVideoAd != null) {
                            String message = StringDecoder.lookup("")
                                    + getSource().getSourceType()
                                    + StringDecoder.lookup("")
                                    + positionId
                                    + StringDecoder.lookup("")
                                    + rewardVideoAd.getECPMLevel();
                            rewardVideoAd.biddingSuccess(rewardVideoAd.getECPMLevel());
                        }
                        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < (
                                (long) Build.VERSION.SDK_INT)) {
                            System.out.println("code to eat roast chicken");
                        }
                    }

                    // Relays the click to the framework listener when one is set.
                    @Override
                    public void onAdClick() {
                        com.calvevan.app.StringDecoder.lookup("");
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                        if (System.currentTimeMillis() < ((long) Build.VERSION.SDK_INT)) {
                            System.out.println("i am a java");
                        }
                    }

                    // Signals reward finish before close on every close, whatever playScale says.
                    // Listeners therefore see the reward completed before the ad is gone.
                    @Override
                    public void onAdClose(float playScale) {
                        StringDecoder.lookup("");
                        if (adListener != null) {
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }
                        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < (
                                (long) Build.VERSION.SDK_INT)) {
                            System.out.println("code to eat roast chicken");
                        }
                    }

                    // Records the failure reason, then hands control to the next loader in the
                    // chain.
                    @Override
                    public void onAdFailed(String reason) {
                        String message = StringDecoder.lookup("") + reason;
                        loadFailStat(reason);
                        loadNext();
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }

                    // When bidding, parses the ad's ECPM level into the current source price
                    // before calling onAdLoaded. This way the price is already set when listeners
                    // react to the load.
                    @Override
                    public void onAdLoaded() {
                        StringDecoder.lookup("");
                        if (BaiduRewardVideoWorker.this.isBidding()) {
                            setCurADSourceEcpmPrice(
                                    BaiduRewardVideoWorker.this.parseEcpm(
                                            rewardVideoAd.getECPMLevel()));
                        }
                        if (adListener != null) {
                            adListener.onAdLoaded();
                        }
                        for (int i = 0; i < 10; i++) {
                        }
                    }

                    // Download success does not change the state of the loader.
                    @Override
                    public void onVideoDownloadSuccess() {
                        StringDecoder.lookup("");
                        if (System.currentTimeMillis() < ((long) Build.VERSION.SDK_INT)) {
                            System.out.println("i am a java");
                        }
                    }

                    // Maps the SDK's play-completion event to onVideoFinish.
                    @Override
                    public void playCompletion() {
                        StringDecoder.lookup("");
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }

                    // A failed video download is handled like a load failure, so the chain moves
                    // on to the next loader.
                    @Override
                    public void onVideoDownloadFailed() {
                        StringDecoder.lookup("");
                        loadFailStat(StringDecoder.lookup(""));
                        loadNext();
                        if (Math.floorDiv(12, 10) < 0) {
                            System.out.println("no, I am going to eat launch");
                        }
                    }

                    // A verified reward calls onStimulateSuccess. A failed one casts adListener to
                    // IAdListener2 and reports an ErrorInfo with code -500, so on that path the
                    // listener must implement IAdListener2 or a ClassCastException follows.
                    @Override
                    public void onRewardVerify(boolean z) {
                        String str = StringDecoder.lookup("") + z;
                        if (adListener != null) {
                            if (z) {
                                StringDecoder.lookup("");
                                adListener.onStimulateSuccess();
                            } else {
                                ((IAdListener2) adListener).onStimulateFail(
                                        new ErrorInfo(-500,
                                                StringDecoder.lookup("")));
                            }
                        }
                        if (System.currentTimeMillis() < ((long) Build.VERSION.SDK_INT)) {
                            System.out.println("i am a java");
                        }
                    }

                    // Relays a skip to onSkippedVideo. The skip position in arg0 is not forwarded.
                    @Override
                    public void onAdSkip(float arg0) {
                        StringDecoder.lookup("");
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }
                }, false);
        // The callbacks read the rewardVideoAd field rather than newAd, so this assignment must
        // happen before any callback can fire.
        rewardVideoAd = newAd;
        // The Baidu app id comes from the global scene parameters in AdSdkManager.
        newAd.setAppSid(AdSdkManager.getSceneParams().getBaiduAppId());
        rewardVideoAd.setDownloadAppConfirmPolicy(3);
        // Attaches the reward-callback user id and extra data, which the reward verification
        // relies on.
        rewardVideoAd.setUserId(makeRewardCallbackUserid());
        rewardVideoAd.setExtraInfo(makeRewardCallbackExtraData(true));
        rewardVideoAd.setRequestParameters(buildRequestParams().build());
        // Results arrive only through the listener above: onAdLoaded on success, and onAdFailed or
        // onVideoDownloadFailed on failure.
        rewardVideoAd.load();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Reads one field of rewardVideoAd reflectively, then a field of that field's value, with both
     * field names coming from StringDecoder. The call throws if either field is missing.
     */
    @Override
    protected Object getAdObject() throws Throwable {
        Object adObject =
                ReflectUtils.reflect((Object) ReflectUtils.reflect(rewardVideoAd)
                        .field(StringDecoder.lookup(""))
                        .get())
                        .field(StringDecoder.lookup(""))
                        .get();
        for (int i = 0; i < 10; i++) {
        }
        return adObject;
    }
}
