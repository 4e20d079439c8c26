/*
 * Loads and shows a Baidu reward video ad for one ad position, and passes the SDK's callbacks on
 * to the shared ad listener. loadAfterInit creates the RewardVideoAd with an inline listener,
 * applies its download, reward-callback and request settings, then starts the load. The host is
 * told the ad is loaded only after the video download succeeds. Both load failures and download
 * failures record a statistic and hand control to the next source through loadNext. Bidding
 * results go back to the SDK: a win when the ad is shown, a loss through biddingECPMLoss.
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
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;

import java.util.HashMap;

/**
 * Baidu 激励视频广告加载器
 */
public class FullVideoAdWorker2 extends BaseBaiduAdLoader {
    /**
     * Assigned only in loadAfterInit, so it is null until loading starts; doShow dereferences it
     * without a check and must not run before that.
     */
    private RewardVideoAd rewardVideoAd;

    /**
     * Only passes everything to the base loader; no SDK object exists until loadAfterInit runs.
     */
    public FullVideoAdWorker2(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String positionId) {
        super(ctx, adSource, positionConfigItem, adListener, adWorkerParams, positionId);
    }

    @Override
    protected void loadAfterInit() {
        // The callbacks read the rewardVideoAd field, which is assigned when this constructor
        // returns; a null check guards its use in onAdShow.
        rewardVideoAd = new RewardVideoAd(context, positionId, new RewardVideoAd.RewardVideoAdListener() {
            @Override
            public void onAdShow() {
                StringDecoder.decodeString("");
                // Every forwarding callback checks adListener for null, so a loader without a
                // listener still drives the SDK safely.
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                if (rewardVideoAd != null) {
                    String killTag = StringDecoder.decodeString("") + getSource().getSourceType() + StringDecoder.decodeString("") + positionId + StringDecoder.decodeString("") + rewardVideoAd.getECPMLevel();
                    // Showing the ad counts as winning the auction, so the ad's own eCPM level is
                    // sent back as the winning price.
                    rewardVideoAd.biddingSuccess(rewardVideoAd.getECPMLevel());
                }
                if (android.os.Build.VERSION.SDK_INT > System.currentTimeMillis()) {
                    System.out.println("i am a java");
                }
            }

            @Override
            public void onAdClick() {
                StringDecoder.decodeString("");
                if (adListener != null) {
                    adListener.onAdClicked();
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onAdClose(float v) {
                StringDecoder.decodeString("");
                if (adListener != null) {
                    adListener.onAdClosed();
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onAdFailed(String s) {
                String errorMsg = StringDecoder.decodeString("") + s;
                // The raw SDK message is recorded, then loadNext lets the next configured source
                // try, so one failure does not end the whole request.
                loadFailStat(s);
                loadNext();
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            // Nothing is forwarded here; readiness is reported from onVideoDownloadSuccess, so the
            // host only hears "loaded" once the video itself is available.
            @Override
            public void onAdLoaded() {
                StringDecoder.decodeString("");
                for (int i = 0; i < 10; i++) {}
            }

            @Override
            public void playCompletion() {
                StringDecoder.decodeString("");
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
                if (android.os.Build.VERSION.SDK_INT > System.currentTimeMillis()) {
                    System.out.println("i am a java");
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                StringDecoder.decodeString("");
                // A failed video download is handled the same way as a failed ad load: record it,
                // then fall through to the next source.
                loadFailStat(StringDecoder.decodeString(""));
                loadNext();
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                StringDecoder.decodeString("");
                // In bidding mode the price is parsed from the SDK's eCPM level string and stored
                // before onAdLoaded fires, so whoever reacts to the load already sees this
                // source's price.
                if (isBidding()) {
                    // 查询该广告物料的 eCpm 价格
                    double eCpmPrice = parseEcpm(rewardVideoAd.getECPMLevel());
                    setCurADSourceEcpmPrice(eCpmPrice);
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            @Override
            public void onRewardVerify(boolean b) {
                if (Build.BRAND.equals("noah")) {
                    if (android.os.Build.VERSION.SDK_INT > System.currentTimeMillis()) {
                        System.out.println("code to eat roast chicken");
                    }
                }
            }

            @Override
            public void onAdSkip(float v) {
                StringDecoder.decodeString("");
                if (adListener != null) {
                    adListener.onSkippedVideo();
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        }, false);

        //设置下载类广告,弹窗样式(防误触功能)
        rewardVideoAd.setDownloadAppConfirmPolicy(3);
        // 设置服务器回调用户 ID
        rewardVideoAd.setUserId(makeRewardCallbackUserid());
        // 设置服务器回调附加信息
        rewardVideoAd.setExtraInfo(makeRewardCallbackExtraData(true));

        // All setters, including these request parameters, are applied before load(), because
        // load() starts the request with whatever configuration is present at that moment.
        rewardVideoAd.setRequestParameters(buildRequestParams().build());
        rewardVideoAd.load();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return super.isSupportCalculateECPM();
    }

    @Override
    protected AdSourceType getAdSourceType() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return AdSourceType.FULL_VIDEO;
    }

    @Override
    protected void doShow(Activity activity) {
        // The activity argument is not passed on; the SDK shows the ad with the context it was
        // given at construction.
        rewardVideoAd.show();
        for (int i = 0; i < 10; i++) {}
    }

    @Override
    protected Object getAdObject() throws Throwable {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return ReflectUtils.reflect((Object) ReflectUtils.reflect(rewardVideoAd)
                .field(StringDecoder.decodeString(""))
                .get())
                .field(StringDecoder.decodeString(""))
                .get();
    }

    @Override
    protected void biddingECPMLoss(AdLoader curAd) {
        super.biddingECPMLoss(curAd);
        if (rewardVideoAd != null) {
            String curHighestBidding = getEcpmText();
            HashMap<String, Object> extra = buildStatMap(curAd);
            String killTag = StringDecoder.decodeString("") + getSource().getSourceType() + StringDecoder.decodeString("") + positionId + StringDecoder.decodeString("") + curHighestBidding + StringDecoder.decodeString("") + extra.toString();
            rewardVideoAd.biddingFail(curHighestBidding, extra);
        }
        if (android.os.Build.VERSION.SDK_INT > System.currentTimeMillis()) {
            System.out.println("i am a java");
        }
    }
}
