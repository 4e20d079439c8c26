/*
 * Loads and shows a KsAdSDK full-screen video ad through the bidding loader's lifecycle.
 * onLoadStarted passes loadAd to runIfSdkReady. The load callback stores the first returned ad in
 * a field and reports onAdLoaded, or calls loadNext and records a failure stat. doShow reads that
 * same field, attaches a listener that turns SDK playback events into IAdListener calls, and plays
 * the ad in portrait. getAdvertisersInformation also relies on the stored ad and reads its ad info
 * by reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

import java.lang.reflect.Field;
import java.util.List;

public class FullScreenVideoAdWrapper extends KsRewardBiddingLoader {

    /**
     * Set only by a successful load callback and null until then; doShow and
     * getAdvertisersInformation both read it.
     */
    private KsFullScreenVideoAd fullScreenVideoAd;

    public FullScreenVideoAdWrapper(Context mContext, AdSource adSource, PositionConfigBean.PositionConfigItem mPositionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String tAG) {
        super(mContext, adSource, mPositionConfigItem, adListener, adWorkerParams, tAG);
    }

    private void loadAd() {
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(createSceneBuilder().build(), new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                String message = StringDecoder.lookup("") + i + StringDecoder.lookup("") + s;
                loadNext();
                loadFailStat(i + StringDecoder.lookup("") + s);
            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
                StringDecoder.lookup("");
                // Only the first element is used; a null list, an empty list or a null first entry
                // are all treated as a failed load.
                if (list != null && list.size() > 0 && list.get(0) != null) {
                    fullScreenVideoAd = list.get(0);
                    KsFullScreenVideoAd ksFullScreenVideoAd= fullScreenVideoAd;
                    fillRequestId(ksFullScreenVideoAd.getMediaExtraInfo());
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                } else {
                    // As in onError, loadNext runs before the failure stat is recorded.
                    loadNext();
                    loadFailStat(StringDecoder.lookup(""));
                }
            }

            @Override
            public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> list) {

            }
        });
    }

    @Override
    protected void doShow(Activity activity) {
        // The call quietly does nothing if no ad was loaded, the SDK reports the ad as not
        // enabled, or activity is null; no listener callback fires in those cases.
        if (fullScreenVideoAd != null && fullScreenVideoAd.isAdEnable()) {
            if (activity != null) {
                // showLandscape(false) makes playback portrait.
                KsVideoPlayConfig config = new KsVideoPlayConfig.Builder().showLandscape(false).build();
                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                    @Override
                    public void onPageDismiss() {
                        StringDecoder.lookup("");
                        if (adListener != null) {
                            // Every dismissal reports reward finish and then close, whether or not
                            // onVideoPlayEnd fired first.
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onAdClicked() {
                        StringDecoder.lookup("");
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onVideoPlayError(int i, int i1) {
                        String message = StringDecoder.lookup("") + i + StringDecoder.lookup("") + i1;
                    }

                    @Override
                    public void onVideoPlayEnd() {
                        StringDecoder.lookup("");
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                    }

                    @Override
                    public void onVideoPlayStart() {
                        StringDecoder.lookup("");
                        if (adListener != null) {
                            // The start of playback, not the load, is what gets reported as the ad
                            // being shown.
                            adListener.onAdShowed();
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        StringDecoder.lookup("");
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                    }
                });
                fullScreenVideoAd.showFullScreenVideoAd(activity, config);
            }
        }
    }

    /**
     * This must run after a successful load, because getClass on a null field throws
     * NullPointerException. A missing field throws NoSuchFieldException, and both reach the caller
     * through the Throwable signature. getDeclaredField searches only the runtime class itself,
     * not inherited fields.
     */
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // 反射 拿到广告返回的广告主信息
        String fieldName = StringDecoder.lookup("");
        //获取类对象
        Class classs = fullScreenVideoAd.getClass();
        //获取类中声明的属性
        Field field = classs.getDeclaredField(fieldName);
        //再设置访问权限，设置这个属性可以操作
        field.setAccessible(true);
        //获取属性对象
        AdInfo adInfo = (AdInfo) field.get(fullScreenVideoAd);
        return adInfo;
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
    protected void onLoadStarted() {
        // loadAd is private, so this override is the only way into the load path in this class.
        runIfSdkReady(() -> loadAd());
    }
}
