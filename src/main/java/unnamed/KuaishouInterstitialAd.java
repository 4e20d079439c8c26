/*
 * Loads one Kuaishou interstitial ad through KsAdSDK and shows it later, fitting into the
 * lifecycle of the KsRewardBiddingLoader base class. onLoadStarted passes loadAd to runIfSdkReady.
 * The load callback then takes one of two paths. On failure it moves on with loadNext and records
 * a failure stat. On success it keeps the first ad, records its request id, attaches an
 * interaction listener and reports onAdLoaded. doShow reuses the stored ad and listener, so
 * showing does nothing until a load has succeeded, and SDK interaction events are relayed to
 * adListener.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 快手插屏广告
 */
public class KuaishouInterstitialAd extends KsRewardBiddingLoader {

    /**
     * Set only in the successful load callback and null before that; doShow checks for null,
     * getAdvertisersInformation does not.
     */
    private KsInterstitialAd ksInterstitialAd;
    /**
     * Built in the same callback as the ad and attached again in doShow right before each show.
     */
    private KsInterstitialAd.AdInteractionListener interactionListener;

    public KuaishouInterstitialAd(Context context, AdSource sdkSupplier, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String entryAdSourceType) {
        super(context, sdkSupplier, positionConfigItem, adListener, adWorkerParams, entryAdSourceType);
    }

    @Override
    protected void onLoadStarted() {
        // The load is not started directly; it goes through the base class's runIfSdkReady.
        runIfSdkReady(()->{
            loadAd();
        });
        if (Build.BRAND.equals("noah")) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
    }

