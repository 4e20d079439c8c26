/*
 * Adapts a KsAdSDK reward-video ad to the ad-core loader base class. onLoadStarted triggers
 * loadRewardVideo, whose callback either keeps the first returned ad and reports onAdLoaded, or
 * calls loadNext and records a load failure. doShow then attaches a listener that turns SDK
 * playback events into IAdListener calls, starts an action monitor under monitorTag, and plays the
 * ad. rewardVideoAd is the shared state: the load step sets it, and both doShow and
 * getAdvertisersInformation read it, so a successful load must come first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.model.KsExtraRewardType;
import com.kwad.sdk.core.response.model.AdInfo;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.manager.AdActionControl;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.adcore.core.bean.ReservedBean;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Reward-video loader for one ad position, built on the bidding loader base so that it takes part
 * in eCPM calculation.
 */
public class RewardVideoAdWrapper extends KsRewardBiddingLoader {

    /**
     * Stays null until a load callback supplies a non-null first ad. doShow checks for null, but
     * getAdvertisersInformation does not, so that method must only be called after a successful
     * load.
     */
    private KsRewardVideoAd rewardVideoAd;

    /**
     * Holds exactly one id, set in the constructor, and is handed to startMonitor each time doShow
     * plays the ad.
     */
    private ArrayList<String> monitorIds;

    /**
     * Combines a fixed prefix, the position type and this instance's hashCode, which keeps the
     * monitor keys of instances sharing a position type apart.
     */
    private String monitorTag;