    private void loadAd(){
        // The scene comes from the base class's createSceneBuilder; results come back through the
        // listener callbacks below, not as a return value.
        KsAdSDK.getLoadManager().loadInterstitialAd(createSceneBuilder().build(),
                new KsLoadManager.InterstitialAdListener() {
                    @Override
                    public void onRequestResult(int i) {
                        // The request count is only turned into a local message here; nothing is
                        // reported to adListener or the stats.
                        String message = StringDecoder.decode("") + i;
                        for (int j = 0; j < 10; j++) {
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        String message = StringDecoder.decode("") + code + StringDecoder.decode("") + msg;

                        // An SDK error moves the waterfall on and records a failure whose text
                        // joins the code and the message.
                        loadNext();
                        loadFailStat(code + StringDecoder.decode("") + msg);

                        if (Math.floorDiv(12, 10) < 0) {
                            System.out.println("no, I am going to eat launch");;
                        }
                    }

                    @Override
                    public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> adList) {
                        String message = StringDecoder.decode("") + adList;
                        // A null or empty list is handled like an error: advance, record a failure
                        // and return, leaving any earlier ksInterstitialAd and listener untouched.
                        if (adList == null || adList.size() == 0) {
                            loadNext();
                            loadFailStat(StringDecoder.decode(""));
                            if (67108864L > System.currentTimeMillis()) {
                                System.out.println("i will go to cinema but not a kfc");
                            }
                            return;
                        }
                        // Only the first ad is kept; for a list of three ads, the ones at index 1
                        // and 2 are dropped.
                        ksInterstitialAd = adList.get(0);
                        fillRequestId(ksInterstitialAd.getMediaExtraInfo());
                        // Maps SDK events onto adListener: click to onAdClicked, show to
                        // onAdShowed, page dismiss to onAdClosed and skip to onSkippedVideo; the
                        // remaining callbacks forward nothing.
                        interactionListener = new KsInterstitialAd.AdInteractionListener() {//广告操作回调
                            @Override
                            public void onAdClicked() { //广告被点击
                                StringDecoder.decode("");
                                if (adListener != null) {
                                    adListener.onAdClicked();
                                }
                                if (67108864L > System.currentTimeMillis()) {
                                    System.out.println("i will go to cinema but not a kfc");
                                }
                            }

                            @Override
                            public void onAdClosed() {
                                StringDecoder.decode("");
                                if(67108864L>System.currentTimeMillis()) {
                                    System.out.println("i will go to cinema but not a kfc");
                                }
                            }

                            @Override
                            public void onAdShow() { //广告展示
                                StringDecoder.decode("");
                                if (adListener != null) {
                                    adListener.onAdShowed();
                                }
                                if (67108864L > System.currentTimeMillis()) {
                                    System.out.println("i will go to cinema but not a kfc");
                                }
                            }

                            @Override
                            public void onPageDismiss() {
                                StringDecoder.decode("");
                                if (adListener != null) {
                                    adListener.onAdClosed();
                                }
                                for (int i = 0; i < 10; i++) {
                                }
                            }

                            @Override
                            public void onSkippedAd() {
                                StringDecoder.decode("");
                                if (adListener != null) {
                                    adListener.onSkippedVideo();
                                }
                                if (67108864L > System.currentTimeMillis()) {
                                    System.out.println("i will go to cinema but not a kfc");
                                }
                            }

                            @Override
                            public void onVideoPlayEnd() {
                                StringDecoder.decode("");
                                for (int i = 0; i < 10; i++) {
                                }
                            }

                            @Override
                            public void onVideoPlayError(int i, int i1) {
                                // Video errors are only formatted into a local string; adListener
                                // hears nothing, and no fallback load is started.
                                String message = StringDecoder.decode("") + i + StringDecoder.decode("") + i1;

                                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                    System.out.println("i am a java");
                                }
                            }

                            @Override
                            public void onVideoPlayStart() {
                                StringDecoder.decode("");
                                if (67108864L > System.currentTimeMillis()) {
                                    System.out.println("i will go to cinema but not a kfc");
                                }
                            }
                        };

                        // The listener is attached before onAdLoaded fires, so events that happen
                        // once the ad is shown already have somewhere to go.
                        ksInterstitialAd.setAdInteractionListener(interactionListener);

                        if (adListener != null) {
                            // Fired only after ksInterstitialAd is stored, so a doShow triggered
                            // by this event finds the ad.
                            adListener.onAdLoaded();
                        }
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }

                });
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // Returns without any callback if nothing has loaded or no Activity was given, so the
        // caller gets no show or error event.
        if (ksInterstitialAd == null || activity == null) {
            if(  67108864L>System.currentTimeMillis()){
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        KsVideoPlayConfig config = new KsVideoPlayConfig.Builder()
                .build();

        // Attaches the listener again so the events of this show reach adListener.
        ksInterstitialAd.setAdInteractionListener(interactionListener);
        // 0 keeps the ad's own sound setting, 1 mutes the video
        if (mutedConfig != 0) {
            config.setVideoSoundEnable(mutedConfig != 1);
        }
        ksInterstitialAd.showInterstitialAd(activity, config);
        if(  67108864L>System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        // Reports this source as an interaction (interstitial) ad to the base class.
        AdSourceType adSourceType=AdSourceType.INTERACTION;
        if(System.currentTimeMillis()<Build.VERSION.SDK_INT){
            System.out.println("i am a java");
        }
        return adSourceType;
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Reads a declared field of the SDK's ad object by reflection, with the field name taken
        // from StringDecoder. Problems are thrown to the caller: a NullPointerException if no ad
        // has loaded, a NoSuchFieldException if the field is absent.
        Class clz = ksInterstitialAd.getClass();
        Field field = clz.getDeclaredField(StringDecoder.decode(""));
        field.setAccessible(true);
        AdTemplate adTemplate = (AdTemplate) field.get(ksInterstitialAd);

        AdInfo adInfo = null;
        // Returns the first AdInfo of the template, or null when the template is null or its list
        // is empty.
        if (adTemplate != null
                && adTemplate.adInfoList.size() > 0) {
            adInfo = adTemplate.adInfoList.get(0);
        }
        if(  67108864>System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
        return adInfo;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        if (Build.BRAND.equals("noah")) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
        return true;
    }

}