    public RewardVideoAdWrapper(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String ruleName) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, ruleName);
        this.monitorTag = StringDecoder.decode("") + positionConfigItem.getAdPositionType() + hashCode();
        this.monitorIds = new ArrayList<>();
        this.monitorIds.add(StringDecoder.decode(""));
    }

    private void loadRewardVideo() {
        // All outcomes arrive through this callback: an error or an empty result moves on to the
        // next source, and a usable ad is stored for doShow.
        KsAdSDK.getLoadManager().loadRewardVideoAd(createSceneBuilder().build(), new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int i, String str) {
                String message = StringDecoder.decode("") + i + StringDecoder.decode("") + str;
                // On an SDK error, the next source is tried first and the failure is then recorded
                // as the code followed by the SDK message.
                loadNext();
                loadFailStat(i + StringDecoder.decode("") + str);
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            @Override
            public void onRewardVideoResult(@Nullable List<KsRewardVideoAd> list) {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
                StringDecoder.decode("");
                // A null list, an empty list or a null first element all count as a failure. With
                // a list of three ads, only index 0 is kept and the rest are ignored.
                if (list == null || list.size() <= 0 || list.get(0) == null) {
                    loadNext();
                    loadFailStat(StringDecoder.decode(""));
                } else {
                    rewardVideoAd = list.get(0);
                    // Takes the request id from the ad's media extra info, which feeds the
                    // placement request id that onVideoPlayStart reads later.
                    fillRequestId(rewardVideoAd.getMediaExtraInfo());
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                }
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
        // Nothing is shown and no callback fires unless an ad has loaded, the SDK still reports it
        // as enabled, and an activity is given.
        if (this.rewardVideoAd != null && this.rewardVideoAd.isAdEnable() && activity != null) {
            this.rewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    StringDecoder.decode("");
                    if (adListener != null) {
                        // The click-same flag is stored in the statistics bean before the listener
                        // is told, so any handling of the click sees the updated value.
                        mStatisticsAdBean.setIsCilckSame(AdActionControl.getInstance().isClickSame());
                        adListener.onAdClicked();
                    }
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }

                @Override
                public void onPageDismiss() {
                    StringDecoder.decode("");
                    if (adListener != null) {
                        mStatisticsAdBean.setIsCilckSame(AdActionControl.getInstance().isClickSame());
                        // Closing the page always reports reward-finish and then closed, in that
                        // order, whether or not onRewardVerify was received.
                        adListener.onRewardFinish();
                        adListener.onAdClosed();
                    }
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                }

                @Override
                public void onVideoPlayStart() {
                    StringDecoder.decode("");
                    // Playback starting ends the monitor begun in doShow, and its result is
                    // recorded as whether the ad was shown with a view.
                    boolean stopMonitor = AdActionControl.getInstance().stopMonitor(monitorTag);
                    mStatisticsAdBean.setIsShowWithView(stopMonitor);
                    // Records whether this placement request id repeats a resource already seen.
                    mStatisticsAdBean.setIsSameResource(AdActionControl.getInstance().saveResuourceId(StringDecoder.decode(""), mStatisticsAdBean.getPlacementRequestId()));
                    if (adListener != null) {
                        adListener.onAdShowed();
                    }
                    if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                }

                @Override
                public void onVideoSkipToEnd(long j) {
                    StringDecoder.decode("");
                    if (adListener != null) {
                        adListener.onSkippedVideo();
                    }
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                }

                @Override
                public void onVideoPlayEnd() {
                    StringDecoder.decode("");
                    if (adListener != null) {
                        adListener.onVideoFinish();
                    }
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                }

                @Override
                public void onVideoPlayError(int i, int i2) {
                    // A failed playback ends the monitor as well, so a monitor started in doShow
                    // is ended on both the start path and the error path.
                    AdActionControl.getInstance().stopMonitor(monitorTag);
                    String message = StringDecoder.decode("") + i + StringDecoder.decode("") + i2;
                    showFailStat(i + StringDecoder.decode("") + i2);
                    // The first error value becomes the error code, and the second is appended to
                    // the message text.
                    notifyShowFailed(i, StringDecoder.decode("") + i2);
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                }

                @Override
                public void onRewardStepVerify(int i, int i2) {
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }

                @Override
                public void onRewardVerify() {
                    StringDecoder.decode("");
                    if (adListener != null) {
                        adListener.onStimulateSuccess();
                    }
                    for (int i = 0; i < 10; i++) {}
                }

                @Override
                public void onExtraRewardVerify(@KsExtraRewardType int i) {
                    String message = StringDecoder.decode("") + i;
                    // Only extra-reward type 1 is forwarded, and only to listeners implementing
                    // IAdListener2. Other types only build message strings.
                    if (i == 1) {
                        if (adListener != null && (adListener instanceof IAdListener2)) {
                            ((IAdListener2) adListener).onAdExtraReward(new ReservedBean());
                        }
                    } else {
                        String errorMessage = StringDecoder.decode("") + i + StringDecoder.decode("");
                    }
                    if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                }
            });
            // Forces portrait playback.
            KsVideoPlayConfig build = new KsVideoPlayConfig.Builder().showLandscape(false).build();
            // mutedConfig 0 leaves the SDK's default sound setting, 1 turns sound off, and any
            // other nonzero value (for example 2) turns it on.
            if (mutedConfig != 0) {
                build.setVideoSoundEnable(mutedConfig != 1);
            }
            // Monitoring must start before the ad plays, so that onVideoPlayStart or
            // onVideoPlayError can stop it.
            AdActionControl.getInstance().startMonitor(monitorTag, monitorIds);
            rewardVideoAd.showRewardVideoAd(activity, build);
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Reads the SDK's internal ad info through reflection
        Field declaredField = rewardVideoAd.getClass().getDeclaredField(StringDecoder.decode(""));
        // Allows the field to be read even if it is not public. Any reflection or cast failure
        // propagates through the throws clause.
        declaredField.setAccessible(true);
        // The cast throws a ClassCastException if the field does not hold an AdInfo.
        AdInfo info = (AdInfo) declaredField.get(rewardVideoAd);
        for (int i = 0; i < 10; i++) {}
        return info;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        // Always true, so this loader is always included in eCPM calculation.
        return true;
    }

    @Override
    protected boolean isVideo() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        // Always true, because this loader only handles video ads.
        return true;
    }

    @Override
    protected void onLoadStarted() {
        // The load is started through runIfSdkReady rather than called directly. Its outcome then
        // arrives asynchronously through the listener in loadRewardVideo.
        runIfSdkReady(() -> loadRewardVideo());
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * With a null listener nothing happens. IAdListener2 listeners receive an ErrorInfo that
     * carries the code and message, while plain listeners get only the bare failure callback.
     */
    protected void notifyShowFailed(int i, String str) {
        if (this.adListener != null) {
            if (this.adListener instanceof IAdListener2) {
                ((IAdListener2) this.adListener).onAdShowFailed(new ErrorInfo(i, str));
            } else {
                this.adListener.onAdShowFailed();
            }
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }
}
